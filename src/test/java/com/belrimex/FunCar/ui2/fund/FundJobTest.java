/*
 * Runs the same fund walk on the newer and the older pair of screens: the fund screen shows the
 * balance and the latest records, its detail row opens the full list, and scrolling that list to
 * its end loads a second page. The helpers count records around headers and footers, force a
 * layout after scrolling so the list reaches its end, and render a row through the adapter to read
 * its source and amount.
 */
package com.belrimex.FunCar.ui2.fund;

import static com.belrimex.FunCar.ui.Screens.click;
import static com.belrimex.FunCar.ui.Screens.next;
import static com.belrimex.FunCar.ui.Screens.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belrimex.FunCar.AppTest;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.ui.FundListActivity;
import com.belrimex.FunCar.ui.TripFundActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The fund: balance and latest records, then all records page by page (both generations of screens). */
@RunWith(RobolectricTestRunner.class)
public class FundJobTest {

    @Before
    public void logIn() {
        AppTest.freshServer();
        AppTest.logIn();
    }

    /** Rows of records in the list, without the paging footer. */
    static int records(ListView list) {
        // A null adapter counts as zero, so polling can start before data arrives; a count of 11
        // with one footer and no header gives 10 records.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount();
    }

    /** Scrolls the list to its last row and lays it out, as the next frame would. */
    static void scrollToEnd(ListView list) {
        // Selects the last record, skipping the footer: with 10 records and one footer getCount is
        // 11, so row 9 is selected.
        list.setSelection(list.getCount() - 1 - list.getFooterViewsCount());
        // Robolectric draws no frames, so measure and layout are run by hand at the list's current
        // size; that layout is what brings the last row into view and lets the next page load.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }

    /** A record's row as the user reads it: its source and amount. */
    static String row(ListView list, int i) {
        // Header rows are skipped, so i counts records from 0.
        View row = list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
        return ((TextView) row.findViewById(R.id.tv_name)).getText() + " " + ((TextView) row.findViewById(R.id.tv_money)).getText();
    }

    @Test
    public void theBalanceAndTheRecordsPageByPage() {
        Activity fund = Robolectric.buildActivity(TravelFundActivity.class).setup().get();
        // The balance is asserted at once, while the records below need polling.
        assertEquals("30.00", text(fund, R.id.tv_money));
        ListView latest = fund.findViewById(R.id.lv_fund);
        AppTest.until("the latest records", () -> records(latest) == 3);
        assertEquals("天天开红包 +3.00元", row(latest, 0));
        click(fund, R.id.ll_detail);

        Activity all = Robolectric.buildActivity(TravelFundListActivity.class, next(fund, TravelFundListActivity.class)).setup().get();
        ListView list = all.findViewById(R.id.lv_fund);
        AppTest.until("the first page", () -> records(list) == 10);
        scrollToEnd(list);
        // Pages hold ten records, so the second page brings the remaining two for a total of 12.
        AppTest.until("the second page", () -> records(list) == 12);
    }

    @Test
    public void theOlderFundScreensByTheirIntents() {
        Activity fund = Robolectric.buildActivity(TripFundActivity.class).setup().get();
        assertEquals("30.00", text(fund, R.id.tv_money));
        ListView latest = fund.findViewById(R.id.lv_fund);
        AppTest.until("the latest records", () -> records(latest) == 3);
        click(fund, R.id.ll_detail);

        Activity all = Robolectric.buildActivity(FundListActivity.class, next(fund, FundListActivity.class)).setup().get();
        ListView list = all.findViewById(R.id.lv_fund);
        AppTest.until("the first page", () -> records(list) == 10);
        scrollToEnd(list);
        AppTest.until("the second page", () -> records(list) == 12);
        // Record 5, counted past the headers, is a payment deduction, shown with a minus sign.
        assertEquals("支付抵扣 -10.00元", row(list, 5));
    }
}
