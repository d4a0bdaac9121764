/*
 * Hosts the four bottom tabs in one activity. A checked change on the radio group drives showTab,
 * which adds a tab's fragment on its first show under the tag "tab"+index and afterwards only
 * shows or hides it, so each fragment keeps its state. The starting tab comes from the intent's
 * "tab" extra, and results of screens started from here go to the tab on show.
 */
package ch999.app.UI.View;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ch999.app.UI.R;
import com.ch999.home.view.HomeFragment;
import com.ch999.jiujibase.util.AppStatusUtil;

/**
 * The launcher: four tabs (home, category, cart, me), each a fragment kept while the activity lives.
 */
public class MainActivity extends AppCompatActivity {

    public static final int TAB_HOME = 0;
    public static final int TAB_CATEGORY = 1;
    public static final int TAB_CART = 2;
    public static final int TAB_ME = 3;

    /**
     * Indexed by the TAB_ constants: position i of both arrays belongs to tab i, and createTab
     * must agree with that order.
     */
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_category, R.id.tab_cart, R.id.tab_me};
    private static final int[] TAB_TITLES = {R.string.tab_home, R.string.tab_category, R.string.tab_cart, R.string.tab_me};

    private RadioGroup mTabs;
    /**
     * -1 means no tab shown yet, so showTab's same-tab test never skips the first check made in
     * onCreate.
     */
    private int mCurrentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AppStatusUtil.setReady(true);
        mTabs = findViewById(R.id.main_tabs);
        mTabs.setOnCheckedChangeListener((group, checkedId) -> {
            for (int i = 0; i < TAB_IDS.length; i++) {
                if (TAB_IDS[i] == checkedId) showTab(i);
            }
        });
        // The extra must be 0 to 3, since any other value throws ArrayIndexOutOfBoundsException.
        // For example, 2 checks the cart tab, and the listener then calls showTab(2).
        mTabs.check(TAB_IDS[getIntent().getIntExtra("tab", TAB_HOME)]);
    }

    /** Switches to a tab, as a tap on it does. */
    public void selectTab(int index) {
        mTabs.check(TAB_IDS[index]);
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    /** The fragment of a tab, made the first time the tab is shown. */
    protected Fragment createTab(int index) {
        if (index == TAB_CART) return new com.ch999.cart.view.CartFragment();
        if (index == TAB_CATEGORY) return new com.ch999.product.view.fragment.ProductCategoryFragment();
        if (index == TAB_HOME) return new HomeFragment();
        return new com.ch999.user.view.UserCenterFragment();
    }

    /** A result a tab asked for (the router starts screens from this activity) goes to the tab shown. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Before any tab is shown the tag is "tab-1", which matches nothing, so the result is
        // dropped.
        Fragment tab = getSupportFragmentManager().findFragmentByTag("tab" + mCurrentTab);
        if (tab != null) tab.onActivityResult(requestCode, resultCode, data);
    }

    private void showTab(int index) {
        if (index == mCurrentTab) return;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < TAB_IDS.length; i++) {
            Fragment f = fm.findFragmentByTag("tab" + i);
            if (i == index) {
                if (f == null) ft.add(R.id.main_content, createTab(i), "tab" + i);
                else ft.show(f);
            } else if (f != null) {
                ft.hide(f);
            }
        }
        // commitNow applies the transaction at once, so a later findFragmentByTag sees the new
        // fragment.
        ft.commitNow();
        mCurrentTab = index;
        setTitle(TAB_TITLES[index]);
    }
}
