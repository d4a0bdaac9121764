/*
 * Robolectric tests against the server rule's seeded finance data. Each test signs in, opens the
 * installment home, moves to a screen by its visible label, types into labelled fields and waits
 * for page messages. SMS codes are read back from the server store, where the newest entry is the
 * one just sent. The first test covers a pay-password reset, which fails with a wrong old password
 * and then succeeds. The second covers instalment verification and a phone-code check.
 */
package com.ch999.finance.view;

import static com.ch999.finance.view.FinanceScreens.*;
import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import shop.standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FinanceAccountTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void payPasswordResetNeedsTheSentCodeAndTheOldPassword() throws Exception {
        signIn(server);
        InstallmentHomeActivity home = Robolectric.buildActivity(InstallmentHomeActivity.class).setup().get();
        PayPasswordResetActivity reset = open(home, home.getPage().root, "修改支付密码");
        View root = reset.getPage().root;
        click(root, "获取验证码");
        awaitMessage(reset.getPage(), "验证码已发送");
        // The code to type is the newest entry in financeSmsCodes, the one "获取验证码" just sent.
        List<com.google.gson.JsonObject> codes = server.store().all("financeSmsCodes");
        type(root, "验证码", codes.get(codes.size() - 1).get("code").getAsString());
        // "000000" is not the stored password, so the first attempt must fail. The retry at the
        // next step uses the seeded "123456".
        type(root, "原支付密码", "000000");
        type(root, "新支付密码", "654321");
        click(root, "确认修改");
        awaitMessage(reset.getPage(), "原支付密码错误");
        type(root, "原支付密码", "123456");
        click(root, "确认修改");
        awaitMessage(reset.getPage(), "支付密码修改成功");
        assertEquals("654321", server.store().find("users", "userId", "10001").get("payPassword").getAsString());
    }

    @Test
    public void instalmentVerificationSendsTheCodeAndPassesOnlyWithIt() throws Exception {
        signIn(server);
        InstallmentHomeActivity home = Robolectric.buildActivity(InstallmentHomeActivity.class).setup().get();
        InstallmentVerifyActivity verify = open(home, home.getPage().root, "分期核验");
        View root = verify.getPage().root;
        // Opening this screen sends the code on its own, with no button press.
        awaitMessage(verify.getPage(), "需要短信核验，验证码已发送至 13800000001");
        // A seven-character code with a letter cannot match, which gives the error path.
        type(root, "验证码", "000000x");
        clickAction(root, "分期核验");
        awaitMessage(verify.getPage(), "验证码错误");
        List<com.google.gson.JsonObject> codes = server.store().all("financeSmsCodes");
        type(root, "验证码", codes.get(codes.size() - 1).get("code").getAsString());
        clickAction(root, "分期核验");
        awaitMessage(verify.getPage(), "核验通过");

        // The phone check on the same screen uses the separate smsCodes collection. Its message
        // masks the middle four digits, as in 138****0001.
        type(root, "手机号", "13800000001");
        click(root, "获取验证码");
        awaitMessage(verify.getPage(), "验证码已发送至138****0001");
        // get(0) takes the first code, so this assumes smsCodes held nothing before this send.
        type(root, "验证码", server.store().all("smsCodes").get(0).get("code").getAsString());
        click(root, "核对验证码");
        awaitMessage(verify.getPage(), "验证通过");
    }
}
