/*
 * Drives the cart flows end to end in Robolectric, signed in before each test as user 10001. Tests
 * seed the StandInServer store through the app's own requests for cart lines and by direct insert
 * for coupons and orders. They open real activities, click their views, and assert both on screen
 * texts and on the rows the server stored. Answers arrive on HTTP threads, so waits go through
 * until(), which alternates real sleeps with advancing the main looper. settle() is the shared
 * path from the cart tab to CartConfirmOrderActivity.
 */
package com.ch999.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ch999.cart.view.CartAddressActivity;
import com.ch999.cart.view.CartConfirmOrderActivity;
import com.ch999.cart.view.CartPayResultActivity;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.util.ResultCallback;
import com.google.gson.JsonObject;
import com.scorpio.baselib.http.callback.ResponseSerializer;
import com.scorpio.mylib.Routers.Router;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.cart.net.OrderApi;
import ch999.app.UI.View.MainActivity;
import okhttp3.Call;
import shop.standin.StandInServer;

/** The cart jobs from the launcher's cart tab against the stand-in backend, signed in as the seed user. */
@RunWith(RobolectricTestRunner.class)
public class CartJobsTest {

    @Rule
    public StandInServer server = new StandInServer();

    /**
     * The Robolectric application, used as the Context for requests and intents.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        // The server and the app get the same user id, ticket and token, so the app's requests are
        // answered as that user's.
        server.openSession("10001", "ticket-1", "token-1");
        BaseInfo.getInstance(app).signIn("10001", "ticket-1", "token-1");
        // an earlier test may have opened the same route a moment ago
        Router.setLastPath("");
    }

    /** Idles the app, 20 ms of its clock at a time, until done holds (5 s at most). */
    public static void until(BooleanSupplier done) throws InterruptedException {
        // 250 rounds of 20 ms give the 5 s limit. The sleep lets HTTP threads answer, and idling
        // the looper by 20 ms runs the callbacks they posted and any delayed messages then due.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        // Checked once more after the loop, so a condition met in the last round still passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** A request's callback that takes its answer and does nothing (the tests look at the store). */
    private ResultCallback<String> ignored() {
        return new ResultCallback<String>(app, new ResponseSerializer()) {
            @Override
            public void onSucc(Object data, String extraData, String extraMsg, int id) {
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        };
    }

    /** The product page's add to cart (tmpBasket/buy/v5, as OrderApi.buyNow sends it). */
    private void addToCart(int ppid, int count) throws InterruptedException {
        // Waits on the cart row count growing, because ignored() gives no signal when the request
        // ends.
        int before = server.store().all("cartItems").size();
        new OrderApi(app).buyNow(app, String.valueOf(ppid), "1", count, ignored());
        until(() -> server.store().all("cartItems").size() > before);
    }

    /**
     * Inserts a coupon row for user 10001 whose confId and code are both the given code, with
     * status 1.
     */
    private void coupon(String code) {
        JsonObject c = new JsonObject();
        c.addProperty("userId", "10001");
        c.addProperty("confId", code);
        c.addProperty("code", code);
        c.addProperty("status", 1);
        server.store().insert("userCoupons", c);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String message(Dialog dialog) {
        // Reads the text under android.R.id.message, where the platform and androidx AlertDialog
        // layouts put the message.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Idling after the click runs work the click posted on the main thread. Answers from the
     * network still need until().
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private MainActivity openCartTab() throws InterruptedException {
        // The "tab" extra makes MainActivity open on the cart tab instead of home.
        Intent intent = new Intent(app, MainActivity.class).putExtra("tab", MainActivity.TAB_CART);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        RecyclerView list = main.findViewById(R.id.rvCarts);
        // Waits for lines in the adapter and for laid-out child views, since the tests reach into
        // getChildAt.
        until(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return main;
    }

    /** Settles the checked lines: the confirm-order screen the cart tab opens once the settlement check passes. */
    private static Activity settle(MainActivity main) throws InterruptedException {
        // Robolectric records the intent the cart tab starts but opens nothing itself.
        click(main, R.id.cart_buy_btn);
        // peek leaves the intent in place. getNextStartedActivity then takes it, so later checks
        // only see newer intents.
        until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent toConfirm = shadowOf(main).getNextStartedActivity();
        assertEquals(CartConfirmOrderActivity.class.getName(), toConfirm.getComponent().getClassName());
        // Builds the confirm screen from that very intent, with the extras the cart tab put in it.
        return Robolectric.buildActivity(CartConfirmOrderActivity.class, toConfirm).setup().get();
    }

    @Test
    public void cartTabListsChecksCountsAndDeletesLines() throws Exception {
        addToCart(1001, 1);
        addToCart(1002, 2);
        MainActivity main = openCartTab();
        RecyclerView list = main.findViewById(R.id.rvCarts);
        // Two lines: 1001 once at 1999 and 1002 twice at 2999.
        assertEquals(2, list.getAdapter().getItemCount());
        // 1999 + 2 × 2999 = 7997 for the total, and 1 + 2 = 3 pieces in the settle button's count.
        assertEquals("合计：¥7997.00", text(main, R.id.cart_total_price));
        assertEquals("去结算(3)", text(main, R.id.cart_buy_btn));

        // unchecking keeps the line out of the total, also after the reload a count change makes
        ((CheckBox) list.getChildAt(1).findViewById(R.id.cb_cart_check)).performClick();
        // Child 1 is the 1002 line, so only the 1999 of 1001 remains checked.
        assertEquals("合计：¥1999.00", text(main, R.id.cart_total_price));
        // Plus on child 0 raises 1001 to two pieces. After the reload, the total reads 2 × 1999 =
        // 3998.
        list.getChildAt(0).findViewById(R.id.tv_cart_plus).performClick();
        until(() -> text(main, R.id.cart_total_price).equals("合计：¥3998.00"));
        // Row 0 in the store is the 1001 line, now with count 2.
        assertEquals(2, server.store().all("cartItems").get(0).get("count").getAsInt());

        // edit mode: delete the checked line
        click(main, R.id.tv_top_right_text);
        // Deletes the checked 1001 line. 1002 stays unchecked, so the total falls to 0.00.
        click(main, R.id.btn_delete_cart);
        until(() -> server.store().all("cartItems").size() == 1);
        until(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("1002", server.store().all("cartItems").get(0).get("ppid").getAsString());
        assertEquals("合计：¥0.00", text(main, R.id.cart_total_price));

        // the last line moves to the favourites
        until(() -> list.getChildCount() == 1);
        ((CheckBox) list.getChildAt(0).findViewById(R.id.cb_cart_check)).performClick();
        // Moves the now-checked 1002 line to the favourites. That removes its cart row and adds a
        // favourites row with the same ppid.
        click(main, R.id.btn_collection);
        until(() -> server.store().all("cartItems").isEmpty());
        assertTrue(server.store().find("favourites", "ppid", "1002") != null);
    }

    @Test
    public void settlingConfirmsPicksTimeAndRemarkAndSubmitsTheOrder() throws Exception {
        // R10 is inserted before R50; on the confirm page R10 is preselected and R50 is item 1 of
        // the picker.
        coupon("R10");
        coupon("R50");
        addToCart(1001, 1);
        // Sets the city id that the pickup store list further down depends on.
        BaseInfo.getInstance(app).update("locationStoreCityId", "530102");
        Activity confirm = settle(openCartTab());
        until(() -> text(confirm, R.id.tv_confirm_stock).equals("现货"));
        // One 1001 line, so the total equals its 1999.
        assertEquals("Nova 手机 8GB x1", text(confirm, R.id.tv_confirm_products));
        assertEquals("合计：¥1999.00", text(confirm, R.id.tv_confirm_total));
        assertTrue(text(confirm, R.id.tv_confirm_address).endsWith("1 Market Street"));
        until(() -> text(confirm, R.id.tv_confirm_coupon).equals("优惠码：R10"));
        click(confirm, R.id.tv_confirm_coupon);
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog coupons = ShadowAlertDialog.getLatestAlertDialog();
        // Picking item 1 changes the shown code to R50 at once, before any answer from the server.
        shadowOf(coupons).clickOnItem(1);
        assertEquals("优惠码：R50", text(confirm, R.id.tv_confirm_coupon));
        // tapped again before the pick's answer: one picker, with the member coupons too
        click(confirm, R.id.tv_confirm_coupon);
        // Waits for a dialog other than the first. Equal list counts mean the second tap opened
        // one full picker, neither doubled nor short.
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != coupons);
        assertEquals(coupons.getListView().getCount(), ShadowAlertDialog.getLatestAlertDialog().getListView().getCount());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // Express delivery (快递配送) is the default, and the prompt says the product is in stock and
        // can be booked in store.
        until(() -> text(confirm, R.id.tv_confirm_delivery).equals("配送方式：快递配送"));
        until(() -> text(confirm, R.id.tv_confirm_prompt).equals("有现货，可预约到店"));
        click(confirm, R.id.tv_confirm_delivery);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Item 1 of the delivery picker is store pickup (到店自取), which brings in the store line
        // below.
        assertEquals("配送方式：到店自取", text(confirm, R.id.tv_confirm_delivery));
        // the stores near the user's city, the nearest taken first
        until(() -> text(confirm, R.id.tv_confirm_store).equals("门店：Central Store"));
        click(confirm, R.id.tv_confirm_store);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Item 1 of the store list, the store after the nearest, is picked.
        assertEquals("门店：North Store", text(confirm, R.id.tv_confirm_store));

        click(confirm, R.id.tv_confirm_time);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((com.contrarywind.view.WheelView) picker.findViewById(R.id.wheelview_left)).setCurrentItem(1);
        ((com.contrarywind.view.WheelView) picker.findViewById(R.id.wheelview_right)).setCurrentItem(2);
        // Left wheel item 1 and right wheel item 2 are expected to give tomorrow and the
        // 18:00-20:00 slot.
        picker.findViewById(R.id.tv_confirm).performClick();
        // LocalDate prints as yyyy-MM-dd, the form expected both on screen and in the order's
        // appointToShopTime.
        String time = LocalDate.now().plusDays(1) + " 18:00-20:00";
        assertEquals("到店时间：" + time, text(confirm, R.id.tv_confirm_time));

        click(confirm, R.id.tv_confirm_remark);
        Dialog remark = ShadowDialog.getLatestDialog();
        ((EditText) remark.findViewById(R.id.et_remark)).setText("请下午送");
        remark.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请下午送", text(confirm, R.id.tv_confirm_remark));

        click(confirm, R.id.tv_confirm_invoice);
        Dialog invoice = ShadowDialog.getLatestDialog();
        ((EditText) invoice.findViewById(R.id.inputInvoiceTitle)).setText("张三");
        ((EditText) invoice.findViewById(R.id.inputIDCard)).setText("1101");
        ((EditText) invoice.findViewById(R.id.inputInvoicePhone)).setText("13800000001");
        invoice.findViewById(R.id.btnConfirm).performClick();
        // A four-digit ID number is rejected inside the dialog with a format error (身份证号格式不正确),
        // and the dialog stays open for another try.
        until(() -> ((TextView) invoice.findViewById(R.id.tvTips)).getText().toString().equals("身份证号格式不正确"));
        ((EditText) invoice.findViewById(R.id.inputIDCard)).setText("11010119900101123X");
        invoice.findViewById(R.id.btnConfirm).performClick();
        // With the 18-character number, the invoice is accepted and its title shows on the page.
        until(() -> text(confirm, R.id.tv_confirm_invoice).equals("发票：张三"));

        // the user has a pay password: it is asked for and checked before the order goes
        click(confirm, R.id.tv_confirm_submit);
        // A wrong pay password leaves the page open with 支付密码错误 (wrong pay password) in its tips.
        // The second submit with the right one finishes the page.
        payPassword("000000");
        until(() -> text(confirm, R.id.tv_confirm_tips).equals("支付密码错误"));
        click(confirm, R.id.tv_confirm_submit);
        payPassword("123456");
        until(() -> confirm.isFinishing());
        List<JsonObject> orders = server.store().all("orders");
        // The last order row is the one just submitted.
        JsonObject order = orders.get(orders.size() - 1);
        assertEquals("1999.00", order.get("totalPrice").getAsString());
        // Address "1" is the default address shown when the page opened.
        assertEquals("1", order.get("address").getAsString());
        assertEquals("请下午送", order.get("backup").getAsString());
        assertEquals("R50", order.get("coupon").getAsString());
        // Both are expected to be "2" after item 1 was picked in the delivery picker and in the
        // store picker.
        assertEquals("2", order.get("distribution").getAsString());
        assertEquals("2", order.get("store").getAsString());
        assertEquals("张三", order.get("invoiceTitle").getAsString());
        assertEquals(time, order.get("appointToShopTime").getAsString());
        // A placed order empties the cart rows it settled.
        assertTrue(server.store().all("cartItems").isEmpty());
        // the cashier takes the new order
        Intent next = shadowOf(confirm).getNextStartedActivity();
        assertEquals(com.ch999.payment.PayMentActivity.class.getName(), next.getComponent().getClassName());
        // The payment screen is opened with the server's id of the new order as orderNo.
        assertEquals(order.get("orderId").getAsString(), next.getStringExtra("orderNo"));
    }

    /** Types the pay password into the password dialog that submit opened. */
    private static void payPassword(String password) {
        // The password dialog's content holds one layout whose second child is the password field.
        // This path breaks if that layout changes.
        android.view.ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((EditText) ((android.view.ViewGroup) content.getChildAt(0)).getChildAt(1)).setText(password);
    }

    @Test
    public void confirmShowsTheLimitsTakesOutRecommendedLinesAndKeepsThePickedAddress() throws Exception {
        coupon("R10");
        coupon("R50");
        addToCart(1001, 1);
        // the order detail's recommended good goes in as a recommended line
        new com.ch999.order.model.request.OrderServiceRequest().addToBasket(app, "1002", 1, ignored());
        // Two cart rows now: 1001 from buyNow and 1002 as a recommended line.
        until(() -> server.store().all("cartItems").size() == 2);
        Activity confirm = settle(openCartTab());
        // Each line's purchase limit is shown, one per line: two for the first product, one for
        // the second.
        until(() -> text(confirm, R.id.tv_confirm_limit).equals("Nova 手机 8GB 限购 2 件\nNova 手机 12GB 限购 1 件"));
        // The recommended line, and only that line, is offered for removal.
        assertEquals("移除推荐商品：Nova 手机 12GB", text(confirm, R.id.tv_confirm_recommend));
        until(() -> text(confirm, R.id.tv_confirm_coupon).equals("优惠码：R10"));
        click(confirm, R.id.tv_confirm_coupon);
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // reset clears the recorded dialogs, so the later wait for an address picker cannot return
        // this coupon picker.
        ShadowAlertDialog.reset();
        click(confirm, R.id.tv_confirm_recommend);
        // Removing the recommended line deletes its cart row, hides the removal link, and drops
        // its limit from the text.
        until(() -> text(confirm, R.id.tv_confirm_limit).equals("Nova 手机 8GB 限购 2 件"));
        assertEquals("Nova 手机 8GB x1", text(confirm, R.id.tv_confirm_products));
        assertEquals(1, server.store().all("cartItems").size());
        assertFalse(confirm.findViewById(R.id.tv_confirm_recommend).isShown());
        // the order and its coupons were loaded again: the picked coupon stays
        until(StandInServer::noCallRunning);
        ShadowLooper.idleMainLooper();
        assertEquals("优惠码：R50", text(confirm, R.id.tv_confirm_coupon));

        // the address picked is kept for these lines: the confirm page opened again shows it
        click(confirm, R.id.tv_confirm_address);
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // The address picked is saved on the server as a confirmCaches row. The wait ends once
        // such a row exists.
        until(() -> !server.store().all("confirmCaches").isEmpty());
        // A second confirm screen for basket id "1" through EXTRA_IDS, opened without going
        // through the cart tab.
        Activity again = Robolectric.buildActivity(CartConfirmOrderActivity.class, new Intent(app, CartConfirmOrderActivity.class)
                .putExtra(CartConfirmOrderActivity.EXTRA_IDS, "1")).setup().get();
        until(() -> text(again, R.id.tv_confirm_address).endsWith("9 Harbour Road"));
    }

    @Test
    public void addressesAreAddedChangedAndDeletedFromConfirmOrder() throws Exception {
        addToCart(1002, 1);
        Activity confirm = settle(openCartTab());
        // One 1002 line at 2999.
        until(() -> text(confirm, R.id.tv_confirm_total).equals("合计：¥2999.00"));
        assertTrue(text(confirm, R.id.tv_confirm_address).endsWith("1 Market Street"));
        click(confirm, R.id.tv_confirm_address);
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Item 2 of the address picker opens the address screen instead of choosing an address.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        Intent toAddresses = shadowOf(confirm).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(CartAddressActivity.class, toAddresses).setup().get();
        android.widget.LinearLayout list = screen.findViewById(R.id.ll_address_list);
        // The user starts with two saved addresses.
        until(() -> list.getChildCount() == 2);
        ((EditText) screen.findViewById(R.id.et_address_detail)).setText("李四 13900000002 二号路 2 号");
        // Parse splits the pasted text into the name, the phone and the rest as the detail, the
        // three fields checked below.
        click(screen, R.id.tv_address_parse);
        until(() -> ((EditText) screen.findViewById(R.id.et_address_phone)).getText().toString().equals("13900000002"));
        assertEquals("李四", ((EditText) screen.findViewById(R.id.et_address_name)).getText().toString());
        assertEquals("二号路 2 号", ((EditText) screen.findViewById(R.id.et_address_detail)).getText().toString());
        click(screen, R.id.tv_address_save);
        // Saving the parsed address adds a third row.
        until(() -> list.getChildCount() == 3);

        // Clicking the new row loads it for editing, so the next save changes that address instead
        // of adding one.
        list.getChildAt(2).performClick();
        ((EditText) screen.findViewById(R.id.et_address_detail)).setText("三号路 3 号");
        click(screen, R.id.tv_address_save);
        until(() -> ((TextView) list.getChildAt(2)).getText().toString().endsWith("三号路 3 号"));
        // Still three rows on the server: the edit replaced the address.
        assertEquals(3, server.store().all("addresses").size());

        // A long press deletes the second address. The server keeps the row with a "deleted" mark,
        // so the screen lists two addresses while the store still has three.
        list.getChildAt(1).performLongClick();
        until(() -> list.getChildCount() == 2);
        assertTrue(server.store().all("addresses").get(1).has("deleted"));

        // back on confirm order, the new address can be chosen
        shadowOf(confirm).receiveResult(toAddresses, Activity.RESULT_OK, null);
        // the page reloads with its address first: that answer is in before another address is picked
        until(() -> StandInServer.noCallRunning());
        // Idling after the wait runs the reload's callbacks on the main thread.
        ShadowLooper.idleMainLooper();
        // Cleared so the wait below finds the new address picker and not an earlier dialog.
        ShadowAlertDialog.reset();
        click(confirm, R.id.tv_confirm_address);
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Item 1 is expected to be the edited address, since the deleted one no longer shows in
        // the list.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        until(() -> text(confirm, R.id.tv_confirm_address).endsWith("三号路 3 号"));
    }

    @Test
    public void payResultShowsTheStateDrawsTheGiftAndMovesTheAddress() throws Exception {
        JsonObject order = new JsonObject();
        order.addProperty("orderId", "50001");
        order.addProperty("userId", "10001");
        order.addProperty("totalPrice", "1999.00");
        // Status 1 is shown below as 支付成功 (payment succeeded). The order carries trade-in id R1
        // and two pieces of 1001.
        order.addProperty("status", 1);
        order.addProperty("address", "1");
        order.addProperty("recoverSubId", "R1");
        order.add("products", com.google.gson.JsonParser.parseString("[{\"ppid\":\"1001\",\"count\":2}]"));
        server.store().insert("orders", order);

        // as the cashier opens it
        android.os.Bundle extras = new android.os.Bundle();
        extras.putInt("type", 1);
        extras.putString("id", "50001");
        // Opens the pay result through the route "paysuccess" with type 1 and the order id, as the
        // payment screen does. go() is expected to return true when the route resolves, and the
        // intent it started is taken from the application.
        assertTrue(new Router.RouterBuilder().url("paysuccess").bundle(extras).context(app).go());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(CartPayResultActivity.class, intent).setup().get();
        until(() -> text(screen, R.id.tv_pay_state).equals("支付成功"));
        until(() -> screen.findViewById(R.id.tv_pay_lottery).isShown());
        click(screen, R.id.tv_pay_lottery);
        until(() -> text(screen, R.id.tv_pay_prize).equals("抽中：20 元优惠券"));
        // One draw only: the lottery button hides once the prize is shown.
        assertFalse(screen.findViewById(R.id.tv_pay_lottery).isShown());

        until(() -> text(screen, R.id.tv_pay_address).endsWith("1 Market Street"));
        click(screen, R.id.tv_pay_address);
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(choose).clickOnItem(1);
        until(() -> text(screen, R.id.tv_pay_address).endsWith("9 Harbour Road"));
        // Read from the object passed to insert, so the test relies on the store updating that
        // same object when the address changes.
        assertEquals("2", order.get("address").getAsString());

        // the order came with a trade-in: its recovery order opens from here
        until(() -> screen.findViewById(R.id.tv_pay_recover).isShown());
        click(screen, R.id.tv_pay_recover);
        // The recovery order's page is opened from a raw URL that ends with the trade-in id R1.
        assertEquals("https://m.shop.example/recycle/order/R1",
                shadowOf(screen).getNextStartedActivity().getStringExtra(Router.KEY_RAW_URL));

        // the order's goods bought again: in the cart at once, then on the confirm page
        click(screen, R.id.tv_pay_buy_again);
        // Buy again is expected to create the cart line before the confirm page is started, so the
        // line exists once the intent does.
        until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        JsonObject line = server.store().all("cartItems").get(0);
        assertEquals("1001 2", line.get("ppid").getAsString() + " " + line.get("count").getAsInt());
        // The confirm page is opened for exactly the new line, its basketId passed as EXTRA_IDS.
        assertEquals(line.get("basketId").getAsString(),
                shadowOf(screen).getNextStartedActivity().getStringExtra(CartConfirmOrderActivity.EXTRA_IDS));
        click(screen, R.id.tv_pay_add_again);
        until(() -> "已加入购物车".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // Add again puts the order's two pieces into the same line: 2 + 2 = 4. It is read from the
        // same row object, and a toast (已加入购物车, added to cart) confirms it.
        assertEquals(4, line.get("count").getAsInt());
    }

    @Test
    public void aSharedCartIsMadeAndItsAreaChangedWhenCalled() throws Exception {
        // Each callback appends "ok" on success or the exception's message on error, so a failure
        // shows up in the final list comparison.
        List<String> answers = new java.util.ArrayList<>();
        ResultCallback<com.ch999.cart.model.CartShareDateBean> callback = new ResultCallback<com.ch999.cart.model.CartShareDateBean>(app, new ResponseSerializer()) {
            @Override
            public void onSucc(Object data, String extraData, String extraMsg, int id) { answers.add("ok"); }

            @Override
            public void onError(Call call, Exception e, int id) { answers.add(e.getMessage()); }
        };
        com.alibaba.fastjson.JSONObject share = new com.alibaba.fastjson.JSONObject();
        share.put("basketIds", "1,2");
        share.put("areaId", "530102");
        // Creates a share of baskets 1 and 2 in area 530102. The edit below expects the server to
        // have given it id S1.
        new app.cart.net.CartApi().addCartShare(app, share, callback);
        until(() -> answers.size() == 1);
        com.alibaba.fastjson.JSONObject edit = new com.alibaba.fastjson.JSONObject();
        edit.put("id", "S1");
        edit.put("areaId", "440300");
        new app.cart.net.CartApi().editCartShareArea(app, edit, callback);
        until(() -> answers.size() == 2);
        assertEquals(java.util.Arrays.asList("ok", "ok"), answers);
        JsonObject saved = server.store().find("cartShares", "id", "S1");
        // After the edit, the basket ids stay, the area is 440300, and the user id is filled in
        // from the signed-in session.
        assertEquals("1,2 440300 10001", saved.get("basketIds").getAsString() + " " + saved.get("areaId").getAsString()
                + " " + saved.get("userId").getAsString());
    }

    @Test
    public void anOutOfStockProductIsReservedFromTheStockLine() throws Exception {
        addToCart(1003, 1);
        addToCart(1005, 4);
        // 1003 is out of stock, and four of 1005 exceed what is in stock.
        Activity confirm = settle(openCartTab());
        // the counts of the lines against the stock: none left of the first, three of the second
        until(() -> text(confirm, R.id.tv_confirm_stock).equals("Lumo 手机 8GB 暂时缺货；Air 笔记本 库存不足"));
        // the address's stock notice, once read, is marked so for the address
        until(() -> ShadowDialog.getLatestDialog() != null);
        // The notice is an androidx AlertDialog, so the cast and getButton come from androidx,
        // while BUTTON_POSITIVE is the shared platform constant.
        androidx.appcompat.app.AlertDialog notice = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Lumo 手机 8GB 暂时缺货，到货后发往 1 Market Street", message(notice));
        // Confirming the notice is what sets remindFlag on address 1 on the server.
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until(() -> server.store().find("addresses", "id", "1").has("remindFlag"));
        // A tap on the stock line books the out-of-stock product and stores a reservation row for
        // 1003.
        click(confirm, R.id.tv_confirm_stock);
        until(() -> text(confirm, R.id.tv_confirm_tips).equals("预约成功：Lumo 手机 8GB"));
        assertEquals("1003", server.store().all("reservations").get(0).get("ppid").getAsString());
    }

    @Test
    public void aLineOverItsPurchaseLimitIsStoppedBySettlementCheck() throws Exception {
        // Two pieces of 1002 against its limit of one.
        addToCart(1002, 2);
        MainActivity main = openCartTab();
        click(main, R.id.cart_buy_btn);
        until(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Nova 手机 12GB 限购 1 件", message(ShadowDialog.getLatestDialog()));
        // No intent was started, so the confirm page never opened.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aMemberCouponPickedForTheOrderIsExchangedFirst() throws Exception {
        addToCart(1001, 1);
        Activity confirm = settle(openCartTab());
        // No coupon row was inserted in this test, so the coupon line shows "-".
        until(() -> text(confirm, R.id.tv_confirm_coupon).equals("优惠码：-"));
        click(confirm, R.id.tv_confirm_coupon);
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Item 0 is a member coupon. Picking it first exchanges it on the server for a coupon
        // whose code starts with MC.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        until(() -> text(confirm, R.id.tv_confirm_coupon).startsWith("优惠码：MC"));
        // The exchange is paid in points, leaving user 10001 with 50.
        assertEquals(50, server.store().find("users", "userId", "10001").get("points").getAsInt());
    }
}
