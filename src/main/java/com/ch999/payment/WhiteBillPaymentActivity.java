/*
 * Builds a plain vertical screen in code with the price from the order_price extra, a numeric
 * password field and a pay button. Tapping the button sends the typed password and the order_id
 * extra through TransactionModel.pay. On success the activity returns RESULT_OK and closes. On
 * error it stays open and toasts the exception message, so the user can try again.
 */
package com.ch999.payment;

import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.commonUI.ToastHelper;
import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.jiujibase.view.JiujiBaseActivity;
import com.scorpio.baselib.http.callback.ResultParser;

import installment.TransactionModel;
import okhttp3.Call;

/**
 * Pays an order with the white bill (the instalment credit) and the pay password; RESULT_OK once the instalment
 * host took the pay (the cashier then asks the order's state).
 * Extras: page_title, order_price, order_id, pay_type.
 */
public class WhiteBillPaymentActivity extends JiujiBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("page_title"));
        // Read once here and captured by the click listener, so every tap pays the same order.
        String orderId = getIntent().getStringExtra("order_id");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView price = new TextView(this);
        price.setText("¥" + getIntent().getStringExtra("order_price"));
        EditText password = new EditText(this);
        // The number class with the password variation masks the digits and brings up a numeric
        // keypad.
        password.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        password.setHint("支付密码");
        Button pay = new Button(this);
        pay.setText("确认支付");
        // The password is read when the button is tapped, so each tap sends what the field holds
        // at that moment, even when it is empty.
        pay.setOnClickListener(v -> new TransactionModel().pay(this, password.getText().toString(), orderId,
                new ResultCallback<String>(this, new ResultParser()) {
                    @Override
                    public void onSucc(Object data, String extraData, String extraMsg, int id) {
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastHelper.show(WhiteBillPaymentActivity.this, e.getMessage());
                    }
                }));
        root.addView(price);
        root.addView(password);
        root.addView(pay);
        setContentView(root);
    }
}
