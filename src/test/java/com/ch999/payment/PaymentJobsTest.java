/*
 * Exercises the cashier PayMentActivity against the StandInServer rule's store. Each test opens
 * the cashier through Router and waits until the pay button shows a price. It then drives
 * switches, pay methods and dialogs, and checks the screens started, the toasts, and the stored
 * order, account and wallet records. A @Before step registers a session, signs the app in as user
 * 10001 and resets Router's last path before any route is opened. The find helpers search dialog
 * windows by view type and text, and CartJobsTest.until polls while asynchronous work finishes.
 * Only the balance payment moves an order to status 1; every other path leaves order 7001 at
 * status 0.
 */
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ch999.cart.model.CommitOrderEntity;
import com.ch999.cart.view.CartConfirmOrderActivity;
import com.ch999.cart.view.CartPayResultActivity;
import com.ch999.finance.view.PayPasswordResetActivity;
import com.ch999.order.page.MyOrderActivity;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.jiujibase.view.PasswordDialog;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import app.cart.net.OrderApi;
import com.ch999.cart.CartJobsTest;
import okhttp3.Call;
import shop.standin.StandInServer;

/** The cashier against the stand-in backend, signed in as the seed user (coins 100, balance 500, pay password 123456). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PaymentJobsTest {

    @Rule
    public StandInServer server = new StandInServer();

    /**
     * The application context serves the routes, the API calls and the Robolectric shadows alike.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        // The server session and the app's sign-in use the same user, ticket and token, so the two
        // sides agree on who is signed in.
        server.openSession("10001", "ticket-1", "token-1");
        BaseInfo.getInstance(app).signIn("10001", "ticket-1", "token-1");
        Router.setLastPath("");
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns null until the order exists, which lets tests poll for newly submitted orders.
     */
    private JsonObject order(String id) {
        return server.store().find("orders", "orderId", id);
    }

    /** Opens the cashier by its route or link and waits for the payment detail. */
    private PayMentActivity cashier(String url, Bundle extras) throws InterruptedException {
        // Asserting go() fails the test at once if the route or link matches no screen.
        // Robolectric only records the start, so the cashier is built from the recorded intent.
        assertTrue(new Router.RouterBuilder().url(url).bundle(extras).context(app).go());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PayMentActivity cashier = Robolectric.buildActivity(PayMentActivity.class, intent).setup().get();
        // The pay button contains "¥" only after the payment detail has loaded.
        CartJobsTest.until(() -> text(cashier, R.id.btn_pay).contains("¥"));
        return cashier;
    }

    /** The product page's add to cart. */
    private void buy(String ppid) throws InterruptedException {
        // The callbacks are left empty; the helper judges success by the cart items appearing in
        // the store.
        new OrderApi(app).buyNow(app, ppid, "1", 1, new ResultCallback<String>(app, new ResponseSerializer()) {
            @Override
            public void onSucc(Object data, String extraData, String extraMsg, int id) {
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
        CartJobsTest.until(() -> !server.store().all("cartItems").isEmpty());
    }

    @Test
    public void submittedOrderIsPaidWithBalance() throws Exception {
        buy("1001");
        CommitOrderEntity entity = new CommitOrderEntity();
        // The order is submitted for the basket id of the cart item just added, with address "1";
        // the store then creates order 50001.
        entity.id = server.store().all("cartItems").get(0).get("basketId").getAsString();
        entity.address = "1";
        new OrderApi(app).submitOrder(entity, new HttpCallback<>());
        CartJobsTest.until(() -> order("50001") != null);
        // Raises the balance to 2500 so it covers the 1999.00 price; after paying, 2500 - 1999 =
        // 501 remains.
        server.store().find("payAccounts", "userId", "10001").addProperty("balance", 2500);

        Bundle extras = new Bundle();
        extras.putString("orderNo", "50001");
        extras.putString("price", "1999.00");
        extras.putInt("type", 1);
        // Opens the cashier by its route name with extras, instead of by a counter link.
        PayMentActivity cashier = cashier("payment", extras);
        assertEquals("在线支付 ¥1999.00", text(cashier, R.id.btn_pay));
        ((SwitchButton) cashier.findViewById(R.id.sbBalance)).setChecked(true);
        // With the balance switched on, the whole 1999.0 comes from the balance.
        CartJobsTest.until(() -> text(cashier, R.id.balanceUse).equals("本次使用1999.0"));
        // Nothing is clicked after the password is typed, so the dialog acts on the entered text
        // itself.
        password(cashier, "123456");
        CartJobsTest.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // Status 1 marks the order as paid once the balance payment has gone through.
        assertEquals(1, order("50001").get("status").getAsInt());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CartPayResultActivity.class.getName(), next.getComponent().getClassName());
        Activity result = Robolectric.buildActivity(CartPayResultActivity.class, next).setup().get();
        CartJobsTest.until(() -> text(result, R.id.tv_pay_state).equals("支付成功"));
        assertEquals(501.0, server.store().find("payAccounts", "userId", "10001").get("balance").getAsDouble(), 0.001);
    }

    /**
     * Idling the main looper lets the password dialog show before it is read; the first EditText
     * in its window takes the password.
     */
    private static void password(PayMentActivity cashier, String password) {
        cashier.findViewById(R.id.btn_pay).performClick();
        ShadowLooper.idleMainLooper();
        PasswordDialog dialog = (PasswordDialog) ShadowDialog.getLatestDialog();
        EditText input = first(dialog.getWindow().getDecorView(), EditText.class);
        input.setText(password);
    }

    /** The first view of the type in v's tree. */
    private static <T> T first(android.view.View v, Class<T> type) {
        return first(v, type, null);
    }

    /** The first view of the type in v's tree, showing text when text is given. */
    private static <T> T first(android.view.View v, Class<T> type, String text) {
        // A view is checked before its children, depth first, and null comes back when nothing
        // matches. When text is given, a matching view is cast to TextView, so type must then be
        // TextView or a subclass of it.
        if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) return type.cast(v);
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T e = first(g.getChildAt(i), type, text);
                if (e != null) return e;
            }
        }
        return null;
    }

    @Test
    public void coinAndBalanceSwitchesChangeTheAmountToPay() throws Exception {
        // Order 7001 costs 2999.00 and is opened through its counter link.
        PayMentActivity cashier = cashier("https://m.shop.example/trade/counter/1/7001", new Bundle());
        assertEquals("在线支付 ¥2999.00", text(cashier, R.id.btn_pay));
        SwitchButton coin = cashier.findViewById(R.id.sbCoin), balance = cashier.findViewById(R.id.sbBalance);
        coin.setChecked(true);
        // Coins take 100.00 off: 2999.00 - 100 = 2899.00.
        CartJobsTest.until(() -> text(cashier, R.id.btn_pay).equals("在线支付 ¥2899.00"));
        balance.setChecked(true);
        // The balance takes another 500, the seeded balance: 2899.00 - 500 = 2399.00.
        CartJobsTest.until(() -> text(cashier, R.id.btn_pay).equals("在线支付 ¥2399.00"));
        // turning coins off turns balance off too
        coin.setChecked(false);
        // The price returns to 2999.00, so neither the coins nor the balance are still applied.
        CartJobsTest.until(() -> text(cashier, R.id.btn_pay).equals("在线支付 ¥2999.00"));
        assertTrue(!balance.isChecked());
    }

    @Test
    public void wrongPayPasswordLeavesTheOrderUnpaid() throws Exception {
        PayMentActivity cashier = cashier("https://m.shop.example/trade/counter/1/7001", new Bundle());
        ((SwitchButton) cashier.findViewById(R.id.sbBalance)).setChecked(true);
        // The balance alone takes 500 off: 2999.00 - 500 = 2499.00.
        CartJobsTest.until(() -> text(cashier, R.id.btn_pay).equals("在线支付 ¥2499.00"));
        password(cashier, "000000");
        // After a wrong password, neither the order status nor the 500 balance changes.
        CartJobsTest.until(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, order("7001").get("status").getAsInt());
        assertEquals(500.0, server.store().find("payAccounts", "userId", "10001").get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void outsideWalletsLeaveTheOrderUnpaid() throws Exception {
        PayMentActivity cashier = cashier("https://m.shop.example/trade/counter/1/7001", new Bundle());
        // Paying with the default method records one wallet payment, yet the order stays unpaid
        // and an "order unpaid" toast shows.
        cashier.findViewById(R.id.btn_pay).performClick();
        CartJobsTest.until(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.store().all("walletPays").size());
        assertEquals(0, order("7001").get("status").getAsInt());

        // WeChat is not installed here
        RecyclerView methods = cashier.findViewById(R.id.mly_pay_method);
        // Child 1 of the method list is WeChat pay, as the button label then shows.
        methods.getChildAt(1).performClick();
        CartJobsTest.until(() -> text(cashier, R.id.btn_pay).startsWith("微信支付"));
        cashier.findViewById(R.id.btn_pay).performClick();
        ShadowLooper.idleMainLooper();
        // Paying then shows a dialog saying the WeChat client is missing, and no screen is
        // started.
        assertTrue(first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "您还木有安装微信客户端哦") != null);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private Intent started() throws InterruptedException {
        // Waits for a screen to be started and takes its intent off the queue.
        CartJobsTest.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void forgottenPayPasswordOpensItsReset() throws Exception {
        PayMentActivity cashier = cashier("https://m.shop.example/trade/counter/1/7001", new Bundle());
        ((SwitchButton) cashier.findViewById(R.id.sbBalance)).setChecked(true);
        CartJobsTest.until(() -> text(cashier, R.id.btn_pay).equals("在线支付 ¥2499.00"));
        cashier.findViewById(R.id.btn_pay).performClick();
        ShadowLooper.idleMainLooper();
        // The password dialog's "忘记密码？" link opens the pay password reset screen with flag 2.
        TextView forget = first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "忘记密码？");
        forget.performClick();
        Intent reset = started();
        assertEquals(PayPasswordResetActivity.class.getName(), reset.getComponent().getClassName());
        assertEquals(2, reset.getIntExtra("flag", -1));
    }

    @Test
    public void countDownEndsInMyOrdersAfterLeavingWasDeclined() throws Exception {
        // A 2-second remaining time shows as 00:00:02 in the countdown view.
        order("7001").addProperty("payRemainSeconds", 2);
        PayMentActivity cashier = cashier("https://m.shop.example/trade/counter/1/7001", new Bundle());
        android.view.View remain = cashier.findViewById(R.id.time_remainv);
        assertTrue(first(remain, TextView.class, "剩余支付时间") != null && first(remain, TextView.class, "00:00:02") != null);
        cashier.onBackPressed();
        androidx.appcompat.app.AlertDialog leave = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(first(leave.getWindow().getDecorView(), TextView.class, "是否确认离开收银台？") != null);
        // The negative button of the leave dialog keeps the cashier open.
        leave.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(!cashier.isFinishing());
        // Moving the looper 3 seconds on lets the 2-second countdown run out. It then opens
        // MyOrderActivity with leavePay set to true and finishes the cashier.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        Intent orders = started();
        assertEquals(MyOrderActivity.class.getName(), orders.getComponent().getClassName());
        assertTrue(orders.getBooleanExtra("leavePay", false) && cashier.isFinishing());
    }

    /** Picks the stage'th stage in the stage dialog of the method'th method. */
    private static void pickStage(PayMentActivity cashier, int method, int stage) throws InterruptedException {
        RecyclerView methods = cashier.findViewById(R.id.mly_pay_method);
        // Waits for a view holder at the adapter position, because a method row may not be bound
        // yet.
        CartJobsTest.until(() -> methods.findViewHolderForAdapterPosition(method) != null);
        methods.findViewHolderForAdapterPosition(method).itemView.performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView stages = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        // The stage dialog lists two stages, and stage indexes refer to those children.
        CartJobsTest.until(() -> stages.getChildCount() == 2);
        stages.getChildAt(stage).performClick();
    }

    @Test
    public void instalmentsOpenTheirPayLinksWithTheChosenStage() throws Exception {
        PayMentActivity cashier = cashier("https://m.shop.example/trade/counter/1/7001", new Bundle());
        // Method 3 with stage 1 opens the instalment link for order 7001 with fenQiNum=6.
        pickStage(cashier, 3, 1);
        cashier.findViewById(R.id.btn_pay).performClick();
        assertEquals("https://m.shop.example/trade/installment?orderId=7001&fenQiNum=6", started().getDataString());
        // a method with a pay URL of its own gets the stage and a time
        pickStage(cashier, 5, 1);
        cashier.findViewById(R.id.btn_pay).performClick();
        // This method builds its own pay link from its URL: the chosen fenQiNum=6 plus a t
        // parameter.
        assertTrue(started().getDataString().startsWith("https://m.shop.example/trade/creditPay?orderId=7001&fenQiNum=6&t="));
        // and one whose pay link the server makes
        pickStage(cashier, 6, 0);
        cashier.findViewById(R.id.btn_pay).performClick();
        // For method 6, stage 0 gives a server-made link with fenQiNum=3, and none of the
        // instalment paths changes the order status.
        assertEquals("https://m.shop.example/trade/installment?orderId=7001&fenQiNum=3", started().getDataString());
        assertEquals(0, order("7001").get("status").getAsInt());
    }

    @Test
    public void whiteBillLeavesTheOrderUnpaidUntilMarkedPaid() throws Exception {
        PayMentActivity cashier = cashier("https://m.shop.example/trade/counter/1/7001", new Bundle());
        ((RecyclerView) cashier.findViewById(R.id.mly_pay_method)).getChildAt(4).performClick();
        // Child 4 of the method list is the white bill, as the button label then shows.
        CartJobsTest.until(() -> text(cashier, R.id.btn_pay).startsWith("白条支付"));
        cashier.findViewById(R.id.btn_pay).performClick();
        ShadowActivity.IntentForResult started = shadowOf(cashier).getNextStartedActivityForResult();
        // The white bill screen is started for a result with REQUEST_WHITE_BILL.
        assertEquals(PayMentActivity.REQUEST_WHITE_BILL, started.requestCode);
        WhiteBillPaymentActivity whiteBill = Robolectric.buildActivity(WhiteBillPaymentActivity.class, started()).setup().get();
        first(whiteBill.getWindow().getDecorView(), EditText.class).setText("123456");
        first(whiteBill.getWindow().getDecorView(), Button.class).performClick();
        // The password is entered on the white bill screen, which records a "whitebill" wallet
        // payment and finishes.
        CartJobsTest.until(whiteBill::isFinishing);
        assertEquals("whitebill", server.store().all("walletPays").get(0).get("wallet").getAsString());
        // The same OK result arrives twice. The first time, with the stored status 0, it only
        // brings the "order unpaid" toast; after the status is set to 1, it opens
        // CartPayResultActivity.
        shadowOf(cashier).receiveResult(started.intent, Activity.RESULT_OK, null);
        CartJobsTest.until(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, order("7001").get("status").getAsInt());
        // the test's own call: the instalment host reported the order paid
        order("7001").addProperty("status", 1);
        shadowOf(cashier).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals(CartPayResultActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void whiteBillIsOffWhenTheCreditLeftIsTooLow() throws Exception {
        // With the credit limit set to 5000, the white bill row shows its insufficient credit
        // label.
        server.store().find("financeAccounts", "userId", "10001").addProperty("creditLimit", 5000);
        PayMentActivity cashier = cashier("https://m.shop.example/trade/counter/1/7001", new Bundle());
        RecyclerView methods = cashier.findViewById(R.id.mly_pay_method);
        CartJobsTest.until(() -> first(methods.getChildAt(4), TextView.class, "白条额度不足") != null);
    }

    @Test
    public void confirmOrderTakesTheRealNameInvoiceOfAGovernmentSubsidyOrder() throws Exception {
        // Product 1002 is marked as a government subsidy order, and the pay password is removed
        // before buying.
        server.store().find("products", "ppid", "1002").addProperty("govSubsidy", true);
        // a user without a pay password submits straight away
        server.store().find("users", "userId", "10001").remove("payPassword");
        buy("1002");
        Intent intent = new Intent(app, CartConfirmOrderActivity.class).putExtra(CartConfirmOrderActivity.EXTRA_IDS,
                server.store().all("cartItems").get(0).get("basketId").getAsString());
        Activity confirm = Robolectric.buildActivity(CartConfirmOrderActivity.class, intent).setup().get();
        // The confirm page is ready once the default address has loaded.
        CartJobsTest.until(() -> text(confirm, R.id.tv_confirm_address).endsWith("1 Market Street"));
        confirm.findViewById(R.id.tv_confirm_invoice).performClick();
        Dialog shown = null;
        // Several dialogs may be shown, so this takes the last shown one that has the invoice
        // address field.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.findViewById(R.id.tvAddress) != null) shown = d;
        TextView address = shown.findViewById(R.id.tvAddress);
        // The invoice dialog fills in the address asynchronously.
        CartJobsTest.until(() -> address.getText().toString().equals("1 Market Street"));
        ((EditText) shown.findViewById(R.id.inputInvoiceTitle)).setText("张三");
        ((EditText) shown.findViewById(R.id.inputIDCard)).setText("11010119900101123");
        ((EditText) shown.findViewById(R.id.inputInvoicePhone)).setText("13800000001");
        shown.findViewById(R.id.btnUse).performClick();
        // An ID number of 17 characters is rejected with a toast.
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        ((EditText) shown.findViewById(R.id.inputIDCard)).setText("11010119900101123X");
        shown.findViewById(R.id.btnUse).performClick();
        // The 18-character number ending in X is accepted, and the invoice line then shows the
        // entered title.
        assertEquals("发票：张三", text(confirm, R.id.tv_confirm_invoice));
        confirm.findViewById(R.id.tv_confirm_submit).performClick();
        CartJobsTest.until(() -> order("50001") != null);
        // The submitted order keeps the ID number from the real-name invoice.
        assertEquals("11010119900101123X", order("50001").get("invoiceIdCard").getAsString());
    }
}
