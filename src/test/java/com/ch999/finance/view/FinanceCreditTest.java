/*
 * Robolectric tests of the credit, quota-order, payment-code and credit-application screens
 * reached from a signed-in installment home. Each test opens a screen by clicking its entry on the
 * home (or on the payment-code screen) with FinanceScreens.open. It waits for the text the
 * server's answer produces and checks server.store() where a submission must change stored data.
 * One test instead logs out and builds a fresh home to see the authentication failure.
 */
package com.ch999.finance.view;

import static com.ch999.finance.view.FinanceScreens.*;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shop.standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FinanceCreditTest {

    @Rule
    public StandInServer server = new StandInServer();

    private InstallmentHomeActivity home;

    @Before
    public void openHome() {
        signIn(server);
        home = Robolectric.buildActivity(InstallmentHomeActivity.class).setup().get();
    }

    @Test
    public void creditStateWithPrivilegesAndQuotaOrderDetail() throws Exception {
        CreditActivity credit = open(home, home.getPage().root, "授信");
        // The expected message spans two lines, and awaitMessage matches by containment, so both
        // lines must be present.
        awaitMessage(credit.getPage(), "已授信\n总额度 20000.00，可用 14000.00");
        await(() -> find(credit.getPage().root, "免息分期：指定商品 3 期免息") != null);

        CapitalActivity capital = open(home, home.getPage().root, "额度订单");
        await(() -> find(capital.getPage().root, "2026-09-01 3000.00 已放款") != null);
        click(capital.getPage().root, "2026-09-01 3000.00 已放款");
        awaitMessage(capital.getPage(), "订单 Q1：中心店 3000.00 分6期 已放款 2026-09-01");
    }

    @Test
    public void paymentCodeIdentityCheckAndNearShopsWithTheirQrCode() throws Exception {
        PaymentCodeActivity code = open(home, home.getPage().root, "付款码");
        View root = code.getPage().root;
        awaitMessage(code.getPage(), "付款码 PAY10001");
        type(root, "身份证号", "110101199001010000");
        click(root, "实名核验");
        awaitMessage(code.getPage(), "身份证号与实名信息不一致");
        type(root, "身份证号", "110101199001011234");
        click(root, "实名核验");
        awaitMessage(code.getPage(), "实名信息一致");

        NearShopActivity shops = open(code, root, "附近门店");
        await(() -> find(shops.getPage().root, "中心店 中心路 1 号 0.8km") != null);
        assertTrue(find(shops.getPage().root, "东门店 东门路 8 号 2.4km") != null);
        click(shops.getPage().root, "到店二维码");
        awaitMessage(shops.getPage(), "二维码 PAY10001");
    }

    @Test
    public void signedOutHomeShowsTheSignInFailure() {
        // Logging out through BaseInfo clears the client session only; the fresh home built next
        // must then report the authentication failure from its own requests.
        com.ch999.jiujibase.data.BaseInfo.getInstance(home).logout();
        InstallmentHomeActivity signedOut = Robolectric.buildActivity(InstallmentHomeActivity.class).setup().get();
        awaitMessage(signedOut.getPage(), "鉴权失败，需要重新登录");
    }

    @Test
    public void creditApplicationIsFilledFromTheSavedInfoAndNeedsEveryField() throws Exception {
        CreditApplyActivity apply = open(home, home.getPage().root, "授信申请");
        View root = apply.getPage().root;
        // The label's count must equal the number of area-tree rows in the store, so seeded data
        // and screen stay in step.
        int areas = server.store().all("areaTree").size();
        // the areas and the saved info load side by side
        await(() -> find(root, "可选地区 " + areas + " 个") != null && "张三".equals(value(root, "姓名")));
        // Clearing one field is enough to trip the completeness check before anything is sent.
        type(root, "邮箱", "");
        click(root, "提交");
        awaitMessage(apply.getPage(), "请完整填写授信资料");
        type(root, "邮箱", "new@mail.example");
        click(root, "提交");
        awaitMessage(apply.getPage(), "提交成功");
        // The first account row is taken as the signed-in user's, and both the new email and the
        // prefilled name must have been saved.
        com.google.gson.JsonObject account = server.store().all("financeAccounts").get(0);
        assertTrue(account.get("email").getAsString().equals("new@mail.example") && account.get("realName").getAsString().equals("张三"));
    }
}
