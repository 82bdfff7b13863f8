/*
 * Maps numeric error codes to localized message text. Every code from 1000 to 1129, plus 1210, has
 * an int constant. getErrorMessage(Context,int) has a case for each descriptively named constant
 * and for CODE_1210, each resolving a string resource, and returns null for every other code. The
 * String overload parses an ErrorListener error as such a code. It falls back to a caller-chosen
 * string resource when the text is not a number or has no message.
 */
package com.belrimex.FunCar.exception;

import android.content.Context;
import android.content.res.Resources;

import com.belrimex.FunCar.R;

public class ErrorCode {

    /**
     * Every constant named CODE_ plus its own value, up to CODE_1129, has no case in
     * getErrorMessage, so it yields null and the String overload shows its fallback text.
     */
    public static final int CODE_1000 = 1000;

    public static final int CODE_1001 = 1001;

    public static final int CODE_1002 = 1002;

    public static final int CODE_1003 = 1003;

    public static final int CODE_1004 = 1004;

    /**
     * Each descriptively named code, starting here, has its own case in getErrorMessage, tied to a
     * string resource of similar name.
     */
    public static final int PHONE_NUMBER_IS_REGISTER = 1005;

    public static final int PHONE_NUMBER_IS_NOT_REGISTER = 1006;

    public static final int SEND_SMS_FAIL = 1007;

    public static final int CODE_1008 = 1008;

    public static final int CODE_1009 = 1009;

    public static final int CODE_1010 = 1010;

    /**
     * The two validation-code results sit at 1011 and 1012, and 1012 shares its message with
     * CODE_1210.
     */
    public static final int VALIDATE_CODE_IS_OVERTIME = 1011;

    public static final int VALIDATE_CODE_IS_ERROR = 1012;

    public static final int CODE_1013 = 1013;

    public static final int CODE_1014 = 1014;

    public static final int CODE_1015 = 1015;

    /**
     * 1016 is the only mapped code here: 1013–1015 before it and 1017–1024 after it get no
     * message.
     */
    public static final int PASSWORD_IS_ERROR = 1016;

    public static final int CODE_1017 = 1017;

    public static final int CODE_1018 = 1018;

    public static final int CODE_1019 = 1019;

    public static final int CODE_1020 = 1020;

    public static final int CODE_1021 = 1021;

    public static final int CODE_1022 = 1022;

    public static final int CODE_1023 = 1023;

    public static final int CODE_1024 = 1024;

    /**
     * USER_NOT_FOUND is the only named code between 1017 and 1041.
     */
    public static final int USER_NOT_FOUND = 1025;

    public static final int CODE_1026 = 1026;

    public static final int CODE_1027 = 1027;

    public static final int CODE_1028 = 1028;

    public static final int CODE_1029 = 1029;

    public static final int CODE_1030 = 1030;

    public static final int CODE_1031 = 1031;

    public static final int CODE_1032 = 1032;

    public static final int CODE_1033 = 1033;

    public static final int CODE_1034 = 1034;

    public static final int CODE_1035 = 1035;

    public static final int CODE_1036 = 1036;

    public static final int CODE_1037 = 1037;

    public static final int CODE_1038 = 1038;

    public static final int CODE_1039 = 1039;

    public static final int CODE_1040 = 1040;

    public static final int CODE_1041 = 1041;

    /**
     * 1042 to 1044 form a run of circle codes, all three mapped.
     */
    public static final int CIRCLE_ID_NOT_FOUND = 1042;

    public static final int CIRCLE_MEMBER_ALREADY_EXISTS = 1043;

    public static final int CIRCLE_ALREADY_FILLS = 1044;

    public static final int CODE_1045 = 1045;

    public static final int CODE_1046 = 1046;

    public static final int CODE_1047 = 1047;

    public static final int CODE_1048 = 1048;

    public static final int CODE_1049 = 1049;

    /**
     * APPLICATION_IS_OVERTIME is the only mapped code between 1045 and 1076.
     */
    public static final int APPLICATION_IS_OVERTIME = 1050;

    public static final int CODE_1051 = 1051;

    public static final int CODE_1052 = 1052;

    public static final int CODE_1053 = 1053;

    public static final int CODE_1054 = 1054;

    public static final int CODE_1055 = 1055;

    public static final int CODE_1056 = 1056;

    public static final int CODE_1057 = 1057;

    public static final int CODE_1058 = 1058;

    public static final int CODE_1059 = 1059;

    public static final int CODE_1060 = 1060;

    public static final int CODE_1061 = 1061;

    public static final int CODE_1062 = 1062;

    public static final int CODE_1063 = 1063;

    public static final int CODE_1064 = 1064;

    public static final int CODE_1065 = 1065;

    public static final int CODE_1066 = 1066;

    public static final int CODE_1067 = 1067;

    public static final int CODE_1068 = 1068;

    public static final int CODE_1069 = 1069;

    public static final int CODE_1070 = 1070;

    public static final int CODE_1071 = 1071;

    public static final int CODE_1072 = 1072;

    public static final int CODE_1073 = 1073;

    public static final int CODE_1074 = 1074;

    public static final int CODE_1075 = 1075;

    public static final int CODE_1076 = 1076;

    /**
     * 1077 to 1079 form a run of activity codes, all mapped.
     */
    public static final int ACTIVITY_NOT_FOUND = 1077;

    public static final int ACTIVITY_MEMBER_ALREADY_EXISTS = 1078;

    public static final int ACTIVITY_CAN_NOT_JOIN = 1079;

    public static final int CODE_1080 = 1080;

    public static final int CODE_1081 = 1081;

    public static final int CODE_1082 = 1082;

    public static final int CODE_1083 = 1083;

    public static final int CODE_1084 = 1084;

    public static final int CODE_1085 = 1085;

    public static final int CODE_1086 = 1086;

    /**
     * 1087, 1089 and 1090 are mapped, while CODE_1088 between them is not.
     */
    public static final int NOT_ACTIVITY_ADMIN = 1087;

    public static final int CODE_1088 = 1088;

    public static final int USER_STATUS_IS_NOT_CONFIRM = 1089;

    public static final int NOT_ACTIVITY_MEMBER = 1090;

    public static final int CODE_1091 = 1091;

    public static final int CODE_1092 = 1092;

    public static final int CODE_1093 = 1093;

    public static final int CODE_1094 = 1094;

    public static final int CAN_NOT_UPLOAD_PHOTO = 1095;

    public static final int CODE_1096 = 1096;

    public static final int CODE_1097 = 1097;

    public static final int CODE_1098 = 1098;

    public static final int CODE_1099 = 1099;

    public static final int CODE_1100 = 1100;

    public static final int CODE_1101 = 1101;

    public static final int CODE_1102 = 1102;

    public static final int CODE_1103 = 1103;

    public static final int CODE_1104 = 1104;

    public static final int CODE_1105 = 1105;

    public static final int CODE_1106 = 1106;

    public static final int CODE_1107 = 1107;

    public static final int CODE_1108 = 1108;

    /**
     * This is the highest mapped code in the 1000–1129 run, so 1110 to 1129 all return null.
     */
    public static final int USER_IS_COMMENTED = 1109;

    public static final int CODE_1110 = 1110;

    public static final int CODE_1111 = 1111;

    public static final int CODE_1112 = 1112;

    public static final int CODE_1113 = 1113;

    public static final int CODE_1114 = 1114;

    public static final int CODE_1115 = 1115;

    public static final int CODE_1116 = 1116;

    public static final int CODE_1117 = 1117;

    public static final int CODE_1118 = 1118;

    public static final int CODE_1119 = 1119;

    public static final int CODE_1120 = 1120;

    public static final int CODE_1121 = 1121;

    public static final int CODE_1122 = 1122;

    public static final int CODE_1123 = 1123;

    public static final int CODE_1124 = 1124;

    public static final int CODE_1125 = 1125;

    public static final int CODE_1126 = 1126;

    public static final int CODE_1127 = 1127;

    public static final int CODE_1128 = 1128;

    public static final int CODE_1129 = 1129;

    /**
     * Stands apart from the consecutive 1000–1129 run and maps to the same string as
     * VALIDATE_CODE_IS_ERROR, so both codes show identical text.
     */
    public static final int CODE_1210 = 1210;

    //将业务的错误码和文字匹配起来
    public static String getErrorMessage(Context context, int code) throws Resources.NotFoundException {

        // key holds the resolved message text itself, not a resource name. It stays null when no
        // case matches, which is how callers learn a code is unmapped.
        String key = null;

        // Each case label is a constant from this class, so adding a message means a constant, a
        // case here and a string resource.
        switch (code) {
            case PHONE_NUMBER_IS_REGISTER :
                // getString resolves against the context's configuration, locale included. A
                // resource id missing from the build throws Resources.NotFoundException, which
                // this method declares and does not catch.
                key = context.getResources().getString(R.string.phone_number_is_register);
                break;
            case PHONE_NUMBER_IS_NOT_REGISTER :
                key = context.getResources().getString(R.string.phone_number_is_not_register);
                break;
            case SEND_SMS_FAIL :
                key = context.getResources().getString(R.string.sendsms_fail);
                break;
            case VALIDATE_CODE_IS_OVERTIME :
                key = context.getResources().getString(R.string.validate_code_is_overtime);
                break;
            case VALIDATE_CODE_IS_ERROR :
                key = context.getResources().getString(R.string.validata_code_is_error);
                break;
            case CODE_1210 :
                key = context.getResources().getString(R.string.validata_code_is_error);
                break;
            case PASSWORD_IS_ERROR :
                key = context.getResources().getString(R.string.password_is_error);
                break;
            case USER_NOT_FOUND :
                key = context.getResources().getString(R.string.user_not_found);
                break;
            case CIRCLE_ID_NOT_FOUND : //圈子不存在
                key = context.getResources().getString(R.string.circleid_not_found);
                break;
            case CIRCLE_MEMBER_ALREADY_EXISTS : //圈子成员已存在
                key = context.getResources().getString(R.string.circle_member_already_exists);
                break;
            case CIRCLE_ALREADY_FILLS :
                key = context.getResources().getString(R.string.circle_already_fills);
                break;
            case APPLICATION_IS_OVERTIME : //申请已过期
                key = context.getResources().getString(R.string.application_is_overtime);
                break;
            case ACTIVITY_NOT_FOUND : //活动不存在
                key = context.getResources().getString(R.string.activity_not_found);
                break;
            case ACTIVITY_MEMBER_ALREADY_EXISTS : //活动用户已存在
                key = context.getResources().getString(R.string.activity_member_already_exists);
                break;
            case ACTIVITY_CAN_NOT_JOIN :
                key = context.getResources().getString(R.string.activity_can_not_join);
                break;
            case NOT_ACTIVITY_ADMIN: //用户不是管理员
                key = context.getResources().getString(R.string.you_are_not_the_activity_admin);
                break;
            case USER_STATUS_IS_NOT_CONFIRM: //用户状态未确认
                key = context.getResources().getString(R.string.user_status_is_not_confirm);
                break;
            case NOT_ACTIVITY_MEMBER: //用户不是活动成员
                key = context.getResources().getString(R.string.you_are_not_the_activity_member);
                break;
            case CAN_NOT_UPLOAD_PHOTO: //用户无权限上传图片
                key = context.getResources().getString(R.string.you_can_not_upload_photo);
                break;
            case USER_IS_COMMENTED: //用户已经评论
                key = context.getResources().getString(R.string.user_is_commented);
                break;
            // Unmapped codes, zero and negatives included, land here with key left null.
            default:
        }

        // Null means unmapped, not empty text; callers must check for it, as the String overload
        // does.
        return key;
    }

    /**
     * An ErrorListener's error (the server's code, or other text) as the app's message; an error
     * without one shows the text fallbackId names.
     */
    public static String getErrorMessage(Context context, String error, int fallbackId) {
        try {
            // Integer.parseInt throws NumberFormatException for null, empty, spaced, non-digit or
            // out-of-int-range text, e.g. "timeout" or " 1016". "1016" parses to PASSWORD_IS_ERROR
            // and its message is returned at once.
            String message = getErrorMessage(context, Integer.parseInt(error));
            // A numeric code with no case, e.g. "1000", gives null here and drops to the fallback
            // below, like unparseable text.
            if (message != null) {
                return message;
            }
        } catch (NumberFormatException ignored) {
        }
        // fallbackId must name an existing string resource, or getString throws
        // Resources.NotFoundException.
        return context.getString(fallbackId);
    }

}
