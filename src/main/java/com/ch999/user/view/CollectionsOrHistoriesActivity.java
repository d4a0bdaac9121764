package com.ch999.user.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;

import com.ch999.commonUI.ToastHelper;
import com.ch999.jiujibase.view.JiujiBaseActivity;
import com.ch999.user.model.CollectionsOrHistoriesData;
import com.ch999.user.viewmodel.CollectionsOrHistoriesViewModel;
import com.scorpio.mylib.Routers.Router;

import java.util.ArrayList;
import java.util.List;

import ch999.app.UI.R;
import routes.RouteModule;
import routes.Routes;

/**
 * Favourites ("member/collection") and browsing history ("member/history"): either list, a page more each time its end
 * is in view (scrolled to, or still there when a page comes), deleting a row, deleting the ticked rows (history) and
 * clearing the list.
 */
@RouteModule("user")
@Routes({"member/collection", "member/history"})
public class CollectionsOrHistoriesActivity extends JiujiBaseActivity {

    private CollectionsOrHistoriesViewModel model;
    private LinearLayout rows;
    private NestedScrollView scroll;
    private TextView empty;
    private boolean history;
    private int page;
    private int asked;
    private int total;
    private boolean loading;
    private boolean again;
    private final List<String> ticked = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collections_histories);
        rows = findViewById(R.id.list_rows);
        empty = findViewById(R.id.list_empty);
        String raw = getIntent().getStringExtra(Router.KEY_RAW_URL);
        model = new ViewModelProvider(this).get(CollectionsOrHistoriesViewModel.class);
        model.getCollectionsOrHistoriesData().observe(this, data -> {
            loading = false;
            if (again) {
                again = false;
                load(1);
                return;
            }
            if (data.isSucc()) show(data.getData());
            else ToastHelper.showToast(this, data.getMsg());
        });
        model.getOperationResult().observe(this, result -> {
            if (!result.isSucc()) ToastHelper.showToast(this, result.getMsg());
            load();
        });
        scroll = findViewById(R.id.list_scroll);
        scroll.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, x, y, oldX, oldY) -> {
            if (y > oldY) loadMoreAtEnd();
        });
        findViewById(R.id.tab_collections).setOnClickListener(v -> switchTo(false));
        findViewById(R.id.tab_histories).setOnClickListener(v -> switchTo(true));
        findViewById(R.id.list_delete_ticked).setOnClickListener(v -> {
            if (!ticked.isEmpty()) model.deleteHistories(this, new ArrayList<>(ticked));
        });
        findViewById(R.id.list_clear).setOnClickListener(v -> {
            if (history) model.cleanHistories(this);
            else model.cleanCollections(this);
        });
        TextView cartCount = findViewById(R.id.list_cart_count);
        model.getCartCountData().observe(this, count -> {
            if (count.isSucc()) cartCount.setText(getString(R.string.user_cart_count, count.getData()));
        });
        model.loadCartCount(this);
        switchTo(raw != null && raw.contains("history"));
    }

    private void switchTo(boolean history) {
        this.history = history;
        findViewById(R.id.list_delete_ticked).setVisibility(history ? View.VISIBLE : View.GONE);
        load();
    }

    /** The first page; asked when the page on its way comes, which is then dropped. */
    private void load() {
        ticked.clear();
        if (loading) again = true;
        else load(1);
    }

    private void load(int pageNo) {
        asked = pageNo;
        loading = true;
        if (history) model.loadHistories(this, pageNo);
        else model.loadCollections(this, pageNo);
    }

    /** The next page, while the end of the list is in view, rows remain and none is on its way. */
    private void loadMoreAtEnd() {
        if (!scroll.canScrollVertically(1) && !loading && rows.getChildCount() < total) load(page + 1);
    }

    /**
     * The page asked last: the first replaces the rows, a later one is added below them. A page that leaves the end in
     * view (a first page again while scrolled to the end, after a deletion) asks the next one.
     */
    private void show(CollectionsOrHistoriesData data) {
        if (asked == 1) rows.removeAllViews();
        page = asked;
        total = data.getTotal();
        List<CollectionsOrHistoriesData.ItemBean> list = data.getList() == null ? new ArrayList<>() : data.getList();
        empty.setVisibility(list.isEmpty() && rows.getChildCount() == 0 ? View.VISIBLE : View.GONE);
        for (CollectionsOrHistoriesData.ItemBean item : list) {
            View row = LayoutInflater.from(this).inflate(R.layout.item_collection_history, rows, false);
            CheckBox name = row.findViewById(R.id.item_name);
            name.setText(item.getName() + "  ¥" + item.getPrice());
            name.setOnCheckedChangeListener((box, checked) -> {
                if (checked) ticked.add(item.getId());
                else ticked.remove(item.getId());
            });
            row.findViewById(R.id.item_delete).setOnClickListener(v -> {
                if (history) model.deleteHistory(this, item.getId());
                else model.deleteCollection(this, item.getId());
            });
            rows.addView(row);
        }
        if (!list.isEmpty()) scroll.post(this::loadMoreAtEnd);
    }
}
