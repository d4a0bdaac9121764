/*
 * Lists the stores the user visits often as plain text rows and opens a store's page when a row is
 * tapped. onCreate finds the views, builds an AlwaysStorePresenter with this activity as its view
 * and asks for the list. The presenter answers through the IAlwaysStoreView callbacks, which
 * switch between the list and a single state line that carries both the empty and the error
 * message. onDestroy detaches the presenter.
 */
package com.ch999.topic.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.jiujibase.view.JiujiBaseActivity;
import com.ch999.topic.model.AlwaysStoreData;
import com.ch999.topic.model.iterface.AlwaysStoreInterface;
import com.ch999.topic.persenter.AlwaysStorePresenter;
import com.scorpio.mylib.Routers.Router;

import java.util.List;

import ch999.app.UI.R;
import routes.RouteModule;
import routes.Routes;
import routes.RoutePaths;

/** The stores the user visits often, with their services; a tap opens the store's page. */
@RouteModule("topic")
@Routes({"alwaysStore", "https://m.shop.example/member/store"})
public class AlwaysStoreActivity extends JiujiBaseActivity implements AlwaysStoreInterface.IAlwaysStoreView {

    private AlwaysStorePresenter presenter;
    private LinearLayout list;
    private TextView state;
    private View loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_always_store);
        list = findViewById(R.id.always_list);
        state = findViewById(R.id.always_state);
        loading = findViewById(R.id.always_loading);
        // The lambda reads the presenter field only when tapped, so it works even though the
        // presenter is assigned after this line; tapping the empty or error line asks for the list
        // again.
        state.setOnClickListener(v -> presenter.requestAlwaysStore());
        presenter = new AlwaysStorePresenter(this, this);
        presenter.requestAlwaysStore();
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void showEmptyView() {
        list.setVisibility(View.GONE);
        state.setVisibility(View.VISIBLE);
        state.setText(R.string.topic_no_always_store);
    }

    @Override
    public void showErrorView() {
        list.setVisibility(View.GONE);
        state.setVisibility(View.VISIBLE);
        state.setText(R.string.topic_load_failed);
    }

    @Override
    public void showContentView() {
        list.setVisibility(View.VISIBLE);
        state.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        loading.setVisibility(View.GONE);
    }

    @Override
    public void getAlwaysStoreSuccess(List<AlwaysStoreData> stores) {
        // Earlier rows are cleared so that a repeated request replaces the list instead of
        // appending to it.
        list.removeAllViews();
        for (AlwaysStoreData store : stores) {
            TextView row = new TextView(this);
            // Each row has three lines: name, address and the joined service tags; a null field is
            // shown as the text null by string concatenation.
            row.setText(store.getName() + "\n" + store.getAddress() + "\n" + store.getServiceStr());
            row.setPadding(0, 12, 0, 12);
            row.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                // The page that opens gets the store's id and name as the extras shopId and
                // shopName.
                bundle.putString("shopId", store.getId());
                bundle.putString("shopName", store.getName());
                new Router.RouterBuilder().bundle(bundle).url(RoutePaths.STORE_DETAIL).context(this).go();
            });
            list.addView(row);
        }
    }
}
