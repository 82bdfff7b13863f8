/*
 * Checks TravelGoodsPresenter's paging with a task that answers synchronously and logs each
 * request. refresh asks for page 0, and loadMore asks again only while the previous answer held a
 * full PAGE_SIZE page. Each test records labels in Task.asked and compares the whole sequence.
 */
package com.belrimex.FunCar.mvp2.travel;

import static org.junit.Assert.assertEquals;

import com.belrimex.FunCar.activity.model.GoodsModel;
import com.belrimex.FunCar.network2.NetworkError;
import com.belrimex.FunCar.network2.OnResultListener;
import com.belrimex.FunCar.network2.task.GetTravelGoods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The goods list asks the next page only after a full page, and a refresh starts again at page 0. */
@RunWith(RobolectricTestRunner.class)
public class TravelGoodsPresenterTest {

    /** Answers every call at once with pageLength goods and records which page was asked. */
    static class Task implements GetTravelGoods {
        final List<String> asked = new ArrayList<>();
        int pageLength;

        /**
         * Records the label, builds pageLength empty GoodsModel items and calls onSuccess before
         * returning, so the presenter's state is updated before the test's next call.
         */
        private void answer(String call, OnResultListener<List<GoodsModel>, NetworkError> listener) {
            asked.add(call);
            List<GoodsModel> page = new ArrayList<>();
            for (int i = 0; i < pageLength; i++) {
                page.add(new GoodsModel());
            }
            listener.onSuccess(page);
        }

        public void loadTravelGoods(OnResultListener<List<GoodsModel>, NetworkError> l) { answer("page0", l); }
        public void loadMoreTravelGoods(OnResultListener<List<GoodsModel>, NetworkError> l) { answer("more", l); }
        /**
         * Labelled next; the expected lists show loadMore reaching this method.
         */
        public void refreshTravelGoods(OnResultListener<List<GoodsModel>, NetworkError> l) { answer("next", l); }
        public void run() {}
    }

    private final Task task = new Task();
    private final TravelGoodsPresenter presenter = new TravelGoodsPresenter(task,
            (TravelGoodsContract.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class[]{TravelGoodsContract.View.class}, (proxy, method, args) -> null));

    @Test
    public void nextPageOnlyWhileTheLastWasFull() {
        task.pageLength = GetTravelGoods.PAGE_SIZE;
        presenter.refresh();
        presenter.loadMore();
        // From here pages hold 4 items, which needs PAGE_SIZE above 4 to count as short. The first
        // loadMore still asks because the page before was full; the second does not ask.
        task.pageLength = 4;
        presenter.loadMore();
        presenter.loadMore();
        assertEquals(Arrays.asList("page0", "next", "next"), task.asked);
    }

    @Test
    public void refreshStartsAgainAtPageZero() {
        task.pageLength = 4;
        presenter.refresh();
        presenter.loadMore();
        task.pageLength = GetTravelGoods.PAGE_SIZE;
        // Refresh goes back to page 0 even after a short page, and a full answer there lets
        // loadMore ask again.
        presenter.refresh();
        presenter.loadMore();
        assertEquals(Arrays.asList("page0", "page0", "next"), task.asked);
    }
}
