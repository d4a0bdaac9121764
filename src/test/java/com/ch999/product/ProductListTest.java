/*
 * Tests the product results page end to end on Robolectric. The cases cover opening the page from
 * the keyword page or a router link, paging and pull to refresh, sorting, price ranges, brand,
 * model, store and category filters, switching search type, ad and recommendation rows, comparing
 * second-hand goods, scanning, and the second-hand model picker on its own. Goods live in the
 * server rule's store, which novaCopies and some tests extend before a page opens. Results arrive
 * asynchronously, so the waits poll ppids, which reads the adapter's ids. Several tests also check
 * the coll string the activity builds from its filters.
 */
package com.ch999.product;

import static shop.standin.StandInServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import com.ch999.user.view.CollectionsOrHistoriesActivity;
import com.ch999.product.adapter.SearchListAdapter;
import com.ch999.product.data.ProducListSearchEntity;
import com.ch999.product.view.activity.ProductDetailActivity;
import com.ch999.product.view.activity.ProductListActivity;
import com.ch999.product.view.activity.ProductSearchActivity;
import shop.standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ProductListTest {

    @Rule
    public StandInServer server = new StandInServer();

    /**
     * Returns the ppid of each item in the results adapter, in display order. A row without a
     * ppid, such as an ad, adds null.
     */
    static List<String> ppids(ProductListActivity activity) {
        List<String> ids = new ArrayList<>();
        SearchListAdapter adapter = (SearchListAdapter) ((androidx.recyclerview.widget.RecyclerView) activity.findViewById(R.id.swipe_target)).getAdapter();
        for (ProducListSearchEntity.ProductBean.PorductListEntity item : adapter.getData()) ids.add(item.getPpid());
        return ids;
    }

    @Test
    public void aKeywordOfTheKeywordPageOpensItsResultsWithItsRedPacket() {
        // goods the store takes are searched too
        server.store().insert("products", com.google.gson.JsonParser.parseString(
                "{\"ppid\":1010,\"name\":\"Nova 耳机\",\"price\":\"399.00\",\"cate\":41,\"searchType\":\"1\",\"id\":\"110\",\"stock\":1}").getAsJsonObject());
        Intent open;
        // The results page is opened with the intent the keyword page starts when its submit is
        // clicked, so the keyword and extras reach the list as a user's search would send them.
        try (ActivityController<ProductSearchActivity> page = Robolectric.buildActivity(ProductSearchActivity.class).setup()) {
            ((EditText) page.get().findViewById(R.id.search_input)).setText("耳机");
            page.get().findViewById(R.id.search_submit).performClick();
            open = shadowOf(page.get()).getNextStartedActivity();
        }
        try (ActivityController<ProductListActivity> list = Robolectric.buildActivity(ProductListActivity.class, open).setup()) {
            // The third expected id is null because the ad row has no ppid. Arrays.asList is used
            // here because List.of rejects null elements.
            waitFor(() -> ppids(list.get()).size() == 3);
            // the keyword's goods, the one the store took, and the keyword's image ad
            assertEquals(java.util.Arrays.asList("1007", "1010", null), ppids(list.get()));
            // The red packet shows as a toast some time after the rows load, so the text is polled
            // rather than asserted once.
            waitFor(() -> "搜索红包 ¥5.0".equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    @Test
    public void aLinksOtherParametersGoWithTheSearchAndASignedInUserSeesEachRowsStore() {
        // The server session and the client sign-in use the same user id, ticket and token, so the
        // list's requests are made as a signed-in user.
        server.openSession("10001", "ticket-1", "token-1");
        com.ch999.jiujibase.data.BaseInfo.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).signIn("10001", "ticket-1", "token-1");
        // The link carries keyword, searchType and stockId as query parameters. The wait needs
        // both the single result 1001 and its stock shop, since the shop is filled in after the
        // row appears.
        new com.scorpio.mylib.Routers.Router.RouterBuilder().url("app/native/productList?keyword=Nova&searchType=1&stockId=11")
                .context(org.robolectric.RuntimeEnvironment.getApplication()).go();
        Intent open = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try (ActivityController<ProductListActivity> list = Robolectric.buildActivity(ProductListActivity.class, open).setup()) {
            SearchListAdapter adapter = (SearchListAdapter) ((androidx.recyclerview.widget.RecyclerView) list.get().findViewById(R.id.swipe_target)).getAdapter();
            waitFor(() -> ppids(list.get()).equals(List.of("1001")) && adapter.getData().get(0).getStockShop() != null);
            assertEquals("中心店", adapter.getData().get(0).getStockShop().getShopName());
        }
    }

    /** Taps the view showing text (or the nearest clickable view holding it) under root. */
    static void tap(View root, String text) {
        // Walks up from the text view to its nearest ancestor with a click listener, because
        // labels inside rows or tabs often carry no listener of their own. The text must exist
        // under root, since find returns null when nothing matches.
        View found = find(root, text);
        while (!found.hasOnClickListeners()) found = (View) found.getParent();
        found.performClick();
    }

    /**
     * Depth-first search in child order. It returns the first TextView whose text equals the
     * string exactly, or null. contentEquals compares the characters of any CharSequence, so
     * styled text still matches.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The base intent for a browse of all new goods: an empty keyword and searchType 1. Tests add
     * coll, keyword or searchType extras on top of it, and a later putExtra replaces the earlier
     * value.
     */
    static Intent allNewGoods() {
        return new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ProductListActivity.class)
                .putExtra("keyword", "").putExtra("searchType", "1");
    }

    /** New goods for two pages (20 a page): the seeded 8 and 16 copies of the Nova phone. */
    static void twoPagesOfNewGoods(StandInServer server) {
        novaCopies(server, 16);
    }

    /** Copies of the Nova phone (智能手机, new), ppids from 1101. */
    static void novaCopies(StandInServer server, int count) {
        for (int i = 1; i <= count; i++) {
            // Each copy starts from a Gson deepCopy of product 1001. Setting its new ppid and id
            // therefore leaves the stored original unchanged.
            com.google.gson.JsonObject good = server.store().find("products", "ppid", "1001").deepCopy();
            // Ids count up from 1101: i = 1 gives 1101, and i = 16 gives 1116. Both ppid and id
            // are set so each copy is a separate product.
            good.addProperty("ppid", 1100 + i);
            good.addProperty("id", String.valueOf(1100 + i));
            server.store().insert("products", good);
        }
    }

    @Test
    public void resultsPageSortAndFilter() {
        twoPagesOfNewGoods(server);
        try (ActivityController<ProductListActivity> list = Robolectric.buildActivity(ProductListActivity.class, allNewGoods()).setup()) {
            ProductListActivity activity = list.get();
            waitFor(() -> ppids(activity).size() == 20);
            // With these arguments the activity appends the second page, so the 4 remaining goods
            // bring 20 rows to 24.
            activity.searchList(false, false, true);
            waitFor(() -> ppids(activity).size() == 24);
            // price sort, first tap: dearest first
            tap(activity.findViewById(R.id.layout_top_sort), "价格");
            // Sorting reloads from page one, so the count drops back to 20 and the dearest good,
            // 1005, comes first.
            waitFor(() -> ppids(activity).size() == 20 && ppids(activity).get(0).equals("1005"));
            // brand Lumo from the top filter dialog
            tap(activity.findViewById(R.id.top_filter), "品牌");
            waitFor(() -> find(activity.findViewById(R.id.top_filter_dialog), "Lumo") != null);
            tap(activity.findViewById(R.id.top_filter_dialog), "Lumo");
            tap(activity.findViewById(R.id.top_filter_dialog), "确定");
            // Brand Lumo leaves four goods, and they keep the descending price order chosen above.
            waitFor(() -> ppids(activity).equals(List.of("1006", "1003", "1004", "1008")));
            assertEquals("0-2-0-1-2-0_0", activity.getCollString());
        }
    }

    /** A finger dragged down over view from near its top, as a pull to refresh. */
    private static void pullDown(View view) {
        // All events share one timestamp. The finger goes down at y 10, then makes 30 moves in
        // 20-pixel steps from y 30 to y 610, and lifts at y 610, a 600-pixel drag straight down at
        // x 100.
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 610; y += 20) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 100, 610, 0));
    }

    /** A finger put on the middle of view, moved by dy and lifted, as its window gets it (dy 0: a tap). */
    static void finger(View view, int dy) {
        // Coordinates are taken in window space because the events go to the root view, which
        // routes them to whatever view lies under the point.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        View root = view.getRootView();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // The 20 moves are 5 ms apart and share dy evenly. With dy -400, each step moves up 20 px,
        // ending 400 px above the start. The finger lifts at 105 ms.
        for (int step = 1; step <= 20; step++) {
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 5 * step, android.view.MotionEvent.ACTION_MOVE, x, y + dy * step / 20f, 0));
        }
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 105, android.view.MotionEvent.ACTION_UP, x, y + dy, 0));
        // Lets any fling, scroll or load-more started by the gesture finish before the caller
        // checks.
        settle();
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h780dp")
    public void oneSwipeOverACategorysCardsLoadsItsSecondPageOnce() {
        novaCopies(server, 24); // 27 goods in 智能手机
        try (ActivityController<ProductListActivity> list = Robolectric.buildActivity(ProductListActivity.class,
                allNewGoods().putExtra("coll", "21-0-0-0-0-0_0")).setup()) {
            ProductListActivity activity = list.get();
            waitFor(() -> ppids(activity).size() == 20);
            // A 400-pixel upward drag on the list scrolls toward its end, which starts loading the
            // next page of the category.
            finger(activity.findViewById(R.id.swipe_target), -400);
            // The test waits for at least 27 rows with no call running, then settles, so a second
            // load triggered by the same swipe would have time to add rows. Exactly 27 shows the
            // page was fetched once.
            waitFor(() -> ppids(activity).size() >= 27 && StandInServer.noCallRunning());
            settle();
            assertEquals(27, ppids(activity).size());
        }
    }

    @Test
    public void pullingTheResultsDownReloadsTheFirstPage() {
        twoPagesOfNewGoods(server);
        try (ActivityController<ProductListActivity> list = Robolectric.buildActivity(ProductListActivity.class, allNewGoods()).setup()) {
            ProductListActivity activity = list.get();
            waitFor(() -> ppids(activity).size() == 20);
            activity.searchList(false, false, true);
            waitFor(() -> ppids(activity).size() == 24);
            // Settling lets the load-more finish, so the pull starts from a list at rest.
            settle();
            // The pull goes to the swipe layout that wraps the list. A refresh replaces the 24
            // rows with page one's 20.
            pullDown(activity.findViewById(R.id.swipe_load_layout));
            waitFor(() -> ppids(activity).size() == 20);
        }
    }

    @Test
    public void aKeywordsResultsSortByPrice() {
        try (ActivityController<ProductListActivity> list = Robolectric.buildActivity(ProductListActivity.class,
                allNewGoods().putExtra("keyword", "Nova")).setup()) {
            ProductListActivity activity = list.get();
            // The keyword Nova matches two goods, 1001 before 1002 in the default order. Tapping
            // the price sort reverses them.
            waitFor(() -> ppids(activity).equals(List.of("1001", "1002")));
            tap(activity.findViewById(R.id.layout_top_sort), "价格");
            waitFor(() -> ppids(activity).equals(List.of("1002", "1001")));
            assertEquals("0-0-0-1-2-0_0", activity.getCollString());
        }
    }

    @Test
    public void priceRangeGoesIntoTheCollAndMinAboveMaxIsRefused() {
        try (ActivityController<ProductListActivity> list = Robolectric.buildActivity(ProductListActivity.class, allNewGoods()).setup()) {
            ProductListActivity activity = list.get();
            waitFor(() -> ppids(activity).size() == 8);
            ((EditText) activity.findViewById(R.id.lowest)).setText("3000");
            ((EditText) activity.findViewById(R.id.highest)).setText("1000");
            // With a lowest price of 3000 above a highest of 1000, confirming shows the refusal
            // toast.
            activity.findViewById(R.id.confirm).performClick();
            assertEquals("最低价不能大于最高价", ShadowToast.getTextOfLatestToast());
            ((EditText) activity.findViewById(R.id.lowest)).setText("1000");
            ((EditText) activity.findViewById(R.id.highest)).setText("3000");
            // After valid values are set, searchList is called directly. The range becomes the
            // last segment of the coll, written low_high as 1000_3000.
            activity.searchList(true, true, false);
            assertEquals("0-0-0-0-0-1000_3000", activity.getCollString());
            // Four goods fall within the 1000 to 3000 range.
            waitFor(() -> ppids(activity).equals(List.of("1001", "1002", "1003", "1006")));
        }
    }

    @Test
    public void searchTypeSwitchKeepsFiltersInTheFamilyAndSecondHandPicksModels() {
        try (ActivityController<ProductListActivity> list = Robolectric.buildActivity(ProductListActivity.class, allNewGoods()).setup()) {
            ProductListActivity activity = list.get();
            waitFor(() -> ppids(activity).size() == 8);
            tap(activity.findViewById(R.id.top_filter), "品牌");
            waitFor(() -> find(activity.findViewById(R.id.top_filter_dialog), "Lumo") != null);
            tap(activity.findViewById(R.id.top_filter_dialog), "Lumo");
            tap(activity.findViewById(R.id.top_filter_dialog), "确定");
            // Brand Lumo leaves four goods, with 1003 first. The next taps check which picks
            // survive a change of search type.
            waitFor(() -> ppids(activity).size() == 4 && ppids(activity).get(0).equals("1003"));
            // "1" and "2" are one family: the brand stays
            tap(activity.findViewById(R.id.top_filter), "优品");
            waitFor(() -> ppids(activity).equals(List.of("3001")));
            assertEquals("0-2-0-0-0-0_0", activity.getCollString());
            // second-hand is the other family: its category comes from the mapping, the picks go
            tap(activity.findViewById(R.id.top_filter), "良品");
            waitFor(() -> ppids(activity).equals(List.of("2001", "2002", "2003")));
            assertEquals("0-0-0-0-0-0_0", activity.getCollString());
            // a second-hand model from the "机型" dialog
            tap(activity.findViewById(R.id.top_filter), "机型");
            tap(activity.findViewById(R.id.top_filter_dialog), "智能手机");
            tap(activity.findViewById(R.id.top_filter_dialog), "Nova");
            tap(activity.findViewById(R.id.top_filter_dialog), "Nova 12GB");
            tap(activity.findViewById(R.id.top_filter_dialog), "确定");
            // The chosen model matches no goods here, so the empty flag shows. The coll then
            // starts with category 21 and the model's segment 1.
            waitFor(() -> activity.findViewById(R.id.empty_flag).getVisibility() == View.VISIBLE);
            assertEquals("21-1-0-0-0-0_0", activity.getCollString());
        }
    }

    /** Lets animations and layout passes run. */
    private static void settle() {
        // Advances the main looper's clock by one second, running every posted task due within
        // that time, including animations and layout passes.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /**
     * Returns the class name of the next started activity. A click must have started one, or the
     * chained calls fail on null.
     */
    private static String next(ProductListActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void aResultOpensItsProductPageAndTheBarOpensSearchHistoryAndListStyle() {
        try (ActivityController<ProductListActivity> list = Robolectric.buildActivity(ProductListActivity.class, allNewGoods()).setup()) {
            ProductListActivity activity = list.get();
            waitFor(() -> ppids(activity).size() == 8);
            androidx.recyclerview.widget.RecyclerView rows = activity.findViewById(R.id.swipe_target);
            // The list is measured and laid out by hand at 1080 by 2000 px so its rows exist as
            // children that can be clicked. Child 0 is the header.
            rows.measure(0, 0);
            rows.layout(0, 0, 1080, 2000);
            rows.getChildAt(1).performClick(); // the first row under the header
            Intent product = shadowOf(activity).getNextStartedActivity();
            assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
            assertEquals("1001", product.getStringExtra("ppid"));
            activity.findViewById(R.id.llSearch).performClick();
            assertEquals(ProductSearchActivity.class.getName(), next(activity));
            activity.findViewById(R.id.footprint_bt).performClick();
            assertEquals(CollectionsOrHistoriesActivity.class.getName(), next(activity));
            SearchListAdapter adapter = (SearchListAdapter) rows.getAdapter();
            // Each tap on the layout button switches the adapter between the linear and grid
            // styles, so two taps return it to grid.
            activity.findViewById(R.id.layout_type).performClick();
            waitFor(() -> adapter.getLayoutType() == SearchListAdapter.LINEAR);
            activity.findViewById(R.id.layout_type).performClick();
            waitFor(() -> adapter.getLayoutType() == SearchListAdapter.GRID);
        }
    }

    @Test
    public void drawerChipAndStoreStockAndCategoriesRefineTheResults() {
        try (ActivityController<ProductListActivity> list = Robolectric.buildActivity(ProductListActivity.class,
                allNewGoods().putExtra("coll", "2-0-0-0-0-0_0")).setup()) {
            ProductListActivity activity = list.get();
            // The coll passed in opens with category 2, which holds four new goods. Its image
            // filter row then shows three entries.
            waitFor(() -> ppids(activity).size() == 4);
            // the category's image filters: its sub-categories and brands
            assertEquals(3, ((androidx.recyclerview.widget.RecyclerView) activity.findViewById(R.id.rv_imageScreen)).getAdapter().getItemCount());
            tap(activity.findViewById(R.id.layout_top_sort), "筛选");
            tap(activity.findViewById(R.id.filter_list), "Lumo");
            activity.findViewById(R.id.llStoreStockSelect).performClick();
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            // The first item of the store stock dialog is chosen, and confirm applies the drawer's
            // picks. Brand Lumo together with that store leaves only 1003.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 中心店
            activity.findViewById(R.id.confirm).performClick();
            activity.searchList(true, true, false); // as the drawer's close does (not animated here)
            waitFor(() -> ppids(activity).equals(List.of("1003")));
            assertEquals("2-2-0-0-0-0_0", activity.getCollString());
            // a recommended category of the drawer
            activity.findViewById(R.id.ivStoreStockDelete).performClick();
            tap(activity.findViewById(R.id.llRecommendCate), "老人机");
            waitFor(() -> ppids(activity).equals(List.of("1004")));
            // a category of the category drawer's tree
            tap(activity.findViewById(R.id.llRecommendCate), "更多分类...");
            // Tapping 电脑 in the category tree expands it. Settling lets its children lay out
            // before 平板 is tapped, which leaves only 1006.
            tap(activity.findViewById(R.id.rvmenu2), "+ 电脑");
            settle();
            tap(activity.findViewById(R.id.rvmenu2), "平板");
            waitFor(() -> ppids(activity).equals(List.of("1006")));
        }
    }

    @Test
    public void aKeywordsResultsShowTheSecondHandStripWhoseTapSearchesSecondHandUnderTheNewGoodsStrip() {
        try (ActivityController<ProductListActivity> list = Robolectric.buildActivity(ProductListActivity.class,
                allNewGoods().putExtra("keyword", "Nova")).setup()) {
            ProductListActivity activity = list.get();
            androidx.recyclerview.widget.RecyclerView rows = activity.findViewById(R.id.swipe_target);
            // The strip sits in a row that exists only after layout. Each poll therefore measures
            // and lays out the list at 1080 by 4000 px before looking for it.
            waitFor(() -> {
                rows.measure(0, 0);
                rows.layout(0, 0, 1080, 4000);
                return activity.findViewById(R.id.recommend_product_rv) != null;
            });
            assertEquals(List.of("1001", "1002"), ppids(activity));
            androidx.recyclerview.widget.RecyclerView strip = activity.findViewById(R.id.recommend_product_rv);
            assertEquals(3, strip.getAdapter().getItemCount());
            assertTrue(ch999.app.UI.Screens.texts(strip).contains("¥1599"));
            // the keyword's second-hand row and the trade-in filter (1002 is traded in)
            assertEquals(View.VISIBLE, activity.findViewById(R.id.cl_secondDiscount).getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_product_activity_filter).getVisibility());
            // Tapping the strip's first item switches the search to second-hand goods, giving 2001
            // to 2003.
            strip.getChildAt(0).performClick();
            waitFor(() -> ppids(activity).equals(List.of("2001", "2002", "2003")));
            // the strip of new goods takes the old strip's place
            waitFor(() -> {
                rows.measure(0, 0);
                rows.layout(0, 0, 1080, 4000);
                return find(rows, "一手优品") != null;
            });
            assertEquals(null, find(rows, "二手良品"));
        }
    }

    @Test
    public void checkedSecondHandGoodsShowTheCompareBarWhichOpensTheirComparison() {
        try (ActivityController<ProductListActivity> list = Robolectric.buildActivity(ProductListActivity.class,
                allNewGoods().putExtra("searchType", "3")).setup()) {
            ProductListActivity activity = list.get();
            waitFor(() -> ppids(activity).size() == 3);
            androidx.recyclerview.widget.RecyclerView rows = activity.findViewById(R.id.swipe_target);
            rows.measure(0, 0);
            rows.layout(0, 0, 1080, 2000);
            // the compare tick has its word, so a finger reaches it
            assertTrue(rows.getChildAt(1).findViewById(R.id.btn_contrast).getWidth() > 0);
            // Ticking the compare box on rows 1 and 2 picks two second-hand goods, which shows the
            // compare bar. Tapping the bar starts an activity whose data URL lists their ids, 201
            // and 202, in tick order.
            rows.getChildAt(1).findViewById(R.id.btn_contrast).performClick();
            rows.getChildAt(2).findViewById(R.id.btn_contrast).performClick();
            View bar = activity.findViewById(R.id.layout_contrast);
            assertEquals(View.VISIBLE, bar.getVisibility());
            bar.performClick();
            assertEquals("https://m.store.example/secondHand/contrast?lpids=201,202", shadowOf(activity).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void aKeywordNamingACategoryShowsItsAdAndLeaderboardAndUnfoundWordsAreSearchedOneByOne() {
        try (ActivityController<ProductListActivity> list = Robolectric.buildActivity(ProductListActivity.class,
                allNewGoods().putExtra("keyword", "耳机")).setup()) {
            SearchListAdapter adapter = (SearchListAdapter) ((androidx.recyclerview.widget.RecyclerView) list.get().findViewById(R.id.swipe_target)).getAdapter();
            // For the keyword 耳机 the adapter holds two items, the second named 耳机热销榜, and the ad
            // row is visible.
            waitFor(() -> adapter.getData().size() == 2 && "耳机热销榜".equals(adapter.getData().get(1).getName()));
            assertEquals(View.VISIBLE, list.get().findViewById(R.id.ll_advertisements).getVisibility());
        }
        try (ActivityController<ProductListActivity> list = Robolectric.buildActivity(ProductListActivity.class,
                allNewGoods().putExtra("keyword", "Nova 耳机")).setup()) {
            ProductListActivity activity = list.get();
            // No good matches Nova 耳机 as a whole, so each word is searched on its own. The results
            // combine into 1001, 1002 and 1007, and the analyzer text ends with the recommended
            // words.
            waitFor(() -> ppids(activity).equals(List.of("1001", "1002", "1007")));
            assertTrue(((TextView) activity.findViewById(R.id.tv_analyzer)).getText().toString().endsWith("推荐：Nova 耳机 "));
            // Tapping the activity filter narrows the three goods to 1002 alone.
            activity.findViewById(R.id.ll_product_activity_filter).performClick();
            waitFor(() -> ppids(activity).equals(List.of("1002")));
        }
    }

    @Test
    public void scanWithTheCameraAllowedOpensTheScanner() {
        // The camera permission is granted before the page opens, so the scan button can start the
        // scanner activity, which the test then waits for.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        try (ActivityController<ProductListActivity> list = Robolectric.buildActivity(ProductListActivity.class, allNewGoods()).setup()) {
            list.get().findViewById(R.id.btn_scan).performClick();
            waitFor(() -> shadowOf(list.get()).peekNextStartedActivity() != null);
            assertEquals(scan.standin.ScanActivity.class.getName(), next(list.get()));
        }
    }

    @Test
    public void theKeywordsAdProductTakesItsPlaceWithItsStoreAndItsTopAdOpensItsLink() {
        server.openSession("10001", "ticket-1", "token-1");
        com.ch999.jiujibase.data.BaseInfo.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).signIn("10001", "ticket-1", "token-1");
        try (ActivityController<ProductListActivity> list = Robolectric.buildActivity(ProductListActivity.class,
                allNewGoods().putExtra("keyword", "手机")).setup()) {
            ProductListActivity activity = list.get();
            SearchListAdapter adapter = (SearchListAdapter) ((androidx.recyclerview.widget.RecyclerView) activity.findViewById(R.id.swipe_target)).getAdapter();
            // For the keyword 手机 the ad product 1003 comes first, ahead of 1001 and 1002. For the
            // signed-in user its store is filled in, which the wait also requires.
            waitFor(() -> ppids(activity).equals(List.of("1003", "1001", "1002")) && adapter.getData().get(0).getStockShop() != null);
            assertEquals("中心店", adapter.getData().get(0).getStockShop().getShopName());
            waitFor(() -> activity.findViewById(R.id.layoutTopAdv).getVisibility() == View.VISIBLE);
            // The top ad's icon starts another results page with the keyword 耳机.
            activity.findViewById(R.id.ivTabIcon).performClick();
            Intent link = shadowOf(activity).getNextStartedActivity();
            assertEquals(ProductListActivity.class.getName(), link.getComponent().getClassName());
            assertEquals("耳机", link.getStringExtra("keyword"));
        }
    }

    @Test
    public void newGoodsTakeTheirSpecialPriceAndSecondHandItsLiveStockAndMark() {
        try (ActivityController<ProductListActivity> list = Robolectric.buildActivity(ProductListActivity.class, allNewGoods()).setup()) {
            SearchListAdapter adapter = (SearchListAdapter) ((androidx.recyclerview.widget.RecyclerView) list.get().findViewById(R.id.swipe_target)).getAdapter();
            // In the new goods list, item 1 carries the special price 2799.00 rather than its list
            // price.
            waitFor(() -> adapter.getData().size() == 8 && "2799.00".equals(adapter.getData().get(1).getPrice()));
        }
        try (ActivityController<ProductListActivity> list = Robolectric.buildActivity(ProductListActivity.class,
                allNewGoods().putExtra("searchType", "3")).setup()) {
            SearchListAdapter adapter = (SearchListAdapter) ((androidx.recyclerview.widget.RecyclerView) list.get().findViewById(R.id.swipe_target)).getAdapter();
            // In the second-hand list, with searchType 3, the first item shows its live stock name
            // and its main image mark.
            waitFor(() -> adapter.getData().size() == 3 && "现货".equals(adapter.getData().get(0).getStockName())
                    && "https://img.shop.example/mark/used.png".equals(adapter.getData().get(0).getMainImageMark()));
        }
    }

    @Test
    public void searchingAgainWithNothingChangedStopsTheSpinner() {
        try (ActivityController<ProductListActivity> list = Robolectric.buildActivity(ProductListActivity.class, allNewGoods()).setup()) {
            ProductListActivity activity = list.get();
            View rows = activity.findViewById(R.id.swipe_target);
            waitFor(() -> ppids(activity).size() == 8);
            activity.searchList(false, true, false); // as the store drawer's close does
            // The first call sends a request. The wait ends once no call is running and the list's
            // translation is back to 0, meaning the spinner offset was removed.
            waitFor(() -> StandInServer.noCallRunning() && rows.getTranslationY() == 0);
            activity.searchList(false, true, false); // nothing changed since: no request goes out
            settle();
            // One second later the translation is still 0, so the second call left no spinner
            // offset behind.
            assertEquals(0f, rows.getTranslationY(), 0f);
        }
    }

    @Test
    public void aSecondHandBrandTakenOffTakesItsPickedModelsWithIt() {
        // A single category, 21, with brand Nova and its model 502 is built from JSON. The picker
        // starts with category 21 selected.
        ProducListSearchEntity.ModelListBean phones = new com.google.gson.Gson().fromJson(
                "{\"id\":21,\"name\":\"智能手机\",\"brands\":[{\"id\":\"1\",\"name\":\"Nova\",\"models\":[{\"id\":\"502\",\"name\":\"Nova 12GB\"}]}]}",
                ProducListSearchEntity.ModelListBean.class);
        com.ch999.product.helper.FilterStateHelper picker = new com.ch999.product.helper.FilterStateHelper();
        picker.initSelection(List.of(phones), new ArrayList<>(List.of("21")));
        com.ch999.product.databinding.LayoutProductSearchShFilterModelBinding view = com.ch999.product.databinding.LayoutProductSearchShFilterModelBinding.inflate(
                android.view.LayoutInflater.from(org.robolectric.RuntimeEnvironment.getApplication()), null, false);
        List<List<String>> confirmed = new ArrayList<>();
        // The confirm callback records each list of models it receives, so the test can check both
        // how many times it ran and what it got.
        picker.bindFilterView(view, models -> { confirmed.add(models); return kotlin.Unit.INSTANCE; });
        // The test picks Nova, then its model, then taps Nova again to remove the brand. Removing
        // the brand drops its model too, so confirm passes one empty list.
        tap(view.getRoot(), "Nova");
        tap(view.getRoot(), "Nova 12GB");
        tap(view.getRoot(), "Nova");
        view.tvModelConfirm.performClick();
        assertEquals(List.of(List.of()), confirmed);
    }
}
