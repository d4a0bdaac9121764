/*
 * Robolectric tests with native graphics on a fixed 360x640dp xhdpi screen, so the pictures
 * Screens.save takes keep one size. They run against the server rule's seeded finance data. Before
 * each test, the setup signs in, routes the "installment" URL and builds the home activity from
 * the intent the router started. It then waits until the home message shows the available limit.
 * The tests cover repaying the current bill, paying and cancelling a white-bill order, records
 * with early settlement and monthly repayments, and an unknown order.
 */
package com.ch999.finance.view;

import static com.ch999.finance.view.FinanceScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.ch999.finance.presenter.TransactionPresenter;
import com.scorpio.mylib.Routers.Router;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import ch999.app.UI.Screens;
import shop.standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FinanceBillsTest {

    @Rule
    public StandInServer server = new StandInServer();

    private InstallmentHomeActivity home;

    @Before
    public void openHome() {
        signIn(server);
        // The router only records the started activity under Robolectric. getNextStartedActivity
        // takes that intent, so home is built with the router's extras.
        new Router.RouterBuilder().url("installment").context(RuntimeEnvironment.getApplication()).go();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        home = Robolectric.buildActivity(InstallmentHomeActivity.class, intent).setup().get();
        awaitMessage(home.getPage(), "可用额度");
    }

    @Test
    public void homeShowsLimitsAndTheCurrentBillIsRepaidWithThePayPassword() throws Exception {
        // The message is passed as the failure text, so a mismatch prints what the page actually
        // showed.
        assertTrue(message(home.getPage()), message(home.getPage()).contains("可用额度 14000.00\n本期待还 800.00（202612"));
        await(() -> find(home.getPage().root, "待还 8 期，共 3600.00") != null);
        Screens.save(home, "finance-home");
        CurrentBillActivity bill = open(home, home.getPage().root, "本期账单");
        View root = bill.getPage().root;
        // The two open periods, 600.00 and 200.00, add up to the 800.00 that "查看应还" then reports.
        await(() -> find(root, "手机 第2/6期 600.00 待还") != null && find(root, "耳机 第1/3期 200.00 待还") != null);
        click(root, "查看应还");
        awaitMessage(bill.getPage(), "本次应还 800.00 元");
        type(root, "支付密码", "000000");
        click(root, "确认还款");
        awaitMessage(bill.getPage(), "支付密码错误");
        // Built directly with the bill activity in both places, so a repayment with a chosen
        // amount can be sent past the screen's own fields. The ids read orderId-period: F1001-2 is
        // the phone's second period and F1002-1 the earphones' first.
        TransactionPresenter repay = new TransactionPresenter(bill, bill);
        // 700.00 is not the 800.00 due, so the server refuses it.
        repay.submitRepayment(1, "700.00", "F1001-2,F1002-1", "123456");
        awaitMessage(bill.getPage(), "还款金额应为 800.00 元");
        type(root, "支付密码", "123456");
        click(root, "确认还款");
        awaitMessage(bill.getPage(), "还款成功，共还 800.00 元");
        await(() -> find(root, "手机 第2/6期 600.00 已还") != null);
        // F1002-1 was paid by the repayment above, so asking for it again is refused as having
        // nothing left to repay.
        repay.submitRepayment(1, "200.00", "F1002-1", "123456");
        awaitMessage(bill.getPage(), "请选择待还的分期");
        Screens.save(bill, "finance-current-bill");

        AllBillActivity all = open(home, home.getPage().root, "全部账单");
        // Cycle 202612 is now fully repaid, while the next cycle, 202701, is untouched at 0.00.
        await(() -> find(all.getPage().root, "202612 应还 800.00 已还 800.00 已还清") != null);
        assertTrue(find(all.getPage().root, "202701 应还 800.00 已还 0.00 未还") != null);
    }

    @Test
    public void whiteBillOrderIsPaidIntoInstalments() throws Exception {
        WhiteBillActivity white = open(home, home.getPage().root, "白条订单");
        View root = white.getPage().root;
        await(() -> find(root, "平板 2400.00 分12期 2026-12-10") != null);
        click(root, "平板 2400.00 分12期 2026-12-10");
        type(root, "支付密码", "123456");
        click(root, "付款");
        awaitMessage(white.getPage(), "付款成功，分12期");
        // After payment the order's statusCode is 1, and its first period is billed in cycle
        // 202701.
        assertEquals(1, server.store().find("financeOrders", "orderId", "F1003").get("statusCode").getAsInt());
        assertEquals(202701, server.store().find("financePeriods", "paymentId", "F1003-1").get("billCycle").getAsInt());
    }

    @Test
    public void whiteBillOrderIsCancelled() throws Exception {
        WhiteBillActivity white = open(home, home.getPage().root, "白条订单");
        View root = white.getPage().root;
        await(() -> find(root, "平板 2400.00 分12期 2026-12-10") != null);
        click(root, "平板 2400.00 分12期 2026-12-10");
        click(root, "取消订单");
        awaitMessage(white.getPage(), "订单已取消");
        // Cancelling sets statusCode 3, unlike the 1 that paying sets.
        assertEquals(3, server.store().find("financeOrders", "orderId", "F1003").get("statusCode").getAsInt());
    }

    @Test
    public void recordsLeadToOrderDetailEarlySettlementAndMonthlyRepayments() throws Exception {
        RecordsActivity records = open(home, home.getPage().root, "消费与还款记录");
        await(() -> find(records.getPage().root, "2026-10-20 手机 3600.00 分6期") != null);
        PaymentDetailActivity detail = open(records, records.getPage().root, "2026-10-20 手机 3600.00 分6期");
        await(() -> find(detail.getPage().root, "手机 3600.00 分6期，已还 600.00，未还 3000.00") != null);
        click(detail.getPage().root, "提前结清");
        // Early settlement charges the remaining 3000.00, which is 3600.00 less the 600.00 already
        // repaid. Afterwards all 6 periods count as repaid and the order's statusCode is 2.
        awaitMessage(detail.getPage(), "已结清，从工商银行（尾号3446）扣款 3000.00");
        ConsumePaymentActivity consume = open(detail, detail.getPage().root, "还款情况");
        awaitMessage(consume.getPage(), "已还 6/6 期 3600.00，未还 0.00");
        assertEquals(2, server.store().find("financeOrders", "orderId", "F1001").get("statusCode").getAsInt());

        // This tab switches the same records page to monthly repayments, so records.getPage() is
        // searched again.
        click(records.getPage().root, "还款记录");
        await(() -> find(records.getPage().root, "2026-11 还款 1 笔 600.00") != null);
        RepaymentDetailActivity month = open(records, records.getPage().root, "2026-11 还款 1 笔 600.00");
        awaitMessage(month.getPage(), "2026年11月 还款 1 笔，共 600.00");
        RepaymentSubsidiaryActivity items = open(month, month.getPage().root, "还款明细");
        await(() -> find(items.getPage().root, "2026-11-08 手机 第1期 600.00") != null);
    }

    @Test
    public void repaymentStateOfAnUnknownOrderSaysSo() {
        // F9999 is not in the seeded store, so the screen reports the missing order in a toast
        // instead of loading.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConsumePaymentActivity.class)
                .putExtra(PaymentDetailActivity.EXTRA_ORDER_ID, "F9999");
        Robolectric.buildActivity(ConsumePaymentActivity.class, intent).setup();
        await(() -> "订单不存在".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }
}
