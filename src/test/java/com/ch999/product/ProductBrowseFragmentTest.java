/*
 * Opens the product browse fragment through the router's fragment container route, then checks
 * paging, the category tab row, the price sort and the keyword built when a response has no
 * screenings. The fragment loads pages asynchronously, so the waits poll ppids, which reads ids
 * straight from the results adapter. Goods seeding and the text-based find and tap helpers come
 * from ProductListTest.
 */
package com.ch999.product;

import static shop.standin.StandInServer.waitFor;
import static com.ch999.product.ProductListTest.find;
import static com.ch999.product.ProductListTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import com.ch999.jiujibase.view.FragmentContainerActivity;
import com.ch999.product.adapter.SearchListAdapter;
import com.ch999.product.data.ProducListSearchEntity;
import com.ch999.product.view.fragment.ProductBrowseFragment;
import com.scorpio.mylib.Routers.Router;
import routes.RoutePaths;
import shop.standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ProductBrowseFragmentTest {

    @Rule
    public StandInServer server = new StandInServer();

    /**
     * Returns the ppid of each item the results adapter holds, in adapter order.
     */
    static List<String> ppids(FragmentContainerActivity activity) {
        List<String> ids = new ArrayList<>();
        SearchListAdapter adapter = (SearchListAdapter) ((RecyclerView) activity.findViewById(R.id.swipe_target)).getAdapter();
        for (ProducListSearchEntity.ProductBean.PorductListEntity item : adapter.getData()) ids.add(item.getPpid());
        return ids;
    }

    @Test
    public void theBrowseFragmentOfTheFragmentContainerShowsPagesAndSorts() {
        // Adds 16 copies to the seeded 8 goods, giving 24, so the first page holds 20 and the
        // second page 4.
        ProductListTest.twoPagesOfNewGoods(server);
        Bundle bundle = new Bundle();
        // cls names the fragment class the container hosts. cateId 0 and searchType 1 ask for a
        // browse of all new goods.
        bundle.putString("cls", ProductBrowseFragment.class.getName());
        bundle.putString("cateId", "0");
        bundle.putString("searchType", "1");
        Router.setLastPath(""); // the category tab test may have opened this route just now
        // go() must return true. The intent it starts is then read from the application's shadow
        // and used to build the container activity.
        assertTrue(new Router.RouterBuilder().bundle(bundle).url(RoutePaths.FRAGMENT_CONTAINER).context(RuntimeEnvironment.getApplication()).go());
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try (ActivityController<FragmentContainerActivity> host = Robolectric.buildActivity(FragmentContainerActivity.class, open).setup()) {
            FragmentContainerActivity activity = host.get();
            // The browse fragment is taken as the container's first fragment.
            ProductBrowseFragment fragment = (ProductBrowseFragment) activity.getSupportFragmentManager().getFragments().get(0);
            waitFor(() -> ppids(activity).size() == 20);
            // the category tabs: the top categories of a browse of all goods, each laid out in the row
            RecyclerView tabs = activity.findViewById(R.id.tabFilter);
            assertEquals(3, tabs.getAdapter().getItemCount());
            assertEquals(3, tabs.getChildCount());
            // With these arguments the fragment appends the next page, so 20 rows become 24.
            fragment.search(false, false, true);
            waitFor(() -> ppids(activity).size() == 24);
            // price sort, first tap: dearest first (its tab is as wide as its name)
            assertTrue(find(activity.findViewById(R.id.layout_top_sort), "价格").getWidth() > 0);
            tap(activity.findViewById(R.id.layout_top_sort), "价格");
            // The price sort starts again from page one, so the count falls back to 20, with 1005
            // first.
            waitFor(() -> ppids(activity).size() == 20 && ppids(activity).get(0).equals("1005"));
            // a response with no screenings: four slots (category, sort, order, price), padded after the category
            fragment.initScreeningMaps(new java.util.ArrayList<>());
            assertEquals("0-0-0-0-0_0", fragment.getKeyword());
            // The test first waits until no call is running and the main looper is idle, and only
            // then counts the rows. A late or repeated response would leave a count other than 20.
            fragment.search(true, false, false);
            waitFor(StandInServer::noCallRunning);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(20, ppids(activity).size());
        }
    }
}
