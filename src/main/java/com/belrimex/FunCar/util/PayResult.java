/*
 * Parses the Alipay result string into its resultStatus, memo and result parts. Missing or unknown
 * parts leave their fields null, and only the status has a getter.
 */
package com.belrimex.FunCar.util;

import android.text.TextUtils;

/**
 * Alipay's answer to a payment, {@code resultStatus={..};memo={..};result={..}}.
 * resultStatus "9000" is paid, "8000" is waiting for confirmation.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // A part starts where "key={" follows a ';'; the value may itself hold ';' or '}'.
        for (String part : rawResult.split(";(?=\\w+=\\{)")) {
            int open = part.indexOf("={");
            if (open < 0) {
                continue;
            }
            String key = part.substring(0, open);
            // Only the last '}' is dropped, so inner braces stay. For example,
            // "resultStatus={9000}" gives key resultStatus and value 9000.
            int end = part.endsWith("}") ? part.length() - 1 : part.length();
            String value = part.substring(open + 2, end);
            if ("resultStatus".equals(key)) {
                resultStatus = value;
            } else if ("result".equals(key)) {
                result = value;
            } else if ("memo".equals(key)) {
                memo = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        // Fields that were never set appear as null in this text.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
