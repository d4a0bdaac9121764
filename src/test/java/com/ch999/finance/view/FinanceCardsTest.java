/*
 * Robolectric tests of the bank-card screens of the installment area, run against the
 * StandInServer rule. Setup signs in, clicks the "银行卡" entry on the installment home, and builds
 * the cards activity from the intent that click started. It then waits for the seeded default card
 * to appear in the "cards" fragment. Each test drives the screens through the FinanceScreens
 * helpers and reads server state back through server.store(). That store supplies both the SMS
 * codes the server issued and the cards' final isDefault flags.
 */
package com.ch999.finance.view;

import static com.ch999.finance.view.FinanceScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import shop.standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FinanceCardsTest {

    @Rule
    public StandInServer server = new StandInServer();

    private ActivityController<BankCardsActivity> cards;
    private MyBankCardFragment list;

    @Before
    public void openCards() {
        signIn(server);
        InstallmentHomeActivity home = Robolectric.buildActivity(InstallmentHomeActivity.class).setup().get();
        click(home.getPage().root, "银行卡");
        // The cards activity is built from the intent the click recorded, so it gets whatever
        // extras the home screen put on it rather than an empty launch.
        cards = Robolectric.buildActivity(BankCardsActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        list = (MyBankCardFragment) cards.get().getSupportFragmentManager().findFragmentByTag("cards");
        // The card list loads asynchronously, so setup blocks until the default card's row exists;
        // each test can then assume the list is filled.
        await(() -> find(list.getPage().root, "工商银行 6222020200112233446 默认") != null);
    }

    /**
     * Walks every stored SMS-code row and keeps the last one for the phone, so after two sends the
     * newer code wins; it returns null when no code was sent to that phone.
     */
    private String lastCode(String phone) {
        String code = null;
        for (com.google.gson.JsonObject row : server.store().all("financeSmsCodes")) {
            if (row.get("phone").getAsString().equals(phone)) code = row.get("code").getAsString();
        }
        return code;
    }

    @Test
    public void cardIsBoundWithTheSmsCodeThenMadeDefaultAndTheOldOneUnbound() throws Exception {
        BankCardBindActivity bind = open(cards.get(), list.getPage().root, "添加银行卡");
        View root = bind.getPage().root;
        await(() -> find(root, "持卡人 张三  110***********1234") != null);
        type(root, "银行卡号", "6217001234567890121");
        click(root, "获取验证码");
        // The message is checked without waiting, so the first number is rejected on the client
        // before any code is requested; the accepted number differs only in its last digit.
        assertEquals("请输入正确的银行卡号", message(bind.getPage()));
        type(root, "银行卡号", "6217001234567890122");
        type(root, "银行预留手机号", "13900000002");
        // A code typed before any send must be refused by the server, so the later bind proves the
        // real code is needed.
        type(root, "验证码", "111111");
        click(root, "绑定");
        awaitMessage(bind.getPage(), "验证码错误");
        click(root, "获取验证码");
        awaitMessage(bind.getPage(), "验证码已发送至 13900000002");
        type(root, "验证码", lastCode("13900000002"));
        click(root, "绑定");
        awaitMessage(bind.getPage(), "绑定成功");

        // Pausing and resuming the cards activity makes the list pick up the card bound on the
        // other screen.
        cards.pause().resume();
        await(() -> find(list.getPage().root, "建设银行 6217001234567890122") != null);
        click(list.getPage().root, "建设银行 6217001234567890122");
        click(list.getPage().root, "设为默认");
        awaitMessage(list.getPage(), "已设为默认卡");
        await(() -> find(list.getPage().root, "建设银行 6217001234567890122 默认") != null);
        click(list.getPage().root, "工商银行 6222020200112233446");
        click(list.getPage().root, "解绑");
        awaitMessage(list.getPage(), "解绑成功");
        await(() -> find(list.getPage().root, "工商银行 6222020200112233446") == null);
    }

    @Test
    public void repaymentCardIsChangedAfterThePhoneIsVerified() throws Exception {
        TransferActivity transfer = open(cards.get(), list.getPage().root, "更换还款卡");
        PhoneVerfiyFragment verify = (PhoneVerfiyFragment) transfer.getSupportFragmentManager().findFragmentByTag("verify");
        View root = transfer.getPage().root;
        type(root, "持卡人姓名", "张三");
        type(root, "身份证号", "110101199001011234");
        type(root, "新银行卡号", "6217001234567890122");
        type(root, "银行编码", "CCB");
        click(root, "换绑");
        // Checked without waiting: changing the card is blocked on the client until the phone has
        // been verified.
        assertEquals("请先验证手机", message(transfer.getPage()));

        type(root, "手机号", "13800000001");
        click(root, "获取验证码");
        awaitMessage(verify.getPage(), "验证码已发送至 13800000001");
        // Types a code certain to differ from the issued one; if the server issued 000000, 000001
        // is typed instead.
        type(root, "验证码", "000000".equals(lastCode("13800000001")) ? "000001" : "000000");
        click(root, "验证");
        awaitMessage(verify.getPage(), "验证码错误");
        type(root, "验证码", lastCode("13800000001"));
        click(root, "验证");
        awaitMessage(verify.getPage(), "手机验证成功");
        click(root, "换绑");
        awaitMessage(transfer.getPage(), "绑定成功");
        // Reads the flags straight from the server store: the new card must now be default and the
        // old one must no longer be.
        assertTrue(server.store().find("financeCards", "cardNo", "6217001234567890122").get("isDefault").getAsBoolean());
        assertEquals(false, server.store().find("financeCards", "cardNo", "6222020200112233446").get("isDefault").getAsBoolean());
    }
}
