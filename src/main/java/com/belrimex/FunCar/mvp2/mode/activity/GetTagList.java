/*
 * Fetches pages of events for a keyword through EventApiImpl and reports them through
 * OnDataResultListener. Each list comes with a hasNext flag, which is true when the page held at
 * least PAGE_SIZE items. The same api instance holds the page position, so fetchTags resets it
 * before requesting. persist writes cachedData into ACache under the key given to the constructor.
 */
package com.belrimex.FunCar.mvp2.mode.activity;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.activity.model.EventDetailModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.net.impl.EventApiImpl;
import com.belrimex.FunCar.util.ACache;

import java.util.List;

@Deprecated
public class GetTagList {

    public static final int PAGE_SIZE = 10;

    private ACache cache;

    private int page = 0;

    private String cacheKey;

    private String cachedData;

    private final EventApiImpl api = new EventApiImpl();

    public GetTagList(String cacheKey) {
        this.cacheKey = cacheKey;
        cache = ACache.get(MyApplication.getInstance());

    }

    /** The first page of the tag's events. */
    public void fetchTags(String keyword, @NonNull final OnDataResultListener listener) {
        // Resets the api's page counter to 0 before requesting, so this call starts from the first
        // page.
        api.setCurrentPage(0);
        api.getEventsByUser(keyword, pageListener(listener), errorListener(listener));
    }

    /** The tag's next page. */
    @Deprecated
    public void fetchTagsPaged(String keyword, @NonNull final OnDataResultListener listener) {
        // Leaves the api's page counter unchanged, so the page it fetches depends on earlier calls
        // on the same instance.
        api.getEventsByLocation(keyword, pageListener(listener), errorListener(listener));
    }

    private static DataListener<List<EventDetailModel>> pageListener(final OnDataResultListener listener) {
        return new DataListener<List<EventDetailModel>>() {
            @Override
            public void onData(List<EventDetailModel> data) {
                // A full page suggests more may follow: 10 items give hasNext true, while 7 give
                // false.
                listener.onDataLoaded(data.size() >= PAGE_SIZE, data);
            }
        };
    }

    private static ErrorListener errorListener(final OnDataResultListener listener) {
        return new ErrorListener() {
            @Override
            public void onError(String error) {
                listener.onFailure(error);
            }
        };
    }

    public void fetchTagsLegacy(String keyword, @NonNull final OnDataResultListener listener) {

    }

    public void persist() {
        // Writes only when there is non-empty data, replacing any entry already stored under the
        // key.
        if (!TextUtils.isEmpty(cachedData)) {
            cache.remove(cacheKey);
            cache.put(cacheKey, cachedData);
        }
    }

    /**
     * 获取列表的回调
     */
    public interface OnDataResultListener {

        void onFailure(String message);

        void onDataLoaded(boolean hasNext, List<EventDetailModel> list);

    }
}
