/*
 * Shows a web page whose address arrives in the "url" Intent extra. The page's title is shown in
 * the header, and a progress bar is shown while the page loads. A WebChromeClient feeds the title
 * and progress into the bound views. The back key walks the WebView's history before it closes the
 * screen.
 */
package com.belrimex.FunCar.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrimex.FunCar.R;

public class CustomWebActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.webview)
    WebView webview;
    @Bind(R.id.loading_progressbar)
    ProgressBar loadingProgressbar;

    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_web);
        ButterKnife.bind(this);
        url = getIntent().getStringExtra("url");
        webview.loadUrl(url);
        //支持JavaScript
        webview.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes link navigation load inside this WebView rather than being
        // handed to another app.
        webview.setWebViewClient(new WebViewClient());
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                tvTitle.setText(title);
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is made visible on every update, so a later page load shows it again
                // after an earlier one hid it. For example, progress 40 shows the bar at 40, and
                // progress 100 hides it.
                loadingProgressbar.setVisibility(View.VISIBLE);
                loadingProgressbar.setProgress(newProgress);
                if (newProgress == 100) {
                    loadingProgressbar.setVisibility(View.GONE);
                }
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through page history. With page A then page B loaded, the first press
        // returns to A and only the next press closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            return true;
        }

        // With no history left, back closes the activity, and returning true marks the key as
        // handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

}
