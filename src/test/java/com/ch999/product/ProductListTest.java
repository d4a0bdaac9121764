package com.ch999.product;

import static com.ch999.product.CategoryTabTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.EditText;
import android.widget.RadioButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import ch999.app.UI.View.MainActivity;
import com.ch999.product.adapter.SearchListAdapter;
import com.ch999.product.data.ProducListSearchEntity;
import com.ch999.product.view.activity.ProductListActivity;
import com.ch999.product.view.activity.ProductSearchActivity;
import shop.standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ProductListTest {

    @Rule
    public StandInServer server = new StandInServer();

    static List<String> ppids(ProductListActivity activity) {
        List<String> ids = new ArrayList<>();
        SearchListAdapter adapter = (SearchListAdapter) ((androidx.recyclerview.widget.RecyclerView) activity.findViewById(R.id.swipe_target)).getAdapter();
        for (ProducListSearchEntity.ProductBean.PorductListEntity item : adapter.getData()) ids.add(item.getPpid());
        return ids;
    }

    @Test
    public void aCategoryOfTheCategoryTabOpensItsResults() {
        Intent open;
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            ((RadioButton) main.get().findViewById(ch999.app.UI.R.id.tab_category)).performClick();
            ViewGroup common = main.get().findViewById(R.id.category_common);
            await(() -> common.getChildCount() == 3);
            common.getChildAt(0).performClick();
            open = shadowOf(main.get()).getNextStartedActivity();
        }
        try (ActivityController<ProductListActivity> list = Robolectric.buildActivity(ProductListActivity.class, open).setup()) {
            await(() -> ppids(list.get()).size() == 3);
            assertEquals(List.of("1001", "1002", "1003"), ppids(list.get()));
        }
    }

    @Test
    public void aKeywordOfTheKeywordPageOpensItsResults() {
        Intent open;
        try (ActivityController<ProductSearchActivity> page = Robolectric.buildActivity(ProductSearchActivity.class).setup()) {
            ((EditText) page.get().findViewById(R.id.search_input)).setText("Nova");
            page.get().findViewById(R.id.search_submit).performClick();
            open = shadowOf(page.get()).getNextStartedActivity();
        }
        try (ActivityController<ProductListActivity> list = Robolectric.buildActivity(ProductListActivity.class, open).setup()) {
            await(() -> ppids(list.get()).size() == 2);
            assertEquals(List.of("1001", "1002"), ppids(list.get()));
        }
    }

    /** Taps the view showing text (or the nearest clickable view holding it) under root. */
    static void tap(View root, String text) {
        View found = find(root, text);
        while (!found.hasOnClickListeners()) found = (View) found.getParent();
        found.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static Intent allNewGoods() {
        return new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ProductListActivity.class)
                .putExtra("keyword", "").putExtra("searchType", "1");
    }

    @Test
    public void resultsPageSortAndFilter() {
        try (ActivityController<ProductListActivity> list = Robolectric.buildActivity(ProductListActivity.class, allNewGoods()).setup()) {
            ProductListActivity activity = list.get();
            await(() -> ppids(activity).size() == 4);
            activity.searchList(false, false, true);
            await(() -> ppids(activity).size() == 8);
            // price sort, first tap: dearest first
            tap(activity.findViewById(R.id.layout_top_sort), "价格");
            await(() -> ppids(activity).size() == 4 && ppids(activity).get(0).equals("1005"));
            // brand Lumo from the top filter dialog
            tap(activity.findViewById(R.id.top_filter), "品牌");
            await(() -> find(activity.findViewById(R.id.top_filter_dialog), "Lumo") != null);
            tap(activity.findViewById(R.id.top_filter_dialog), "Lumo");
            tap(activity.findViewById(R.id.top_filter_dialog), "确定");
            await(() -> ppids(activity).equals(List.of("1006", "1003", "1004", "1008")));
            assertEquals("0-2-0-1-2-0_0", activity.getCollString());
        }
    }

    @Test
    public void priceRangeGoesIntoTheCollAndMinAboveMaxIsRefused() {
        try (ActivityController<ProductListActivity> list = Robolectric.buildActivity(ProductListActivity.class, allNewGoods()).setup()) {
            ProductListActivity activity = list.get();
            await(() -> ppids(activity).size() == 4);
            ((EditText) activity.findViewById(R.id.lowest)).setText("3000");
            ((EditText) activity.findViewById(R.id.highest)).setText("1000");
            activity.findViewById(R.id.confirm).performClick();
            assertEquals("最低价不能大于最高价", ShadowToast.getTextOfLatestToast());
            ((EditText) activity.findViewById(R.id.lowest)).setText("1000");
            ((EditText) activity.findViewById(R.id.highest)).setText("3000");
            activity.searchList(true, true, false);
            assertEquals("0-0-0-0-0-1000_3000", activity.getCollString());
            await(() -> ppids(activity).equals(List.of("1001", "1003", "1006")));
        }
    }

    @Test
    public void searchTypeSwitchKeepsFiltersInTheFamilyAndSecondHandPicksModels() {
        try (ActivityController<ProductListActivity> list = Robolectric.buildActivity(ProductListActivity.class, allNewGoods()).setup()) {
            ProductListActivity activity = list.get();
            await(() -> ppids(activity).size() == 4);
            tap(activity.findViewById(R.id.top_filter), "品牌");
            await(() -> find(activity.findViewById(R.id.top_filter_dialog), "Lumo") != null);
            tap(activity.findViewById(R.id.top_filter_dialog), "Lumo");
            tap(activity.findViewById(R.id.top_filter_dialog), "确定");
            await(() -> ppids(activity).size() == 4 && ppids(activity).get(0).equals("1003"));
            // "1" and "2" are one family: the brand stays
            tap(activity.findViewById(R.id.top_filter), "优品");
            await(() -> ppids(activity).equals(List.of("3001")));
            assertEquals("0-2-0-0-0-0_0", activity.getCollString());
            // second-hand is the other family: its category comes from the mapping, the picks go
            tap(activity.findViewById(R.id.top_filter), "良品");
            await(() -> ppids(activity).equals(List.of("2001")));
            assertEquals("0-0-0-0-0-0_0", activity.getCollString());
            // a second-hand model from the "机型" dialog
            tap(activity.findViewById(R.id.top_filter), "机型");
            tap(activity.findViewById(R.id.top_filter_dialog), "智能手机");
            tap(activity.findViewById(R.id.top_filter_dialog), "Nova");
            tap(activity.findViewById(R.id.top_filter_dialog), "Nova 12GB");
            tap(activity.findViewById(R.id.top_filter_dialog), "确定");
            await(() -> activity.findViewById(R.id.empty_flag).getVisibility() == View.VISIBLE);
            assertEquals("21-1-0-0-0-0_0", activity.getCollString());
        }
    }
}
