package com.ch999.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ch999.cart.model.CommitOrderEntity;
import com.ch999.cart.view.CartPayResultActivity;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.data.CartConfirmInvoiceBean;
import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.jiujibase.view.PasswordDialog;
import com.ch999.payment.view.dialog.RealNameCertificationInvoiceDialog;
import com.google.gson.JsonObject;
import com.kyleduo.switchbutton.SwitchButton;
import com.scorpio.baselib.http.callback.HttpCallback;
import com.scorpio.baselib.http.callback.ResponseSerializer;
import com.scorpio.mylib.Routers.Router;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import app.cart.net.OrderApi;
import com.ch999.cart.CartJobsTest;
import okhttp3.Call;
import shop.standin.StandInServer;

/** The cashier against the stand-in backend, signed in as the seed user (coins 100, balance 500, pay password 123456). */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {

    @Rule
    public StandInServer server = new StandInServer();

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        server.openSession("10001", "ticket-1", "token-1");
        BaseInfo.getInstance(app).signIn("10001", "ticket-1", "token-1");
        Router.setLastPath("");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private JsonObject order(String id) {
        return server.store().find("orders", "orderId", id);
    }

    /** Opens the cashier by its route or link and waits for the payment detail. */
    private PayMentActivity cashier(String url, Bundle extras) throws InterruptedException {
        assertTrue(new Router.RouterBuilder().url(url).bundle(extras).context(app).go());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PayMentActivity cashier = Robolectric.buildActivity(PayMentActivity.class, intent).setup().get();
        CartJobsTest.until(() -> text(cashier, R.id.btn_pay).contains("¥"));
        return cashier;
    }

    @Test
    public void submittedOrderIsPaidWithBalance() throws Exception {
        new OrderApi(app).buyNow(app, "1001", "1", 1, new ResultCallback<String>(app, new ResponseSerializer()) {
            @Override
            public void onSucc(Object data, String extraData, String extraMsg, int id) {
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
        CartJobsTest.until(() -> !server.store().all("cartItems").isEmpty());
        CommitOrderEntity entity = new CommitOrderEntity();
        entity.id = server.store().all("cartItems").get(0).get("basketId").getAsString();
        entity.address = "1";
        new OrderApi(app).submitOrder(entity, new HttpCallback<>());
        CartJobsTest.until(() -> order("50001") != null);
        server.store().find("payAccounts", "userId", "10001").addProperty("balance", 2500);

        Bundle extras = new Bundle();
        extras.putString("orderNo", "50001");
        extras.putString("price", "1999.00");
        extras.putInt("type", 1);
        PayMentActivity cashier = cashier("payment", extras);
        assertEquals("在线支付 ¥1999.00", text(cashier, R.id.btn_pay));
        ((SwitchButton) cashier.findViewById(R.id.sbBalance)).setChecked(true);
        CartJobsTest.until(() -> text(cashier, R.id.balanceUse).equals("本次使用1999.0"));
        password(cashier, "123456");
        CartJobsTest.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(1, order("50001").get("status").getAsInt());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CartPayResultActivity.class.getName(), next.getComponent().getClassName());
        Activity result = Robolectric.buildActivity(CartPayResultActivity.class, next).setup().get();
        CartJobsTest.until(() -> text(result, R.id.tv_pay_state).equals("支付成功"));
        assertEquals(501.0, server.store().find("payAccounts", "userId", "10001").get("balance").getAsDouble(), 0.001);
    }

    private static void password(PayMentActivity cashier, String password) {
        cashier.findViewById(R.id.btn_pay).performClick();
        ShadowLooper.idleMainLooper();
        PasswordDialog dialog = (PasswordDialog) ShadowDialog.getLatestDialog();
        EditText input = findEditText(dialog.getWindow().getDecorView());
        input.setText(password);
    }

    private static boolean shows(android.view.View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) if (shows(g.getChildAt(i), text)) return true;
        }
        return false;
    }

    private static EditText findEditText(android.view.View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                EditText e = findEditText(g.getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    @Test
    public void coinAndBalanceSwitchesChangeTheAmountToPay() throws Exception {
        PayMentActivity cashier = cashier("https://m.shop.example/trade/counter/1/7001", new Bundle());
        assertEquals("在线支付 ¥2999.00", text(cashier, R.id.btn_pay));
        SwitchButton coin = cashier.findViewById(R.id.sbCoin), balance = cashier.findViewById(R.id.sbBalance);
        coin.setChecked(true);
        CartJobsTest.until(() -> text(cashier, R.id.btn_pay).equals("在线支付 ¥2899.00"));
        balance.setChecked(true);
        CartJobsTest.until(() -> text(cashier, R.id.btn_pay).equals("在线支付 ¥2399.00"));
        // turning coins off turns balance off too
        coin.setChecked(false);
        CartJobsTest.until(() -> text(cashier, R.id.btn_pay).equals("在线支付 ¥2999.00"));
        assertTrue(!balance.isChecked());
    }

    @Test
    public void wrongPayPasswordLeavesTheOrderUnpaid() throws Exception {
        PayMentActivity cashier = cashier("https://m.shop.example/trade/counter/1/7001", new Bundle());
        ((SwitchButton) cashier.findViewById(R.id.sbBalance)).setChecked(true);
        CartJobsTest.until(() -> text(cashier, R.id.btn_pay).equals("在线支付 ¥2499.00"));
        password(cashier, "000000");
        CartJobsTest.until(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, order("7001").get("status").getAsInt());
        assertEquals(500.0, server.store().find("payAccounts", "userId", "10001").get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void outsideWalletsLeaveTheOrderUnpaid() throws Exception {
        PayMentActivity cashier = cashier("https://m.shop.example/trade/counter/1/7001", new Bundle());
        cashier.findViewById(R.id.btn_pay).performClick();
        CartJobsTest.until(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.store().all("walletPays").size());
        assertEquals(0, order("7001").get("status").getAsInt());

        // WeChat is not installed here
        RecyclerView methods = cashier.findViewById(R.id.mly_pay_method);
        methods.getChildAt(1).performClick();
        CartJobsTest.until(() -> text(cashier, R.id.btn_pay).startsWith("微信支付"));
        cashier.findViewById(R.id.btn_pay).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您还木有安装微信客户端哦"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void realNameInvoiceNeedsAnIdCardOf18Characters() throws Exception {
        WhiteBillPaymentActivity host = Robolectric.buildActivity(WhiteBillPaymentActivity.class).setup().get();
        CartConfirmInvoiceBean[] confirmed = new CartConfirmInvoiceBean[1];
        RealNameCertificationInvoiceDialog dialog = new RealNameCertificationInvoiceDialog(host, () -> null, bean -> {
            confirmed[0] = bean;
            return null;
        });
        dialog.showInvoiceError("7001", "请填写实名信息");
        Dialog shown = dialog.getDialog();
        ((EditText) shown.findViewById(R.id.inputInvoiceTitle)).setText("张三");
        ((EditText) shown.findViewById(R.id.inputIDCard)).setText("11010119900101123");
        ((EditText) shown.findViewById(R.id.inputInvoicePhone)).setText("13800000001");
        shown.findViewById(R.id.btnUse).performClick();
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        assertNull(confirmed[0]);
        ((EditText) shown.findViewById(R.id.inputIDCard)).setText("11010119900101123X");
        shown.findViewById(R.id.btnUse).performClick();
        assertEquals("11010119900101123X", confirmed[0].getIdCard());
    }
}
