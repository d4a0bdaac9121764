/*
 * Robolectric tests for the store screens: the always-visited stores list, the city and store
 * picker, the store detail page, and the product page's store floor. Each test prepares the
 * `StandInServer` rule's store tables, usually signs in, and opens a screen. A screen is opened
 * either through `TopicTesting.open` or by clicking in `MainActivity` and building the activity
 * from the intent it started. `waitFor` then polls until the expected text shows. Results are
 * checked against started intents, the server's tables or `BaseInfo`. Store names come from the
 * server data through `name()`, so expectations follow the data.
 */
package com.ch999.topic;

import static com.ch999.topic.TopicTesting.open;
import static com.ch999.topic.TopicTesting.texts;
import static com.ch999.topic.TopicTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.topic.view.AlwaysStoreActivity;
import com.ch999.topic.view.CityPickerActivity;
import com.ch999.topic.view.StoreDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ch999.app.UI.R;
import routes.RoutePaths;
import shop.standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StoreScreensTest {

    /**
     * JUnit builds a new test instance for each method, so each test gets its own server, and rows
     * added or removed in one test do not reach another.
     */
    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void theMeTabOpensTheAlwaysVisitedStoresWithTheirJoinedServicesAndTheirPages() throws Exception {
        TopicTesting.signIn(server);
        // The "tab" extra opens the Me tab, which holds the `center_stores` entry.
        android.content.Intent intent = new android.content.Intent().putExtra("tab", ch999.app.UI.View.MainActivity.TAB_ME);
        ch999.app.UI.View.MainActivity main = Robolectric.buildActivity(ch999.app.UI.View.MainActivity.class, intent).setup().get();
        main.findViewById(R.id.center_stores).performClick();
        // Robolectric only records the started intent. The next screen is built from that intent
        // so it receives the same extras.
        AlwaysStoreActivity screen = Robolectric.buildActivity(AlwaysStoreActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // A row joins the store name, its address and its service tags with newlines. Each tag is
        // followed by a space, which leaves a trailing space.
        waitFor(screen, () -> texts(screen).contains(name("1") + "\n昆明市五华区人民中路1号\n手机维修 以旧换新 自提 "));
        assertTrue(texts(screen).contains(name("2")));
        ((android.view.ViewGroup) screen.findViewById(R.id.always_list)).getChildAt(1).performClick();
        // Tapping the second row passes that store's id as "shopId".
        assertEquals("2", shadowOf(screen).getNextStartedActivity().getStringExtra("shopId"));
    }

    @Test
    public void aStoreWithoutServicesGetsNoTagsAndNoStoresShowTheEmptyState() throws Exception {
        TopicTesting.signIn(server);
        // Removing the "service" field of store 2's info row leaves that store with no tags.
        server.store().find("storeInfo", "storeId", "2").remove("service");
        AlwaysStoreActivity screen = open("alwaysStore", null, AlwaysStoreActivity.class);
        android.view.ViewGroup list = screen.findViewById(R.id.always_list);
        waitFor(screen, () -> list.getChildCount() == 2);
        // With no services, the row ends right after the address line's newline.
        assertTrue(((TextView) list.getChildAt(1)).getText().toString().endsWith("北京路88号\n"));
        // The predicate accepts every row, so all always-visited stores are removed. A fresh
        // screen then has to load the empty list.
        server.store().remove("alwaysStores", row -> true);
        AlwaysStoreActivity empty = open("alwaysStore", null, AlwaysStoreActivity.class);
        waitFor(empty, () -> texts(empty).contains("还没有常去的门店"));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h780dp")
    public void twentyAlwaysVisitedStoresScrollSoTheLastCanBeTapped() throws Exception {
        TopicTesting.signIn(server);
        // Eighteen more rows for the signed-in user, added to the two the data already holds, make
        // the 20 rows awaited below.
        for (int i = 0; i < 18; i++) server.store().insert("alwaysStores", com.google.gson.JsonParser.parseString("{\"userId\":\"10001\",\"storeId\":\"1\"}").getAsJsonObject());
        AlwaysStoreActivity screen = open("alwaysStore", null, AlwaysStoreActivity.class);
        android.view.ViewGroup list = screen.findViewById(R.id.always_list);
        waitFor(screen, () -> list.getChildCount() == 20);
        // Idling 100 ms lets pending layout passes run before heights are read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // A non-zero height on the 20th row shows it was laid out and can be reached by scrolling.
        assertTrue(list.getChildAt(19).getHeight() > 0);
    }

    @Test
    public void theHomeLocationLineOpensThePickerThatLocatesFindsAStoreAndSetsTheCity() throws Exception {
        // The location line is checked without a sign-in, after `TopicTesting.fix()`.
        TopicTesting.fix();
        ch999.app.UI.View.MainActivity main = Robolectric.buildActivity(ch999.app.UI.View.MainActivity.class).setup().get();
        TextView line = main.findViewById(R.id.tv_location);
        // The home location line ends with " · " and the name of store 2 once locating has
        // finished.
        waitFor(main, () -> line.getText().toString().endsWith(" · " + name("2")));
        line.performClick();
        CityPickerActivity screen = Robolectric.buildActivity(CityPickerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The picker repeats the located store and lists provinces and cities.
        waitFor(screen, () -> texts(screen).contains(" · " + name("2")) && texts(screen).contains("贵州") && texts(screen).contains("贵阳"));
        ((EditText) screen.findViewById(R.id.city_search)).setText("北京路");
        screen.findViewById(R.id.city_search_go).performClick();
        // A search result row is the store name, two spaces, then its address.
        waitFor(screen, () -> texts(screen).contains(name("2") + "  昆明市盘龙区北京路88号"));
        ((android.view.ViewGroup) screen.findViewById(R.id.city_stores)).getChildAt(0).performClick();
        // Tapping a result opens that store's detail page.
        assertEquals(StoreDetailActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Tapping the located line stores the located store's city and closes the picker.
        screen.findViewById(R.id.city_located).performClick();
        // `getCityId()` is turned into a string with `+ ""` so it can be compared with the JSON
        // string field.
        assertEquals(server.store().find("stores", "id", "2").get("cityId").getAsString(), BaseInfo.getInstance(screen).getInfo().getCityId() + "");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theStorePageShowsTheStoreAndTheSignedInUsersVisits() throws Exception {
        TopicTesting.signIn(server);
        StoreDetailActivity screen = open(RoutePaths.STORE_DETAIL, shop("1"), StoreDetailActivity.class);
        RecyclerView comments = screen.findViewById(R.id.store_comments);
        // The test waits until visits, both comments, the rating summary and the coordinates have
        // all loaded, since they can arrive separately.
        waitFor(screen, () -> texts(screen).contains("2026-12-01 手机贴膜") && comments.getAdapter().getItemCount() == 2
                && texts(screen).contains("小周") && texts(screen).contains("五星门店 · 好评 1 · 差评 1")
                && texts(screen).contains("(25.04, 102.71)"));
        String shown = texts(screen);
        // The full screen text is the failure message, so a failed check shows what was on screen.
        assertTrue(shown, shown.contains("0871-65550001") && shown.contains("晒图 1") && shown.contains("(25.04, 102.71)"));
        RecyclerView.Adapter list = comments.getAdapter();
        // The first comment row is created and bound by hand, so its texts can be read whether or
        // not the list has laid it out.
        RecyclerView.ViewHolder row = list.createViewHolder(comments, list.getItemViewType(0));
        list.bindViewHolder(row, 0);
        // The row's texts are a masked phone number, a relative time and the comment body, in that
        // order.
        assertEquals("138****0001|3天前|店员很耐心", String.join("|", ch999.app.UI.Screens.texts(row.itemView)));
        ((android.view.ViewGroup) screen.findViewById(R.id.store_coupons)).getChildAt(0).performClick();
        waitFor(screen, () -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        // Only one claimed coupon with confId R10 may exist after a single tap.
        assertEquals(1, server.store().all("userCoupons").stream().filter(c -> c.get("confId").getAsString().equals("R10")).count());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h780dp")
    public void twentyVisitsScrollSoTheCouponCanStillBeClaimedAndAllTwentyCommentsShow() throws Exception {
        TopicTesting.signIn(server);
        // Eighteen extra visits make the history long enough to push the coupons and comments down
        // the page.
        for (int i = 0; i < 18; i++) server.store().insert("storeVisits", com.google.gson.JsonParser.parseString("{\"userId\":\"10001\",\"storeId\":\"1\",\"year\":\"2026\",\"content\":\"到店\"}").getAsJsonObject());
        // Eighteen extra comments, added to the two already shown, make the 20 expected once every
        // page has loaded.
        for (int i = 0; i < 18; i++) server.store().insert("storeComments", com.google.gson.JsonParser.parseString("{\"storeId\":\"1\",\"des\":\"好\",\"good\":true,\"pic\":false}").getAsJsonObject());
        StoreDetailActivity screen = open(RoutePaths.STORE_DETAIL, shop("1"), StoreDetailActivity.class);
        android.view.ViewGroup coupons = screen.findViewById(R.id.store_coupons);
        waitFor(screen, () -> texts(screen).contains("2026-12-01 手机贴膜") && coupons.getChildCount() > 0);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // The coupon row and the comment summary still get laid out with the long history above
        // them.
        assertTrue(coupons.getChildAt(0).getHeight() > 0 && screen.findViewById(R.id.store_comment_summary).getHeight() > 0);
        RecyclerView comments = screen.findViewById(R.id.store_comments);
        waitFor(screen, () -> {
            // Each poll scrolls far past the end, which can load another page of comments. Polling
            // stops once 20 comments are held and no request is in flight.
            screen.findViewById(R.id.store_scroll).scrollBy(0, 100000);
            return comments.getAdapter().getItemCount() >= 20 && StandInServer.noCallRunning();
        });
        // Callbacks posted by the last response run before the count is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Exactly 20, so repeated scrolling loaded no page twice.
        assertEquals(20, comments.getAdapter().getItemCount());
    }

    @Test
    public void signedOutTheStorePageAsksForNoVisits() throws Exception {
        StoreDetailActivity screen = open("https://m.shop.example/store/1", null, StoreDetailActivity.class);
        RecyclerView comments = screen.findViewById(R.id.store_comments);
        // Signed out, the store, its photo count and its comments still load.
        waitFor(screen, () -> texts(screen).contains("0871-65550001") && texts(screen).contains("晒图 1") && comments.getAdapter().getItemCount() == 2);
        // a visits request would be refused (code 1000) and open the sign-in screen
        assertNull(shadowOf(screen).getNextStartedActivity());
        // The visit history stays empty without a signed-in user.
        assertEquals("", ((TextView) screen.findViewById(R.id.store_history)).getText().toString());
    }

    @Test
    public void theProductPagesStoreFloorOpensThePicker() throws Exception {
        com.ch999.product.view.activity.ProductDetailActivity page = open("https://m.shop.example/product/1001.html", null,
                com.ch999.product.view.activity.ProductDetailActivity.class);
        waitFor(page, () -> texts(page).contains("Nova 手机 8GB"));
        waitFor(page, () -> {
            // The store floor tab is selected again on each poll, until the floor has loaded and
            // shows the store.
            page.onTabSelected(com.ch999.product.data.ProDetailFloorType.FLOOR_STORE.getValue());
            return texts(page).contains("Central Store");
        });
        ((View) page.findViewById(com.ch999.product.R.id.tv_store_name).getParent()).performClick();
        // Tapping the store name's container opens the city picker.
        assertEquals(CityPickerActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    private String name(String storeId) {
        // Reads the store's "name" from the server's "stores" table, by its "id".
        return server.store().find("stores", "id", storeId).get("name").getAsString();
    }

    private static Bundle shop(String id) {
        // The detail page's extras: the store id, plus a fixed display name.
        Bundle bundle = new Bundle();
        bundle.putString("shopId", id);
        bundle.putString("shopName", "门店");
        return bundle;
    }
}
