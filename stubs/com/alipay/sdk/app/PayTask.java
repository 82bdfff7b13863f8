// Stand-in for the Alipay SDK's PayTask, which no registry serves (billing stand-in): pay()
// answers unpaid, as when the user cancels (resultStatus 6001), in the SDK's result form
// "resultStatus={..};memo={..};result={..}". Only a test's own call to setResultStatus may
// set another answer.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    static final String CANCELLED = "6001";
    private static volatile String resultStatus = CANCELLED;

    public PayTask(Activity activity) {
    }

    /** For tests only: the status the next pay() calls answer; null restores 6001 (cancelled). */
    public static void setResultStatus(String status) {
        resultStatus = status == null ? CANCELLED : status;
    }

    /**
     * Answers at once without any payment, unlike the SDK's pay, which blocks while the payment
     * runs.
     */
    public String pay(String orderInfo) {
        String status = resultStatus;
        String memo = CANCELLED.equals(status) ? "用户中途取消" : "";
        String result = CANCELLED.equals(status) ? "" : orderInfo + "&success=\"true\"";
        return "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
    }
}
