package com.ch999.product.view.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.jiujibase.view.JiujiBaseActivity;
import com.ch999.product.R;
import com.ch999.product.data.MyAppointmentEntity;
import com.ch999.product.presenter.ProductActionPresenter;

import java.util.List;

import app.product.view.ProductStatusView;
import routes.RouteModule;
import routes.Routes;

/**
 * My bookings (the link "{host}/member/mybooking" that the booking result opens): each booked product with
 * buttons to delete the booking or put the product in the basket.
 */
@RouteModule("product")
@Routes({"member/mybooking", "https://m.shop.example/member/mybooking"})
public class MyBookingActivity extends JiujiBaseActivity implements ProductStatusView {

    private ProductActionPresenter presenter;
    private LinearLayout rows;
    private TextView message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_booking);
        rows = findViewById(R.id.booking_rows);
        message = findViewById(R.id.booking_message);
        presenter = new ProductActionPresenter(this);
        presenter.loadMyAppointments(this);
    }

    @Override
    public void onSucc(Object data) {
        rows.removeAllViews();
        for (MyAppointmentEntity booking : (List<MyAppointmentEntity>) data) {
            LinearLayout row = new LinearLayout(this);
            TextView text = new TextView(this);
            text.setText(booking.getProductName() + "  ¥" + booking.getPrice());
            row.addView(text, new LinearLayout.LayoutParams(0, -2, 1));
            Button delete = new Button(this);
            delete.setText("删除");
            // queryItem deletes the booking, addItem puts one of the product in the basket
            delete.setOnClickListener(v -> presenter.queryItem(this, booking.getId()));
            row.addView(delete);
            Button add = new Button(this);
            add.setText("加入购物车");
            add.setOnClickListener(v -> presenter.addItem(this, 1, booking.getPpid()));
            row.addView(add);
            rows.addView(row);
        }
        if (rows.getChildCount() == 0) message.setText("暂无预约");
    }

    @Override
    public void onFail(String msg) {
        message.setText(msg);
    }

    /** Both actions report here; the list is loaded again to show what changed. */
    @Override
    public void showErrorMessage(String msg) {
        message.setText(msg);
        presenter.loadMyAppointments(this);
    }
}
