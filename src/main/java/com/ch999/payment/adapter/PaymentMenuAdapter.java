/*
 * Binds the cashier's pay methods to item_payment_menu rows, each with a name, a tips line and a
 * check box. setPayments decides the checked row, either the given position or the row the server
 * marks, and tells the select listener about it. setWhiteBillEnabled redraws every row, so the row
 * with id 6 dims and shows the reason it was given. Rows are also dimmed when the list was set as
 * not clickable.
 */
package com.ch999.payment.adapter;

import android.widget.CheckBox;

import androidx.annotation.NonNull;

import com.ch999.payment.R;
import com.ch999.payment.model.bean.PaymentDetailData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * The cashier's pay methods: the chosen one is checked and handed to the select listener; the white bill
 * can be turned off with its reason; an instalment method shows its chosen stage.
 */
public class PaymentMenuAdapter extends BaseQuickAdapter<PaymentDetailData.PaymentBean, BaseViewHolder> {

    public interface OnPaymentSelectListener {
        void onPaymentSelected(PaymentDetailData.PaymentBean bean);
    }

    /**
     * The method id of the white bill; only a row with this id can be turned off by
     * setWhiteBillEnabled.
     */
    private static final int WHITE_BILL = 6;

    private OnPaymentSelectListener selectListener;
    /**
     * -1 means that no row is checked.
     */
    private int selectedPosition = -1;
    private boolean clickable = true;
    private boolean whiteBillEnabled = true;
    private String whiteBillReason;

    public PaymentMenuAdapter() {
        super(R.layout.item_payment_menu);
    }

    public void setOnPaymentSelectListener(OnPaymentSelectListener listener) {
        selectListener = listener;
    }

    /** Shows the methods; position -1 keeps the one the server marks selected. */
    public void setPayments(List<PaymentDetailData.PaymentBean> payments, int position, boolean clickable) {
        this.clickable = clickable;
        selectedPosition = position;
        if (position < 0) {
            // The loop goes on after a match, so when the server marks several rows the last one
            // wins; when it marks none, the position stays -1 and the listener is not called.
            for (int i = 0; i < payments.size(); i++) {
                if (payments.get(i).isSelected()) selectedPosition = i;
            }
        }
        setList(payments);
        if (selectedPosition >= 0 && selectListener != null) {
            // The listener hears the selection as soon as the list is set, before any tap.
            selectListener.onPaymentSelected(payments.get(selectedPosition));
        }
    }

    public void setWhiteBillEnabled(boolean enabled, String reason) {
        whiteBillEnabled = enabled;
        whiteBillReason = reason;
        notifyDataSetChanged();
    }

    public boolean isWhiteBillEnabled() {
        return whiteBillEnabled;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PaymentDetailData.PaymentBean item) {
        boolean disabled = item.getId() == WHITE_BILL && !whiteBillEnabled;
        holder.setText(R.id.tv_payment_name, item.getName());
        // A turned-off white bill shows its reason; any other row shows the title of its chosen
        // instalment stage, or hides the tips line when there is none.
        String tips = disabled ? whiteBillReason : chosenStage(item);
        holder.setText(R.id.tv_payment_tips, tips);
        holder.setGone(R.id.tv_payment_tips, tips == null || tips.isEmpty());
        CheckBox check = holder.getView(R.id.cb_payment);
        // indexOf compares with equals, which PaymentBean does not override, so this is an
        // identity match against the adapter's own list.
        check.setChecked(getData().indexOf(item) == selectedPosition);
        // Dimming only changes the look; nothing in this adapter blocks taps on a dimmed row.
        holder.itemView.setAlpha(disabled || !clickable ? 0.5f : 1f);
    }

    private static String chosenStage(PaymentDetailData.PaymentBean item) {
        // A missing option or stage list means the method has no stages to show.
        if (item.getOption() == null || item.getOption().getItem() == null) return null;
        for (PaymentDetailData.PaymentBean.OptionBean.ItemBean stage : item.getOption().getItem()) {
            if (stage.isSelected()) return stage.getTitle();
        }
        return null;
    }
}
