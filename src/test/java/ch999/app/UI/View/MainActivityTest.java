/*
 * Launches MainActivity with the tabs' data served by the StandInServer rule. It checks that the
 * activity starts on the home tab and that clicking each tab's RadioButton selects that tab and
 * shows its Fragment. A screenshot of each tab is saved through Screens.
 */
package ch999.app.UI.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import ch999.app.UI.R;
import ch999.app.UI.Screens;
import shop.standin.StandInServer;

/**
 * NATIVE graphics makes Screens.save draw real pixels. The qualifiers fix a 360x640 dp screen at
 * xhdpi (2x), which is 720x1280 px.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityTest {

    /** The tabs load their data from the stand-in, never from the default host. */
    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void launchesOnHomeAndSwitchesBetweenTheFourTabs() throws Exception {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            assertEquals(MainActivity.TAB_HOME, activity.getCurrentTab());
            String[] names = {"home", "category", "cart", "me"};
            int[] ids = {R.id.tab_home, R.id.tab_category, R.id.tab_cart, R.id.tab_me};
            // Runs from the last tab back to the first, so each click, including the first,
            // switches away from the tab shown before it.
            for (int i = names.length - 1; i >= 0; i--) {
                ((RadioButton) activity.findViewById(ids[i])).performClick();
                assertEquals(i, activity.getCurrentTab());
                // Each tab's Fragment is tagged "tab" plus its index, the same number
                // getCurrentTab() reports.
                assertTrue(activity.getSupportFragmentManager().findFragmentByTag("tab" + i).isVisible());
                Screens.save(activity, "tab-" + names[i]);
            }
        }
    }
}
