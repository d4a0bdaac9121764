/*
 * Follows orders from the cart into My orders and through OrderActivity, its invoice pages and its
 * dynamics on the StandInServer rule. Each test signs in first, then opens pages through
 * OrderTesting.open or builds them with Robolectric from the Intent the previous page started,
 * since started activities are only recorded. Results are read from the pages' texts, dialogs and
 * toasts and from the server's store, and each asynchronous step is waited on with
 * StandInServer.waitFor. detail and applyPage return only once a given text or the default title
 * has appeared, so the clicks that follow find their views.
 */
package com.ch999.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ch999.cart.model.CommitOrderEntity;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.view.FragmentContainerActivity;
import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.order.page.InvoiceApplyActivity;
import com.ch999.order.page.InvoiceInfoActivity;
import com.ch999.order.page.MyOrderActivity;
import com.ch999.payment.PayMentActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scorpio.baselib.http.callback.HttpCallback;
import com.scorpio.baselib.http.callback.ResponseSerializer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.cart.net.OrderApi;
import appconfig.H5Links;
import okhttp3.Call;
import shop.standin.StandInServer;

/** An order submitted from the cart, in My orders, its detail's blocks with the count-down and its way to the cashier. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void submittedOrderOpensFromMyOrdersAndGoesToTheCashier() throws Exception {
        signIn();
        OrderApi api = new OrderApi(RuntimeEnvironment.getApplication());
        // buyNow puts product 1001 in the cart; its callbacks stay empty because the test waits on
        // the store instead of on them.
        api.buyNow(RuntimeEnvironment.getApplication(), "1001", "1", 1,
                new ResultCallback<String>(RuntimeEnvironment.getApplication(), new ResponseSerializer()) {
                    @Override
                    public void onSucc(Object data, String extraData, String extraMsg, int id) {
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                });
        // The basket id that submitOrder needs exists only once the cart item is in the store.
        StandInServer.waitFor(() -> !server.store().all("cartItems").isEmpty());
        CommitOrderEntity entity = new CommitOrderEntity();
        entity.id = server.store().all("cartItems").get(0).get("basketId").getAsString();
        entity.address = "1";
        // The submitted order is expected to be stored as 50001.
        api.submitOrder(entity, new HttpCallback<>());
        StandInServer.waitFor(() -> server.store().find("orders", "orderId", "50001") != null);

        MyOrderActivity orders = OrderTesting.open(H5Links.ORDER_CENTER, MyOrderActivity.class);
        RecyclerView list = orders.findViewById(R.id.rv_orders);
        // The four orders already in the store plus the new one make five rows.
        StandInServer.waitFor(() -> list.getAdapter().getItemCount() == 5);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        // newest first
        assertNotNull(OrderTesting.findText(list.getChildAt(0), "订单号：50001"));
        // The row click only records the Intent to OrderActivity, so the test builds the detail
        // from it.
        list.getChildAt(0).performClick();
        Intent toDetail = shadowOf(orders).getNextStartedActivity();
        OrderActivity detail = Robolectric.buildActivity(OrderActivity.class, toDetail).setup().get();
        View root = detail.getWindow().getDecorView();
        // The amount to pay appears once the detail has loaded, which is why the block checks
        // below come after this wait.
        StandInServer.waitFor(() -> OrderTesting.findText(root, "需付款：¥1999.00") != null);
        // the adapter's blocks: state with the time left to pay, delivery, price breakdown
        assertNotNull(OrderTesting.findText(root, "待付款"));
        assertNotNull(OrderTesting.findText(root, "送货上门"));
        assertNotNull(OrderTesting.findText(root, "1 Market Street"));
        assertNotNull(OrderTesting.findText(root, "¥1999.00"));
        // submitted without an invoice: no invoice row, no "null" title
        assertEquals(null, OrderTesting.findText(root, "null"));
        // then the title and the recommended products (the three item types)
        RecyclerView blocks = detail.findViewById(R.id.rv_order_detail);
        // More than two items means the recommendations have arrived after the detail and the
        // title.
        StandInServer.waitFor(() -> blocks.getAdapter().getItemCount() > 2);
        // Position 1 is the title with item type 1 and position 2 the first recommended product
        // with type 2.
        assertEquals(1, blocks.getAdapter().getItemViewType(1));
        assertEquals(2, blocks.getAdapter().getItemViewType(2));
        TextView tips = detail.findViewById(R.id.tv_tips1);
        // The tip starts with a two-character prefix and then hh:mm:ss, which secondsLeft reads;
        // the hour is 00 because the time left to pay is below an hour.
        StandInServer.waitFor(() -> tips.getText().toString().matches("请在00:\\d\\d:\\d\\d内完成支付.*"));
        int left = secondsLeft(tips);
        // the count-down runs on the elapsed-realtime clock, not on the wall clock (a tick comes about each second)
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        int now = secondsLeft(tips);
        // idleMainLooper moves the looper's clock on 60 seconds; depending on where the tick fell,
        // the tip drops by 60 or 59 seconds.
        assertTrue(now == left - 60 || now == left - 59);

        // Paying records PayMentActivity with the order number and the detail's class name as
        // comeFrom.
        detail.findViewById(R.id.btn_order_pay).performClick();
        Intent toCashier = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PayMentActivity.class.getName(), toCashier.getComponent().getClassName());
        assertEquals("50001", toCashier.getStringExtra("orderNo"));
        assertEquals(OrderActivity.class.getName(), toCashier.getStringExtra("comeFrom"));
    }

    @Test
    public void theInvoiceRowOpensTheOrdersInvoice() throws Exception {
        signIn();
        // 7004's detail shows the view-invoice row, which records the Intent to
        // InvoiceInfoActivity built below.
        View root = detail("7004", "查看发票").getWindow().getDecorView();
        OrderTesting.findText(root, "查看发票").performClick();
        Intent toInvoice = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        InvoiceInfoActivity invoice = Robolectric.buildActivity(InvoiceInfoActivity.class, toInvoice).setup().get();
        View page = invoice.getWindow().getDecorView();
        // The invoice title shows once the invoice has loaded, and its tax number with it.
        StandInServer.waitFor(() -> OrderTesting.findText(page, "Shopper Ltd") != null);
        assertNotNull(OrderTesting.findText(page, "91530100MA6K000000"));
        ((TextView) invoice.findViewById(R.id.et_invoice_email)).setText("me@example.com");
        invoice.findViewById(R.id.btn_invoice_send_email).performClick();
        StandInServer.waitFor(() -> "发票已发送至me@example.com".equals(ShadowToast.getTextOfLatestToast()));
        // The typed address is written to the order as invoiceEmail after the confirming toast.
        assertEquals("me@example.com", server.store().find("orders", "orderId", "7004").get("invoiceEmail").getAsString());
        // the user's applications, then the electronic invoices, each opening its invoice
        invoice.findViewById(R.id.btn_invoice_history).performClick();
        StandInServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The history dialog's first row joins order number, title, amount and state with two
        // spaces.
        assertEquals("7004  Shopper Ltd  ¥89.00  已开票", ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getItem(0));
        AlertDialog history = ShadowAlertDialog.getLatestAlertDialog();
        invoice.findViewById(R.id.btn_invoice_electronic).performClick();
        // The electronic list is a new dialog, so the wait compares against the history one.
        StandInServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != history);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        // Clicking the first electronic invoice records a page for order 7004.
        assertEquals("7004", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("orderId"));
    }

    @Test
    public void theDeliveryAddressChangesWithItsEstimatedArrival() throws Exception {
        signIn();
        OrderActivity detail = detail("7001", "1 Market Street");
        View root = detail.getWindow().getDecorView();
        // the seconds left to pay are the order list's and the cashier's (900)
        StandInServer.waitFor(() -> ((TextView) detail.findViewById(R.id.tv_tips1)).getText().toString().matches("请在00:1[45]:\\d\\d内完成支付.*"));
        detail.findViewById(R.id.modification_bt).performClick();
        StandInServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog addresses = ShadowAlertDialog.getLatestAlertDialog();
        // The address dialog's second item is chosen; a confirm dialog with the new address and
        // the estimated arrival follows.
        addresses.getListView().performItemClick(null, 1, 1);
        StandInServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != addresses);
        // an unpaid order arrives two days on
        String day = java.time.LocalDate.now().plusDays(2).format(java.time.format.DateTimeFormatter.ofPattern("MM月dd日"));
        assertEquals("9 Harbour Road\n预计送达：" + day + " 18:00前", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandInServer.waitFor(() -> OrderTesting.findText(root, "9 Harbour Road") != null);
        // The chosen address is stored on the order by its id "2" once the positive button
        // confirms.
        assertEquals("2", server.store().find("orders", "orderId", "7001").get("address").getAsString());

        // paid meanwhile, the detail is read again (as on the way back from the cashier): the invoice row offers its application
        server.store().find("orders", "orderId", "7001").addProperty("status", 1);
        // A new OrderDetailPresenter bound to the open detail reloads 7001, so the page renders
        // again from the paid status.
        new com.ch999.order.presenter.OrderDetailPresenter(detail, detail).loadNewOrder("7001");
        StandInServer.waitFor(() -> OrderTesting.findText(root, "申请开票") != null);
        // The invoice block must also become visible, not only carry the apply text.
        StandInServer.waitFor(() -> detail.findViewById(R.id.ll_invoice).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theTrendRowShowsTheDynamicsAfterALocationFix() throws Exception {
        signIn();
        // The location is fixed before the detail opens, so the dynamics page can measure its
        // distance from it.
        com.ch999.topic.TopicTesting.fix(25.0479, 102.7183);
        // The trend row of shipped order 7003 records a FragmentContainerActivity, which is built
        // here from that Intent.
        detail("7003", "待收货").findViewById(R.id.ll_order_trend).performClick();
        Intent toDynamics = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FragmentContainerActivity.class.getName(), toDynamics.getComponent().getClassName());
        FragmentContainerActivity page = Robolectric.buildActivity(FragmentContainerActivity.class, toDynamics).setup().get();
        View root = page.getWindow().getDecorView();
        // 0.01 degree of latitude north of the warehouse
        StandInServer.waitFor(() -> OrderTesting.findText(root, "距您1.0km\n订单已发货  2026-12-14 18:00\n订单已付款  2026-12-14 18:00\n订单已提交  2026-12-14 18:00") != null);
        // and the parcel of the shipped order
        StandInServer.waitFor(() -> OrderTesting.findText(root, "顺丰速运 SF7003\n运输中  2026-12-14 18:00\n已揽收  2026-12-14 18:00") != null);
    }

    @Test
    public void theInvoiceRowAppliesForTheInvoiceWithTheDefaultTitle() throws Exception {
        signIn();
        // applyPage returns once the default title has filled the form, so the title and amount
        // can be read at once.
        InvoiceApplyActivity apply = applyPage("7003");
        assertEquals("Shopper Trading Co", ((TextView) apply.findViewById(R.id.et_invoice_title)).getText().toString());
        assertEquals("开票金额：¥59", ((TextView) apply.findViewById(R.id.tv_invoice_amount)).getText().toString());
        StandInServer.waitFor(() -> ((TextView) apply.findViewById(R.id.tv_invoice_tips)).getText().toString().contains("开票金额为订单实付金额"));
        apply.findViewById(R.id.btn_invoice_apply).performClick();
        // Applying finishes the page; the order then holds the default title's tax number, since
        // no tax number was typed.
        StandInServer.waitFor(apply::isFinishing);
        assertEquals("开票申请已提交", ShadowToast.getTextOfLatestToast());
        assertEquals("91530100MA6K111111", server.store().find("orders", "orderId", "7003").get("taxNumber").getAsString());
    }

    /** A paper invoice is picked up at a store of the user's city, chosen from its stores and the user's addresses. */
    @Test
    public void aPaperInvoiceIsPickedUpAtAStore() throws Exception {
        signIn();
        // The located city is set before the apply page opens, so the pickup stores offered belong
        // to it.
        BaseInfo.getInstance(RuntimeEnvironment.getApplication()).update("locationStoreCityId", "440300");
        InvoiceApplyActivity apply = applyPage("7003");
        ((CheckBox) apply.findViewById(R.id.cb_invoice_paper)).setChecked(true);
        // Ticking paper opens the dialog of ways to receive it.
        StandInServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ListView ways = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // the city's one store, then the user's two addresses
        assertEquals("到店自取：Harbour Store", ways.getAdapter().getItem(0));
        // Item 2 is the second of the user's two addresses, after the one store and the first
        // address.
        assertEquals("邮寄：9 Harbour Road", ways.getAdapter().getItem(2));
        // Picking the store at position 0 stores its id "3" on the order as invoiceStore.
        ways.performItemClick(null, 0, 0);
        apply.findViewById(R.id.btn_invoice_apply).performClick();
        StandInServer.waitFor(apply::isFinishing);
        assertEquals("3", server.store().find("orders", "orderId", "7003").get("invoiceStore").getAsString());
    }

    /** The detail's pay list tells the user's pays (not a basket addition). */
    @Test
    public void theOrderPayListTellsTheUsersPays() throws Exception {
        signIn();
        // One wallet pay is inserted for 7001, so the pay list has exactly one entry and the toast
        // reports one recent pay.
        server.store().insert("walletPays", JsonParser.parseString("{\"payNo\":\"online-7001-1\",\"orderId\":\"7001\"}").getAsJsonObject());
        OrderActivity detail = OrderTesting.open("https://m.shop.example/member/order/detail/7001", OrderActivity.class);
        // The presenter is called directly on the open detail rather than through a view on the
        // page.
        new com.ch999.order.presenter.OrderDetailPresenter(detail, detail).loadOrderPayList(detail, 1, 5);
        StandInServer.waitFor(() -> "最近1笔支付".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void scrolledToTheirEndTheRecommendationsAndTheInvoiceHistoryShowAllTheirPages() throws Exception {
        signIn();
        // Eleven more orders with an invoice title, plus 7004, make twelve history rows, more than
        // one page.
        for (int i = 0; i < 11; i++) server.store().insert("orders", JsonParser.parseString("{\"orderId\":\"80" + i
                + "\",\"userId\":\"10001\",\"status\":3,\"totalPrice\":\"1.00\",\"invoiceTitle\":\"T\"}").getAsJsonObject());
        OrderActivity detail = detail("7004", "查看发票");
        RecyclerView blocks = detail.findViewById(R.id.rv_order_detail);
        // The recommendations are expected to list each product in the store after the two blocks
        // before them.
        int goods = server.store().all("products").size();
        StandInServer.waitFor(() -> {
            // Each poll scrolls far past the end to load the next page; the count must then be
            // exactly goods + 2, so no page was added twice.
            blocks.scrollBy(0, 100000);
            return blocks.getAdapter().getItemCount() >= goods + 2 && StandInServer.noCallRunning();
        });
        assertEquals(goods + 2, blocks.getAdapter().getItemCount());

        InvoiceInfoActivity invoice = OrderTesting.open("https://m.shop.example/member/invoice/detail/7004", InvoiceInfoActivity.class);
        invoice.findViewById(R.id.btn_invoice_history).performClick();
        StandInServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ListView rows = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // page 2 fails once (no server there): the next scroll to the end asks page 2 again, not page 3
        int toasts = ShadowToast.shownToastCount();
        // A host override to a closed local port makes the next page request fail.
        config.HostConfig.setHostOverride("http://127.0.0.1:1");
        StandInServer.waitFor(() -> {
            // Selecting the last row is what asks this list for its next page.
            rows.setSelection(rows.getCount() - 1);
            return ShadowToast.shownToastCount() > toasts;
        });
        // Back on the server, the retried page 2 brings the count to 12 with no call running.
        config.HostConfig.setHostOverride(server.url());
        StandInServer.waitFor(() -> {
            rows.setSelection(rows.getCount() - 1);
            return rows.getCount() >= 12 && StandInServer.noCallRunning();
        });
        assertEquals(12, rows.getCount());

        // opened again while its page 2 is on its way: that late page is not taken for the new first page
        Object first = rows.getAdapter().getItem(0);
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        shown.dismiss();
        invoice.findViewById(R.id.btn_invoice_history).performClick();
        StandInServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != shown);
        ListView again = ShadowAlertDialog.getLatestAlertDialog().getListView();
        synchronized (server) { // the stand-in holds page 2 until it is asked, then answers; its answer is not yet run
            // The wait ends as soon as the page 2 call is in flight, while the server is still
            // held.
            StandInServer.waitFor(() -> {
                again.setSelection(again.getCount() - 1);
                return !StandInServer.noCallRunning();
            });
        }
        while (!StandInServer.noCallRunning()) Thread.yield();
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // Opening the history again starts a new first page, which must not take in the late page
        // 2.
        invoice.findViewById(R.id.btn_invoice_history).performClick();
        StandInServer.waitFor(() -> {
            ListView latest = ShadowAlertDialog.getLatestAlertDialog().getListView();
            latest.setSelection(latest.getCount() - 1);
            return latest.getCount() >= 12 && StandInServer.noCallRunning();
        });
        // Exactly one history dialog is left showing, and its first row matches the one from
        // before.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(android.app.Dialog::isShowing).count());
        assertEquals(first, ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getItem(0));
    }

    /** A company typed as the title is suggested and saved as a new title; the titles' list uses, makes default and deletes one. */
    @Test
    public void invoiceTitlesWithCompanySuggestions() throws Exception {
        signIn();
        InvoiceApplyActivity apply = applyPage("7003");
        TextView title = apply.findViewById(R.id.et_invoice_title);
        assertEquals("Shopper Trading Co", title.getText().toString());
        // The title field gets focus before its text changes, as it would while the user types.
        title.requestFocus();
        title.setText("Harbour");
        ListView companies = apply.findViewById(R.id.lv_invoice_companies);
        // Waits until the suggestion list has an adapter whose first entry is the matching
        // company.
        StandInServer.waitFor(() -> companies.getAdapter() != null && "Harbour Freight Ltd".equals(companies.getAdapter().getItem(0)));
        // Picking the suggestion also fills the tax field with that company's tax number.
        companies.performItemClick(null, 0, 0);
        assertEquals("91530100MA6K222222", ((TextView) apply.findViewById(R.id.et_invoice_tax)).getText().toString());
        apply.findViewById(R.id.btn_invoice_save_title).performClick();
        StandInServer.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // The saved title is stored with id 32.
        assertEquals("Harbour Freight Ltd", server.store().find("invoiceTitles", "id", "32").get("name").getAsString());

        // pickTitle takes the row, then the action: 0 uses the title, 1 makes it default and 2
        // deletes it.
        pickTitle(apply, 1, 1); // the new one made the default
        StandInServer.waitFor(() -> "已设为默认抬头".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store().find("invoiceTitles", "id", "32").get("isDefault").getAsBoolean());
        pickTitle(apply, 1, 0); // the old one, now second, used
        StandInServer.waitFor(() -> title.getText().toString().equals("Shopper Trading Co"));
        assertEquals("91530100MA6K111111", ((TextView) apply.findViewById(R.id.et_invoice_tax)).getText().toString());
        pickTitle(apply, 1, 2); // and deleted
        StandInServer.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, server.store().find("invoiceTitles", "id", "31"));
    }

    /** Opens the titles' list and runs an action (use, default, delete) on the row. */
    private static void pickTitle(InvoiceApplyActivity apply, int row, int action) throws Exception {
        // The latest dialog is kept so the wait can tell when the titles' list has opened.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        apply.findViewById(R.id.btn_invoice_titles).performClick();
        StandInServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        // A row click opens a second list with the actions for that row; idling the main looper
        // lets it show before the action is clicked.
        list.getListView().performItemClick(null, row, row);
        ShadowLooper.idleMainLooper();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, action, action);
    }

    @Test
    public void unionOrdersPayTogetherAndTheTradeInFloorShows() throws Exception {
        signIn();
        // Two unpaid orders sharing unionPayId U71 with combinPay set form a union order that must
        // be paid together.
        for (String id : new String[]{"7101", "7102"}) {
            server.store().insert("orders", JsonParser.parseString("{\"orderId\":\"" + id + "\",\"userId\":\"10001\",\"business\":\"mine\",\"status\":0,"
                    + "\"totalPrice\":\"100.00\",\"payRemainSeconds\":900,\"createTime\":\"2026-12-16 10:00\",\"products\":[],"
                    + "\"unionPayId\":\"U71\",\"combinPay\":true}").getAsJsonObject());
        }
        // A trade-in device is added to 7101 so its detail shows the trade-in floor.
        server.store().find("orders", "orderId", "7101").add("device", JsonParser.parseString(
                "{\"productName\":\"Old Phone\",\"priceLabel\":\"估价\",\"price\":\"¥800\",\"description\":\"以实际检测为准\"}"));
        // detail waits for 7102, so the page also lists the other order of the union.
        OrderActivity detail = detail("7101", "7102");
        View root = detail.getWindow().getDecorView();
        assertNotNull(OrderTesting.findText(root, "7101"));
        // The floor joins the price label and price, then the description after a comma.
        assertNotNull(OrderTesting.findText(root, "估价¥800，以实际检测为准"));
        CheckBox union = detail.findViewById(R.id.cb_union_pay);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_union_pay).getVisibility());
        union.setChecked(true);
        // orders that must be paid together stay ticked
        union.setChecked(false);
        // Unticking is refused: the box is ticked again and a toast says why.
        assertTrue(union.isChecked());
        assertEquals("联合订单需一起支付", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.btn_order_pay).performClick();
        Intent toCashier = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PayMentActivity.class.getName(), toCashier.getComponent().getClassName());
        // The cashier gets the union id, not either order number.
        assertEquals("U71", toCashier.getStringExtra("orderNo"));
    }

    @Test
    public void theOrderQrCodeShowsTheEncodedOrderNumber() throws Exception {
        signIn();
        OrderActivity detail = detail("7002", "待发货");
        detail.findViewById(R.id.ll_show_order_qrcode).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The dialog names the order, and the bitmap read below shows a code 300 pixels wide was
        // drawn.
        assertNotNull(OrderTesting.findText(dialog, "订单编号：7002"));
        ImageView code = dialog.findViewById(R.id.iv_code_dialog);
        assertEquals(300, ((BitmapDrawable) code.getDrawable()).getBitmap().getWidth());
    }

    /** Without a location service the dynamics come without a distance; a malformed tax number or no title stops the application. */
    @Test
    public void dynamicsWithoutALocationAndTheInvoiceChecks() throws Exception {
        signIn();
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With both the GPS and network providers off no fix is available, so the dynamics start
        // with the order steps and no distance line.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // The page is opened directly from an Intent whose cls extra names the fragment and whose
        // orderId is 7002.
        Intent toDynamics = new Intent(RuntimeEnvironment.getApplication(), FragmentContainerActivity.class)
                .putExtra("cls", com.ch999.order.view.OrderStateFragment.class.getName()).putExtra("orderId", "7002");
        View page = Robolectric.buildActivity(FragmentContainerActivity.class, toDynamics).setup().get().getWindow().getDecorView();
        StandInServer.waitFor(() -> OrderTesting.findText(page, "订单已付款  2026-12-15 09:30\n订单已提交  2026-12-15 09:30") != null);

        InvoiceApplyActivity apply = applyPage("7002");
        TextView title = apply.findViewById(R.id.et_invoice_title);
        ((TextView) apply.findViewById(R.id.et_invoice_tax)).setText("91530100");
        // A tax number of eight digits is refused with a toast.
        apply.findViewById(R.id.btn_invoice_apply).performClick();
        StandInServer.waitFor(() -> "税号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        // With the title emptied, the missing-title check refuses the application instead.
        title.setText("");
        apply.findViewById(R.id.btn_invoice_apply).performClick();
        StandInServer.waitFor(() -> "请填写发票抬头".equals(ShadowToast.getTextOfLatestToast()));
        // Neither refusal finishes the page or writes a title to the order.
        assertTrue(!apply.isFinishing() && !server.store().find("orders", "orderId", "7002").has("invoiceTitle"));
    }

    private void signIn() {
        // Opens a server session for user 10001 with a ticket and a token, then signs in through
        // OrderTesting.
        server.openSession("10001", "ticket", "token");
        OrderTesting.signIn();
    }

    /** The order's detail page, once the text shows on it. */
    private static OrderActivity detail(String orderId, String text) throws Exception {
        // Opens the order's detail through its link and waits for the given text, which marks the
        // part of the page the caller needs.
        OrderActivity detail = OrderTesting.open("https://m.shop.example/member/order/detail/" + orderId, OrderActivity.class);
        StandInServer.waitFor(() -> OrderTesting.findText(detail.getWindow().getDecorView(), text) != null);
        return detail;
    }

    /** The invoice apply page opened from the order's invoice row, once the default title filled its form. */
    private static InvoiceApplyActivity applyPage(String orderId) throws Exception {
        View root = detail(orderId, "申请开票").getWindow().getDecorView();
        OrderTesting.findText(root, "申请开票").performClick();
        // The invoice row's click starts the apply page asynchronously, so the test waits for the
        // Intent before taking it.
        StandInServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        InvoiceApplyActivity apply = Robolectric.buildActivity(InvoiceApplyActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        TextView title = apply.findViewById(R.id.et_invoice_title);
        // An empty title means the default title has not been read yet.
        StandInServer.waitFor(() -> title.length() > 0);
        return apply;
    }

    private static int secondsLeft(TextView tips) {
        // Characters 2 to 9 are hh:mm:ss after the two-character prefix; 00:14:59 gives 0 * 3600 +
        // 14 * 60 + 59 = 899.
        String[] hms = tips.getText().toString().substring(2, 10).split(":");
        return Integer.parseInt(hms[0]) * 3600 + Integer.parseInt(hms[1]) * 60 + Integer.parseInt(hms[2]);
    }
}
