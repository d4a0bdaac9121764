package com.ch999.product;

import static shop.standin.StandInServer.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import ch999.app.UI.View.MainActivity;
import shop.standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CategoryTabTest {

    @Rule
    public StandInServer server = new StandInServer();

    static String text(ViewGroup group, int index) {
        return ((TextView) group.getChildAt(index)).getText().toString();
    }

    @Test
    public void categoryTabShowsTheTreeAndOpensTheResultsOfACategory() {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            ((RadioButton) activity.findViewById(ch999.app.UI.R.id.tab_category)).performClick();
            ViewGroup parents = activity.findViewById(R.id.category_parents);
            ViewGroup children = activity.findViewById(R.id.category_children);
            ViewGroup common = activity.findViewById(R.id.category_common);
            waitFor(() -> parents.getChildCount() == 3 && common.getChildCount() == 3);
            assertEquals("电脑", text(parents, 1));
            assertEquals("智能手机", text(children, 0));
            assertEquals(View.GONE, activity.findViewById(R.id.category_loading).getVisibility());
            parents.getChildAt(1).performClick();
            assertEquals("平板", text(children, 1));
        }
    }
}
