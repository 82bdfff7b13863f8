/*
 * Checks three web screens built from intents. AgreementWebActivity is opened once for each
 * AGREEMENTS row; it must load that type's page, show its title, and keep a followed link inside
 * its own WebView. CustomWebActivity loads its "url" extra and shows the title its chrome client
 * receives. EventIntroduceWebActivity shows the event name, wraps the announcement HTML in a
 * styled body, and opens links in CustomWebActivity.
 */
package com.belrimex.FunCar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

/** The web screens: the page each asks for, and where a link inside it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class WebPagesTest {

    /**
     * Each row holds the agreement_type number as text, the URL that type must load, and the title
     * it must show. A null title, as for type 3, leaves the title unchecked.
     */
    private static final String[][] AGREEMENTS = {
            {"1", "http://www.site.example/public/service.html", "使用条款和隐私政策"},
            {"2", "http://www.site.example/club/agreement.html", "平台服务条款"},
            {"3", "http://www.site.example/insurance/info.html", null},
            {"4", "http://www.site.example/pay/agreement.html", "安全风险提示告知书"},
            {"5", "http://www.site.example/mobile/notice.html", "协议条款"},
    };

    private static String title(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void eachAgreementLoadsItsPageAndFollowsLinksInPlace() {
        for (String[] agreement : AGREEMENTS) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgreementWebActivity.class)
                    .putExtra("agreement_type", Integer.parseInt(agreement[0]));
            AgreementWebActivity page = Robolectric.buildActivity(AgreementWebActivity.class, intent).setup().get();
            WebView web = page.findViewById(R.id.webview);
            // getLastLoadedUrl reports the most recent loadUrl, so the page is checked before the
            // link below replaces it.
            assertEquals(agreement[1], shadowOf(web).getLastLoadedUrl());
            if (agreement[2] != null) {
                assertEquals(agreement[2], title(page, R.id.tv_title_name));
            }
            // A true result means the client took over the link. The next assertion shows it did
            // so by loading the link in this same WebView.
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.site.example/more.html"));
            assertEquals("http://www.site.example/more.html", shadowOf(web).getLastLoadedUrl());
        }
    }

    @Test
    public void theCustomWebPageLoadsItsUrlAndShowsThePageTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomWebActivity.class)
                .putExtra("url", "http://www.example/trip.html");
        CustomWebActivity page = Robolectric.buildActivity(CustomWebActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.webview);
        assertEquals("http://www.example/trip.html", shadowOf(web).getLastLoadedUrl());
        // Calls the chrome client the way a WebView does when a page title arrives.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "自驾路线");
        assertEquals("自驾路线", title(page, R.id.tv_title));
    }

    @Test
    public void theEventIntroductionShowsTheAnnouncementAndOpensLinksInTheCustomWebPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventIntroduceWebActivity.class)
                .putExtra("activityName", "川西自驾")
                .putExtra("activityAnnouncementsInfo", "<p>集合地点</p>");
        EventIntroduceWebActivity page = Robolectric.buildActivity(EventIntroduceWebActivity.class, intent).setup().get();
        assertEquals("川西自驾", title(page, R.id.tv_title));
        WebView web = page.findViewById(R.id.articles_webview);
        // The announcement goes through loadDataWithBaseURL rather than loadUrl, so its HTML is
        // read from the shadow's record of that call.
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(web).getLastLoadDataWithBaseURL();
        assertTrue(loaded.data.contains("<body style=\"font-size:14px; line-height:22px\"><p>集合地点</p></body>"));

        // The client also returns true here, but the link leaves the page instead of loading in
        // place.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.example/map.html"));
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(CustomWebActivity.class.getName(), opened.getComponent().getClassName());
        // The link is passed under "url", the same extra the custom-page test loads from.
        assertEquals("http://www.example/map.html", opened.getStringExtra("url"));
    }
}
