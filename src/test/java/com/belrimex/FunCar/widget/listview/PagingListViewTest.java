/*
 * Checks when PagingListView asks its listener for another page. A 30-row adapter sits in a list
 * four rows high, laid out by hand, and the test moves the selection between the top and the end.
 * loadMore calls are counted. setHasMoreItems(true) arms one request at the end, and no second one
 * follows until it is called again. After setHasMoreItems(false), reaching the end asks for
 * nothing.
 */
package com.belrimex.FunCar.widget.listview;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PagingListViewTest {

    /**
     * Number of times the list called loadMore.
     */
    private int pagesAsked;

    /** 30 rows of 50 px in a list 200 px high: only the first rows show until it scrolls. */
    private PagingListView list() {
        PagingListView list = new PagingListView(RuntimeEnvironment.getApplication());
        list.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return 30;
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = new TextView(parent.getContext());
                row.setText("row " + position);
                row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
                return row;
            }
        });
        list.setPagingableListener(new PagingListView.Pagingable() {
            @Override
            public void loadMore() {
                pagesAsked++;
            }
        });
        layout(list);
        return list;
    }

    private static void layout(PagingListView list) {
        // A fixed 480 by 200 px layout with 50 px rows shows rows 0 to 3, so the end is out of
        // view at first.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 200);
    }

    private static void scrollToEnd(PagingListView list) {
        // Selecting the last row and laying out again brings it into view, which is what makes the
        // list check for paging.
        list.setSelection(list.getCount() - 1);
        layout(list);
    }

    @Test
    public void asksForTheNextPageOnceAtTheEndAndNotAgainWhileLoading() {
        PagingListView list = list();
        list.setHasMoreItems(true);
        layout(list);
        // Rows 0 to 3 are visible, far from row 29, so nothing is asked.
        assertEquals("not at the end yet", 0, pagesAsked);

        scrollToEnd(list);
        assertEquals(1, pagesAsked);
        list.requestLayout();
        layout(list);
        list.setSelection(0);
        layout(list);
        scrollToEnd(list);
        // Returning to the top and back to the end asks nothing more, because setHasMoreItems was
        // not called again after the first ask.
        assertEquals("asked again while the page was loading", 1, pagesAsked);

        // The page came and more may follow: at the end, the next page is asked for.
        list.setHasMoreItems(true);
        // The list is still at the end, so the next layout alone makes the second ask.
        list.requestLayout();
        layout(list);
        assertEquals(2, pagesAsked);

        // The last page came: no more asking.
        list.setHasMoreItems(false);
        list.setSelection(0);
        layout(list);
        scrollToEnd(list);
        // With no more items, reaching the end leaves the count at two.
        assertEquals(2, pagesAsked);
    }
}
