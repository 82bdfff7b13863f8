/*
 * Drives the app's request classes against the local Server, which one hook starts once per class
 * and another resets before every test, so each test sees the seed data plus whatever it adds
 * through Goods or Events. Every request reports into an AtomicReference through one of the
 * listener adapters below. await then pumps the main looper until that box is filled, because both
 * reply paths post there. Tests that stop the server restart it in a finally block so later tests
 * still find it running. The paging tests ask for successive pages through one task object.
 */
package com.belrimex.FunCar.network2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.activity.model.EventDetailModel;
import com.belrimex.FunCar.activity.model.FundRecordModel;
import com.belrimex.FunCar.activity.model.GoodsModel;
import com.belrimex.FunCar.activity.model.XmlEventRecruitModel;
import com.belrimex.FunCar.activity.model.XmlUserInfoModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.net.impl.AccountsApiImpl;
import com.belrimex.FunCar.net.impl.UserInfoUpdateApiImpl;
import com.belrimex.FunCar.network2.task.imp.GetFundDetailImp;
import com.belrimex.FunCar.network2.task.imp.GetTagListImp;
import com.belrimex.FunCar.network2.task.imp.GetTravelGoodsImp;
import com.belrimex.FunCar.network2.task.imp.GetVisitorEventDetailImp;
import com.belrimex.FunCar.util.ACache;
import com.belrimex.FunCar.util.MD5Encryption;
import com.belrimex.FunCar.util.SharePreferenceAppInfoUtil;

import org.junit.BeforeClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import server.Events;
import server.Goods;
import server.Server;

/**
 * The app's two HTTP stacks against the backend stand-in on loopback: the session a login
 * stores, paging, and failure codes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class NetworkTest {

    /**
     * Started once for the class; the server keeps running across tests and only its data is
     * reset.
     */
    @BeforeClass
    public static void startServer() {
        Server.start();
    }


    @Before
    public void freshServer() {
        // Restores the seed data before every test, so additions such as Goods.add in one test do
        // not shift the expected pages of another.
        Server.reset();
    }

    /** Runs the main looper until the reply has been delivered (Volley and Rx both post there). */
    private static <T> T await(AtomicReference<T> box) throws InterruptedException {
        // The loop ends when the box holds a value or after 20000 ms. idle() runs every
        // main-looper task queued so far, and the 10 ms sleep lets network threads deliver before
        // the next pass. A listener that never fires leaves the box null, and the assertion fails
        // with the timeout message.
        long end = System.currentTimeMillis() + 20000;
        while (box.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no reply within 20 s", box.get());
        return box.get();
    }

    /**
     * A null payload is stored as the string "null" because await treats an empty box as no reply
     * yet and would otherwise time out.
     */
    private static <T> DataListener<T> into(final AtomicReference<Object> box) {
        return new DataListener<T>() {
            @Override
            public void onData(T data) {
                box.set(data == null ? "null" : data);
            }
        };
    }

    /**
     * Error text gets an "error " prefix so a test that compares against an expected payload, such
     * as "success", fails with a readable value instead of matching by chance.
     */
    private static ErrorListener errorInto(final AtomicReference<Object> box) {
        return new ErrorListener() {
            @Override
            public void onError(String error) {
                box.set("error " + error);
            }
        };
    }

    /**
     * Success data and the NetworkError land in the same box, and the tests tell them apart with
     * instanceof. onStart leaves the box untouched so it cannot look like a reply.
     */
    private static <T> OnResultListener<T, NetworkError> resultInto(final AtomicReference<Object> box) {
        return new OnResultListener<T, NetworkError>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(T data) {
                // Unlike into, null success data is stored as is; that leaves the box empty and
                // makes await fail on timeout.
                box.set(data);
            }

            @Override
            public void onFailure(NetworkError error) {
                box.set(error);
            }
        };
    }

    @Test
    public void theSessionALoginStoresGoesOutOnVolleyAndOnRetrofit() throws Exception {
        // The login goes through the Volley-based AccountsApiImpl with the MD5 of the password.
        // The reply must be the parsed user model, not an "error ..." string.
        AtomicReference<Object> login = new AtomicReference<>();
        new AccountsApiImpl().fetchUserInfo("13800000000", MD5Encryption.encrypt("123456"),
                NetworkTest.<XmlUserInfoModel>into(login), errorInto(login));
        assertTrue(await(login) instanceof XmlUserInfoModel);

        // The stored session value must also appear in MyApplication.cookieHeader under the
        // CAR_CIRCLE name, which the two later requests depend on.
        String session = new SharePreferenceAppInfoUtil(RuntimeEnvironment.getApplication()).getCookie();
        assertTrue("CAR_CIRCLE stored", session.length() > 0);
        assertEquals("CAR_CIRCLE=" + session, MyApplication.cookieHeader);

        // Volley: a profile change is answered only for a session
        AtomicReference<Object> update = new AtomicReference<>();
        new UserInfoUpdateApiImpl().updateUserInfo("成都", NetworkTest.<String>into(update), errorInto(update));
        assertEquals("success", await(update));

        // Retrofit: the fund records are answered only for a session (no stored login to renew it)
        AtomicReference<Object> records = new AtomicReference<>();
        new GetFundDetailImp().loadFundRecords(NetworkTest.<List<FundRecordModel>>resultInto(records));
        assertTrue("records, not " + await(records), records.get() instanceof List);
    }

    @Test
    public void theGoodsListAsksPageZeroThenOneThenTwo() throws Exception {
        Goods.add(23);   // with the seed's 2 goods: 25, pages of 10
        GetTravelGoodsImp task = new GetTravelGoodsImp();
        List<String> seen = new ArrayList<>();

        AtomicReference<Object> page = new AtomicReference<>();
        task.loadTravelGoods(NetworkTest.<List<GoodsModel>>resultInto(page));
        seen.add(ids(await(page)));
        for (int i = 0; i < 2; i++) {
            // Clearing the box is required because await returns as soon as it holds anything, so
            // a stale page would be read as the new one.
            page.set(null);
            task.refreshTravelGoods(NetworkTest.<List<GoodsModel>>resultInto(page));
            seen.add(ids(await(page)));
        }

        // The first page starts with the two seeded ids, then g1 to g8. The second holds g9 to g18
        // and the last holds the remaining five, so each refresh must advance the page rather than
        // reload page zero.
        assertEquals("600 601 g1 g2 g3 g4 g5 g6 g7 g8", seen.get(0));
        assertEquals("g9 g10 g11 g12 g13 g14 g15 g16 g17 g18", seen.get(1));
        assertEquals("g19 g20 g21 g22 g23", seen.get(2));
    }

    @Test
    public void aTagsNextPageThatFailedIsAskedForAgain() throws Exception {
        // Adds 15 events under this name, listed newest first, so with the seeded event tag 1
        // holds 16: page one shows 草原15 down to 草原6, and page two shows the rest.
        Events.add("草原", 15);
        GetTagListImp task = new GetTagListImp();
        AtomicReference<Object> page = new AtomicReference<>();
        task.loadTags("1", NetworkTest.<List<EventDetailModel>>resultInto(page));
        assertEquals("草原15 草原14 草原13 草原12 草原11 草原10 草原9 草原8 草原7 草原6", names(await(page)));

        // Stopping the server makes the refresh for page two fail, and that failure must arrive as
        // a NetworkError through onFailure.
        Server.stop();
        try {
            page.set(null);
            task.refreshTags("1", NetworkTest.<List<EventDetailModel>>resultInto(page));
            assertTrue("an error, not " + await(page), page.get() instanceof NetworkError);
        } finally {
            Server.start();
        }
        // The events are added again before retrying. The retry must return the page that failed,
        // 草原5 down to the seeded event, and not skip ahead to a third page.
        Events.add("草原", 15);
        page.set(null);
        task.refreshTags("1", NetworkTest.<List<EventDetailModel>>resultInto(page));
        assertEquals("草原5 草原4 草原3 草原2 草原1 呼伦贝尔草原自驾", names(await(page)));
    }

    @Test
    public void offlineATagShowsNoEventsCachedForAnotherTag() throws Exception {
        // Clearing ACache first keeps replies cached by earlier tests from answering either tag.
        ACache.get(RuntimeEnvironment.getApplication()).clear();
        AtomicReference<Object> reply = new AtomicReference<>();
        // Tag 1 is loaded while online. With the server stopped, loading tag 3 must report a
        // NetworkError rather than return tag 1's events.
        new GetTagListImp().loadTags("1", NetworkTest.<List<EventDetailModel>>resultInto(reply));
        assertEquals("呼伦贝尔草原自驾", names(await(reply)));

        Server.stop();
        try {
            reply.set(null);
            new GetTagListImp().loadTags("3", NetworkTest.<List<EventDetailModel>>resultInto(reply));
            assertTrue("an error, not " + await(reply), reply.get() instanceof NetworkError);
        } finally {
            Server.start();
        }
    }

    @SuppressWarnings("unchecked")
    private static String names(Object events) {
        assertTrue("events, not " + events, events instanceof List);
        StringBuilder s = new StringBuilder();
        for (EventDetailModel e : (List<EventDetailModel>) events) {
            s.append(s.length() == 0 ? "" : " ").append(e.getActivityName());
        }
        return s.toString();
    }

    @Test
    public void aFailureReplyReachesTheErrorListenerWithItsCode() throws Exception {
        AtomicReference<Object> reply = new AtomicReference<>();
        // An id the server does not know yields a failure reply, which must reach onFailure as a
        // NetworkError carrying the server's code.
        new GetVisitorEventDetailImp().loadVisitorEventDetail("no-such-event",
                NetworkTest.<XmlEventRecruitModel>resultInto(reply));
        Object result = await(reply);
        assertTrue("an error, not " + result, result instanceof NetworkError);
        assertEquals(1077, ((NetworkError) result).getErrorCode());   // ErrorCode: activity not found
    }

    @SuppressWarnings("unchecked")
    private static String ids(Object goods) {
        assertTrue("goods, not " + goods, goods instanceof List);
        StringBuilder s = new StringBuilder();
        for (GoodsModel g : (List<GoodsModel>) goods) {
            s.append(s.length() == 0 ? "" : " ").append(g.getId());
        }
        return s.toString();
    }
}
