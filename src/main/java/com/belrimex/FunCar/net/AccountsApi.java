/*
 * Declares account operations that return nothing directly: each result arrives through the
 * DataListener and each failure through the ErrorListener, both passed last. Most calls answer
 * with an XmlRequestModel, while the count and user-info calls answer with an Integer and an
 * XmlUserInfoModel.
 */
package com.belrimex.FunCar.net;

import com.belrimex.FunCar.activity.model.XmlRequestModel;
import com.belrimex.FunCar.activity.model.XmlUserInfoModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;

public interface AccountsApi {

    /**
     * The only call here whose result is a plain Integer rather than a model.
     */
    void fetchCount(String param, DataListener<Integer> count, ErrorListener errorListener);

    void fetchUserInfo(String userId, String cmd, DataListener<XmlUserInfoModel> userInfoModel, ErrorListener errorListener);

    void submitAccountBinding(String userId, String cmd, String param, String thirdPartyId, DataListener<XmlRequestModel> requestModel, ErrorListener errorListener);

    void sendVerificationCode(String phone, DataListener<XmlRequestModel> requestModel, ErrorListener errorListener);

    void changePassword(String cmd, String param, DataListener<XmlRequestModel> requestModel, ErrorListener errorListener);

    void logout(String param, DataListener<XmlRequestModel> requestModel, ErrorListener errorListener);

    void resetPassword(String phone, String newPassword, DataListener<XmlRequestModel> requestModel, ErrorListener errorListener);

    void bindThirdPartyAccount(String cmd, String param, DataListener<XmlRequestModel> requestModel, ErrorListener errorListener);
}
