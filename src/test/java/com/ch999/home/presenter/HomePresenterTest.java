/*
 * Robolectric tests of HomePresenter and HomeFloorRepository against the StandInServer rule. A
 * recording HomeView turns each presenter callback into a string in a shared list, and waitFor
 * idles the main looper until the list holds what a test expects. Failures are produced by closing
 * the server, pointing HostConfig at an unreachable port, or serving an unparsable page from a
 * MockWebServer. Because HostConfig's override and HomePresenter.firstLoad are static, tests set
 * them explicitly, and one test restores the host afterwards.
 */
package com.ch999.home.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.ch999.home.model.HomeFloorRepository;
import com.ch999.home.model.bean.AreaIdData;
import com.ch999.home.model.bean.HeadNewTabBean;
import com.ch999.home.model.bean.VideoInfoEntity;
import com.ch999.jiujibase.util.JsonResponseCallback2;
import com.ch999.jiujibase.util.ResultCallback;
import com.scorpio.baselib.http.callback.ResponseSerializer;
import com.ch999.home.model.bean.RecycleFloorBean;
import com.ch999.jiujibase.data.LocationCity;
import com.ch999.jiujibase.model.DialogBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import config.HostConfig;
import contract.HomeView;
import shop.standin.StandInServer;

/** The presenter's branches: the floors' cache, the TYPE_* tags and the bargain check. */
@RunWith(RobolectricTestRunner.class)
public class HomePresenterTest {

    @Rule
    public final StandInServer server = new StandInServer();

    private final Context app = RuntimeEnvironment.getApplication();
    /** "type:flag" per onSuccess, "fail:type" per onFail, and the other calls by name. */
    private final List<String> calls = new CopyOnWriteArrayList<>();
    /**
     * Records only the callbacks the assertions look at; the trade-in and location callbacks are
     * left empty.
     */
    private final HomeView view = new HomeView() {
        public void onSuccess(int type, boolean flag, Object data) { calls.add(type + ":" + flag); }
        public void onFail(int type, String msg) { calls.add("fail:" + type); }
        public void showBargainMessage(String msg) { calls.add("message:" + msg); }
        public void onBargainResult(DialogBean dialog, String link) { calls.add("bargain:" + (dialog == null ? null : dialog.getTitle()) + ":" + link); }
        public void onTradeInLoaded(RecycleFloorBean.RankVOBean.TradeInBean tradeIn) { }
        public void onTradeInFail(String msg) { }
        public void onLocationLoaded(LocationCity city) { }
        public void onLocationFail() { }
        public void onFloorListLoaded(List list) { calls.add("list:" + (list == null ? null : list.size())); }
    };

    /**
     * Up to 500 passes with 10 ms sleeps between them, roughly five seconds plus idle time. The
     * timeout message includes every call recorded so far.
     */
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out: " + calls);
    }

    @Test
    public void page1ComesFromTheCacheFirstThenTheNetworkOtherPagesOnlyFromTheNetwork() throws Exception {
        // With the server up, both page 1 and page 2 must report an answer with flag false, which
        // the later part shows is the network answer.
        for (int page : new int[]{1, 2}) {
            new HomePresenter(app, view).loadFloor(0, "", false, page);
            waitFor(() -> calls.contains("0:false"));
            calls.clear();
        }
        // with the network gone (a network answer would supersede the cache's before it is parsed)
        server.close();
        // Page 1 must first answer from the cache (flag true), then fail on the network.
        new HomePresenter(app, view).loadFloor(0, "", false, 1);
        waitFor(() -> calls.containsAll(Arrays.asList("0:true", "fail:0")));
        calls.clear();
        new HomePresenter(app, view).loadFloor(0, "", false, 2);
        waitFor(() -> calls.contains("fail:0"));
        // The exact list shows page 2 never touches the cache: a failure is its only answer.
        assertEquals(Arrays.asList("fail:0"), calls);
    }

    @Test
    public void eachRequestAnswersUnderItsOwnTag() throws Exception {
        HomePresenter presenter = new HomePresenter(app, view);
        // Set before loading so the config request really runs on this first load.
        HomePresenter.firstLoad = true;
        presenter.loadConfig(false);
        presenter.loadNews(new HeadNewTabBean("news", "1"), false);
        presenter.loadSearchResult("r1");
        presenter.loadSearchHint("r1");
        presenter.loadFloorList(1);
        // Expected tags: 1 for config, 11 for news, 2 for loadSearchResult, 3 for loadSearchHint.
        // The floor list's size must equal the stored homeProducts rows.
        waitFor(() -> calls.containsAll(Arrays.asList("1:false", "11:true", "2:false", "3:false", "list:" + server.store().all("homeProducts").size())));
        calls.clear();
        presenter.loadConfig(false);
        // After a config has loaded, loadConfig(false) must answer at once from memory, flagged
        // true, with no network call.
        assertEquals("a loaded config is replayed without a request", Arrays.asList("1:true"), calls);

        // Port 1 on localhost is unreachable, so every request below fails; loadConfig(true) must
        // request again instead of replaying the loaded config.
        HostConfig.setHostOverride("http://127.0.0.1:1");
        presenter.loadConfig(true);
        presenter.loadFloor(0, "", false, 3);
        presenter.loadNews(new HeadNewTabBean("news", "1"), true);
        presenter.loadSearchResult("r1");
        presenter.loadSearchHint("r1");
        presenter.loadFloorList(2);
        waitFor(() -> calls.containsAll(Arrays.asList("fail:1", "fail:0", "fail:11", "fail:2", "fail:3", "list:null")));
    }

    @Test
    public void theBargainCheckShowsTheDialogOrOpensTheLinkOrShowsTheMessage() throws Exception {
        HomePresenter presenter = new HomePresenter(app, view);
        // Each check waits for its own answer before the next starts, so the recorded order
        // matches ids 7, 8 and 9.
        presenter.checkBargain(7, "L7");
        waitFor(() -> calls.size() == 1);
        presenter.checkBargain(8, "L8");
        waitFor(() -> calls.size() == 2);
        presenter.checkBargain(9, "L9");
        waitFor(() -> calls.size() == 3);
        // Id 7 yields a dialog with the given link, id 8 no dialog but a server link built from
        // the id, and id 9 only a message.
        assertEquals(Arrays.asList("bargain:砍价进行中:L7", "bargain:null:https://m.shop.example/bargain/8", "message:砍价已结束"), calls);
    }

    @Test
    public void theRepositoryCallsNoScreenMakesWorkWhenCalled() throws Exception {
        HomeFloorRepository repository = new HomeFloorRepository(app);
        repository.addProductFeedback("101", 2, new JsonResponseCallback2<String>(app) {
            public void onSucc(String data, String extraData, String extraMsg, int id) { calls.add("feedback:" + data); }
            public void onError(okhttp3.Call call, Exception e, int id) { calls.add("fail:" + e.getMessage()); }
        });
        // Called with the repository's own callbacks, no presenter or view involved.
        repository.getAreaId(25.11, 102.72, new ResultCallback<AreaIdData>(app, new ResponseSerializer()) {
            public void onSucc(Object data, String extraData, String extraMsg, int id) { calls.add("area:" + ((AreaIdData) data).areaName); }
            public void onError(okhttp3.Call call, Exception e, int id) { calls.add("fail:" + e.getMessage()); }
        });
        repository.getVideoInfo("f1", new JsonResponseCallback2<VideoInfoEntity>(app) {
            public void onSucc(VideoInfoEntity data, String extraData, String extraMsg, int id) { calls.add("video:" + data.url); }
            public void onError(okhttp3.Call call, Exception e, int id) { calls.add("fail:" + e.getMessage()); }
        });
        waitFor(() -> calls.size() == 3);
        String city = server.store().find("stores", "id", "2").get("cityName").getAsString();
        // Compared as sets because the three requests may finish in any order. The area answer is
        // expected to name the city of store 2.
        assertEquals(new java.util.HashSet<>(Arrays.asList("feedback:ok", "area:" + city, "video:https://video.shop.example/f1.mp4")),
                new java.util.HashSet<>(calls));
        // The feedback type passed as int 2 is stored as the string "2".
        assertEquals("2", server.store().find("productFeedback", "ppid", "101").get("type").getAsString());
    }

    @Test
    public void aFeedPageThatDoesNotParseIsAnsweredAndTheFeedCanBeAskedAgain() throws Exception {
        okhttp3.mockwebserver.MockWebServer web = new okhttp3.mockwebserver.MockWebServer();
        // The envelope is valid but its data is a plain string, so the feed page cannot be parsed.
        web.enqueue(new okhttp3.mockwebserver.MockResponse().setBody("{\"code\":0,\"data\":\"not json\",\"msg\":\"\",\"userMsg\":\"\"}"));
        web.start();
        HostConfig.setHostOverride("http://127.0.0.1:" + web.getPort());
        HomePresenter presenter = new HomePresenter(app, view);
        presenter.loadFloorList(2);
        // The parse failure must still reach the view as a null list rather than leaving the
        // request unanswered.
        waitFor(() -> calls.contains("list:null"));
        // The host goes back to the StandInServer so the second request shows the feed still works
        // after the failure.
        HostConfig.setHostOverride(server.url());
        presenter.loadFloorList(1);
        waitFor(() -> calls.contains("list:" + server.store().all("homeProducts").size()));
        web.shutdown();
    }
}
