/*
 * Shows one of several agreement pages in an embedded WebView. The page is chosen by matching the
 * agreement_type int extra against the TYPE_ constants, and the same switch sets the title text.
 * initWebView runs before loadUrl so that JavaScript, in-view link handling and the progress bar
 * hookup already apply to the first page. The back button simply finishes the activity.
 */
package com.belrimex.FunCar.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrimex.FunCar.R;

/**
 * 协议相关的web界面
 */

public class AgreementWebActivity extends BaseActivity{

    public static final int TYPE_PRIVACY = 1;         //隐私政策
    public static final int TYPE_CLUB = 2;            //服务条款
    public static final int TYPE_INSURANCE = 3;       //保险
    public static final int TYPE_PAY = 4;             //付款
    public static final int TYPE_NOTICE = 5;          //协议条款

    @Bind(R.id.iv_back) ImageView ivBack;
    @Bind(R.id.tv_title_name) TextView tvTitleName;
    @Bind(R.id.webview) WebView webview;
    @Bind(R.id.loading_progressbar) ProgressBar loadingProgressbar;

    /**
     * Set from the agreement_type extra, and -1 when the extra is missing, a value that matches
     * none of the switch cases.
     */
    int agreementType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreementweb);
        ButterKnife.bind(this);
        initWebView();

        agreementType = getIntent().getIntExtra("agreement_type", -1);

        String url = "";
        switch (agreementType) {
            case TYPE_PRIVACY: { //隐私政策
                url = "http://www.site.example/public/service.html";
                tvTitleName.setText("使用条款和隐私政策");
            } break;
            case TYPE_CLUB: { //服务条款
                url = "http://www.site.example/club/agreement.html";
                tvTitleName.setText("平台服务条款");
            } break;
            // This case leaves the title text as the layout defines it.
            case TYPE_INSURANCE: { //保险
                url = "http://www.site.example/insurance/info.html";
            } break;
            case TYPE_PAY: { //支付
                url = "http://www.site.example/pay/agreement.html";
                tvTitleName.setText("安全风险提示告知书");
            } break;
            case TYPE_NOTICE: {//协议
                url = "http://www.site.example/mobile/notice.html";
                tvTitleName.setText("协议条款");
            } break;
        }
        webview.loadUrl(url);
    }

    @OnClick(R.id.iv_back)
    public void onExitClick(){
        finish();
    }

    private void initWebView() {
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                webview.getSettings().setBuiltInZoomControls(true);
                view.loadUrl(url);
                return true;
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is made visible on every update and hidden once progress reaches 100, so
                // each new page load shows it again.
                loadingProgressbar.setVisibility(View.VISIBLE);
                loadingProgressbar.setProgress(newProgress);
                if (newProgress == 100) {
                    loadingProgressbar.setVisibility(View.GONE);
                }
            }
        });
    }
}
