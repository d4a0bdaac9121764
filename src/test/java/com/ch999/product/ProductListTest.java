package com.ch999.product;

import static com.ch999.product.CategoryTabTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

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
}
