/*
 * Shows an event's announcement as an HTML page. The title and the HTML body arrive as intent
 * extras; the body is wrapped in a fixed style block and loaded into a WebView. Tapping a link in
 * the page opens CustomWebActivity with that URL instead of navigating in place, and the back icon
 * closes the screen.
 */
package com.belrimex.FunCar.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrimex.FunCar.R;

public class EventIntroduceWebActivity extends BaseActivity {

    @Bind(R.id.articles_webview)
    WebView articlesWebview;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_introduce_web);
        ButterKnife.bind(this);

        // Either extra may be missing, which gives null. A null announcement is printed by %s as
        // the text "null" inside the body.
        String activityName = getIntent().getStringExtra("activityName");
        String activityAnnouncementsInfo = getIntent().getStringExtra("activityAnnouncementsInfo");
        tvTitle.setText(activityName);
        // The stylesheet is passed as an argument, not as part of the format string, so its "100%"
        // widths are not read as format specifiers. The result is the head block followed by a
        // 14px body that wraps the announcement.
        String html = String.format("%s<body style=\"font-size:14px; line-height:22px\">%s</body>",
                "<head><style type=\"text/css\">table{border:1px solid #dddddd; width: 100%;table-layout: fixed;border-collapse: collapse;border-spacing: 0px;margin: 15px 0px;} td,tr,th,tf {border:1px solid #cad9ea; text-align: center; } img{max-width:100%; height:auto}</style></head>",
                activityAnnouncementsInfo);

        articlesWebview.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);


        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        articlesWebview.setWebViewClient(new MyWebViewClient());
    }

    // Opens clicked links in a separate web activity instead of this view
    private class MyWebViewClient extends WebViewClient {
        /**
         * Returning true for every URL keeps the web view from loading it. An empty or null URL is
         * therefore swallowed and nothing opens.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(EventIntroduceWebActivity.this, CustomWebActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
            return true;
        }
    }
}
