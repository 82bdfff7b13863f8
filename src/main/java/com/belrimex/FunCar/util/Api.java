/*
 * Builds request addresses for the app's server and turns its XML replies into model objects. Each
 * get...Url method joins one shared base address, a path segment such as user or activity, and a
 * query whose type parameter names the action. Most values go into the query unescaped; only the
 * search, keyword and name texts pass through URLEncoder. Each parse method wraps the reply in an
 * XMLHandler, reads status and errorCode at the top and payload fields under KEY_DATA, and gives
 * each repeated child element its own handler. A caught UnsupportedEncodingException or
 * DocumentException makes most parsers return null, while parsePhoneIsSignup returns 2. The class
 * holds only constants, so its methods may be called in any order.
 */
package com.belrimex.FunCar.util;

import android.text.TextUtils;
import android.util.Log;

import com.belrimex.FunCar.activity.model.ActivityMember;
import com.belrimex.FunCar.activity.model.AdvertisingModel;
import com.belrimex.FunCar.activity.model.AliPayOderModel;
import com.belrimex.FunCar.activity.model.CircleModel;
import com.belrimex.FunCar.activity.model.CityModel;
import com.belrimex.FunCar.activity.model.CommentModel;
import com.belrimex.FunCar.activity.model.CreateRouteModel;
import com.belrimex.FunCar.activity.model.DeductionFeeModel;
import com.belrimex.FunCar.activity.model.DiscoverCircleModel;
import com.belrimex.FunCar.activity.model.DiscoverModel;
import com.belrimex.FunCar.activity.model.EventAlbumModel;
import com.belrimex.FunCar.activity.model.EventDetailModel;
import com.belrimex.FunCar.activity.model.EventMembersModel;
import com.belrimex.FunCar.activity.model.EventSimpleModel;
import com.belrimex.FunCar.activity.model.FeatureRecommendDetailModel;
import com.belrimex.FunCar.activity.model.FeatureRecommendModel;
import com.belrimex.FunCar.activity.model.FeatureRecommendsModel;
import com.belrimex.FunCar.activity.model.FundModel;
import com.belrimex.FunCar.activity.model.FundRecordModel;
import com.belrimex.FunCar.activity.model.FundRecordsModel;
import com.belrimex.FunCar.activity.model.GoodsDetailModel;
import com.belrimex.FunCar.activity.model.GoodsModel;
import com.belrimex.FunCar.activity.model.GoodsOrderModel;
import com.belrimex.FunCar.activity.model.MembersModel;
import com.belrimex.FunCar.activity.model.NotificationModel;
import com.belrimex.FunCar.activity.model.OrderInfoListModel;
import com.belrimex.FunCar.activity.model.OrderInfoModel;
import com.belrimex.FunCar.activity.model.OrderInfoModel1;
import com.belrimex.FunCar.activity.model.OrderRemindModel;
import com.belrimex.FunCar.activity.model.Photos;
import com.belrimex.FunCar.activity.model.PhotosModel;
import com.belrimex.FunCar.activity.model.PosterModel;
import com.belrimex.FunCar.activity.model.PostersChoiceModel;
import com.belrimex.FunCar.activity.model.RecommendLabelModel;
import com.belrimex.FunCar.activity.model.RecommendTagModel;
import com.belrimex.FunCar.activity.model.RouteDiscussionsModel;
import com.belrimex.FunCar.activity.model.RouteModel;
import com.belrimex.FunCar.activity.model.ScenicInfoModel;
import com.belrimex.FunCar.activity.model.ScenicModel;
import com.belrimex.FunCar.activity.model.SearchPhotoPlaceModel;
import com.belrimex.FunCar.activity.model.SearchTagModel;
import com.belrimex.FunCar.activity.model.TTHongbaoModel;
import com.belrimex.FunCar.activity.model.ThemeMode;
import com.belrimex.FunCar.activity.model.TimeLineModel;
import com.belrimex.FunCar.activity.model.TourRouteModel;
import com.belrimex.FunCar.activity.model.WechatPlaceOrderModel;
import com.belrimex.FunCar.activity.model.XmlAdvertisingModel;
import com.belrimex.FunCar.activity.model.XmlAliPayOrderModel;
import com.belrimex.FunCar.activity.model.XmlAppConfigModel;
import com.belrimex.FunCar.activity.model.XmlAttractionsModel;
import com.belrimex.FunCar.activity.model.XmlCircleActivityModel;
import com.belrimex.FunCar.activity.model.XmlCircleInfoModel;
import com.belrimex.FunCar.activity.model.XmlCircleMemberModel;
import com.belrimex.FunCar.activity.model.XmlCircleMembersModel;
import com.belrimex.FunCar.activity.model.XmlCircleModel;
import com.belrimex.FunCar.activity.model.XmlCircleOfUserModel;
import com.belrimex.FunCar.activity.model.XmlCityModel;
import com.belrimex.FunCar.activity.model.XmlEventListModel;
import com.belrimex.FunCar.activity.model.XmlEventPhotosModel;
import com.belrimex.FunCar.activity.model.XmlEventRecruitModel;
import com.belrimex.FunCar.activity.model.XmlEventSimpleListModel;
import com.belrimex.FunCar.activity.model.XmlEventTripListModel;
import com.belrimex.FunCar.activity.model.XmlFoundCircleModel;
import com.belrimex.FunCar.activity.model.XmlFoundEventModel;
import com.belrimex.FunCar.activity.model.XmlGoodsDetailModel;
import com.belrimex.FunCar.activity.model.XmlGoodsModel;
import com.belrimex.FunCar.activity.model.XmlGoodsOrderModel;
import com.belrimex.FunCar.activity.model.XmlJoinCircleModel;
import com.belrimex.FunCar.activity.model.XmlNewCityModel;
import com.belrimex.FunCar.activity.model.XmlNotificationModel;
import com.belrimex.FunCar.activity.model.XmlQiniuTokenModel;
import com.belrimex.FunCar.activity.model.XmlRequestModel;
import com.belrimex.FunCar.activity.model.XmlRouteDiscussionModel;
import com.belrimex.FunCar.activity.model.XmlRouteDiscussionsModel;
import com.belrimex.FunCar.activity.model.XmlRouteModel;
import com.belrimex.FunCar.activity.model.XmlScenicInfoModel;
import com.belrimex.FunCar.activity.model.XmlSearchCircleModel;
import com.belrimex.FunCar.activity.model.XmlSearchPhotoPlaceModel;
import com.belrimex.FunCar.activity.model.XmlSearchTagsModel;
import com.belrimex.FunCar.activity.model.XmlTimeLineModel;
import com.belrimex.FunCar.activity.model.XmlTimeLinePhotoModel;
import com.belrimex.FunCar.activity.model.XmlUserDetailModel;
import com.belrimex.FunCar.activity.model.XmlUserInfoModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Api 接口工具类：拼接请求地址并解析服务器返回的 XML
 */
public class Api {

    /**
     * Top-level key that every parse method reads for the outcome. Only parsePhoneIsSignup
     * compares it against SUCCESS_VALUE; the other parsers copy it into the model without checking
     * it.
     */
    public static final String KEY_STATUS = "status";	// 运行状态
    /**
     * Top-level key for the error code, copied as text. parseHongbao, parseFund, parseDeductionFee
     * and parseAppConfig never read it.
     */
    public static final String KEY_ERROR_CODE = "errorCode"; // 错误码
    /**
     * Prefix for payload fields: parsers build keys such as KEY_DATA + ".userId". Changing this
     * value changes every payload lookup at once. Handlers built for single child elements use
     * bare field names instead.
     */
    public static final String KEY_DATA = "data";	//数据

    /**
     * Exact text that parsePhoneIsSignup treats as success. TextUtils.equals compares it
     * case-sensitively and without trimming, so "success" or " SUCCESS" counts as failure.
     */
    public static final String SUCCESS_VALUE = "SUCCESS";
    /**
     * Tag string handed to L.logTaggedInfo by several methods here; other calls pass their own
     * literal tags.
     */
    public static final String LOG_TAG = "apitest";

    /* 获取注册验证码参数 */
    public static String getSignupValidateCodeUrl(String phoneNumber) {
        L.logTaggedInfo(LOG_TAG, "获取验证码" + phoneNumber);
        // Joins the shared base, the signup path and two query parameters. phoneNumber is appended
        // unescaped, so it must hold only query-safe characters such as digits. A null phone
        // becomes the literal text null through string concatenation.
        String url = "http://api.service.example:8887/carCircle" + "/signup?"
                + "type=get_validate_code"
                + "&phoneNumber=" + phoneNumber;

        return url;
    }

    /* 获取忘记密码验证码参数 */
    public static String getForgetValidateCodeUrl(String phoneNumber) {
        // Same shape as getSignupValidateCodeUrl and differs only in the forget path segment. For
        // example, phone 555 gives base + /forget?type=get_validate_code&phoneNumber=555.
        String url = "http://api.service.example:8887/carCircle" + "/forget?"
                + "type=get_validate_code"
                + "&phoneNumber=" + phoneNumber;

        return url;
    }

    /* 修改密码 */
    public static String getChangePasswordUrl() {
        // Takes no arguments and embeds no per-call value, so every call returns the same string.
        // Unlike the signup and forget builders, it uses the user path.
        String url = "http://api.service.example:8887/carCircle" + "/user?"
                + "type=changePassword";

        return url;
    }

    /* 校验注册验证码参数 */
    public static String getSignupValidatePhoneUrl(String phoneNumber, String validateCode) {
        // Appends phoneNumber and then validateCode, both unescaped. For example, phone 555 and
        // code 1234 give base + /signup?type=validate_phone&phoneNumber=555&validateCode=1234. A
        // code containing & or a space would split or break the query.
        String url = "http://api.service.example:8887/carCircle" + "/signup?"
                + "type=validate_phone"
                + "&phoneNumber=" + phoneNumber
                + "&validateCode=" + validateCode;
        return url;
    }

    /* 校验忘记密码验证码参数 */
    public static String getForgetValidatePhoneUrl(String phoneNumber, String validateCode) {
        // Same two parameters, in the same order, as getSignupValidatePhoneUrl; only the forget
        // path segment tells the two requests apart.
        String url = "http://api.service.example:8887/carCircle" + "/forget?"
                + "type=validate_phone"
                + "&phoneNumber=" + phoneNumber
                + "&validateCode=" + validateCode;
        return url;
    }

    /* 原手机号发送验证码 */
    public static String getOldPhoneValidateCodeUrl(String phoneNumber) {
        // The change_phone_number path serves four type values in this class:
        // old_get_validate_code here, then validate_phone, new_get_validate_code and
        // change_phone_number. This one carries the given number unescaped.
        String url = "http://api.service.example:8887/carCircle" + "/change_phone_number?"
                + "type=old_get_validate_code"
                + "&phoneNumber=" + phoneNumber;
        return url;
    }

    /* 校验原手机号验证码 */
    public static String getChangePhoneValidatePhoneUrl(String phoneNumber, String validateCode) {
        // Uses the same type value, validate_phone, as the signup and forget checks, so only the
        // path segment tells them apart. Both values are concatenated raw.
        String url = "http://api.service.example:8887/carCircle" + "/change_phone_number?"
                + "type=validate_phone"
                + "&phoneNumber=" + phoneNumber
                + "&validateCode=" + validateCode;
        return url;
    }

    /* 新手机号发送验证码 */
    public static String getNewPhoneValidateCodeUrl(String phoneNumber) {
        // Mirrors getOldPhoneValidateCodeUrl with type new_get_validate_code. The number passed
        // here is the only one placed in the query, and it is not encoded.
        String url = "http://api.service.example:8887/carCircle" + "/change_phone_number?"
                + "type=new_get_validate_code"
                + "&phoneNumber=" + phoneNumber;
        return url;
    }

    /* 修改手机号码 */
    public static String getChangePhoneNumberUrl() {
        // Carries no phone number or code in the address, so every call returns the same fixed
        // string.
        String url = "http://api.service.example:8887/carCircle" + "/change_phone_number?"
                + "type=change_phone_number";

        return url;
    }

    /* 注册 */
    public static String getSignupPhoneUrl(String phoneNumber, String password) {
        // Puts both phoneNumber and password into the query unescaped, so a password containing &,
        // = or # would split or cut off the query. getSignupPhoneTypeUrl builds the same type
        // without these two values.
        String url = "http://api.service.example:8887/carCircle" + "/signup?"
                + "type=signup_phone"
                + "&phoneNumber=" + phoneNumber
                + "&password=" + password;
        return url;
    }

    /**
     * Returns the signup_phone address of getSignupPhoneUrl without its phoneNumber and password
     * parameters, so neither value appears in the returned string.
     */
    public static String getSignupPhoneTypeUrl() {
        String url = "http://api.service.example:8887/carCircle" + "/signup?"
                + "type=signup_phone";

        return url;
    }

    /* 忘记密码 */
    public static String getResetPasswordUrl(String phoneNumber, String password) {
        // Same parameter pair and raw concatenation as getSignupPhoneUrl, on the forget path with
        // type reset_password.
        String url = "http://api.service.example:8887/carCircle" + "/forget?"
                + "type=reset_password"
                + "&phoneNumber=" + phoneNumber
                + "&password=" + password;
        return url;
    }

    /* 用户登录 */
    public static String getPhoneLoginUrl(String phoneNumber, String password) {
        // Phone login places phoneNumber and password in the query in that order, unescaped. A
        // null argument becomes the text null.
        String url = "http://api.service.example:8887/carCircle" + "/login?"
                + "type=phone"
                + "&phoneNumber=" + phoneNumber
                + "&password=" + password;

        return url;
    }

    /* 微信登录 */
    public static String getWeixinLoginUrl() {
        // Fixed login address with type weixin and no per-call values. The weixin_quick and
        // join_rooms builders below differ only in the type value.
        String url = "http://api.service.example:8887/carCircle" + "/login?"
                + "type=weixin";

        return url;
    }

    /* 微信快速登录 */
    public static String getWeixinQuickLoginUrl() {
        // Same login path as getWeixinLoginUrl with type weixin_quick. It takes no arguments, so
        // the string never varies.
        String url = "http://api.service.example:8887/carCircle" + "/login?"
                + "type=weixin_quick";

        return url;
    }

    /* 加入聊天室 */
    public static String getJoinRoomsLoginUrl() {
        // Also on the login path, with type join_rooms. It has no arguments, so every call returns
        // the same string.
        String url = "http://api.service.example:8887/carCircle" + "/login?"
                + "type=join_rooms";

        return url;
    }

    /* 获取七牛上传图片token */
    public static String getQiniuUpTokenUrl() {
        // Fixed address on the qiniu path with type get_up_token. parseQiniuToken reads upToken
        // and subUrl from under data.
        String url = "http://api.service.example:8887/carCircle" + "/qiniu?"
                + "type=get_up_token";

        return url;
    }

    /* 修改用户信息 */
    public static String getChangeInformationUrl() {
        // Fixed user-path address with type changeInformation. The per-field update builders
        // further down use separate type values, such as update_user_nickname.
        String url = "http://api.service.example:8887/carCircle" + "/user?"
                + "type=changeInformation";

        return url;
    }

    /* 获取圈资料 */
    public static String getCircleInformationUrl(String circleId) {
        // circleId is appended raw; for example, 42 gives base +
        // /circle?type=getInformation&circleId=42. parseCircleInfoModel reads keys such as
        // circleName and isMember under data.
        String url = "http://api.service.example:8887/carCircle" + "/circle?"
                + "type=getInformation"
                + "&circleId=" + circleId;

        return url;
    }

    /* 获取用户资料 */
    public static String getUserInformationUrl(String userId) {
        // Same getInformation type as the circle request, but on the user path and keyed by
        // userId, without encoding.
        String url = "http://api.service.example:8887/carCircle" + "/user?"
                + "type=getInformation"
                + "&userId=" + userId;

        return url;
    }

    /**
     * Builds the getUserInformationUrl string with version=1 appended last. For example, userId 7
     * gives base + /user?type=getInformation&userId=7&version=1.
     */
    public static String getUserInformationV1Url(String userId) {
        String url = "http://api.service.example:8887/carCircle" + "/user?"
                + "type=getInformation"
                + "&userId=" + userId
                + "&version=1";

        return url;
    }

    /* 创建圈 */
    public static String getCreateCircleUrl() {
        // Fixed address for creating a circle, with no version parameter. getCreateCircleV1Url
        // returns this string followed by &version=1.
        String url = "http://api.service.example:8887/carCircle" + "/circle?"
                + "type=create";

        return url;
    }

    /**
     * Returns the getCreateCircleUrl string with version=1 appended. It takes no arguments, so the
     * result is constant.
     */
    public static String getCreateCircleV1Url() {
        String url = "http://api.service.example:8887/carCircle" + "/circle?"
                + "type=create"
                + "&version=1";

        return url;
    }

    /* 根据圈id搜索圈 */
    public static String getSearchCircleByIdUrl(String circleId) {
        // Searches by id with type search_id. Unlike the name in getSearchCircleByNameUrl, the id
        // is not encoded.
        String url = "http://api.service.example:8887/carCircle" + "/circle?"
                + "type=search_id"
                + "&circleId=" + circleId;

        return url;
    }

    /* 根据圈名搜索圈 */
    public static String getSearchCircleByNameUrl(String circleName) {
        // Declared outside the try so the encoded value is still in scope when the address is
        // built after the catch.
        String encodedName = null;
        try {
            // Percent-encodes the name as UTF-8 so it stays a single query value; for example, "a
            // b&c" becomes a+b%26c. Left unencoded, the & would start a new parameter.
            encodedName = URLEncoder.encode(circleName, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so URLEncoder does not throw here in
            // practice.
            e.printStackTrace();
        }
        // Appends the encoded name as circleName after type search_name.
        String url = "http://api.service.example:8887/carCircle" + "/circle?"
                + "type=search_name"
                + "&circleName=" + encodedName;

        return url;
    }

    /* 申请加入圈 */
    public static String getJoinCircleUrl() {
        // Fixed circle address with type join and no per-call values, so the address does not name
        // the circle.
        String url = "http://api.service.example:8887/carCircle" + "/circle?"
                + "type=join";

        return url;
    }

    /* 处理加入圈申请 */
    public static String getHandleApplicationUrl() {
        // Fixed circle address with type handle_application. Nothing in the address identifies the
        // application.
        String url = "http://api.service.example:8887/carCircle" + "/circle?"
                + "type=handle_application";

        return url;
    }

    /* 照片举报 */
    public static String getInformPhotoUrl() {
        // Fixed inform-path address with type photo. getInformCircleUrl, getInformActivityEventUrl
        // and getRouteDiscussionInformUrl share this path with other type values.
        String url = "http://api.service.example:8887/carCircle" + "/inform?"
                + "type=photo";

        return url;
    }

    /* 圈举报 */
    public static String getInformCircleUrl() {
        // Same inform path with type circle. It takes no arguments.
        String url = "http://api.service.example:8887/carCircle" + "/inform?"
                + "type=circle";

        return url;
    }

    /* 圈接口，type 由调用方指定 */
    public static String getCircleActionUrl(String action, String circleId) {
        // The caller supplies the type value, so action must be a type the circle path accepts.
        // For example, getCircleActionUrl("quit", "42") returns exactly what
        // getQuitCircleUrl("42") returns. Neither argument is encoded.
        String url = "http://api.service.example:8887/carCircle" + "/circle?"
                + "type=" + action
                + "&circleId=" + circleId;

        return url;
    }

    /* 获取用户圈子 */
    public static String getUserCircleV1Url() {
        // User path with type getCircle and version=1 but no userId. getUserCircleByIdUrl inserts
        // a userId before the version.
        String url = "http://api.service.example:8887/carCircle" + "/user?"
                + "type=getCircle"
                + "&version=1";

        return url;
    }

    /**
     * Parameters come in the order type, userId, version; for example, userId 7 gives base +
     * /user?type=getCircle&userId=7&version=1.
     */
    public static String getUserCircleByIdUrl(String userId) {
        String url = "http://api.service.example:8887/carCircle" + "/user?"
                + "type=getCircle"
                + "&userId=" + userId
                + "&version=1";

        return url;
    }

    /* 创建活动 */
    public static String getCreateActivityUrl() {
        // Fixed address for creating an activity, with no version. getCreateActivityV2Url adds
        // version=2 to the same type.
        String url = "http://api.service.example:8887/carCircle" + "/activity?"
                + "type=create";

        return url;
    }

    /* 获取圈内活动列表 */
    public static String getCircleActivityUrl(String circleId, int status) {
        // The int argument is written in decimal under the offset parameter. For example, circleId
        // 42 and 10 give base + /circle?type=getActivity&circleId=42&offset=10.
        String url = "http://api.service.example:8887/carCircle" + "/circle?"
                + "type=getActivity"
                + "&circleId=" + circleId
                + "&offset=" + status;

        return url;
    }

    /* 报名参加活动 */
    public static String getJoinActivityUrl() {
        // Fixed activity address with type joinActivity. getJoinActivityV1Url returns this string
        // plus &version=1.
        String url = "http://api.service.example:8887/carCircle" + "/activity?"
                + "type=joinActivity";

        return url;
    }

    /**
     * Same as getJoinActivityUrl with version=1 appended. It takes no arguments.
     */
    public static String getJoinActivityV1Url() {
        String url = "http://api.service.example:8887/carCircle" + "/activity?"
                + "type=joinActivity"
                + "&version=1";

        return url;
    }

    /* 退出活动 */
    public static String getQuitActivityUrl(String activityId) {
        // Appends activityId raw after type quit. getQuitActivityV1Url adds version=1 after the
        // id.
        String url = "http://api.service.example:8887/carCircle" + "/activity?"
                + "type=quit"
                + "&activityId=" + activityId;

        return url;
    }

    /* 活动成员列表 */
    public static String getActivityMemberListUrl(String activityId) {
        // Member-list request keyed by activityId, with no version. parseEventMembers reads
        // applyNumbers, carApplyNumbers and the activityMember elements under data.
        String url = "http://api.service.example:8887/carCircle" + "/activity?"
                + "type=getMember"
                + "&activityId=" + activityId;

        return url;
    }

    /**
     * Member-list request with version=1 placed after the activityId.
     */
    public static String getActivityMemberListV1Url(String activityId) {
        String url = "http://api.service.example:8887/carCircle" + "/activity?"
                + "type=getMember"
                + "&activityId=" + activityId
                + "&version=1";

        return url;
    }

    /**
     * Builds exactly the same string as getActivityMemberListV1Url for the same activityId.
     */
    public static String getActivityMemberListV1AltUrl(String activityId) {
        String url = "http://api.service.example:8887/carCircle" + "/activity?"
                + "type=getMember"
                + "&activityId=" + activityId
                + "&version=1";

        return url;
    }

    /* 获取用户参加活动 */
    public static String getUserActivityUrl() {
        // User-path activity request with no paging and no version. getUserActivityV2Url adds
        // offset, limit and version=2.
        String url = "http://api.service.example:8887/carCircle" + "/user?"
                + "type=getActivity";

        return url;
    }

    /* 获取用户参加活动记录 */
    public static String getUserActivityRecordUrl(String userId, int offset) {
        // Parameters come in the order type, userId, offset; for example, userId 7 and offset 20
        // give base + /user?type=activityRecord&userId=7&offset=20.
        String url = "http://api.service.example:8887/carCircle" + "/user?"
                + "type=activityRecord"
                + "&userId=" + userId
                + "&offset=" + offset;

        return url;
    }

    /* 获取招募活动列表 */
    public static String getRecruitActivityUrl(int offsetValue) {
        // Recruit list with only an offset. getRecruitActivitySearchUrl uses the same type with a
        // limit, an encoded search and version=3.
        String url = "http://api.service.example:8887/carCircle" + "/activity?"
                + "type=recruitActivity"
                + "&offset=" + offsetValue;
        return url;
    }

    /* 创建者删除活动人 */
    public static String getDeleteActivityMemberUrl(String activityId, String other_userId) {
        // other_userId is sent under the parameter name userId, after activityId. Both values go
        // in unescaped.
        String url = "http://api.service.example:8887/carCircle" + "/activity?"
                + "type=deleteMember"
                + "&activityId=" + activityId
                + "&userId=" + other_userId;

        return url;
    }

    /* 换车 */
    public static String getChangeJoinUrl() {
        // Fixed activity address with type changeJoin. getChangeJoinV1Url adds version=1.
        String url = "http://api.service.example:8887/carCircle" + "/activity?"
                + "type=changeJoin";

        return url;
    }

    /* 集合 */
    public static String getReadyActivityUrl() {
        // Fixed activity address with type readyActivity and no per-call values.
        String url = "http://api.service.example:8887/carCircle" + "/activity?"
                + "type=readyActivity";

        return url;
    }

    /* 确认 */
    public static String getConfirmActivityUrl() {
        // Fixed activity address with type confirmActivity and no per-call values.
        String url = "http://api.service.example:8887/carCircle" + "/activity?"
                + "type=confirmActivity";

        return url;
    }

    /* 出发 */
    public static String getStartActivityUrl() {
        // Fixed activity address with type startActivity and no per-call values.
        String url = "http://api.service.example:8887/carCircle" + "/activity?"
                + "type=startActivity";

        return url;
    }

    /* 活动动态列表 */
    public static String getActivityTimelineUrl(String activityId) {
        // Unpaged timeline request. getActivityTimelineReadUrl adds offset, limit, version=1 and
        // read=true to the same type and id.
        String url = "http://api.service.example:8887/carCircle" + "/activity?"
                + "type=timeline"
                + "&activityId=" + activityId;

        return url;
    }

    /* 上传照片 */
    public static String getUploadPhotoUrl() {
        // Fixed activity address with type uploadPhoto. The address names no activity or photo.
        String url = "http://api.service.example:8887/carCircle" + "/activity?"
                + "type=uploadPhoto";

        return url;
    }

    /* 删除照片 */
    public static String getDeletePhotoUrl(String photoId) {
        // Identifies the photo only by photoId, appended raw after type deletePhoto.
        String url = "http://api.service.example:8887/carCircle" + "/activity?"
                + "type=deletePhoto"
                + "&photoId=" + photoId;
        return url;
    }

    /* 活动相册 */
    public static String getActivityAlbumUrl(String activityId) {
        // Album request keyed by activityId with type album. parseEventAlbum reads album elements
        // under data.
        String url = "http://api.service.example:8887/carCircle" + "/activity?"
                + "type=album"
                + "&activityId=" + activityId;

        return url;
    }

    /* 活动公告 */
    public static String getActivityNoticeUrl() {
        // Fixed activity address with type notice and no arguments.
        String url = "http://api.service.example:8887/carCircle" + "/activity?"
                + "type=notice";

        return url;
    }

    /* 活动评论 */
    public static String getActivityCommentUrl() {
        // Fixed activity address with type comment. The tour_route comment builders use a
        // different path for their comments.
        String url = "http://api.service.example:8887/carCircle" + "/activity?"
                + "type=comment";

        return url;
    }

    /* 结束活动 */
    public static String getEndActivityUrl(String activityId) {
        // Appends activityId raw after type end.
        String url = "http://api.service.example:8887/carCircle" + "/activity?"
                + "type=end"
                + "&activityId=" + activityId;

        return url;
    }

    /**
     * User-path find request with no filters. getFindUserByCityUrl uses the same type with a city
     * and paging.
     */
    public static String getFindUserUrl() {
        String url = "http://api.service.example:8887/carCircle" + "/user?"
                + "type=find";

        return url;
    }

    /**
     * size is written under the name limit, and version=1 ends the query. For example, city 100,
     * offset 0 and size 20 give base + /user?type=find&cityCode=100&offset=0&limit=20&version=1.
     */
    public static String getFindUserByCityUrl(String cityCode, int offset, int size) {
        String url = "http://api.service.example:8887/carCircle" + "/user?"
                + "type=find"
                + "&cityCode=" + cityCode
                + "&offset=" + offset
                + "&limit=" + size
                + "&version=1";

        return url;
    }

    /* 城市海报 */
    public static String getCityPosterUrl(String circleId) {
        // The circleId argument is sent under the parameter name cityId. parsePoster reads poster
        // and cover under data.
        String url = "http://api.service.example:8887/carCircle" + "/city?"
                + "type=getPoster"
                + "&cityId=" + circleId;

        return url;
    }

    /* 根据城市名获取城市 */
    public static String getCityByNameUrl(String cityName) {
        // Held outside the try, as in getSearchCircleByNameUrl, so it is still visible when the
        // address is built.
        String encodedName = null;
        try {
            // Encodes the city name as UTF-8 so spaces and non-ASCII names survive as a single
            // query value.
            encodedName = URLEncoder.encode(cityName, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Appends the encoded name as cityName after type getCity.
        String url = "http://api.service.example:8887/carCircle" + "/city?"
                + "type=getCity"
                + "&cityName=" + encodedName;

        return url;
    }

    /* 是否有新城市 */
    public static String getNewCityUrl() {
        // Fixed city-path address with type newCity. parseNewCity reads a single cityId and
        // cityName under data.
        String url = "http://api.service.example:8887/carCircle" + "/city?"
                + "type=newCity";

        return url;
    }

    /* 退出圈 */
    public static String getQuitCircleUrl(String circleId) {
        // circleId goes in raw after type quit. getCircleActionUrl with action quit builds the
        // same string.
        String url = "http://api.service.example:8887/carCircle" + "/circle?"
                + "type=quit"
                + "&circleId=" + circleId;

        return url;
    }

    /* 解散圈 */
    public static String getDestroyCircleUrl(String circleId) {
        // circleId goes in raw after type destroy.
        String url = "http://api.service.example:8887/carCircle" + "/circle?"
                + "type=destroy"
                + "&circleId=" + circleId;

        return url;
    }

    /* 反馈 */
    public static String getFeedbackAddUrl() {
        // Fixed feedback-path address with type add and no per-call values.
        String url = "http://api.service.example:8887/carCircle" + "/feedback?"
                + "type=add";

        return url;
    }

    /* 圈主设置，修改验证设置 */
    public static String getUpdateCircleValidateUrl() {
        // The update_circle_* builders share the circle path and take no arguments, so the address
        // names neither the circle nor the new value.
        String url = "http://api.service.example:8887/carCircle" + "/circle?"
                + "type=update_circle_validate";

        return url;
    }

    /* 圈主设置，修改提醒设置 */
    public static String getUpdateCircleNotificationUrl() {
        // Type update_circle_notification on the circle path, with no arguments.
        String url = "http://api.service.example:8887/carCircle" + "/circle?"
                + "type=update_circle_notification";

        return url;
    }

    /* 圈主设置，修改圈图片 */
    public static String getUpdateCirclePhotoUrl() {
        // Type update_circle_photo on the circle path, with no arguments.
        String url = "http://api.service.example:8887/carCircle" + "/circle?"
                + "type=update_circle_photo";

        return url;
    }

    /* 圈主设置，修改圈名称 */
    public static String getUpdateCircleNameUrl() {
        // Type update_circle_name on the circle path, with no arguments.
        String url = "http://api.service.example:8887/carCircle" + "/circle?"
                + "type=update_circle_name";

        return url;
    }

    /* 圈主设置，修改圈城市 */
    public static String getUpdateCircleCityUrl() {
        // Type update_circle_city on the circle path, with no arguments.
        String url = "http://api.service.example:8887/carCircle" + "/circle?"
                + "type=update_circle_city";

        return url;
    }

    /* 城市海报列表 */
    public static String getPosterQueryUrl(int optionalStartPosition, int limit) {
        // optionalStartPosition is written under offset, followed by limit. For example, 0 and 10
        // give base + /poster?type=query&offset=0&limit=10.
        String url = "http://api.service.example:8887/carCircle" + "/poster?"
                + "type=query"
                + "&offset=" + optionalStartPosition
                + "&limit=" + limit;

        return url;
    }

    /* 圈主设置，修改圈介绍 */
    public static String getUpdateCircleIntroductionUrl() {
        // Type update_circle_introduction on the circle path, with no arguments.
        String url = "http://api.service.example:8887/carCircle" + "/circle?"
                + "type=update_circle_introduction";

        return url;
    }

    /* 创建活动 */
    public static String getCreateActivityV2Url() {
        // Same type as getCreateActivityUrl with version=2 appended.
        String url = "http://api.service.example:8887/carCircle" + "/activity?"
                + "type=create"
                + "&version=2";

        return url;
    }

    /* 获取用户参加活动列表 */
    public static String getUserActivityV2Url(int offset, int limit) {
        // Parameters come in the order offset, limit, version=2; for example, 0 and 20 give base +
        // /user?type=getActivity&offset=0&limit=20&version=2.
        String url = "http://api.service.example:8887/carCircle" + "/user?"
                + "type=getActivity"
                + "&offset=" + offset
                + "&limit=" + limit
                + "&version=2";

        return url;
    }

    /* 手机号是否已经注册 */
    public static String getPhoneIsSignupUrl(String phoneNumber) {
        // Uses the snake_case parameter phone_number, unlike the phoneNumber used by the other
        // signup builders. parsePhoneIsSignup turns a reply carrying phone_is_signup into a result
        // code.
        String url = "http://api.service.example:8887/carCircle" + "/signup?"
                + "type=phone_is_signup"
                + "&phone_number=" + phoneNumber;

        return url;
    }

    /* 招募 */
    public static String getRecruitActivitySearchUrl(int offset, int limit, String search) {
        // Maps null and empty to the empty string so encoding never sees null. The query then ends
        // with a bare search= instead of the text null.
        if (TextUtils.isEmpty(search)) {
            search = "";
        }
        try {
            // Encodes the search text as UTF-8; for example, "a b" becomes a+b, and an empty
            // string stays empty.
            search = URLEncoder.encode(search, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Adds a fixed version=3 and activity_theme=true after the paging and search values.
        String url = "http://api.service.example:8887/carCircle" + "/activity?"
                + "type=recruitActivity"
                + "&offset=" + offset
                + "&limit=" + limit
                + "&search=" + search
                + "&version=3"
                + "&activity_theme=true";
        return url;
    }

    /* 活动列表 */
    public static String getGuestActivityListUrl(int offset, int limit, String search) {
        // Same null-to-empty rule as getRecruitActivitySearchUrl, so search= is always present.
        if (TextUtils.isEmpty(search)) {
            search = "";
        }
        try {
            // UTF-8 encoding keeps the search text a single query value, even when it contains &
            // or spaces.
            search = URLEncoder.encode(search, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Guest path with type activity_list. It carries activity_theme=true but, unlike the
        // recruit search, no version parameter.
        String url = "http://api.service.example:8887/carCircle" + "/guest?"
                + "type=activity_list"
                + "&offset=" + offset
                + "&limit=" + limit
                + "&search=" + search
                + "&activity_theme=true";
        return url;
    }

    /* 景点搜索 */
    public static String getScenicSearchUrl(String keyword, String longitude, String latitude, int offset, int limit) {
        // A null or empty keyword becomes the empty string before encoding. getScenicSearchV2Url
        // skips both this step and the encoding.
        if (TextUtils.isEmpty(keyword)) {
            keyword = "";
        }
        try {
            // Encodes only the keyword; longitude and latitude are appended as given.
            keyword = URLEncoder.encode(keyword, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Parameters come in the order keyword, longitude, latitude, offset, limit. For example,
        // an empty keyword with 120.1, 30.2, 0 and 10 gives base +
        // /scenic?type=search&keyword=&longitude=120.1&latitude=30.2&offset=0&limit=10.
        String url = "http://api.service.example:8887/carCircle" + "/scenic?"
                + "type=search"
                + "&keyword=" + keyword
                + "&longitude=" + longitude
                + "&latitude=" + latitude
                + "&offset=" + offset
                + "&limit=" + limit;
        return url;
    }

    /* 分组活动列表 */
    public static String getActivityThemeListUrl(int limit, int offset, String id) {
        // Writes limit before offset, the reverse of most builders here, and appends id raw. For
        // example, 10, 0 and "3" give ...&limit=10&offset=0&id=3.
        String url = "http://api.service.example:8887/carCircle" + "/activity?"
                + "type=activity_theme_list"
                + "&limit=" + limit
                + "&offset=" + offset
                + "&id=" + id;
        return url;
    }

    /* 分组活动列表（游客） */
    public static String getGuestActivityThemeListUrl(int limit, int offset, String id) {
        // Same parameters and order as getActivityThemeListUrl, on the guest path.
        String url = "http://api.service.example:8887/carCircle" + "/guest?"
                + "type=activity_theme_list"
                + "&limit=" + limit
                + "&offset=" + offset
                + "&id=" + id;
        return url;
    }

    /* 活动详情 */
    public static String getActivityInformationUrl(String id) {
        // Sends id as activityId with version=1. getActivityInformationReadUrl returns this string
        // plus &read=true.
        String url = "http://api.service.example:8887/carCircle" + "/activity?"
                + "type=getInformation"
                + "&activityId=" + id
                + "&version=1";
        return url;
    }

    /* 活动详情（游客） */
    public static String getGuestActivityInformationUrl(String id) {
        // The guest variant uses type activity_information and the parameter name id rather than
        // activityId, with no version.
        String url = "http://api.service.example:8887/carCircle" + "/guest?"
                + "type=activity_information"
                + "&id=" + id;
        return url;
    }

    /* 活动详情，并标记已读 */
    public static String getActivityInformationReadUrl(String id) {
        // Appends read=true after the same parameters as getActivityInformationUrl.
        String url = "http://api.service.example:8887/carCircle" + "/activity?"
                + "type=getInformation"
                + "&activityId=" + id
                + "&version=1"
                + "&read=true";
        return url;
    }

    /* 分页动态列表，并标记已读 */
    public static String getActivityTimelineReadUrl(String activityId, int offset, int limit) {
        // Paged timeline with version=1 and read=true. For example, id 5, offset 0 and limit 20
        // give ...&activityId=5&offset=0&limit=20&version=1&read=true.
        String url = "http://api.service.example:8887/carCircle" + "/activity?"
                + "type=timeline"
                + "&activityId=" + activityId
                + "&offset=" + offset
                + "&limit=" + limit
                + "&version=1"
                + "&read=true";

        return url;
    }

    /* 活动照片列表 */
    public static String getActivityPhotosUrl(String id, int offset, int limit) {
        // Type get_photos keyed by activity_id. getAddressPhotosUrl uses the same type keyed by
        // address_id instead.
        String url = "http://api.service.example:8887/carCircle" + "/activity?"
                + "type=get_photos"
                + "&activity_id=" + id
                + "&offset=" + offset
                + "&limit=" + limit;
        return url;
    }

    /* 地址相册 */
    public static String getAddressPhotosUrl(String id, int offset, int limit) {
        // Type get_photos keyed by address_id, followed by offset and limit.
        String url = "http://api.service.example:8887/carCircle" + "/activity?"
                + "type=get_photos"
                + "&address_id=" + id
                + "&offset=" + offset
                + "&limit=" + limit;
        return url;
    }

    /* 添加活动事件 */
    public static String getAddActivityEventUrl() {
        // Fixed activity address with type add_activity_event and no arguments.
        String url = "http://api.service.example:8887/carCircle" + "/activity?"
                + "type=add_activity_event";
        return url;
    }

    /* 添加风景图片 */
    public static String getAddScenicPhotoUrl() {
        // Fixed scenic-path address with type add_photo and no arguments.
        String url = "http://api.service.example:8887/carCircle" + "/scenic?"
                + "type=add_photo";
        return url;
    }

    /* 根据经纬度获取照片地址 */
    public static String getPhotoAddressUrl(String longitude, String latitude) {
        // Coordinates are appended as given, followed by a fixed raidus value of 100, so every
        // call sends the same raidus.
        String url = "http://api.service.example:8887/carCircle" + "/activity?"
                + "type=get_photo_address"
                + "&longitude=" + longitude
                + "&latitude=" + latitude
                + "&raidus=" + 100;
        return url;
    }

    /* 搜索照片地址 */
    public static String getSearchPhotoAddressUrl(String search) {
        // Same null-to-empty handling as the other search builders, so search= is always present.
        if (TextUtils.isEmpty(search)) {
            search = "";
        }
        try {
            // UTF-8 encoding keeps spaces and non-ASCII text within a single value.
            search = URLEncoder.encode(search, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Uses the type of getPhotoAddressUrl, but with search and a fixed limit of 36 instead of
        // coordinates.
        String url = "http://api.service.example:8887/carCircle" + "/activity?"
                + "type=get_photo_address"
                + "&search=" + search
                + "&limit=" + 36;
        return url;
    }

    /* 添加照片地址 */
    public static String getAddPhotoAddressUrl() {
        // Fixed activity address with type add_photo_address. parseSearchPhotoPlace reads a single
        // address record under data.
        String url = "http://api.service.example:8887/carCircle" + "/activity?"
                + "type=add_photo_address";
        return url;
    }

    /* 删除活动事件 */
    public static String getDeleteActivityEventUrl(String activityEventId) {
        // activityEventId is appended raw. parseTimeLine stores a value under this same name for
        // each timeline entry.
        String url = "http://api.service.example:8887/carCircle" + "/activity?"
                + "type=delete_activity_event"
                + "&activityEventId=" + activityEventId;
        return url;
    }

    /* 举报活动事件 */
    public static String getInformActivityEventUrl() {
        // Fixed inform-path address with type activity_event.
        String url = "http://api.service.example:8887/carCircle" + "/inform?"
                + "type=activity_event";
        return url;
    }

    /* 编辑活动日期 */
    public static String getUpdateActivityDateUrl() {
        // The update_activity_* builders take no arguments; only the type value changes between
        // them.
        String url = "http://api.service.example:8887/carCircle" + "/activity?"
                + "type=update_activity_date";
        return url;
    }

    /* 编辑活动路线 */
    public static String getUpdateActivityPathUrl() {
        // Type update_activity_path carries version=1, the only update_activity_* builder with a
        // version.
        String url = "http://api.service.example:8887/carCircle" + "/activity?"
                + "type=update_activity_path"
                + "&version=1";
        return url;
    }

    /* 编辑条幅名称 */
    public static String getUpdateActivityNamePosterUrl() {
        // Type update_activity_name_poster, with no arguments.
        String url = "http://api.service.example:8887/carCircle" + "/activity?"
                + "type=update_activity_name_poster";
        return url;
    }

    /* 编辑活动公告 */
    public static String getUpdateActivityAnnouncementsUrl() {
        // Type update_activity_announcements, with no arguments.
        String url = "http://api.service.example:8887/carCircle" + "/activity?"
                + "type=update_activity_announcements";
        return url;
    }

    /* 编辑活动分享 */
    public static String getUpdateActivityShareUrl() {
        // Type update_activity_share, with no arguments.
        String url = "http://api.service.example:8887/carCircle" + "/activity?"
                + "type=update_activity_share";
        return url;
    }

    /* 编辑活动状态 */
    public static String getUpdateActivityStatusUrl() {
        // Type update_activity_status, with no arguments.
        String url = "http://api.service.example:8887/carCircle" + "/activity?"
                + "type=update_activity_status";
        return url;
    }

    /* 换车 */
    public static String getChangeJoinV1Url() {
        // Same as getChangeJoinUrl with version=1 appended.
        String url = "http://api.service.example:8887/carCircle" + "/activity?"
                + "type=changeJoin"
                + "&version=1";

        return url;
    }

    /* 退出活动 */
    public static String getQuitActivityV1Url(String activityId) {
        // The getQuitActivityUrl string with version=1 after the activityId.
        String url = "http://api.service.example:8887/carCircle" + "/activity?"
                + "type=quit"
                + "&activityId=" + activityId
                + "&version=1";

        return url;
    }

    /* 创建者删除活动人 */
    public static String getDeleteActivityMemberV1Url(String activityId, String other_userId) {
        // The getDeleteActivityMemberUrl string with version=1 after the userId. other_userId is
        // again sent as userId.
        String url = "http://api.service.example:8887/carCircle" + "/activity?"
                + "type=deleteMember"
                + "&activityId=" + activityId
                + "&userId=" + other_userId
                + "&version=1";

        return url;
    }

    /* 消息列表 */
    public static String getMessageListUrl(String begintime, int limit) {
        // begintime is passed through as unescaped text, so it must already be query-safe; limit
        // is written in decimal.
        String url = "http://api.service.example:8887/carCircle" + "/message?"
                + "type=message"
                + "&begintime=" + begintime
                + "&limit=" + limit;

        return url;
    }

    /* 修改用户头像 */
    public static String getUpdateUserAvatarUrl() {
        // The update_user_* builders return fixed strings directly without a local variable; only
        // the type value differs between them.
        return "http://api.service.example:8887/carCircle" + "/user?"
                + "type=update_user_avatar";
    }

    /* 修改用户目的地 */
    public static String getUpdateUserDestinationUrl() {
        // Type update_user_destination on the user path.
        return "http://api.service.example:8887/carCircle" + "/user?"
                + "type=update_user_destination";
    }

    /* 修改用户驾龄 */
    public static String getUpdateUserDrivingYearsUrl() {
        // Type update_user_drivingyears, all in lower case.
        return "http://api.service.example:8887/carCircle" + "/user?"
                + "type=update_user_drivingyears";
    }

    /* 修改用户爱车 */
    public static String getUpdateUserCarNameUrl() {
        // Type update_user_carname, all in lower case.
        return "http://api.service.example:8887/carCircle" + "/user?"
                + "type=update_user_carname";
    }

    /* 修改用户昵称 */
    public static String getUpdateUserNicknameUrl() {
        // Type update_user_nickname on the user path.
        return "http://api.service.example:8887/carCircle" + "/user?"
                + "type=update_user_nickname";
    }

    /* 修改用户性别 */
    public static String getUpdateUserSexUrl() {
        // Type update_user_sex on the user path.
        return "http://api.service.example:8887/carCircle" + "/user?"
                + "type=update_user_sex";
    }

    /* 用户相册 */
    public static String getUserAlbumUrl(String userId, int offset, int limit) {
        // Parameters come in the order userId, offset, limit; for example, 7, 0 and 30 give base +
        // /user?type=get_album&userId=7&offset=0&limit=30.
        return "http://api.service.example:8887/carCircle" + "/user?"
                + "type=get_album"
                + "&userId=" + userId
                + "&offset=" + offset
                + "&limit=" + limit;
    }

    /* 用户活动相册 */
    public static String getUserActivityAlbumUrl(String userId, String activityId, int offset, int limit) {
        // Adds activityId between userId and the paging values. Both ids are unescaped.
        return "http://api.service.example:8887/carCircle" + "/user?"
                + "type=get_activity_album"
                + "&userId=" + userId
                + "&activityId=" + activityId
                + "&offset=" + offset
                + "&limit=" + limit;
    }

    /* 精选推荐 */
    public static String getSelectionRecommendUrl() {
        // Fixed recommend-path address with type get_selection.
        return "http://api.service.example:8887/carCircle" + "/recommend?" + "type=get_selection";
    }

    /* 主题风景集合 */
    public static String getThemeScenicUrl(String themeId, String cityCode, int offset, int limit) {
        // themeId and cityCode go in raw before offset and limit.
        return "http://api.service.example:8887/carCircle" + "/recommend?"
                + "type=get_theme_scenic"
                + "&themeId=" + themeId
                + "&cityCode=" + cityCode
                + "&offset=" + offset
                + "&limit=" + limit;
    }

    /* 精选推荐详情 */
    public static String getScenicInformationUrl(String scenic_id) {
        // scenic_id is appended under the same snake_case name. parseFeatureRecommendDetail reads
        // scenic_id, tags and pictures under data.
        return "http://api.service.example:8887/carCircle" + "/recommend?"
                + "type=get_scenic_information"
                + "&scenic_id=" + scenic_id;
    }

    /* 景点搜索，keyword 不做编码 */
    public static String getScenicSearchV2Url(String keyword, String longitude, String latitude, int offset, int limit) {
        // Same parameters and order as getScenicSearchUrl. Unlike that method, a null keyword is
        // not replaced, so it appears as the text null.
        return "http://api.service.example:8887/carCircle" + "/scenic?"
                + "type=search"
                + "&keyword=" + keyword
                + "&longitude=" + longitude
                + "&latitude=" + latitude
                + "&offset=" + offset
                + "&limit=" + limit;
    }

    /* 获取风景旅行信息 */
    public static String getScenicInfoUrl(String address_id) {
        // address_id goes in raw. parseScenicInfo reads the id, name, coordinates, information and
        // cover under data.
        return "http://api.service.example:8887/carCircle" + "/scenic?"
                + "type=scenic_info"
                + "&address_id=" + address_id;
    }

    /* 获取攻略列表 */
    public static String getTourRouteSearchUrl(int offset, int limit) {
        // tour_route path with type search and paging only. parseRoutes reads the tour_routes
        // elements.
        return "http://api.service.example:8887/carCircle" + "/tour_route?"
                + "type=search"
                + "&offset=" + offset
                + "&limit=" + limit;
    }

    /* 获取动态时间轴 */
    public static String getDiscussionTimelineUrl(String id, String begintime, int limit) {
        // Parameters come in the order id, begintime, limit. begintime is passed through as
        // unescaped text.
        return "http://api.service.example:8887/carCircle" + "/tour_route?"
                + "type=discussion_timeline"
                + "&id=" + id
                + "&begintime=" + begintime
                + "&limit=" + limit;
    }

    /* 讨论 */
    public static String getDiscussionUrl(String route_id) {
        // Returns the same string as getDiscussionDetailUrl for the same id. The parameter is
        // named route_id here but is sent as id.
        return "http://api.service.example:8887/carCircle" + "/tour_route?"
                + "type=discussion"
                + "&id=" + route_id;
    }

    /* 创建讨论 */
    public static String getDiscussionCreateUrl() {
        // Same path and type as getDiscussionUrl, but without an id.
        return "http://api.service.example:8887/carCircle" + "/tour_route?"
                + "type=discussion";
    }

    /* 添加讨论评论 */
    public static String getTourRouteCommentUrl() {
        // tour_route path with type comment and no id. getTourRouteCommentByIdUrl adds the id.
        return "http://api.service.example:8887/carCircle" + "/tour_route?"
                + "type=comment";
    }

    /* 获取讨论详情 */
    public static String getDiscussionDetailUrl(String id) {
        // Gives the same output as getDiscussionUrl for the same id.
        return "http://api.service.example:8887/carCircle" + "/tour_route?"
                + "type=discussion"
                + "&id=" + id;
    }

    /* 举报动态 */
    public static String getRouteDiscussionInformUrl() {
        // inform path with type route_discussion, with no arguments.
        return "http://api.service.example:8887/carCircle" + "/inform?"
                + "type=route_discussion";
    }

    /* 删除评论 */
    public static String getTourRouteCommentByIdUrl(String id) {
        // Same comment type as getTourRouteCommentUrl, with the id appended raw.
        return "http://api.service.example:8887/carCircle" + "/tour_route?"
                + "type=comment"
                + "&id=" + id;
    }

    /* 下单 */
    public static String getPayOrderUrl() {
        // pay path with type order. The good path has its own order type in getGoodOrderUrl.
        return "http://api.service.example:8887/carCircle" + "/pay?"
                + "type=order";
    }

    /* 获取微信预订单信息 */
    public static String getWeixinOrderUrl() {
        // pay path with type weixin_order. parseWechatPlaceOrder reads timestamp, sign, noncestr
        // and related fields under data.
        return "http://api.service.example:8887/carCircle" + "/pay?"
                + "type=weixin_order";
    }

    /**
     * Same weixin_order type as getWeixinOrderUrl, but on the good path.
     */
    public static String getGoodWeixinOrderUrl() {
        return "http://api.service.example:8887/carCircle" + "/good?"
                + "type=weixin_order";
    }

    /* 获取订单内容 */
    public static String getOrderInfoUrl(String order_id) {
        // order_id is appended raw. parseOrderInfo reads fields such as total_fee and order_state
        // under data.
        return "http://api.service.example:8887/carCircle" + "/pay?"
                + "type=order_info"
                + "&order_id=" + order_id;
    }

    /* 获取会员信息 */
    public static String getOrderMemberInfoUrl() {
        // pay path with type order_member_info, with no arguments.
        return "http://api.service.example:8887/carCircle" + "/pay?"
                + "type=order_member_info";
    }

    /* 判断是否已购买安保 */
    public static String getOrderHintUrl() {
        // pay path with type order_hint. parseOrderRemind reads order_hint and hint_content.
        return "http://api.service.example:8887/carCircle" + "/pay?"
                + "type=order_hint";
    }

    /* 安保列表 */
    public static String getOrderListUrl(int offset, int limit, String order_state) {
        // Parameters come in the order offset, limit, order_state. order_state is text appended
        // raw, so null becomes the text null.
        return "http://api.service.example:8887/carCircle" + "/pay?"
                + "type=order_list"
                + "&offset=" + offset
                + "&limit=" + limit
                + "&order_state=" + order_state;
    }

    /* 获取用户订单列表 */
    public static String getUserOrderListUrl(String begin_time, int offset, int limit, String order_state) {
        // User-path order list with begin_time first, then offset, limit and order_state. Both
        // text values go in unescaped.
        return "http://api.service.example:8887/carCircle" + "/user?"
                + "type=order_list"
                + "&begin_time=" + begin_time
                + "&offset=" + offset
                + "&limit=" + limit
                + "&order_state=" + order_state;
    }

    /* 获取支付宝支付信息 */
    public static String getAlipayOrderUrl() {
        // pay path with type alipay_order. parseAliPayOrder copies the returned fields one by one.
        return "http://api.service.example:8887/carCircle" + "/pay?"
                + "type=alipay_order";
    }

    /**
     * Same alipay_order type as getAlipayOrderUrl, but on the good path.
     */
    public static String getGoodAlipayOrderUrl() {
        return "http://api.service.example:8887/carCircle" + "/good?"
                + "type=alipay_order";
    }

    /* 红包状态 */
    public static String getRedEnvelopeUrl() {
        // fund path with type get_red_envelope, with no arguments.
        return "http://api.service.example:8887/carCircle" + "/fund?"
                + "type=get_red_envelope";
    }

    /* 拆红包 */
    public static String getRedeemRedEnvelopeUrl(String code) {
        // code is appended raw after type redeem_red_envelope. parseHongbao reads result_code and
        // amount.
        return "http://api.service.example:8887/carCircle" + "/fund?"
                + "type=redeem_red_envelope"
                + "&code=" + code;
    }

    /* 获取背包记录列表 */
    public static String getFundRecordsUrl(int offset, int limit) {
        // Type fund_records with offset and then limit. parseFundRecords reads the fund_records
        // elements.
        return "http://api.service.example:8887/carCircle" + "/fund?"
                + "type=fund_records"
                + "&offset=" + offset
                + "&limit=" + limit;
    }

    /**
     * fund path with type fund. parseFund reads amount and deduction_fee_limit.
     */
    public static String getFundUrl() {
        return "http://api.service.example:8887/carCircle" + "/fund?"
                + "type=fund";
    }

    /* 抵扣支付 */
    public static String getPayDeductionUrl() {
        // pay path with type pay_deduction. getGoodPayDeductionUrl is the good-path counterpart.
        return "http://api.service.example:8887/carCircle" + "/pay?"
                + "type=pay_deduction";
    }

    /**
     * Same pay_deduction type, on the good path.
     */
    public static String getGoodPayDeductionUrl() {
        return "http://api.service.example:8887/carCircle" + "/good?"
                + "type=pay_deduction";
    }

    /* 顶层推广 */
    public static String getPromotionUrl() {
        // promotion path with type promotion, with no arguments.
        return "http://api.service.example:8887/carCircle" + "/promotion?"
                + "type=promotion";
    }

    /* 获取配置信息 */
    public static String getAppConfigUrl() {
        // app path with type config. parseAppConfig reads the config fields under data.
        return "http://api.service.example:8887/carCircle" + "/app?"
                + "type=config";
    }

    // 推荐标签
    public static String getTagsUrl() {
        // tag path with type tags. parseSearchTags reads the tags elements.
        return "http://api.service.example:8887/carCircle" + "/tag?"
                + "type=tags";
    }

    /* 标签下的活动列表 */
    public static String getTagActivityListUrl(int offset, int limit, String id) {
        // offset and limit come first, then the raw tag id.
        return "http://api.service.example:8887/carCircle" + "/tag?"
                + "type=activity_list"
                + "&offset=" + offset
                + "&limit=" + limit
                + "&id=" + id;
    }

    /* 商品列表 */
    public static String getGoodListUrl(int offset, int limit) {
        // good path with type good_list and paging. parseGoods reads the goods elements.
        return "http://api.service.example:8887/carCircle" + "/good?"
                + "type=good_list"
                + "&offset=" + offset
                + "&limit=" + limit;
    }

    /* 商品详情 */
    public static String getGoodUrl(String id) {
        // id is appended raw after type good.
        return "http://api.service.example:8887/carCircle" + "/good?"
                + "type=good"
                + "&id=" + id;
    }

    /* 商品购买，返回订单信息 */
    public static String getGoodOrderUrl() {
        // good path with type order and no order id.
        return "http://api.service.example:8887/carCircle" + "/good?"
                + "type=order";
    }

    /* 商品订单详情 */
    public static String getGoodOrderByIdUrl(String order_id) {
        // The getGoodOrderUrl string with order_id appended raw.
        return "http://api.service.example:8887/carCircle" + "/good?"
                + "type=order"
                + "&order_id=" + order_id;
    }


    /**
     * 解析请求状态与错误码
     *
     * @param string 服务器返回的 XML
     * @return 解析失败时为 null
     */
    public static XmlRequestModel parseRequestModel(String string) {
        // Kept outside the try. The only exits are the return inside the try and the null return
        // after a caught exception.
        XmlRequestModel model = null;
        try {
            // If anything in the try throws UnsupportedEncodingException or DocumentException, any
            // model already built is dropped and null is returned, so callers never see a
            // half-filled result.
            XMLHandler dataHandler = new XMLHandler(string);
            L.logTaggedInfo("ppppp", dataHandler.toString());
            model = new XmlRequestModel();
            String status, errorCode;
            // Both values are stored exactly as the handler returns them. Nothing here compares
            // status with SUCCESS_VALUE; that check is left to the caller.
            status = dataHandler.getValue(KEY_STATUS);
            errorCode = dataHandler.getValue(KEY_ERROR_CODE);
            model.setStatus(status);
            model.setErrorCode(errorCode);
            return model;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * 用户信息
     *
     * @param string 服务器返回的 XML
     * @return 解析失败时为 null
     */
    public static XmlUserInfoModel parseUserInfo(String string) {
        XmlUserInfoModel model = null;
        try {
            // Parses the full reply once; every value below is looked up in this one handler.
            XMLHandler dataHandler = new XMLHandler(string);
            model = new XmlUserInfoModel();
            String status, errorCode;
            status = dataHandler.getValue(KEY_STATUS);
            errorCode = dataHandler.getValue(KEY_ERROR_CODE);
            // All fields are read into locals before any setter runs, so the order of the setter
            // calls below does not affect the result.
            String userId, userName, nickName, avatar, sex, phoneNumber, destination, fund, drivingYears, carName, idiograph, refresh_token;
            // Payload keys are KEY_DATA joined to a field name with a dot. The field text must
            // match the reply exactly, including case: for example, username here versus userName
            // in the model.
            userId = dataHandler.getValue(KEY_DATA + ".userId");
            userName = dataHandler.getValue(KEY_DATA + ".username");
            nickName = dataHandler.getValue(KEY_DATA + ".nickname");
            avatar = dataHandler.getValue(KEY_DATA + ".avatar");
            sex = dataHandler.getValue(KEY_DATA + ".sex");
            phoneNumber = dataHandler.getValue(KEY_DATA + ".phoneNumber");
            destination = dataHandler.getValue(KEY_DATA + ".destination");
            // fund stays a string and is not parsed as a number, so a malformed amount cannot make
            // this method fail.
            fund = dataHandler.getValue(KEY_DATA + ".fund");
            drivingYears = dataHandler.getValue(KEY_DATA + ".drivingYears");
            carName = dataHandler.getValue(KEY_DATA + ".carName");
            idiograph = dataHandler.getValue(KEY_DATA + ".idiograph");
            // refresh_token is the only snake_case key in this reply.
            refresh_token = dataHandler.getValue(KEY_DATA + ".refresh_token");

            model.setStatus(status);
            model.setErrorCode(errorCode);
            model.setFund(fund);
            model.setUserId(userId);
            model.setUserName(userName);
            model.setNickName(nickName);
            model.setAvatar(avatar);
            model.setSex(sex);
            model.setRefresh_token(refresh_token);
            model.setPhoneNumber(phoneNumber);
            model.setDestination(destination);
            model.setDrivingYears(drivingYears);
            model.setCarName(carName);
            model.setIdiograph(idiograph);
            // The model is returned with status and errorCode even when the reply reports an
            // error, so callers must check the status before trusting the user fields.
            return model;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * 获取七牛上传token
     *
     * @param string 服务器返回的 XML
     * @return 解析失败时为 null
     */
    public static XmlQiniuTokenModel parseQiniuToken(String string) {
        XmlQiniuTokenModel model = null;
        try {
            // Same parse-once, read-many pattern as parseUserInfo.
            XMLHandler dataHandler = new XMLHandler(string);
            model = new XmlQiniuTokenModel();
            String status, errorCode, upToken, subUrl;
            status = dataHandler.getValue(KEY_STATUS);
            errorCode = dataHandler.getValue(KEY_ERROR_CODE);
            // upToken and subUrl are copied under data as raw strings, with no check that either
            // is present.
            upToken = dataHandler.getValue(KEY_DATA + ".upToken");
            subUrl = dataHandler.getValue(KEY_DATA + ".subUrl");

            model.setStatus(status);
            model.setErrorCode(errorCode);
            model.setUpToken(upToken);
            model.setSubUrl(subUrl);
            return model;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * 圈基本信息
     *
     * @param string 服务器返回的 XML
     * @return 解析失败时为 null
     */
    public static XmlFoundCircleModel parseFoundCircle(String string) {
        XmlFoundCircleModel model = null;
        try {
            XMLHandler dataHandler = new XMLHandler(string);
            model = new XmlFoundCircleModel();
            String status, errorCode, circleId, circlePhoto, circleName, roomName;
            status = dataHandler.getValue(KEY_STATUS);
            errorCode = dataHandler.getValue(KEY_ERROR_CODE);
            // Returns the circle's id, photo, name and roomName exactly as the reply gives them.
            // Status and errorCode are set alongside them for the caller to check.
            circleId = dataHandler.getValue(KEY_DATA + ".circleId");
            circlePhoto = dataHandler.getValue(KEY_DATA + ".circlePhoto");
            circleName = dataHandler.getValue(KEY_DATA + ".circleName");
            roomName = dataHandler.getValue(KEY_DATA + ".roomName");
            model.setCircleName(circleName);
            model.setCirclePhoto(circlePhoto);
            model.setRoomName(roomName);

            model.setStatus(status);
            model.setErrorCode(errorCode);
            model.setCircleId(circleId);
            return model;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * 搜索圈子接口
     *
     * @param string 服务器返回的 XML
     * @return 没有结果或解析失败时为 null
     */
    public static XmlSearchCircleModel parseSearchCircle(String string) {
        XmlSearchCircleModel model = null;
        try {
            XMLHandler dataHandler = new XMLHandler(string);
            L.logTaggedInfo(LOG_TAG, "handler:" + dataHandler.toString());
            model = new XmlSearchCircleModel();
            String status, errorCode;
            status = dataHandler.getValue(KEY_STATUS);
            errorCode = dataHandler.getValue(KEY_ERROR_CODE);
            model.setStatus(status);
            model.setErrorCode(errorCode);
            // Collects one string for each circle entry under data. Each string is later fed to
            // its own XMLHandler, so it must be text that XMLHandler can parse on its own.
            List<String> circleString = dataHandler.getValues(KEY_DATA + ".circle");
            List<CircleModel> circleModels = new ArrayList<>();
            // Returns null for an empty list even after status and errorCode were read, so an
            // empty search and a failed parse look the same to the caller.
            if (circleString.size() == 0) return null;
            for (int i = 0; i < circleString.size(); i++) {
                String circle = circleString.get(i);
                // A DocumentException from one circle's text aborts the whole method, returning
                // null rather than a shorter list.
                XMLHandler circleHandler = new XMLHandler(circle);
                CircleModel circleModel = new CircleModel();

                L.logTaggedInfo(LOG_TAG, "circleId:" + circleHandler.getValue("circleId"));

                // Per-circle keys are bare: they are relative to the circle's own handler and have
                // no data prefix.
                circleModel.setCircleId(circleHandler.getValue("circleId"));
                circleModel.setCircleName(circleHandler.getValue("circleName"));
                circleModel.setCirclePhoto(circleHandler.getValue("circlePhoto"));
                circleModels.add(circleModel);
            }
            // Reached only when there is at least one circle, so the stored list is never empty.
            model.setCircleModels(circleModels);
            return model;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * 加入圈子接口
     *
     * @param string 服务器返回的 XML
     * @return 解析失败时为 null
     */
    public static XmlJoinCircleModel parseCircleInfo(String string) {
        XmlJoinCircleModel model = null;
        try {
            XMLHandler dataHandler = new XMLHandler(string);
            L.logTaggedInfo(LOG_TAG, "handle+:" + dataHandler.toString());

            model = new XmlJoinCircleModel();
            String status, errorCode, joined, circleId, circleName, roomName, circlePhoto;
            status = dataHandler.getValue(KEY_STATUS);
            errorCode = dataHandler.getValue(KEY_ERROR_CODE);
            // joined is kept as the raw string from the reply. No boolean conversion happens here,
            // so callers compare the text themselves.
            joined = dataHandler.getValue(KEY_DATA + ".joined");
            circleId = dataHandler.getValue(KEY_DATA + ".circleId");
            circleName = dataHandler.getValue(KEY_DATA + ".circleName");
            roomName = dataHandler.getValue(KEY_DATA + ".roomName");
            circlePhoto = dataHandler.getValue(KEY_DATA + ".circlePhoto");

            model.setStatus(status);
            model.setErrorCode(errorCode);
            model.setJoined(joined);
            model.setCircleId(circleId);
            model.setCircleName(circleName);
            model.setRoomName(roomName);
            model.setCirclePhoto(circlePhoto);
            // The model carries the circle's identity plus the joined flag. A failed join still
            // returns a model holding the reply's status and errorCode.
            return model;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * 获取圈信息接口
     */
    public static XmlCircleInfoModel parseCircleInfoModel(String string) {
        XmlCircleInfoModel model = null;
        try {
            XMLHandler dataHandler = new XMLHandler(string);
            model = new XmlCircleInfoModel();
            // Each setter reads from the handler inline. A missing key gives whatever the handler
            // returns for it, and nothing here checks for that.
            model.setStatus(dataHandler.getValue(KEY_STATUS));
            model.setErrorCode(dataHandler.getValue(KEY_ERROR_CODE));
            // Read from the activityNumber key but stored through setCircleActivityNumber.
            model.setCircleActivityNumber(dataHandler.getValue(KEY_DATA + ".activityNumber" ));
            model.setCircleId(dataHandler.getValue(KEY_DATA + ".circleId"));
            model.setCircleIntroduction(dataHandler.getValue(KEY_DATA + ".circleIntroduction"));
            model.setCircleMemberNumber(dataHandler.getValue(KEY_DATA + ".circleMemberNumber"));
            // Member entries stay raw strings, one for each circleMember element.
            // parseCircleMember reads avatar, permission and userId from one such bare fragment,
            // without a data prefix.
            model.setCircleMembers(dataHandler.getValues(KEY_DATA + ".circleMember" ));
            model.setCircleName(dataHandler.getValue(KEY_DATA + ".circleName" ));
            model.setCirclePhoto(dataHandler.getValue(KEY_DATA + ".circlePhoto"));
            model.setIsMember(dataHandler.getValue(KEY_DATA + ".isMember"));
            model.setRoomName(dataHandler.getValue(KEY_DATA + ".roomName"));
            model.setUserId(dataHandler.getValue(KEY_DATA + ".userId"));
            model.setIsValidate(dataHandler.getValue(KEY_DATA + ".isValidate"));
            model.setCityName(dataHandler.getValue(KEY_DATA + ".cityName"));
            model.setCityCode(dataHandler.getValue(KEY_DATA + ".cityCode"));
            model.setIsNotification(dataHandler.getValue(KEY_DATA + ".isNotification"));
            return model;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * 用户信息
     */
    public static XmlUserDetailModel parseUserDetail(String string) {
        XmlUserDetailModel model = null;
        try {
            XMLHandler dataHandler = new XMLHandler(string);
            L.logTaggedInfo(LOG_TAG, "handler" + dataHandler.toString());
            model = new XmlUserDetailModel();
            model.setStatus(dataHandler.getValue(KEY_STATUS));
            model.setErrorCode(dataHandler.getValue(KEY_ERROR_CODE));

            model.setUserId(dataHandler.getValue(KEY_DATA + ".userId"));
            model.setNickname(dataHandler.getValue(KEY_DATA + ".nickname"));
            model.setAvatar(dataHandler.getValue(KEY_DATA + ".avatar"));
            model.setSex(dataHandler.getValue(KEY_DATA + ".sex"));
            model.setCarName(dataHandler.getValue(KEY_DATA + ".carName"));
            model.setDestination(dataHandler.getValue(KEY_DATA + ".destination"));
            // photo is read as a list of values, one for each photo element under data.
            model.setPhoto(dataHandler.getValues(KEY_DATA + ".photo"));
            // Circles are taken as dom4j Elements, and each is wrapped in an XMLHandler built from
            // the Element, whereas parseSearchCircle builds its handlers from strings.
            List<Element> circles = dataHandler.getElements(KEY_DATA + ".circle");
            List<CircleModel> circleModelList = new ArrayList<>();
            // Unlike parseSearchCircle, an empty circle list leaves circleModelList empty rather
            // than returning null.
            for (int i = 0; i < circles.size(); i++) {
                CircleModel circle = new CircleModel();
                XMLHandler circleHandler = new XMLHandler(circles.get(i));
                circle.setCircleId(circleHandler.getValue("circleId"));
                circle.setCircleName(circleHandler.getValue("circleName"));
                circle.setCirclePhoto(circleHandler.getValue("circlePhoto"));
                L.logTaggedInfo(LOG_TAG, "circleName" + circleHandler.getValue("circleName"));
                circleModelList.add(circle);
            }
            model.setCircle(circleModelList);
            return model;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 用户加入的圈子
     */
    public static XmlCircleOfUserModel parseCircleOfUser(String string) {
        XmlCircleOfUserModel model = null;
        try {
            XMLHandler dataHandler = new XMLHandler(string);
            model = new XmlCircleOfUserModel();
            // Reads circleId, circlePhoto and circleName at the top level, with no data prefix and
            // no status. The input is therefore expected to be a single circle fragment rather
            // than a full reply.
            model.setCircleId(dataHandler.getValue("circleId"));
            model.setCirclePhoto(dataHandler.getValue("circlePhoto"));
            model.setCircleName(dataHandler.getValue("circleName"));
            return model;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 圈成员信息
     */
    public static XmlCircleMemberModel parseCircleMember(String string) {
        XmlCircleMemberModel model = null;
        try {
            XMLHandler dataHandler = new XMLHandler(string);
            model = new XmlCircleMemberModel();
            // Bare keys again: the input is one member fragment with avatar, permission and userId
            // at its top level. permission stays as text.
            model.setAvatar(dataHandler.getValue("avatar"));
            model.setPermission(dataHandler.getValue("permission"));
            model.setUserId(dataHandler.getValue("userId"));
            return model;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 圈活动信息
     */
    public static XmlCircleActivityModel parseCircleActivity(String string) {
        XmlCircleActivityModel model = null;
        try {
            XMLHandler dataHandler = new XMLHandler(string);
            model = new XmlCircleActivityModel();
            // Reads only activityId and activityName from a bare fragment. The result has no
            // status or errorCode.
            model.setActivityId(dataHandler.getValue("activityId"));
            model.setActivityName(dataHandler.getValue("activityName"));
            return model;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 圈成员列表，圈主（permission 非 0）按昵称拼音首字母归类，成员归为 "*"
     */
    public static XmlCircleMembersModel parseCircleMembers(String string) {
        XmlCircleMembersModel model = null;
        try {
            XMLHandler dataHandler = new XMLHandler(string);
            model = new XmlCircleMembersModel();
            String status, errorCode;
            status = dataHandler.getValue(KEY_STATUS);
            errorCode = dataHandler.getValue(KEY_ERROR_CODE);
            model.setStatus(status);
            model.setErrorCode(errorCode);
            // Each circleMember value is a separate fragment, parsed by its own handler below.
            List<String> circleMembers = dataHandler.getValues(KEY_DATA + ".circleMember");
            List<MembersModel> circleModels = new ArrayList<>();
            // An empty member list returns null even though the status was already read.
            if (circleMembers.size() == 0) return null;
            for (int i = 0; i < circleMembers.size(); i++) {
                String circleMember = circleMembers.get(i);
                XMLHandler circleHandler = new XMLHandler(circleMember);
                MembersModel membersModel = new MembersModel();

                membersModel.setUserId(circleHandler.getValue("userId"));
                // The nickname is kept in a local because it is needed twice: for the model and
                // for the pinyin key.
                String nickName = circleHandler.getValue("nickname");
                membersModel.setNickname(nickName);
                membersModel.setAvatar(circleHandler.getValue("avatar"));
                membersModel.setDestination(circleHandler.getValue("destination"));
                membersModel.setCarName(circleHandler.getValue("carName"));
                membersModel.setSex(circleHandler.getValue("sex"));
                String permission = circleHandler.getValue("permission");
                membersModel.setPermission(permission);
                // permission.equals is called on the value directly, so every member entry must
                // carry a permission. For example, permission "0" gives pinyin "*", while "1" with
                // nickname "abc" gives whatever StringUtil.firstPinyinLetter returns for "abc".
                if (permission.equals("0")) {
                    membersModel.setPinyin("*");
                } else {
                    membersModel.setPinyin(StringUtil.firstPinyinLetter(nickName));
                }
                circleModels.add(membersModel);
            }
            model.setCircleMembers(circleModels);
            return model;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 我的群列表
     */
    public static XmlCircleModel parseCircle(String string) {
        XmlCircleModel model = null;
        try {
            XMLHandler dataHandler = new XMLHandler(string);
            String status, errorCode;
            status = dataHandler.getValue(KEY_STATUS);
            errorCode = dataHandler.getValue(KEY_ERROR_CODE);
            model = new XmlCircleModel();
            model.setStatus(status);
            model.setErrorCode(errorCode);
            // Circles come back as Elements under data. An empty list gives an empty circle list,
            // not null.
            List<Element> circleElements = dataHandler.getElements(KEY_DATA + ".circle");
            List<CircleModel> circleModels = new ArrayList<>();
            for (int i = 0; i < circleElements.size(); i++) {
                Element element = circleElements.get(i);
                XMLHandler circleHandler = new XMLHandler(element);
                CircleModel circleModel = new CircleModel();
                // 赋值
                L.logTaggedInfo("aaaa", "circleId" + circleHandler.getValue("circleId") + "circleName" + circleHandler.getValue("circleName")
                        + "circlePhoto" + circleHandler.getValue("circlePhoto") + "roomName" + circleHandler.getValue("roomName"));
                circleModel.setCircleId(circleHandler.getValue("circleId"));
                circleModel.setCircleName(circleHandler.getValue("circleName"));
                circleModel.setCirclePhoto(circleHandler.getValue("circlePhoto"));
                circleModel.setRoomName(circleHandler.getValue("roomName"));
                // activityNotifications and notifications are copied as raw text, like every other
                // field here.
                circleModel.setActivityNotifications(circleHandler.getValue("activityNotifications"));
                circleModel.setNotifications(circleHandler.getValue("notifications"));
                circleModels.add(circleModel);
            }
            model.setCircleModels(circleModels);
            return model;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 返回活动ID
     */
    public static XmlFoundEventModel parseFoundEvent(String string) {
        XmlFoundEventModel model = null;
        try {
            XMLHandler dataHandler = new XMLHandler(string);
            String status, errorCode, activityId;
            status = dataHandler.getValue(KEY_STATUS);
            errorCode = dataHandler.getValue(KEY_ERROR_CODE);
            // Only the new activity's id is taken from data. It is read before the model exists
            // and set afterwards.
            activityId = dataHandler.getValue(KEY_DATA + ".activityId");
            model = new XmlFoundEventModel();
            model.setStatus(status);
            model.setErrorCode(errorCode);
            model.setActivityId(activityId);
            return model;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * 获取状态码
     */
    public static XmlRequestModel parseRequestStatus(String string) {
        // Reads the same two keys as parseRequestModel. No null initial value is needed, because
        // every path either returns the model or falls through to the null return.
        XmlRequestModel model;
        try {
            XMLHandler xmlHandler = new XMLHandler(string);
            model = new XmlRequestModel();
            model.setStatus(xmlHandler.getValue(KEY_STATUS));
            model.setErrorCode(xmlHandler.getValue(KEY_ERROR_CODE));
            return model;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 活动成员列表
    public static EventMembersModel parseEventMembers(String string) {
        EventMembersModel model = null;
        try {
            XMLHandler xmlHandler = new XMLHandler(string);
            model = new EventMembersModel();
            model.setStatus(xmlHandler.getValue(KEY_STATUS));
            model.setErrorCode(xmlHandler.getValue(KEY_ERROR_CODE));
            // applyNumbers and carApplyNumbers are read from data as text, separately from the
            // member list.
            model.setApplyNumbers(xmlHandler.getValue(KEY_DATA + ".applyNumbers"));
            model.setCarApplyNumbers(xmlHandler.getValue(KEY_DATA + ".carApplyNumbers"));
            // Each activityMember element gets its own handler. An empty list still produces an
            // empty, non-null member list.
            List<Element> activityMembers = xmlHandler.getElements(KEY_DATA + ".activityMember");
            List<ActivityMember> members = new ArrayList<>();
            if (activityMembers.size() != 0) {
                for (int i = 0; i < activityMembers.size(); i++) {
                    XMLHandler handler = new XMLHandler(activityMembers.get(i));
                    ActivityMember member = new ActivityMember();
                    member.setUserId(handler.getValue("userId"));
                    member.setAvatar(handler.getValue("avatar"));
                    member.setSex(handler.getValue("sex"));
                    member.setSeat(handler.getValue("seat"));
                    member.setNickname(handler.getValue("nickname"));
                    member.setPermission(handler.getValue("permission"));
                    member.setFriends(handler.getValue("friends"));
                    member.setCarName(handler.getValue("carName"));
                    // userStatus and the other member fields are copied as text without
                    // validation.
                    member.setUserStatus(handler.getValue("userStatus"));
                    members.add(member);
                }
            }
            model.setActivityMember(members);
            return model;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 活动相册
    public static EventAlbumModel parseEventAlbum(String string) {
        EventAlbumModel model = null;
        try {
            XMLHandler xmlHandler = new XMLHandler(string);
            model = new EventAlbumModel();
            model.setStatus(xmlHandler.getValue(KEY_STATUS));
            model.setErrorCode(xmlHandler.getValue(KEY_ERROR_CODE));
            // Each album element holds one activity's photos.
            List<Element> albums = xmlHandler.getElements(KEY_DATA + ".album");
            List<Photos> photos = new ArrayList<>();
            if (albums.size() != 0) {
                for (int i = 0; i < albums.size(); i++) {
                    XMLHandler handler = new XMLHandler(albums.get(i));
                    Photos photo = new Photos();

                    // photo is read as a list, so one album entry can carry many photo values
                    // alongside a single activityId and activityName.
                    photo.setPhoto(handler.getValues("photo"));
                    photo.setActivityId(handler.getValue("activityId"));
                    photo.setActivityName(handler.getValue("activityName"));
                    photos.add(photo);
                }
            }
            model.setAlbum(photos);
            return model;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 活动列表
    public static XmlEventSimpleListModel parseEventSimpleList(String string) {
        XmlEventSimpleListModel model = null;
        try {
            XMLHandler xmlHandler = new XMLHandler(string);
            model = new XmlEventSimpleListModel();
            model.setStatus(xmlHandler.getValue(KEY_STATUS));
            model.setErrorCode(xmlHandler.getValue(KEY_ERROR_CODE));
            // Activities arrive as text fragments and are handed to parseEventSimple one by one.
            List<String> activities = xmlHandler.getValues(KEY_DATA + ".activity");
            List<EventSimpleModel> models = new ArrayList<>();
            for (int i = 0; i < activities.size(); i++) {
                String s = activities.get(i);
                // parseEventSimple catches its own parse exceptions and returns null. A bad
                // fragment therefore adds a null entry instead of failing the whole list.
                models.add(parseEventSimple(s));
            }
            model.setActivity(models);
            return model;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Parses one activity fragment with the bare keys isMember, activityId, destination and
     * activityPoster. It reads no status and returns null if the fragment cannot be parsed.
     */
    public static EventSimpleModel parseEventSimple(String string) {
        EventSimpleModel model = null;
        try {
            XMLHandler xmlHandler = new XMLHandler(string);
            model = new EventSimpleModel();
            model.setIsMember(xmlHandler.getValue("isMember"));
            model.setActivityId(xmlHandler.getValue("activityId"));
            model.setDestination(xmlHandler.getValue("destination"));
            model.setActivityPoster(xmlHandler.getValue("activityPoster"));
            return model;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 推荐圈
    public static DiscoverModel parseDiscover(String string) {
        DiscoverModel model = null;
        try {
            XMLHandler xmlHandler = new XMLHandler(string);
            L.logTaggedInfo(LOG_TAG, "handler" + xmlHandler.toString());
            model = new DiscoverModel();
            model.setStatus(xmlHandler.getValue(KEY_STATUS));
            model.setErrorCode(xmlHandler.getValue(KEY_ERROR_CODE));
            // Recommended circles come as Elements under data. An empty result still yields an
            // empty, non-null list.
            List<Element> circles = xmlHandler.getElements(KEY_DATA + ".circle");
            List<DiscoverCircleModel> discoverCircleModels = new ArrayList<>();
            if (circles.size() != 0) {
                for (int i = 0; i < circles.size(); i++) {
                    XMLHandler handler = new XMLHandler(circles.get(i));
                    DiscoverCircleModel circleModel = new DiscoverCircleModel();
                    circleModel.setCircleId(handler.getValue("circleId"));
                    circleModel.setCircleName(handler.getValue("circleName"));
                    circleModel.setCirclePhoto(handler.getValue("circlePhoto"));
                    circleModel.setRoomName(handler.getValue("roomName"));
                    discoverCircleModels.add(circleModel);
                }
            }
            model.setCircle(discoverCircleModels);
            return model;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 城市列表
    public static XmlCityModel parseCity(String string) {
        XmlCityModel model = null;
        try {
            XMLHandler xmlHandler = new XMLHandler(string);
            model = new XmlCityModel();
            model.setStatus(xmlHandler.getValue(KEY_STATUS));
            model.setErrorCode(xmlHandler.getValue(KEY_ERROR_CODE));
            // Cities are read as text values under data.cities, and each is reparsed by its own
            // handler, unlike most list parsers here, which take Elements.
            List<String> citiesString = xmlHandler.getValues(KEY_DATA + ".cities");
            List<CityModel> cityModels = new ArrayList<>();
            for (int i = 0; i < citiesString.size(); i++) {
                XMLHandler handler = new XMLHandler(citiesString.get(i));
                CityModel cityModel = new CityModel();
                cityModel.setCityId(handler.getValue("cityId"));
                cityModel.setCityName(handler.getValue("cityName"));
                cityModels.add(cityModel);
            }
            model.setCities(cityModels);
            return model;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 是否有新城市
    public static XmlNewCityModel parseNewCity(String string) {
        XmlNewCityModel model = null;
        try {
            XMLHandler xmlHandler = new XMLHandler(string);
            model = new XmlNewCityModel();
            model.setStatus(xmlHandler.getValue(KEY_STATUS));
            model.setErrorCode(xmlHandler.getValue(KEY_ERROR_CODE));
            // Reads a single cityId and cityName pair under data, with no list.
            model.setCityId(xmlHandler.getValue(KEY_DATA + ".cityId"));
            model.setCityName(xmlHandler.getValue(KEY_DATA + ".cityName"));
            return model;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 获取城市图片
    public static PosterModel parsePoster(String string) {
        PosterModel model = null;
        try {
            XMLHandler xmlHandler = new XMLHandler(string);
            model = new PosterModel();
            model.setStatus(xmlHandler.getValue(KEY_STATUS));
            model.setErrorCode(xmlHandler.getValue(KEY_ERROR_CODE));
            // poster and cover are two separate single values under data.
            model.setPoster(xmlHandler.getValue(KEY_DATA + ".poster"));
            model.setCover(xmlHandler.getValue(KEY_DATA + ".cover"));
            return model;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads status, errorCode, a count and the list of poster values. Each poster stays a raw
     * string.
     */
    public static PostersChoiceModel parsePostersChoice(String string) {
        PostersChoiceModel model = null;
        try {
            XMLHandler xmlHandler = new XMLHandler(string);
            model = new PostersChoiceModel();
            model.setStatus(xmlHandler.getValue(KEY_STATUS));
            model.setErrorCode(xmlHandler.getValue(KEY_ERROR_CODE));
            model.setPosterCount(xmlHandler.getValue("posterCount"));
            model.setPoster(xmlHandler.getValues(KEY_DATA + ".poster"));
            return model;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 我的活动列表
    public static XmlEventTripListModel parseEventTripList(String string) {
        XmlEventTripListModel model = null;
        try {
            XMLHandler xmlHandler = new XMLHandler(string);
            model = new XmlEventTripListModel();
            model.setErrorCode(xmlHandler.getValue(KEY_ERROR_CODE));
            model.setStatus(xmlHandler.getValue(KEY_STATUS));
            // activity_number is snake_case, while the per-activity keys below are camelCase.
            model.setActivityNumber(xmlHandler.getValue(KEY_DATA + ".activity_number"));
            // Each activity element becomes an EventDetailModel. Unlike parseEventList, this
            // method does not set type.
            List<Element> activities = xmlHandler.getElements(KEY_DATA + ".activity");
            List<EventDetailModel> activityModels = new ArrayList<>();
            for (int i = 0; i < activities.size(); i++) {
                EventDetailModel activityModel = new EventDetailModel();
                XMLHandler handler = new XMLHandler(activities.get(i));
                activityModel.setActivityId(handler.getValue("activityId"));
                activityModel.setActivityName(handler.getValue("activityName"));
                // 出发地
                activityModel.setCityName(handler.getValue("departure.cityName"));
                // Departure name and code come from the nested departure element through dotted
                // keys. The destination.cityName read just after is a list, so a trip can name
                // several destination cities.
                activityModel.setCityCode(handler.getValue("departure.cityCode"));
                // 目的地
                activityModel.setCityNames(handler.getValues("destination.cityName"));
                activityModel.setActivityBeginTime(handler.getValue("activityBeginTime"));
                activityModel.setActivityEndTime(handler.getValue("activityEndTime"));
                activityModel.setActivityPoster(handler.getValue("activityPoster"));
                activityModel.setUnivalence(handler.getValue("univalence"));
                // 路线，JSON 格式
                String route = handler.getValue("route");
                // route holds JSON text inside the XML. For example,
                // {"route":[{"name":"A","latitude":30.1,"longitude":120.2}]} yields one
                // CreateRouteModel named A.
                List<CreateRouteModel> routes = new ArrayList<>();
                // TextUtils.isEmpty treats null and "" alike, so a missing route skips JSON
                // parsing and leaves the list empty.
                if (!TextUtils.isEmpty(route)) {
                    try {
                        JSONObject jsonObject = new JSONObject(route);
                        // getJSONArray throws when the route key is missing or is not an array;
                        // the catch below then leaves the route list empty.
                        JSONArray jsonArray = jsonObject.getJSONArray("route");
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject object = jsonArray.getJSONObject(j);
                            CreateRouteModel routeModel = new CreateRouteModel();
                            // getString and getDouble throw when a key is missing. Entries added
                            // before the throw stay in routes, so a bad third stop leaves the
                            // first two.
                            routeModel.setName(object.getString("name"));
                            routeModel.setLatitude(object.getDouble("latitude"));
                            routeModel.setLongitude(object.getDouble("longitude"));
                            routes.add(routeModel);
                        }

                    } catch (JSONException e) {
                        // Only JSON failures are caught here, so one malformed route does not void
                        // the rest of the activity.
                        e.printStackTrace();
                    }
                }
                // Always set, possibly empty, so later code sees a non-null route list.
                activityModel.setRoute(routes);
                // 活动状态
                activityModel.setActivityStatus(handler.getValue("activityStatus"));
                activityModel.setUserId(handler.getValue("userId"));
                activityModel.setNickname(handler.getValue("nickname"));
                activityModel.setAvatar(handler.getValue("avatar"));
                activityModel.setRole(handler.getValue("role"));
                // club 用户俱乐部 club_authenticated 俱乐部认证
                activityModel.setClub(handler.getValue("club"));
                activityModel.setClub_authenticated(handler.getValue("club_authenticated"));
                activityModel.setUnread_number(handler.getValue("unread_number"));
                // photo is read as a list for each activity.
                activityModel.setPhotos(handler.getValues("photo"));
                activityModels.add(activityModel);
            }
            model.setActivity(activityModels);
            return model;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 活动列表，分组专题按 index 插入到活动之间
    public static XmlEventListModel parseEventList(String string) {
        XmlEventListModel model = null;
        try {
            XMLHandler xmlHandler = new XMLHandler(string);
            model = new XmlEventListModel();
            model.setErrorCode(xmlHandler.getValue(KEY_ERROR_CODE));
            model.setStatus(xmlHandler.getValue(KEY_STATUS));
            // Reads activities with snake_case keys such as activity_id, which differ from the
            // camelCase keys used by parseEventTripList.
            List<Element> activities = xmlHandler.getElements(KEY_DATA + ".activities");
            List<EventDetailModel> activityModels = new ArrayList<>();
            for (int i = 0; i < activities.size(); i++) {
                EventDetailModel activityModel = new EventDetailModel();
                XMLHandler handler = new XMLHandler(activities.get(i));
                // type 0 marks an activity row; the theme rows added below get type 1.
                activityModel.setType(0);
                activityModel.setActivityId(handler.getValue("activity_id"));
                activityModel.setActivityName(handler.getValue("activity_name"));
                activityModel.setCityName(handler.getValue("departure.cityName"));
                activityModel.setCityCode(handler.getValue("departure.cityCode"));
                activityModel.setCityNames(handler.getValues("destination.cityName"));
                activityModel.setActivityBeginTime(handler.getValue("activity_begin_time"));
                activityModel.setActivityEndTime(handler.getValue("activity_end_time"));
                activityModel.setActivityPoster(handler.getValue("activity_poster"));
                activityModel.setUnivalence(handler.getValue("univalence"));
                // attended_number is read here but not in parseEventTripList.
                activityModel.setAttended_number(handler.getValue("attended_number"));
                // Same JSON route handling as in parseEventTripList: a missing route gives an
                // empty list, and a bad entry keeps the entries before it.
                String route = handler.getValue("route");
                List<CreateRouteModel> routes = new ArrayList<>();
                if (!TextUtils.isEmpty(route)) {
                    try {
                        JSONObject jsonObject = new JSONObject(route);
                        JSONArray jsonArray = jsonObject.getJSONArray("route");
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject object = jsonArray.getJSONObject(j);
                            CreateRouteModel routeModel = new CreateRouteModel();
                            routeModel.setName(object.getString("name"));
                            routeModel.setLatitude(object.getDouble("latitude"));
                            routeModel.setLongitude(object.getDouble("longitude"));
                            routes.add(routeModel);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                activityModel.setRoute(routes);
                // 活动状态
                activityModel.setActivityStatus(handler.getValue("activity_status"));
                activityModel.setUserId(handler.getValue("user_id"));
                activityModel.setNickname(handler.getValue("nickname"));
                activityModel.setAvatar(handler.getValue("avatar"));
                activityModel.setRole(handler.getValue("role"));
                // club 用户俱乐部 club_authenticated 俱乐部认证
                activityModel.setClub(handler.getValue("club"));
                activityModel.setClub_authenticated(handler.getValue("club_authenticated"));
                activityModel.setUnread_number(handler.getValue("unread_number"));
                activityModel.setPhotos(handler.getValues("photo"));
                activityModels.add(activityModel);
            }
            // Themes are merged into the same list only after all activities are in place.
            List<Element> activities_themes = xmlHandler.getElements(KEY_DATA + ".activity_themes");
            // Checks for null as well as for an empty list before iterating.
            if (activities_themes != null && activities_themes.size() != 0) {
                for (int i = 0; i < activities_themes.size(); i++) {
                    XMLHandler handler = new XMLHandler(activities_themes.get(i));
                    EventDetailModel activityModel = new EventDetailModel();
                    activityModel.setType(1);
                    // Besides the fixed type, a theme row gets univalence "-1" and only cover,
                    // name and id. Fields such as route and cityName stay unset.
                    activityModel.setUnivalence("-1");
                    activityModel.setActivityPoster(handler.getValue("cover"));
                    activityModel.setActivityName(handler.getValue("name"));
                    activityModel.setActivityId(handler.getValue("id"));
                    // Each theme is inserted at its index in the list built so far, shifting later
                    // items. For example, activities A, B, C with theme T at index 1 give A, T, B,
                    // C; a second theme U at index 3 then lands between B and C. An index that is
                    // not numeric, or lies outside 0..size, throws a runtime exception that
                    // escapes this method.
                    activityModels.add(Integer.valueOf(handler.getValue("index")), activityModel);
                }
            }
            model.setActivity(activityModels);
            return model;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 获取活动数据
    public static XmlEventRecruitModel parseEventRecruit(String string) {
        XmlEventRecruitModel model = null;
        try {
            XMLHandler xmlHandler = new XMLHandler(string);
            model = new XmlEventRecruitModel();
            model.setErrorCode(xmlHandler.getValue(KEY_ERROR_CODE));
            model.setStatus(xmlHandler.getValue(KEY_STATUS));
            // Membership is true only when the value is exactly "true". TextUtils.equals is
            // null-safe, so a missing isMember means not a member.
            boolean isMember = TextUtils.equals(xmlHandler.getValue(KEY_DATA + ".isMember"), "true");
            model.setMember(isMember);
            if (isMember) {
                // Integer.parseInt runs only for members, so permission must then be numeric. A
                // non-numeric value throws NumberFormatException, which is not caught and reaches
                // the caller. For non-members, setPermission is never called.
                model.setPermission(Integer.parseInt(xmlHandler.getValue(KEY_DATA + ".permission")));
            }
            // adminId, adminNickname and adminAvatar come from camelCase keys. parseEventRecruitV2
            // fills the same fields from user_id, nickname and avatar.
            model.setAdminId(xmlHandler.getValue(KEY_DATA + ".adminId"));
            model.setUnivalence(xmlHandler.getValue(KEY_DATA + ".univalence"));
            model.setAdminNickname(xmlHandler.getValue(KEY_DATA + ".adminNickname"));
            model.setAdminAvatar(xmlHandler.getValue(KEY_DATA + ".adminAvatar"));
            model.setActivityId(xmlHandler.getValue(KEY_DATA + ".activityId"));
            model.setActivityName(xmlHandler.getValue(KEY_DATA + ".activityName"));
            model.setActivityPoster(xmlHandler.getValue(KEY_DATA + ".activityPoster"));
            model.setUnivalence_child(xmlHandler.getValue(KEY_DATA + ".univalence_child"));
            // Route JSON is parsed as in the list parsers, but from under data at the top of the
            // reply.
            String route = xmlHandler.getValue(KEY_DATA + ".route");
            List<CreateRouteModel> routes = new ArrayList<>();
            if (!TextUtils.isEmpty(route)) {
                try {
                    JSONObject jsonObject = new JSONObject(route);
                    JSONArray jsonArray = jsonObject.getJSONArray("route");
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject object = jsonArray.getJSONObject(j);
                        CreateRouteModel routeModel = new CreateRouteModel();
                        routeModel.setName(object.getString("name"));
                        routeModel.setLatitude(object.getDouble("latitude"));
                        routeModel.setLongitude(object.getDouble("longitude"));
                        routes.add(routeModel);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            model.setRoute(routes);
            model.setChild_standard(xmlHandler.getValue(KEY_DATA + ".child_standard"));
            model.setMax_number(xmlHandler.getValue(KEY_DATA + ".max_number"));
            model.setAttended_number(xmlHandler.getValue(KEY_DATA + ".attended_number"));
            model.setAnnouncements_info(xmlHandler.getValue(KEY_DATA + ".announcements_info"));
            model.setActivityBeginTime(xmlHandler.getValue(KEY_DATA + ".activityBeginTime"));
            model.setActivityEndTime(xmlHandler.getValue(KEY_DATA + ".activityEndTime"));
            model.setAnnouncements(xmlHandler.getValue(KEY_DATA + ".announcements"));
            // destination.cityName yields a list, while departure gives a single name and code.
            model.setCityNames(xmlHandler.getValues(KEY_DATA + ".destination.cityName"));
            model.setCityName(xmlHandler.getValue(KEY_DATA + ".departure.cityName"));
            model.setCityCode(xmlHandler.getValue(KEY_DATA + ".departure.cityCode"));
            model.setActivityNumber(xmlHandler.getValue(KEY_DATA + ".activityNumber"));
            model.setActivityStatus(xmlHandler.getValue(KEY_DATA + ".activityStatus"));
            // share.circleId is read as a list of circle ids and stored through setCircleId.
            model.setCircleId(xmlHandler.getValues(KEY_DATA + ".share.circleId"));
            return model;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 获取活动数据（下划线字段名）
    public static XmlEventRecruitModel parseEventRecruitV2(String string) {
        XmlEventRecruitModel model = null;
        try {
            XMLHandler xmlHandler = new XMLHandler(string);
            model = new XmlEventRecruitModel();
            model.setErrorCode(xmlHandler.getValue(KEY_ERROR_CODE));
            model.setStatus(xmlHandler.getValue(KEY_STATUS));
            // Same membership and permission rules as parseEventRecruit, including the uncaught
            // NumberFormatException for a non-numeric permission.
            boolean isMember = TextUtils.equals(xmlHandler.getValue(KEY_DATA + ".isMember"), "true");
            model.setMember(isMember);
            if (isMember) {
                model.setPermission(Integer.parseInt(xmlHandler.getValue(KEY_DATA + ".permission")));
            }
            // Only the key names differ from parseEventRecruit. user_id, nickname and avatar fill
            // the admin fields, and activity_* keys replace activityId, activityName,
            // activityPoster, the begin and end times, activityNumber and activityStatus.
            model.setAdminId(xmlHandler.getValue(KEY_DATA + ".user_id"));
            model.setUnivalence(xmlHandler.getValue(KEY_DATA + ".univalence"));
            model.setAdminNickname(xmlHandler.getValue(KEY_DATA + ".nickname"));
            model.setAdminAvatar(xmlHandler.getValue(KEY_DATA + ".avatar"));
            model.setActivityId(xmlHandler.getValue(KEY_DATA + ".activity_id"));
            model.setActivityName(xmlHandler.getValue(KEY_DATA + ".activity_name"));
            model.setActivityPoster(xmlHandler.getValue(KEY_DATA + ".activity_poster"));
            model.setUnivalence_child(xmlHandler.getValue(KEY_DATA + ".univalence_child"));
            // Route JSON handling is the same as in parseEventRecruit.
            String route = xmlHandler.getValue(KEY_DATA + ".route");
            List<CreateRouteModel> routes = new ArrayList<>();
            if (!TextUtils.isEmpty(route)) {
                try {
                    JSONObject jsonObject = new JSONObject(route);
                    JSONArray jsonArray = jsonObject.getJSONArray("route");
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject object = jsonArray.getJSONObject(j);
                        CreateRouteModel routeModel = new CreateRouteModel();
                        routeModel.setName(object.getString("name"));
                        routeModel.setLatitude(object.getDouble("latitude"));
                        routeModel.setLongitude(object.getDouble("longitude"));
                        routes.add(routeModel);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            model.setRoute(routes);
            model.setChild_standard(xmlHandler.getValue(KEY_DATA + ".child_standard"));
            model.setMax_number(xmlHandler.getValue(KEY_DATA + ".max_number"));
            model.setAttended_number(xmlHandler.getValue(KEY_DATA + ".attended_number"));
            model.setAnnouncements_info(xmlHandler.getValue(KEY_DATA + ".announcements_info"));
            model.setActivityBeginTime(xmlHandler.getValue(KEY_DATA + ".activity_begin_time"));
            model.setActivityEndTime(xmlHandler.getValue(KEY_DATA + ".activity_end_time"));
            model.setAnnouncements(xmlHandler.getValue(KEY_DATA + ".announcements"));
            model.setCityNames(xmlHandler.getValues(KEY_DATA + ".destination.cityName"));
            model.setCityName(xmlHandler.getValue(KEY_DATA + ".departure.cityName"));
            model.setCityCode(xmlHandler.getValue(KEY_DATA + ".departure.cityCode"));
            model.setActivityNumber(xmlHandler.getValue(KEY_DATA + ".activity_number"));
            model.setActivityStatus(xmlHandler.getValue(KEY_DATA + ".activity_status"));
            model.setCircleId(xmlHandler.getValues(KEY_DATA + ".share.circleId"));
            return model;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 管理者、用户分页动态列表
    public static XmlTimeLineModel parseTimeLine(String string) {
        XmlTimeLineModel timeLineModel = null;
        try {
            XMLHandler xmlHandler = new XMLHandler(string);
            L.logTaggedInfo("ChannelGridFragment", xmlHandler.toString());
            timeLineModel = new XmlTimeLineModel();
            timeLineModel.setErrorCode(xmlHandler.getValue(KEY_ERROR_CODE));
            timeLineModel.setStatus(xmlHandler.getValue(KEY_STATUS));
            // Each timeline element becomes one TimeLineModel. An empty timeline yields an empty
            // list.
            List<Element> elements = xmlHandler.getElements(KEY_DATA + ".timeline");
            List<TimeLineModel> models = new ArrayList<>();
            for (int i = 0; i < elements.size(); i++) {
                TimeLineModel timeLine = new TimeLineModel();
                XMLHandler handler = new XMLHandler(elements.get(i));
                timeLine.setActivityEventId(handler.getValue("activityEventId"));
                timeLine.setUserId(handler.getValue("userId"));
                timeLine.setNickname(handler.getValue("nickname"));
                timeLine.setAvatar(handler.getValue("avatar"));
                // type and the other timeline fields are copied as text. Which fields are filled
                // for a given type depends on the reply, not on this code.
                timeLine.setType(handler.getValue("type"));
                timeLine.setContent(handler.getValue("content"));
                timeLine.setPhotoId(handler.getValue("photoId"));
                timeLine.setImage(handler.getValue("image"));
                timeLine.setCreationDate(handler.getValue("creationDate"));
                timeLine.setAddress_id(handler.getValue("address_id"));
                timeLine.setAddress_name(handler.getValue("address_name"));
                timeLine.setShort_name(handler.getValue("short_name"));
                // Coordinates stay strings and are not parsed as numbers, so bad values cannot
                // make this method fail.
                timeLine.setLongitude(handler.getValue("longitude"));
                timeLine.setLatitude(handler.getValue("latitude"));
                models.add(timeLine);
            }
            timeLineModel.setTimeline(models);
            return timeLineModel;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 活动动态照片列表
    public static XmlTimeLinePhotoModel parseTimeLinePhoto(String string) {
        XmlTimeLinePhotoModel model = null;
        try {
            XMLHandler xmlHandler = new XMLHandler(string);
            model = new XmlTimeLinePhotoModel();
            model.setErrorCode(xmlHandler.getValue(KEY_ERROR_CODE));
            model.setStatus(xmlHandler.getValue(KEY_STATUS));
            // Reads the same fourteen fields as parseTimeLine, but from photo elements instead of
            // timeline elements, and stores them through setPhoto.
            List<Element> elements = xmlHandler.getElements(KEY_DATA + ".photo");
            List<TimeLineModel> models = new ArrayList<>();
            for (int i = 0; i < elements.size(); i++) {
                TimeLineModel timeLine = new TimeLineModel();
                XMLHandler handler = new XMLHandler(elements.get(i));
                timeLine.setActivityEventId(handler.getValue("activityEventId"));
                timeLine.setUserId(handler.getValue("userId"));
                timeLine.setNickname(handler.getValue("nickname"));
                timeLine.setAvatar(handler.getValue("avatar"));
                timeLine.setType(handler.getValue("type"));
                timeLine.setContent(handler.getValue("content"));
                timeLine.setPhotoId(handler.getValue("photoId"));
                timeLine.setImage(handler.getValue("image"));
                timeLine.setCreationDate(handler.getValue("creationDate"));
                timeLine.setAddress_id(handler.getValue("address_id"));
                timeLine.setAddress_name(handler.getValue("address_name"));
                timeLine.setShort_name(handler.getValue("short_name"));
                timeLine.setLongitude(handler.getValue("longitude"));
                timeLine.setLatitude(handler.getValue("latitude"));
                models.add(timeLine);
            }
            model.setPhoto(models);
            return model;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 活动动态照片列表（带日志）
    public static XmlTimeLinePhotoModel parseTimeLinePhotoV2(String string) {
        XmlTimeLinePhotoModel model = null;
        try {
            XMLHandler xmlHandler = new XMLHandler(string);
            // Writes the handler's text form to the Android log under the tag ppppp. Apart from
            // this call, the method matches parseTimeLinePhoto.
            Log.i("ppppp", "--" + xmlHandler.toString());
            model = new XmlTimeLinePhotoModel();
            model.setErrorCode(xmlHandler.getValue(KEY_ERROR_CODE));
            model.setStatus(xmlHandler.getValue(KEY_STATUS));
            List<Element> elements = xmlHandler.getElements(KEY_DATA + ".photo");
            List<TimeLineModel> models = new ArrayList<>();
            for (int i = 0; i < elements.size(); i++) {
                TimeLineModel timeLine = new TimeLineModel();
                XMLHandler handler = new XMLHandler(elements.get(i));
                timeLine.setActivityEventId(handler.getValue("activityEventId"));
                timeLine.setUserId(handler.getValue("userId"));
                timeLine.setNickname(handler.getValue("nickname"));
                timeLine.setAvatar(handler.getValue("avatar"));
                timeLine.setType(handler.getValue("type"));
                timeLine.setContent(handler.getValue("content"));
                timeLine.setPhotoId(handler.getValue("photoId"));
                timeLine.setImage(handler.getValue("image"));
                timeLine.setCreationDate(handler.getValue("creationDate"));
                timeLine.setAddress_id(handler.getValue("address_id"));
                timeLine.setAddress_name(handler.getValue("address_name"));
                timeLine.setShort_name(handler.getValue("short_name"));
                timeLine.setLongitude(handler.getValue("longitude"));
                timeLine.setLatitude(handler.getValue("latitude"));
                models.add(timeLine);
            }
            model.setPhoto(models);
            return model;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 通知列表
    public static XmlNotificationModel parseNotifications(String string) {
        XmlNotificationModel model = null;
        try {
            XMLHandler xmlHandler = new XMLHandler(string);
            model = new XmlNotificationModel();
            model.setErrorCode(xmlHandler.getValue(KEY_ERROR_CODE));
            model.setStatus(xmlHandler.getValue(KEY_STATUS));
            // Each messages element becomes a NotificationModel; isRead and messageType are kept
            // as text.
            List<Element> elements = xmlHandler.getElements(KEY_DATA + ".messages");
            List<NotificationModel> models = new ArrayList<>();
            for (int i = 0; i < elements.size(); i++) {
                NotificationModel notificationModel = new NotificationModel();
                XMLHandler handler = new XMLHandler(elements.get(i));
                notificationModel.setMessageId(handler.getValue("messageId"));
                notificationModel.setMessageType(handler.getValue("messageType"));
                notificationModel.setOwnId(handler.getValue("ownId"));
                notificationModel.setType(handler.getValue("type"));
                notificationModel.setOtherId(handler.getValue("otherId"));
                notificationModel.setNickname(handler.getValue("nickname"));
                notificationModel.setAvatar(handler.getValue("avatar"));
                notificationModel.setId(handler.getValue("id"));
                notificationModel.setName(handler.getValue("name"));
                notificationModel.setCreationDate(handler.getValue("creationDate"));
                notificationModel.setIsRead(handler.getValue("isRead"));
                models.add(notificationModel);
            }
            model.setMessages(models);
            return model;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 获取活动照片
    public static XmlEventPhotosModel parseEventPhotos(String string) {
        XmlEventPhotosModel model = null;
        try {
            XMLHandler xmlHandler = new XMLHandler(string);
            model = new XmlEventPhotosModel();
            model.setErrorCode(xmlHandler.getValue(KEY_ERROR_CODE));
            model.setStatus(xmlHandler.getValue(KEY_STATUS));
            // photos elements give photoId and photo pairs, with one photo value per element,
            // unlike parseEventAlbum, which reads a list.
            List<Element> elements = xmlHandler.getElements(KEY_DATA + ".photos");
            List<PhotosModel> models = new ArrayList<>();
            for (int i = 0; i < elements.size(); i++) {
                PhotosModel photosModel = new PhotosModel();
                XMLHandler handler = new XMLHandler(elements.get(i));
                photosModel.setPhotoId(handler.getValue("photoId"));
                photosModel.setPhoto(handler.getValue("photo"));
                models.add(photosModel);
            }
            model.setPhotos(models);
            return model;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 精选推荐标签，用于显示
    public static RecommendLabelModel parseRecommendLabels(String string) {
        RecommendLabelModel model = null;
        try {
            XMLHandler xmlHandler = new XMLHandler(string);
            model = new RecommendLabelModel();
            model.setErrorCode(xmlHandler.getValue(KEY_ERROR_CODE));
            model.setStatus(xmlHandler.getValue(KEY_STATUS));
            // theme elements give themeId and themeName pairs.
            List<Element> elements = xmlHandler.getElements(KEY_DATA + ".theme");
            List<ThemeMode> models = new ArrayList<>();
            for (int i = 0; i < elements.size(); i++) {
                ThemeMode themeMode = new ThemeMode();
                XMLHandler handler = new XMLHandler(elements.get(i));
                themeMode.setThemeId(handler.getValue("themeId"));
                themeMode.setThemeName(handler.getValue("themeName"));
                // Every theme starts unchecked, because selection is not part of the reply.
                themeMode.setChecked(false);
                models.add(themeMode);
            }
            model.setTheme(models);
            return model;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 精选推荐列表
    public static FeatureRecommendsModel parseFeatureRecommends(String string) {
        FeatureRecommendsModel model = null;
        try {
            XMLHandler xmlHandler = new XMLHandler(string);
            model = new FeatureRecommendsModel();
            model.setErrorCode(xmlHandler.getValue(KEY_ERROR_CODE));
            model.setStatus(xmlHandler.getValue(KEY_STATUS));
            // Each scenic element becomes a FeatureRecommendModel with its own nested tag list.
            List<Element> elements = xmlHandler.getElements(KEY_DATA + ".scenic");
            List<FeatureRecommendModel> models = new ArrayList<>();
            for (int i = 0; i < elements.size(); i++) {
                FeatureRecommendModel recommendModel = new FeatureRecommendModel();
                XMLHandler handler = new XMLHandler(elements.get(i));
                recommendModel.setScenic_id(handler.getValue("scenic_id"));
                recommendModel.setScenic_name(handler.getValue("scenic_name"));
                recommendModel.setCity_code(handler.getValue("city_code"));
                recommendModel.setCity_name(handler.getValue("city_name"));
                recommendModel.setCover(handler.getValue("cover"));
                recommendModel.setAddress(handler.getValue("address"));
                recommendModel.setLongitude(handler.getValue("longitude"));
                recommendModel.setLatitude(handler.getValue("latitude"));
                // Tags are looked up through the scenic's own handler, so they are read only from
                // inside that scenic element.
                List<Element> tags = handler.getElements("tag");
                List<RecommendTagModel> tagModels = new ArrayList<>();
                for (int j = 0; j < tags.size(); j++) {
                    RecommendTagModel recommendTagModel = new RecommendTagModel();
                    XMLHandler tagHandler = new XMLHandler(tags.get(j));
                    recommendTagModel.setTag_id(tagHandler.getValue("tag_id"));
                    recommendTagModel.setTag_name(tagHandler.getValue("tag_name"));
                    recommendTagModel.setTag_color(tagHandler.getValue("tag_color"));
                    tagModels.add(recommendTagModel);
                }
                // Set even when empty, so every recommendation has a non-null tag list.
                recommendModel.setTag(tagModels);
                models.add(recommendModel);
            }
            model.setScenic(models);
            return model;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 精选推荐景点详情
    public static FeatureRecommendDetailModel parseFeatureRecommendDetail(String string) {
        FeatureRecommendDetailModel model = null;
        try {
            XMLHandler xmlHandler = new XMLHandler(string);
            model = new FeatureRecommendDetailModel();
            model.setErrorCode(xmlHandler.getValue(KEY_ERROR_CODE));
            model.setStatus(xmlHandler.getValue(KEY_STATUS));
            model.setScenic_id(xmlHandler.getValue(KEY_DATA + ".scenic_id"));
            model.setScenic_name(xmlHandler.getValue(KEY_DATA + ".scenic_name"));
            model.setCity_code(xmlHandler.getValue(KEY_DATA + ".city_code"));
            model.setCity_name(xmlHandler.getValue(KEY_DATA + ".city_name"));
            model.setIntroduction(xmlHandler.getValue(KEY_DATA + ".introduction"));
            model.setPhone(xmlHandler.getValue(KEY_DATA + ".phone"));
            model.setAddress(xmlHandler.getValue(KEY_DATA + ".address"));
            model.setLongitude(xmlHandler.getValue(KEY_DATA + ".longitude"));
            model.setLatitude(xmlHandler.getValue(KEY_DATA + ".latitude"));
            // picture is read as a list of values under data.
            model.setPicture(xmlHandler.getValues(KEY_DATA + ".picture"));
            // tag elements under data are parsed the same way as the nested tags in
            // parseFeatureRecommends.
            List<Element> tags = xmlHandler.getElements(KEY_DATA + ".tag");
            List<RecommendTagModel> tagModels = new ArrayList<>();
            for (int i = 0; i < tags.size(); i++) {
                RecommendTagModel recommendTagModel = new RecommendTagModel();
                XMLHandler handler = new XMLHandler(tags.get(i));
                recommendTagModel.setTag_id(handler.getValue("tag_id"));
                recommendTagModel.setTag_name(handler.getValue("tag_name"));
                recommendTagModel.setTag_color(handler.getValue("tag_color"));
                tagModels.add(recommendTagModel);
            }
            model.setTag(tagModels);
            return model;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 照片地址列表
    public static XmlSearchPhotoPlaceModel parseSearchPhotoPlaces(String string) {
        XmlSearchPhotoPlaceModel model = null;
        try {
            XMLHandler xmlHandler = new XMLHandler(string);
            model = new XmlSearchPhotoPlaceModel();
            model.setErrorCode(xmlHandler.getValue(KEY_ERROR_CODE));
            model.setStatus(xmlHandler.getValue(KEY_STATUS));
            // Each address element becomes a SearchPhotoPlaceModel; coordinates stay text.
            List<Element> places = xmlHandler.getElements(KEY_DATA + ".address");
            List<SearchPhotoPlaceModel> placeModels = new ArrayList<>();
            for (int i = 0; i < places.size(); i++) {
                SearchPhotoPlaceModel photoPlaceModel = new SearchPhotoPlaceModel();
                XMLHandler handler = new XMLHandler(places.get(i));
                photoPlaceModel.setAddress_id(handler.getValue("address_id"));
                photoPlaceModel.setAddress_name(handler.getValue("address_name"));
                photoPlaceModel.setLatitude(handler.getValue("latitude"));
                photoPlaceModel.setLongitude(handler.getValue("longitude"));
                photoPlaceModel.setShort_name(handler.getValue("short_name"));
                placeModels.add(photoPlaceModel);
            }
            model.setAddress(placeModels);
            return model;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 添加照片地址
    public static SearchPhotoPlaceModel parseSearchPhotoPlace(String string) {
        SearchPhotoPlaceModel model = null;
        try {
            XMLHandler xmlHandler = new XMLHandler(string);
            // Builds a single place and sets status and errorCode on the place model itself rather
            // than on a wrapper.
            model = new SearchPhotoPlaceModel();
            model.setErrorCode(xmlHandler.getValue(KEY_ERROR_CODE));
            model.setStatus(xmlHandler.getValue(KEY_STATUS));
            model.setShort_name(xmlHandler.getValue(KEY_DATA + ".short_name"));
            model.setLongitude(xmlHandler.getValue(KEY_DATA + ".longitude"));
            model.setLatitude(xmlHandler.getValue(KEY_DATA + ".latitude"));
            model.setAddress_id(xmlHandler.getValue(KEY_DATA + ".address_id"));
            model.setAddress_name(xmlHandler.getValue(KEY_DATA + ".address_name"));
            return model;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    /* 获取景点列表 */
    public static XmlAttractionsModel parseAttractions(String string) {
        XmlAttractionsModel attractionsModel = null;
        try {
            XMLHandler xmlHandler = new XMLHandler(string);
            attractionsModel = new XmlAttractionsModel();
            attractionsModel.setErrorCode(xmlHandler.getValue(KEY_ERROR_CODE));
            attractionsModel.setStatus(xmlHandler.getValue(KEY_STATUS));
            // scenic elements give an id, name, coordinates, distance and a photo list; distance
            // stays text.
            List<Element> scenics = xmlHandler.getElements(KEY_DATA + ".scenic");
            List<ScenicModel> sceniModels = new ArrayList<>();
            for (int i = 0; i < scenics.size(); i++) {
                ScenicModel scenicModel = new ScenicModel();
                XMLHandler handler = new XMLHandler(scenics.get(i));
                scenicModel.setId(handler.getValue("id"));
                scenicModel.setName(handler.getValue("name"));
                scenicModel.setLongitude(handler.getValue("longitude"));
                scenicModel.setLatitude(handler.getValue("latitude"));
                scenicModel.setDistance(handler.getValue("distance"));
                scenicModel.setPhoto(handler.getValues("photo"));
                sceniModels.add(scenicModel);
            }
            attractionsModel.setScenic(sceniModels);
            return attractionsModel;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 景点详情
    public static XmlScenicInfoModel parseScenicInfo(String string) {
        XmlScenicInfoModel scenicInfoModel = null;
        try {
            XMLHandler xmlHandler = new XMLHandler(string);
            scenicInfoModel = new XmlScenicInfoModel();
            scenicInfoModel.setErrorCode(xmlHandler.getValue(KEY_ERROR_CODE));
            scenicInfoModel.setStatus(xmlHandler.getValue(KEY_STATUS));
            // The single scenic record is read into a separate ScenicInfoModel and attached as
            // data, so the wrapper holds only status, errorCode and that record.
            ScenicInfoModel infoModel = new ScenicInfoModel();
            infoModel.setId(xmlHandler.getValue(KEY_DATA + ".id"));
            infoModel.setName(xmlHandler.getValue(KEY_DATA + ".name"));
            infoModel.setShort_name(xmlHandler.getValue(KEY_DATA + ".short_name"));
            infoModel.setAddress(xmlHandler.getValue(KEY_DATA + ".address"));
            infoModel.setLongitude(xmlHandler.getValue(KEY_DATA + ".longitude"));
            infoModel.setLatitude(xmlHandler.getValue(KEY_DATA + ".latitude"));
            infoModel.setInformation(xmlHandler.getValue(KEY_DATA + ".information"));
            infoModel.setCover(xmlHandler.getValue(KEY_DATA + ".cover"));

            scenicInfoModel.setData(infoModel);
            return scenicInfoModel;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 攻略列表，每条攻略的路线为 JSON 格式
    public static XmlRouteModel parseRoutes(String string) {
        XmlRouteModel tourRoutesModel = null;
        try {
            XMLHandler xmlHandler = new XMLHandler(string);
            tourRoutesModel = new XmlRouteModel();
            tourRoutesModel.setErrorCode(xmlHandler.getValue(KEY_ERROR_CODE));
            tourRoutesModel.setStatus(xmlHandler.getValue(KEY_STATUS));
            // Each tour_routes element becomes a RouteModel.
            List<Element> tourRoutes = xmlHandler.getElements(KEY_DATA + ".tour_routes");
            List<RouteModel> routeModels = new ArrayList<>();
            for (int i = 0; i < tourRoutes.size(); i++) {
                RouteModel tourRoutesModel1 = new RouteModel();
                XMLHandler handler = new XMLHandler(tourRoutes.get(i));
                tourRoutesModel1.setId(handler.getValue("id"));
                tourRoutesModel1.setName(handler.getValue("name"));
                tourRoutesModel1.setCover(handler.getValue("cover"));
                // is_collected is kept as raw text.
                tourRoutesModel1.setIs_collected(handler.getValue("is_collected"));

                // tour_route is JSON text with a tour_route array of address, latitude and
                // longitude objects. For example,
                // {"tour_route":[{"address":"X","latitude":30.1,"longitude":120.2}]} gives one
                // stop.
                String tour_route_string = handler.getValue("tour_route");
                List<TourRouteModel> tourRouteModels = new ArrayList<>();
                // A route without stops or with an unreadable stop list is still listed.
                if (!TextUtils.isEmpty(tour_route_string)) {
                    try {
                        JSONObject tour_route = new JSONObject(tour_route_string);
                        JSONArray jsonArray = tour_route.getJSONArray("tour_route");
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(j);
                            TourRouteModel tourRouteModel = new TourRouteModel();
                            // A stop missing any of the three keys throws JSONException; the stops
                            // before it stay in the list.
                            tourRouteModel.setAddress(jsonObject.getString("address"));
                            tourRouteModel.setLatitude(jsonObject.getDouble("latitude"));
                            tourRouteModel.setLongitude(jsonObject.getDouble("longitude"));
                            tourRouteModels.add(tourRouteModel);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                tourRoutesModel1.setTour_route(tourRouteModels);
                routeModels.add(tourRoutesModel1);

            }
            tourRoutesModel.setTour_routes(routeModels);
            return tourRoutesModel;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 攻略的讨论信息列表
    public static XmlRouteDiscussionsModel parseRouteDiscussions(String string) {
        XmlRouteDiscussionsModel model = null;
        try {
            XMLHandler xmlHandler = new XMLHandler(string);
            model = new XmlRouteDiscussionsModel();
            model.setErrorCode(xmlHandler.getValue(KEY_ERROR_CODE));
            model.setStatus(xmlHandler.getValue(KEY_STATUS));
            // Each discussions element becomes a RouteDiscussionsModel with a nested comment list.
            List<Element> discussions = xmlHandler.getElements(KEY_DATA + ".discussions");
            List<RouteDiscussionsModel> discussionList = new ArrayList<>();
            for (int i = 0; i < discussions.size(); i++) {
                RouteDiscussionsModel discussionsModel = new RouteDiscussionsModel();
                XMLHandler handler = new XMLHandler(discussions.get(i));
                discussionsModel.setId(handler.getValue("id"));
                discussionsModel.setRoute_id(handler.getValue("route_id"));
                discussionsModel.setUser_id(handler.getValue("user_id"));
                discussionsModel.setNickname(handler.getValue("nickname"));
                discussionsModel.setAvatar(handler.getValue("avatar"));
                discussionsModel.setType(handler.getValue("type"));
                discussionsModel.setContent(handler.getValue("content"));
                discussionsModel.setPhoto_id(handler.getValue("photo_id"));
                discussionsModel.setImage(handler.getValue("image"));
                discussionsModel.setCreation_date(handler.getValue("creation_date"));
                discussionsModel.setAddress_id(handler.getValue("address_id"));
                discussionsModel.setAddress_name(handler.getValue("address_name"));
                discussionsModel.setShort_name(handler.getValue("short_name"));
                // Comments are looked up through the discussion's own handler, so each discussion
                // gets only its own comments.
                List<Element> comments = handler.getElements("comments");
                List<CommentModel> commentList = new ArrayList<>();
                for (int j = 0; j < comments.size(); j++) {
                    CommentModel commentModel = new CommentModel();
                    XMLHandler commentHandler = new XMLHandler(comments.get(j));
                    commentModel.setId(commentHandler.getValue("id"));
                    commentModel.setDiscussion_id(commentHandler.getValue("discussion_id"));
                    commentModel.setUser_id(commentHandler.getValue("user_id"));
                    commentModel.setNickname(commentHandler.getValue("nickname"));
                    commentModel.setContent(commentHandler.getValue("content"));
                    commentModel.setCreation_date(commentHandler.getValue("creation_date"));
                    commentList.add(commentModel);
                }
                // Set even when empty, so each discussion has a non-null comment list.
                discussionsModel.setComments(commentList);
                discussionList.add(discussionsModel);
            }
            model.setDiscussions(discussionList);
            return model;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 获取攻略的单条讨论信息
    public static XmlRouteDiscussionModel parseRouteDiscussion(String string) {
        XmlRouteDiscussionModel model = null;
        try {
            XMLHandler xmlHandler = new XMLHandler(string);
            model = new XmlRouteDiscussionModel();
            model.setErrorCode(xmlHandler.getValue(KEY_ERROR_CODE));
            model.setStatus(xmlHandler.getValue(KEY_STATUS));

            // The single discussion sits directly under data and is attached to the response model
            // through setDiscussions.
            RouteDiscussionsModel discussionsModel = new RouteDiscussionsModel();
            discussionsModel.setId(xmlHandler.getValue(KEY_DATA + ".id"));
            discussionsModel.setRoute_id(xmlHandler.getValue(KEY_DATA + ".route_id"));
            discussionsModel.setUser_id(xmlHandler.getValue(KEY_DATA + ".user_id"));
            discussionsModel.setNickname(xmlHandler.getValue(KEY_DATA + ".nickname"));
            discussionsModel.setAvatar(xmlHandler.getValue(KEY_DATA + ".avatar"));
            discussionsModel.setType(xmlHandler.getValue(KEY_DATA + ".type"));
            discussionsModel.setContent(xmlHandler.getValue(KEY_DATA + ".content"));
            discussionsModel.setPhoto_id(xmlHandler.getValue(KEY_DATA + ".photo_id"));
            discussionsModel.setImage(xmlHandler.getValue(KEY_DATA + ".image"));
            discussionsModel.setCreation_date(xmlHandler.getValue(KEY_DATA + ".creation_date"));
            // comments under data are parsed as in parseRouteDiscussions.
            List<Element> comments = xmlHandler.getElements(KEY_DATA + ".comments");
            List<CommentModel> commentList = new ArrayList<>();
            for (int i = 0; i < comments.size(); i++) {
                CommentModel commentModel = new CommentModel();
                XMLHandler handler = new XMLHandler(comments.get(i));
                commentModel.setId(handler.getValue("id"));
                commentModel.setDiscussion_id(handler.getValue("discussion_id"));
                commentModel.setUser_id(handler.getValue("user_id"));
                commentModel.setNickname(handler.getValue("nickname"));
                commentModel.setContent(handler.getValue("content"));
                commentModel.setCreation_date(handler.getValue("creation_date"));
                commentList.add(commentModel);
            }
            discussionsModel.setComments(commentList);
            model.setDiscussions(discussionsModel);
            return model;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 获取订单内容
    public static OrderInfoModel parseOrderInfo(String string) {
        OrderInfoModel model = null;
        try {
            XMLHandler parseData = new XMLHandler(string);
            L.logTaggedInfo("placeOrder", "getPlaceOrderModel" + parseData.toString());
            model = new OrderInfoModel();
            model.setErrorCode(parseData.getValue(KEY_ERROR_CODE));
            model.setStatus(parseData.getValue(KEY_STATUS));
            // All order fields are copied as text from under data. Amounts such as total_fee and
            // deduction_fee are not parsed as numbers.
            model.setOrder_id(parseData.getValue(KEY_DATA + ".order_id"));
            model.setUser_id(parseData.getValue(KEY_DATA + ".user_id"));
            model.setDeduction_fee(parseData.getValue(KEY_DATA + ".deduction_fee"));
            model.setActivity_id(parseData.getValue(KEY_DATA + ".activity_id"));
            model.setOrder_name(parseData.getValue(KEY_DATA + ".order_name"));
            model.setNumber(parseData.getValue(KEY_DATA + ".number"));
            model.setNumber_child(parseData.getValue(KEY_DATA + ".number_child"));
            model.setUnivalence_child(parseData.getValue(KEY_DATA + ".univalence_child"));
            model.setUnivalence(parseData.getValue(KEY_DATA + ".univalence"));
            model.setTotal_fee(parseData.getValue(KEY_DATA + ".total_fee"));
            model.setPhone(parseData.getValue(KEY_DATA + ".phone"));
            model.setBegin_time(parseData.getValue(KEY_DATA + ".begin_time"));
            model.setEnd_time(parseData.getValue(KEY_DATA + ".end_time"));
            model.setOrder_state(parseData.getValue(KEY_DATA + ".order_state"));
            // member_info is kept as one raw string.
            model.setMember_info(parseData.getValue(KEY_DATA + ".member_info"));
            return model;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return null;

    }

    // 获取微信预订单信息
    public static WechatPlaceOrderModel parseWechatPlaceOrder(String string) {
        WechatPlaceOrderModel model = null;
        try {
            XMLHandler xmlHandler = new XMLHandler(string);
            model = new WechatPlaceOrderModel();
            model.setErrorCode(xmlHandler.getValue(KEY_ERROR_CODE));
            model.setStatus(xmlHandler.getValue(KEY_STATUS));
            // The payment fields are copied verbatim, with none checked or transformed, so callers
            // get exactly what the reply held.
            model.setTimestamp(xmlHandler.getValue(KEY_DATA + ".timestamp"));
            model.setSign(xmlHandler.getValue(KEY_DATA + ".sign"));
            model.setNoncestr(xmlHandler.getValue(KEY_DATA + ".noncestr"));
            model.setPartnerid(xmlHandler.getValue(KEY_DATA + ".partnerid"));
            model.setPrepayid(xmlHandler.getValue(KEY_DATA + ".prepayid"));
            // The reply key package is stored through setPack_age; package is a reserved word in
            // Java.
            model.setPack_age(xmlHandler.getValue(KEY_DATA + ".package"));
            model.setAppid(xmlHandler.getValue(KEY_DATA + ".appid"));
            return model;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return null;

    }


    /**
     * 安保列表
     */
    public static OrderInfoListModel parseOrderInfoList(String string) {
        OrderInfoListModel model = null;
        try {
            XMLHandler handler = new XMLHandler(string);
            model = new OrderInfoListModel();
            model.setErrorCode(handler.getValue(KEY_ERROR_CODE));
            model.setStatus(handler.getValue(KEY_STATUS));
            // Each order element becomes an OrderInfoModel1 entry, with its type, time and fee
            // fields kept as text.
            List<Element> orders = handler.getElements(KEY_DATA + ".order");
            List<OrderInfoModel1> models = new ArrayList<>();
            for (int i = 0; i < orders.size(); i++) {
                OrderInfoModel1 model1 = new OrderInfoModel1();
                XMLHandler orderHandler = new XMLHandler(orders.get(i));
                model1.setType(orderHandler.getValue("type"));
                model1.setBegin_time(orderHandler.getValue("begin_time"));
                model1.setOrder_id(orderHandler.getValue("order_id"));
                model1.setOrder_name(orderHandler.getValue("order_name"));
                model1.setOrder_state(orderHandler.getValue("order_state"));
                model1.setCreated_at(orderHandler.getValue("created_at"));
                model1.setEnd_time(orderHandler.getValue("end_time"));
                model1.setTotal_fee(orderHandler.getValue("total_fee"));
                model1.setUser_id(orderHandler.getValue("user_id"));
                models.add(model1);
            }
            model.setOrders(models);
            return model;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 判断是否已购买安保
     */
    public static OrderRemindModel parseOrderRemind(String string) {
        OrderRemindModel model = null;
        try {
            XMLHandler handler = new XMLHandler(string);
            model = new OrderRemindModel();
            model.setErrorCode(handler.getValue(KEY_ERROR_CODE));
            model.setStatus(handler.getValue(KEY_STATUS));
            // order_hint and hint_content are kept as text; nothing here decides whether a hint is
            // shown.
            model.setOrder_hint(handler.getValue(KEY_DATA + ".order_hint"));
            model.setHint_content(handler.getValue(KEY_DATA + ".hint_content"));
            return model;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 获取支付宝支付信息
    public static XmlAliPayOrderModel parseAliPayOrder(String string) {
        XmlAliPayOrderModel model = null;
        try {
            XMLHandler xmlHandler = new XMLHandler(string);
            L.logTaggedInfo("XmlAliPayOrderModel", "handle--" + xmlHandler.toString());
            model = new XmlAliPayOrderModel();
            model.setErrorCode(xmlHandler.getValue(KEY_ERROR_CODE));
            model.setStatus(xmlHandler.getValue(KEY_STATUS));
            // The payment fields are gathered into a separate AliPayOderModel and attached through
            // setData.
            AliPayOderModel data = new AliPayOderModel();
            data.setOut_trade_no(xmlHandler.getValue(KEY_DATA + ".out_trade_no"));
            data.setSubject(xmlHandler.getValue(KEY_DATA + ".subject"));
            data.setTotal_fee(xmlHandler.getValue(KEY_DATA + ".total_fee"));
            data.setBody(xmlHandler.getValue(KEY_DATA + ".body"));
            data.setService(xmlHandler.getValue(KEY_DATA + ".service"));
            data.setPartner(xmlHandler.getValue(KEY_DATA + ".partner"));
            // _input_charset keeps its leading underscore both in the key and in the setter name
            // set_input_charset.
            data.set_input_charset(xmlHandler.getValue(KEY_DATA + "._input_charset"));
            data.setSign_type(xmlHandler.getValue(KEY_DATA + ".sign_type"));
            data.setSign(xmlHandler.getValue(KEY_DATA + ".sign"));
            data.setNotify_url(xmlHandler.getValue(KEY_DATA + ".notify_url"));
            data.setPayment_type(xmlHandler.getValue(KEY_DATA + ".payment_type"));
            data.setSeller_id(xmlHandler.getValue(KEY_DATA + ".seller_id"));
            data.setIt_b_pay(xmlHandler.getValue(KEY_DATA + ".it_b_pay"));
            model.setData(data);
            return model;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 添加动态评论或讨论
    public static CommentModel parseComment(String string) {
        CommentModel model = null;
        try {
            XMLHandler xmlHandler = new XMLHandler(string);
            model = new CommentModel();
            model.setErrorCode(xmlHandler.getValue(KEY_ERROR_CODE));
            model.setStatus(xmlHandler.getValue(KEY_STATUS));
            // Only the new comment's id and content are read; status and errorCode go on the same
            // model.
            model.setId(xmlHandler.getValue(KEY_DATA + ".id"));
            model.setContent(xmlHandler.getValue(KEY_DATA + ".content"));
            return model;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 手机号是否已经注册
     * 返回状态码 =0 表示 已经注册
     * =1 表示 没有注册
     * =2 表示 数据有误，服务器错误
     *
     * @param string 服务器返回的 XML
     * @return 状态码
     */
    public static int parsePhoneIsSignup(String string) {
        // Starts at 2, so any parse failure or non-success status leaves the result at 2.
        int resultCode = 2;
        try {
            XMLHandler xmlHandler = new XMLHandler(string);
            String status = xmlHandler.getValue(KEY_STATUS);
            // The flag is read only after an exact SUCCESS status.
            if (TextUtils.equals(status, SUCCESS_VALUE)) {
                String phone_is_signup = xmlHandler.getValue(KEY_DATA + ".phone_is_signup");
                // Only the exact text true means registered. A missing or different flag, such as
                // TRUE or 1, gives 1.
                if (TextUtils.equals(phone_is_signup, "true")) {
                    // 已经注册
                    resultCode = 0;

                } else {
                    // 没有注册
                    resultCode = 1;
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return resultCode;
    }

    // 拆红包结果
    public static TTHongbaoModel parseHongbao(String string) {
        TTHongbaoModel model = null;
        try {
            // The model is created before the handler, yet a caught exception still returns null
            // rather than this empty model.
            model = new TTHongbaoModel();

            XMLHandler xmlHandler = new XMLHandler(string);
            model.setStatus(xmlHandler.getValue(KEY_STATUS));

            // result_code and amount are copied as text; errorCode is not read for this reply.
            model.setResult_code(xmlHandler.getValue(KEY_DATA + ".result_code"));
            model.setAmount(xmlHandler.getValue(KEY_DATA + ".amount"));
            return model;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 背包记录
    public static FundRecordsModel parseFundRecords(String string) {
        FundRecordsModel model = null;
        try {
            XMLHandler xmlHandler = new XMLHandler(string);
            L.logTaggedInfo("--------", xmlHandler.toString());
            model = new FundRecordsModel();

            model.setErrorCode(xmlHandler.getValue(KEY_ERROR_CODE));
            model.setStatus(xmlHandler.getValue(KEY_STATUS));

            // Each fund_records element becomes a FundRecordModel; amount and type are kept as
            // text.
            List<Element> elements = xmlHandler.getElements(KEY_DATA + ".fund_records");
            List<FundRecordModel> fundRecordModels = new ArrayList<>();
            for (int i = 0; i < elements.size(); i++) {
                FundRecordModel fundRecordModel = new FundRecordModel();
                XMLHandler handler = new XMLHandler(elements.get(i));
                fundRecordModel.setId(handler.getValue("id"));
                fundRecordModel.setAmount(handler.getValue("amount"));
                fundRecordModel.setCreated_at(handler.getValue("created_at"));
                fundRecordModel.setType(handler.getValue("type"));
                fundRecordModels.add(fundRecordModel);
            }
            model.setData(fundRecordModels);
            return model;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 背包余额
    public static FundModel parseFund(String string) {
        FundModel model = null;
        try {
            model = new FundModel();
            XMLHandler xmlHandler = new XMLHandler(string);
            model.setStatus(xmlHandler.getValue(KEY_STATUS));
            // deduction_fee_limit and amount are copied as text. Only status is read, not
            // errorCode.
            model.setDeduction_fee_limit(xmlHandler.getValue(KEY_DATA + ".deduction_fee_limit"));
            model.setAmount(xmlHandler.getValue(KEY_DATA + ".amount"));
            return model;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    /* 扣款 */
    public static DeductionFeeModel parseDeductionFee(String string) {
        DeductionFeeModel model = null;
        try {
            model = new DeductionFeeModel();
            XMLHandler xmlHandler = new XMLHandler(string);
            L.logTaggedInfo("OrderPayPresenter", xmlHandler.toString());
            model.setStatus(xmlHandler.getValue(KEY_STATUS));
            // result_code, nonce_str and sign are copied verbatim; errorCode is not read.
            model.setResult_code(xmlHandler.getValue(KEY_DATA + ".result_code"));
            model.setNonce_str(xmlHandler.getValue(KEY_DATA + ".nonce_str"));
            model.setSign(xmlHandler.getValue(KEY_DATA + ".sign"));
            return model;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 推广图列表
    public static XmlAdvertisingModel parseAdvertising(String string) {
        XmlAdvertisingModel model = null;
        try {
            XMLHandler xmlHandler = new XMLHandler(string);
            model = new XmlAdvertisingModel();
            model.setErrorCode(xmlHandler.getValue(KEY_ERROR_CODE));
            model.setStatus(xmlHandler.getValue(KEY_STATUS));

            // Each ads element becomes an AdvertisingModel, with its image and jump addresses kept
            // as text.
            List<Element> ads = xmlHandler.getElements(KEY_DATA + ".ads");
            List<AdvertisingModel> advertisingModels = new ArrayList<>();
            for (int i = 0; i < ads.size(); i++) {
                AdvertisingModel advertisingModel = new AdvertisingModel();
                XMLHandler handler = new XMLHandler(ads.get(i));
                advertisingModel.setId(handler.getValue("id"));
                advertisingModel.setImage_url(handler.getValue("image_url"));
                advertisingModel.setJump_url(handler.getValue("jump_url"));
                advertisingModel.setCreated_at(handler.getValue("created_at"));
                advertisingModel.setUpdated_at(handler.getValue("updated_at"));
                advertisingModels.add(advertisingModel);
            }
            model.setAds(advertisingModels);
            return model;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 获取配置信息
    public static XmlAppConfigModel parseAppConfig(String string) {
        XmlAppConfigModel model = null;
        try {
            model = new XmlAppConfigModel();
            XMLHandler xmlHandler = new XMLHandler(string);
            model.setStatus(xmlHandler.getValue(KEY_STATUS));
            // Reads the config values under data as text; errorCode is not read for this reply.
            model.setKefu_phone(xmlHandler.getValue(KEY_DATA + ".kefu_phone"));
            model.setKefu_qq(xmlHandler.getValue(KEY_DATA + ".kefu_qq"));
            model.setSearch_suggest(xmlHandler.getValue(KEY_DATA + ".search_suggest"));
            model.setGood_cover_url(xmlHandler.getValue(KEY_DATA + ".good_cover_url"));
            model.setRecommend_activity_tag_id(xmlHandler.getValue(KEY_DATA + ".recommend_activity_tag_id"));
            return model;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 推荐标签列表
    public static XmlSearchTagsModel parseSearchTags(String string) {
        XmlSearchTagsModel model = null;
        try {
            XMLHandler xmlHandler = new XMLHandler(string);
            model = new XmlSearchTagsModel();
            model.setErrorCode(xmlHandler.getValue(KEY_ERROR_CODE));
            model.setStatus(xmlHandler.getValue(KEY_STATUS));
            // Each tags element becomes a SearchTagModel; weight and type are kept as text.
            List<Element> tags = xmlHandler.getElements(KEY_DATA + ".tags");
            List<SearchTagModel> tagModels = new ArrayList<>();
            for (int i = 0; i < tags.size(); i++) {
                SearchTagModel tagModel = new SearchTagModel();
                XMLHandler handler = new XMLHandler(tags.get(i));
                tagModel.setId(handler.getValue("id"));
                tagModel.setTag_content(handler.getValue("tag_content"));
                tagModel.setColor(handler.getValue("color"));
                tagModel.setName(handler.getValue("name"));
                tagModel.setId(handler.getValue("id"));
                tagModel.setType(handler.getValue("type"));
                tagModel.setWeight(handler.getValue("weight"));
                tagModels.add(tagModel);
            }
            model.setTags(tagModels);
            return model;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 商品列表
    public static XmlGoodsModel parseGoods(String string) {
        XmlGoodsModel model = null;
        try {
            XMLHandler xmlHandler = new XMLHandler(string);
            model = new XmlGoodsModel();
            model.setErrorCode(xmlHandler.getValue(KEY_ERROR_CODE));
            model.setStatus(xmlHandler.getValue(KEY_STATUS));
            // Each goods element becomes a GoodsModel; price and promotion_price stay text.
            List<Element> goods = xmlHandler.getElements(KEY_DATA + ".goods");
            List<GoodsModel> goodsModels = new ArrayList<>();
            for (int i = 0; i < goods.size(); i++) {
                GoodsModel goodsModel = new GoodsModel();
                XMLHandler handler = new XMLHandler(goods.get(i));
                goodsModel.setCover(handler.getValue("cover"));
                goodsModel.setUpdated_at(handler.getValue("updated_at"));
                goodsModel.setPrice(handler.getValue("price"));
                goodsModel.setCreated_at(handler.getValue("created_at"));
                goodsModel.setId(handler.getValue("id"));
                goodsModel.setType(handler.getValue("type"));
                goodsModel.setMain_title(handler.getValue("main_title"));
                goodsModel.setPromotion_price(handler.getValue("promotion_price"));
                goodsModels.add(goodsModel);
            }
            model.setGoods(goodsModels);
            return model;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 商品详情
    public static XmlGoodsDetailModel parseGoodsDetail(String string) {
        XmlGoodsDetailModel model = null;
        try {
            XMLHandler xmlHandler = new XMLHandler(string);
            model = new XmlGoodsDetailModel();
            model.setErrorCode(xmlHandler.getValue(KEY_ERROR_CODE));
            model.setStatus(xmlHandler.getValue(KEY_STATUS));
            GoodsDetailModel goodsModels = new GoodsDetailModel();
            goodsModels.setId(xmlHandler.getValue(KEY_DATA + ".id"));
            goodsModels.setType(xmlHandler.getValue(KEY_DATA + ".type"));
            goodsModels.setMain_title(xmlHandler.getValue(KEY_DATA + ".main_title"));
            goodsModels.setSub_title(xmlHandler.getValue(KEY_DATA + ".sub_title"));
            goodsModels.setCover(xmlHandler.getValue(KEY_DATA + ".cover"));
            // images, route, tour_guide, notice and combos are each stored as one raw string; any
            // inner structure is left for callers to parse.
            goodsModels.setImages(xmlHandler.getValue(KEY_DATA + ".images"));
            goodsModels.setRoute(xmlHandler.getValue(KEY_DATA + ".route"));
            goodsModels.setTour_guide(xmlHandler.getValue(KEY_DATA + ".tour_guide"));
            goodsModels.setNotice(xmlHandler.getValue(KEY_DATA + ".notice"));
            goodsModels.setCombos(xmlHandler.getValue(KEY_DATA + ".combos"));
            goodsModels.setPrice(xmlHandler.getValue(KEY_DATA + ".price"));
            goodsModels.setPromotion_price(xmlHandler.getValue(KEY_DATA + ".promotion_price"));
            goodsModels.setCreated_at(xmlHandler.getValue(KEY_DATA + ".created_at"));
            goodsModels.setUpdated_at(xmlHandler.getValue(KEY_DATA + ".updated_at"));
            model.setData(goodsModels);
            return model;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 商品购买，返回订单信息
    public static XmlGoodsOrderModel parseGoodsOrder(String string) {
        XmlGoodsOrderModel model = null;
        try {
            XMLHandler xmlHandler = new XMLHandler(string);
            model = new XmlGoodsOrderModel();
            model.setErrorCode(xmlHandler.getValue(KEY_ERROR_CODE));
            model.setStatus(xmlHandler.getValue(KEY_STATUS));
            GoodsOrderModel orderModel = new GoodsOrderModel();
            orderModel.setOrder_id(xmlHandler.getValue(KEY_DATA + ".order_id"));
            orderModel.setGood_id(xmlHandler.getValue(KEY_DATA + ".good_id"));
            orderModel.setType(xmlHandler.getValue(KEY_DATA + ".type"));
            orderModel.setOrder_name(xmlHandler.getValue(KEY_DATA + ".order_name"));
            orderModel.setOrder_code(xmlHandler.getValue(KEY_DATA + ".order_code"));
            orderModel.setOut_trade_no(xmlHandler.getValue(KEY_DATA + ".out_trade_no"));
            orderModel.setUser_id(xmlHandler.getValue(KEY_DATA + ".user_id"));
            orderModel.setPhone(xmlHandler.getValue(KEY_DATA + ".phone"));
            orderModel.setPay_type(xmlHandler.getValue(KEY_DATA + ".pay_type"));
            orderModel.setState(xmlHandler.getValue(KEY_DATA + ".state"));
            orderModel.setOrder_state(xmlHandler.getValue(KEY_DATA + ".order_state"));
            // The good_info value is stored through setCombos.
            orderModel.setCombos(xmlHandler.getValue(KEY_DATA + ".good_info"));
            orderModel.setTotal_fee(xmlHandler.getValue(KEY_DATA + ".total_fee"));
            orderModel.setDeduction_fee(xmlHandler.getValue(KEY_DATA + ".deduction_fee"));
            orderModel.setCreated_at(xmlHandler.getValue(KEY_DATA + ".created_at"));
            model.setData(orderModel);
            return model;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return null;
    }
}
