/*
 * Binds each order row: its number, status, product lines, total price, a payment countdown and
 * one text button per order button. Row and button clicks are handed to OrderActions. A
 * main-thread handler runs a tick every second that rebinds the whole list, so each row's
 * countdown is worked out again from SystemClock.elapsedRealtime. stopCountDown drops the pending
 * tick; until it is called the tick keeps re-posting itself.
 */
package com.ch999.order.page;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.order.R;
import com.ch999.order.model.bean.ButtonsBean;
import com.ch999.order.model.bean.NewMyOrderData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Locale;

/** The rows of the order list: number, state, goods, price, the time left to pay and the order's buttons. */
public class MyOrderAdapter extends BaseQuickAdapter<NewMyOrderData.OrderDataBean, BaseViewHolder> {

    private final OrderActions actions;
    /**
     * Uses the main looper, so the tick runs on the UI thread, which is where notifyDataSetChanged
     * has to be called.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            notifyDataSetChanged();
            // Re-posts itself, so the ticking only ends when stopCountDown removes it.
            handler.postDelayed(this, 1000);
        }
    };

    public MyOrderAdapter(OrderActions actions) {
        super(R.layout.item_my_order);
        this.actions = actions;
        // The first tick is scheduled in the constructor, so ticking starts before any data is
        // set.
        handler.postDelayed(tick, 1000);
    }

    void stopCountDown() {
        handler.removeCallbacks(tick);
    }

    /** "mm:ss" of the time left to pay, or null when there is none. */
    static String countDownText(NewMyOrderData.OrderDataBean order, long now) {
        long left = order.getRemainingMillis(now);
        // With zero or negative time left, the result is null and convert hides the countdown
        // view.
        if (left <= 0) return null;
        // Rounds up to whole seconds, so a part of a second counts as a full one. For example,
        // 61001 ms gives 62 s and shows "01:02", and 1 ms shows "00:01". Minutes are not capped:
        // 3700 s shows "61:40".
        long seconds = (left + 999) / 1000;
        return String.format(Locale.ROOT, "剩余支付时间 %02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    protected void convert(BaseViewHolder holder, NewMyOrderData.OrderDataBean item) {
        holder.setText(R.id.tv_order_id, "订单号：" + item.getOrderId());
        holder.setText(R.id.tv_order_status, item.getStatusText());
        StringBuilder goods = new StringBuilder();
        if (item.getProducts() != null) {
            for (NewMyOrderData.ProductBean p : item.getProducts()) {
                // Adds a newline only between products, never after the last one.
                if (goods.length() > 0) goods.append('\n');
                goods.append(p.getName()).append(" ×").append(p.getCount());
            }
        }
        holder.setText(R.id.tv_order_products, goods.toString());
        holder.setText(R.id.tv_order_price, "¥" + item.getTotalPrice());
        String countDown = countDownText(item, SystemClock.elapsedRealtime());
        TextView countDownView = holder.getView(R.id.tv_count_down);
        countDownView.setText(countDown);
        countDownView.setVisibility(countDown == null ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(v -> actions.openDetail(item));
        LinearLayout buttons = holder.getView(R.id.ll_order_buttons);
        // Holders are recycled, so the buttons of the order shown before must be cleared first or
        // they would pile up.
        buttons.removeAllViews();
        // Returns only after the click listener and the cleared button row are set, so an order
        // without buttons still opens its detail.
        if (item.getButtons() == null) return;
        for (ButtonsBean b : item.getButtons()) {
            TextView button = new TextView(getContext());
            button.setText(b.getText());
            // These padding values are in pixels, not dp.
            button.setPadding(24, 12, 24, 12);
            // The button's type string chooses the action in OrderActions.run.
            button.setOnClickListener(v -> actions.run(b.getType(), item));
            buttons.addView(button);
        }
    }
}
