/*
 * String helpers that treat null-like or placeholder text as empty, check for positive numbers,
 * format amounts held in hundredths, build and split XMPP-style JIDs, cut fixed-width date-time
 * strings and compute a request signature. The JID and URL helpers test emptiness through isEmpty,
 * so anything it rejects, including the PLACEHOLDER text, makes them return null.
 */
package com.belrimex.FunCar.util;

import android.annotation.SuppressLint;

import java.util.TreeMap;

public class StringUtil {
    static final String PLACEHOLDER = "请选择...";

    /**
     * 字符串转非空
     *
     * @param o 字符串, 为null
     * @return 非空字符串
     */
    public static String trimOrEmpty(String o) {
        return trimOrDefault(o, "");
    }

    /**
     * 字符串转非空
     *
     * @param o      字符串
     * @param defVal 替换为非空的字符
     * @return 非空字符串
     */
    public static String trimOrDefault(String o, String defVal) {
        // null, any case of "null", blank text and one fixed placeholder all fall back to defVal,
        // which must not be null because trim is called on the result. Example: "  abc " gives
        // "abc", and "NULL" gives defVal.
        if (o != null && !o.equalsIgnoreCase("null") && !o.trim().equals("") && !o.trim().equals("－请选择－")) {
            // A value that begins with "null" loses those four characters, so "null12" gives "12".
            o = o.startsWith("null") ? o.substring(4, o.length()) : o;
        } else {
            o = defVal;
        }
        return o.trim();
    }

    /**
     * 判断字符串是否为空
     *
     * @param o 字符串
     * @return 有值为true, 为空为false
     */
    public static boolean isNotEmpty(Object o) {
        // Each check uses toString().trim(), so " null ", "Undefined" and PLACEHOLDER with spaces
        // around it all count as empty; isEmpty is the exact negation.
        return o != null
                && !"".equals(o.toString().trim())
                && !"null".equalsIgnoreCase(o.toString().trim())
                && !"undefined".equalsIgnoreCase(o.toString().trim())
                && !PLACEHOLDER.equals(o.toString().trim());
    }

    /**
     * 判断字符串是否为空
     *
     * @param o 字符串
     * @return 空为true, 有值为false
     */
    public static boolean isEmpty(Object o) {
        return o == null
                || "".equals(o.toString().trim())
                || "null".equalsIgnoreCase(o.toString().trim())
                || "undefined".equalsIgnoreCase(o.toString().trim())
                || PLACEHOLDER.equals(o.toString().trim());
    }

    /**
     * 判断字符串是否为正整数
     *
     * @param o 字符串
     * @return
     */
    public static boolean isPositiveInt(Object o) {
        int tempInt = 0;
        try {
            // A null argument throws NullPointerException here, which is not caught; text that is
            // not an integer, such as "1.5" or "abc", leaves 0 and returns false.
            tempInt = Integer.parseInt(o.toString().trim());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return tempInt > 0;
    }

    /**
     * 判断字符串是否为正数(浮点型)
     *
     * @param o 字符串
     * @return
     */
    public static boolean isPositiveNumber(Object o) {
        double tempDouble = 0;
        try {
            tempDouble = Double.parseDouble(o.toString().trim());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // "1.5" returns true; "NaN", zero and negatives all fail the comparison and return false.
        return tempDouble > 0;
    }

    /**
     * 输出格式0.00元
     *
     * @param num
     * @return
     */
    public static String formatYuan(float num) {
        // The argument is in hundredths: 1234 becomes "12.34" followed by the suffix, rounded
        // half-up by String.format.
        return String.format("%.2f", num / 100) + "元";
    }

    public static String formatWholeYuan(float num) {
        // Rounds up to a whole unit: 1201 gives 12.01 and then "13", while 1200 gives "12".
        return  (int) (Math.ceil(num / 100)) + "";
    }

    public static String formatYenPrefix(float num) {
        return "¥" + String.format("%.2f", num / 100);
    }

    /**
     * 输出格式0.00
     *
     * @param num
     * @return
     */
    public static String formatTwoDecimals(float num) {
        return String.format("%.2f", num / 100);
    }

    // ==================================xmpp================================================

    /**
     * 获取JID中的账号信息
     *
     * @param jid
     * @return
     */
    public static String getLocalPart(String jid) {
        // "user@host/res" gives "user"; text without '@' is returned whole; empty-like input gives
        // null.
        return isEmpty(jid) ? null : (jid.contains("@") ? jid.split("@")[0] : jid);
    }

    /**
     * 将string拼接成JID
     *
     * @param local
     * @param domain
     * @return
     */
    public static String joinJid(String local, String domain) {
        return isEmpty(local) || isEmpty(domain) ? null : local + "@" + domain;
    }

    /**
     * 在Url新增七牛裁剪参数
     *
     * @param url
     * @param arg
     * @return
     */
    public static String appendToUrl(String url, String arg) {
        // Appends arg only when the URL has no "?imageView2/2/" segment yet, so calling it twice
        // does not add the parameter again.
        return isEmpty(url) ? null : !url.contains("?imageView2/2/") ? url + arg : url;
    }

    public static String joinJidDomain(String local, String domain) {
        return isEmpty(local) || isEmpty(domain) ? null : local + "@" + domain;
    }

    /**
     * 获得jid
     *
     * @param local
     * @return
     */
    public static String toUbuntuJid(String local) {
        return joinJid(local, "ubuntu");
    }

    /**
     * 获得conf jid
     *
     * @param jid
     * @return
     */
    public static String toConferenceJid(String jid) {
        // Throws on null; a value that already contains '@' is returned unchanged.
        return !jid.contains("@") ? joinJidDomain(jid, "conference.ubuntu") : jid;
    }

    /**
     * 切割时间
     *
     * @param dateTimeStr
     * @return
     */
    public static String sliceDateTime(String dateTimeStr) {
        // For input shaped "yyyy-MM-dd HH:mm:ss", characters 5 to 18 keep "MM-dd HH:mm:ss"; a
        // string shorter than 19 throws StringIndexOutOfBoundsException.
        return dateTimeStr.substring(5, 19);
    }

    /**
     * 切割时间
     *
     * @param dateTimeStr
     * @return
     */
    public static String sliceDate(String dateTimeStr) {
        // Same cut ending before index 16, keeping "MM-dd HH:mm".
        return dateTimeStr.substring(5, 16);
    }

    /**
     * 获得联系人的拼音首字母
     *
     * @param chineseStr
     * @return
     */
    @SuppressLint("DefaultLocale")
    public static String firstPinyinLetter(String chineseStr) {
        String pinyinStr = HanziToPinYin.getInstance().toPinYin(chineseStr);
        // Throws if the converted text is empty.
        return pinyinStr.substring(0, 1).toUpperCase();
    }

    /**
     * 对参数进行排序加签
     * @param params
     * @return
     */
    public static String signParams(TreeMap<String, Object> params) {
        StringBuilder paramStringBuilder = new StringBuilder("");
        // TreeMap yields keys in ascending order, so the same parameters always give the same
        // string, whatever order they were added in.
        for (String key : params.keySet()) {
            Object value = params.get(key);
            // The sign entry itself and null or empty values are left out of the signed text.
            if ("sign".equals(key) || value == null || "".equals(value.toString())) {
                continue;
            }
            paramStringBuilder.append(key + "=" + value.toString() + "&");
        }

        // Example: {b=2, a=1, c="", sign=x} gives "a=1&b=2&" before this fixed key suffix is
        // added.
        String paramString = paramStringBuilder.append("key=YOUR_SIGN_KEY").toString();
        // toLowerCase leaves sha256Hex output unchanged, since that is already lowercase hex.
        String sign = SHA256.sha256Hex(paramString).toLowerCase();

        return sign;
    }
}
