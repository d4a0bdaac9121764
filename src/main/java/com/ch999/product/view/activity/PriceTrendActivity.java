/*
 * Asks the presenter for one product's price trend when the page opens. The answer is listed as
 * one text row per date with its price, and a failure message goes in the title view.
 */
package com.ch999.product.view.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.jiujibase.view.JiujiBaseActivity;
import com.ch999.product.R;
import com.ch999.product.data.ProductPriceTrendEntity;
import com.ch999.product.presenter.PriceTrendPresenter;
import com.ch999.product.view.baseview.MultiResultView;

import routes.RouteModule;
import routes.Routes;
import routes.RoutePaths;

/** A product's price history (route "priceTrend", extra ppid): one row per date. */
@RouteModule("product")
@Routes({RoutePaths.PRICE_TREND})
public class PriceTrendActivity extends JiujiBaseActivity implements MultiResultView {

    // The request's type code; onSuccess and onFail never check it, so it only travels with the
    // request.
    private static final int TYPE_TREND = 1;

    private TextView name;
    private LinearLayout rows;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_trend);
        name = findViewById(R.id.price_trend_name);
        rows = findViewById(R.id.price_trend_rows);
        new PriceTrendPresenter(this, this).loadPriceTrend(TYPE_TREND, getIntent().getStringExtra("ppid"));
    }

    @Override
    public void onSuccess(int type, Object data) {
        ProductPriceTrendEntity trend = (ProductPriceTrendEntity) data;
        name.setText(trend.getProductName());
        // The rows are cleared first, so a repeated answer replaces the list instead of adding to
        // it.
        rows.removeAllViews();
        for (ProductPriceTrendEntity.PriceBean price : trend.getList()) {
            TextView row = new TextView(this);
            row.setText(price.getDate() + "  ¥" + price.getPrice());
            rows.addView(row);
        }
    }

    @Override
    public void onFail(int type, String msg) {
        // A failure is shown in the name view, since the page has no other message view.
        name.setText(msg);
    }
}
