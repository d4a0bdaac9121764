/*
 * Robolectric tests of the category tab in MainActivity. The first checks that parents, children
 * and common entries load from StandInServer and that choosing a parent swaps the children. The
 * second captures the Intent a common entry starts and opens it as a FragmentContainerActivity
 * browse list. It then pages that list, opens a filter value, checks the service and filter
 * buttons, and walks back through the filter drawer. View lookup, taps, swipes and ppid reading
 * come from ProductListTest and ProductBrowseFragmentTest.
 */
package com.ch999.product;

import static shop.standin.StandInServer.waitFor;

import static com.ch999.product.ProductBrowseFragmentTest.ppids;
import static com.ch999.product.ProductListTest.find;
import static com.ch999.product.ProductListTest.tap;
import static com.ch999.product.ProductListTest.finger;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import ch999.app.UI.View.MainActivity;
import com.ch999.imjiuji.activity.view.IMChatActivity;
import com.ch999.jiujibase.view.FragmentContainerActivity;
import shop.standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CategoryTabTest {

    @Rule
    public StandInServer server = new StandInServer();

    /**
     * The child at index is cast to TextView, so a child of any other type throws
     * ClassCastException.
     */
    static String text(ViewGroup group, int index) {
        return ((TextView) group.getChildAt(index)).getText().toString();
    }

    @Test
    public void categoryTabShowsTheTreeAndOpensTheResultsOfACategory() {
        // Closing the controller at the end of the block tears the activity down before the next
        // test.
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            ((RadioButton) activity.findViewById(ch999.app.UI.R.id.tab_category)).performClick();
            ViewGroup parents = activity.findViewById(R.id.category_parents);
            ViewGroup children = activity.findViewById(R.id.category_children);
            ViewGroup common = activity.findViewById(R.id.category_common);
            // Before any click, the children belong to the first parent. Clicking parent 1 ("电脑")
            // refills them with no wait, so the "平板" check expects a synchronous refill.
            waitFor(() -> parents.getChildCount() == 3 && common.getChildCount() == 3);
            assertEquals("电脑", text(parents, 1));
            assertEquals("智能手机", text(children, 0));
            assertEquals(View.GONE, activity.findViewById(R.id.category_loading).getVisibility());
            parents.getChildAt(1).performClick();
            assertEquals("平板", text(children, 1));
        }
    }

    /** Draws the page frame by frame for a second: a drawer slides in its draw (computeScroll). */
    private static void slide(android.app.Activity activity) {
        // Fifty frames of 20 ms give one second. Each draw lets the drawer advance, and each
        // idleFor runs the work queued on the main looper.
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out with a nonzero size, or createBitmap throws.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 50; frame++) {
            root.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h780dp")
    public void aCategoryOpensItsGoodsInTheBrowseListWhoseFilterBarServiceAndBackWork() {
        ProductListTest.novaCopies(server, 24); // 27 goods in 智能手机
        Intent open;
        com.scorpio.mylib.Routers.Router.setLastPath(""); // the browse test may have opened this route just now
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            ((RadioButton) main.get().findViewById(ch999.app.UI.R.id.tab_category)).performClick();
            ViewGroup common = main.get().findViewById(R.id.category_common);
            waitFor(() -> common.getChildCount() == 3);
            common.getChildAt(0).performClick();
            // The Intent is read while the main screen is still open, and it outlives that
            // controller.
            open = shadowOf(main.get()).getNextStartedActivity();
        }
        try (ActivityController<FragmentContainerActivity> host = Robolectric.buildActivity(FragmentContainerActivity.class, open).setup()) {
            FragmentContainerActivity activity = host.get();
            waitFor(() -> ppids(activity).size() == 20);
            assertEquals(List.of("1001", "1002", "1003"), ppids(activity).subList(0, 3));
            // one swipe over the cards asks for page 2, once
            finger(activity.findViewById(R.id.swipe_target), -400);
            // 20 rows on page one plus 7 on page two make 27. Also waiting for no running call
            // lets a duplicate page-two request land before the exact count is checked.
            waitFor(() -> ppids(activity).size() >= 27 && StandInServer.noCallRunning());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(27, ppids(activity).size());
            // the top filter bar lays out its screenings: 品牌 opens its values
            tap(activity.findViewById(R.id.top_filter), "品牌");
            waitFor(() -> find(activity.findViewById(R.id.top_filter_dialog), "Lumo") != null);
            // 客服 and 筛选 sit in the bottom corner, on the screen
            View service = activity.findViewById(R.id.ivService), filter = activity.findViewById(R.id.ivFilter);
            // Both corner buttons must have some part inside the visible window.
            assertTrue(service.getGlobalVisibleRect(new Rect()) && filter.getGlobalVisibleRect(new Rect()));
            finger(find(activity.findViewById(R.id.customerService), "客服"), 0); // a finger on the caption
            // A finger on the service caption must start IMChatActivity.
            assertEquals(IMChatActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            // back closes the open filter drawer first, then the page
            finger(find(activity.findViewById(R.id.layoutFilter), "筛选"), 0);
            DrawerLayout drawer = activity.findViewById(R.id.drawerlayout);
            // The drawer only moves while frames are drawn, so the page is drawn for a second
            // before and after each back press.
            slide(activity);
            assertTrue(drawer.isDrawerOpen(GravityCompat.END));
            // The first back press only closes the drawer, leaving the page running. The second
            // finishes it.
            activity.getOnBackPressedDispatcher().onBackPressed();
            slide(activity);
            assertFalse(drawer.isDrawerOpen(GravityCompat.END));
            assertFalse(activity.isFinishing());
            activity.getOnBackPressedDispatcher().onBackPressed();
            assertTrue(activity.isFinishing());
        }
    }
}
