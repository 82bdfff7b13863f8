/*
 * Checks an account through AccountsApi and sends the attached view to a login or registration
 * screen depending on the returned count, and separately starts a WeChat authorization request
 * through the WeChat SDK. The view must be attached with attachView before login is called, since
 * login uses it at once and again in the callbacks. The WeChat API object is created on the first
 * loginWeChat call and kept for later calls.
 */
package com.belrimex.FunCar.mvp.presenters;

import android.content.Context;
import android.widget.Toast;

import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.mvp.views.AccountView;
import com.belrimex.FunCar.net.AccountsApi;
import com.belrimex.FunCar.net.impl.AccountsApiImpl;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

@Deprecated
public class AccountPresenter implements com.belrimex.FunCar.mvp.presenters.MvpPresenter<AccountView> {

    /**
     * Used both to create the WeChat API and to show the not-installed toast.
     */
    private Context context;
    AccountView view;
    private AccountsApi accountsApi;
    private IWXAPI wxApi;

    public AccountPresenter(Context context) {
        accountsApi = new AccountsApiImpl();
        this.context = context;
    }

    @Override
    public void attachView(AccountView view) {
        // The reference is kept after detachView, because detachView does nothing, so callbacks
        // that arrive later still reach this view.
        this.view = view;
    }

    @Override
    public void detachView() {

    }

    /**
     * The view must be attached first, because showProgressDialog is called before the request. A count
     * of zero opens the login screen, and any other count opens the registration screen. A failed
     * request calls showCheckError.
     */
    public void login(final String account) {
        this.view.showProgressDialog();
        // Only onData or onError on the view decides what happens next; nothing here hides the
        // progress dialog.
        accountsApi.fetchCount(
                account,
                new DataListener<Integer>() {
                    @Override
                    public void onData(Integer integer) {
                        if (integer.intValue() == 0) {
                            view.openLogin(account);
                        } else {
                            view.openRegister(account);
                        }
                    }
                },
                new ErrorListener() {
                    @Override
                    public void onError(String errMsg) {
                        view.showCheckError();
                    }
                });

    }

    /**
     * 进行微信登陆
     */
    public void loginWeChat() {
        // Created lazily so a presenter that never uses WeChat login never builds the API object;
        // later calls reuse it.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        }
        // When the WeChat app is missing, only a toast is shown and no request is sent.
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(context, "未安装微信", Toast.LENGTH_LONG).show();
        } else {
            // registerApp runs on every call, before sendReq, so the request is always sent
            // through a registered API.
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            final SendAuth.Req req = new SendAuth.Req();
            // The snsapi_userinfo scope asks WeChat for authorization to read the user's profile
            // information.
            req.scope = "snsapi_userinfo";
            req.state = "123";
            wxApi.sendReq(req);
        }
    }
}
