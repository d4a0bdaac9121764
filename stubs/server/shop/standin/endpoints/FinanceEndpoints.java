package shop.standin.endpoints;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import okhttp3.mockwebserver.MockResponse;
import shop.standin.Req;
import shop.standin.StandInServer;
import shop.standin.Store;

/**
 * Stand-in endpoints of the instalment host and the credit host (part of the stand-in backend): bills, periods,
 * repayments, white-bill orders, bank cards, verification codes, credit and quota orders of the signed-in user
 * (signTicket), seeded from finance-data.json; repayments, binding and the like change the store.
 * Orders: statusCode 0 awaiting confirmation (white bill), 1 in instalments, 2 settled, 3 cancelled.
 * Bills (one per cycle yyyyMM): statusCode 0 unpaid, 1 partly repaid, 2 repaid.
 */
public class FinanceEndpoints implements StandInServer.Endpoints {

    private static final String ORDER = "/api/installment/installmentOrder/", USER = "/api/installment/installmentUser/";
    private final Random random = new Random();

    @Override
    public void register(StandInServer server) {
        seed(server.store());
        server.register(ORDER + "getIndexData", this::index);
        server.register(ORDER + "list", this::orders);
        server.register(ORDER + "getMonthWatiPay", this::monthBill);
        server.register(ORDER + "getAllWaitPay", this::allBills);
        server.register(ORDER + "payPaymentInfo", this::repayInfo);
        server.register(ORDER + "payPayment", this::repay);
        server.register(ORDER + "payOrder", this::payOrder);
        server.register(ORDER + "cancel", this::cancel);
        server.register(ORDER + "detail", this::orderDetail);
        server.register(ORDER + "consumeRecords", this::consumeRecords);
        server.register(ORDER + "consumeRecords/detail", this::consumeDetail);
        server.register(ORDER + "paymentRecords", this::paymentRecords);
        server.register(ORDER + "paymentRecords/detail", this::paymentMonth);
        server.register(ORDER + "paymentRecords/detail/item", this::paymentItems);
        server.register("/api/cutpay/payInfo/addActivePayInfo", this::cardPay);
        server.register("/api/cutpay/payInfo/addAheadPayInfo", this::settle);
        server.register(USER + "sendValiCode", this::sendCode);
        server.register(USER + "checkValiCode", this::checkCode);
        server.register(USER + "getQrCode", this::qrCode);
        server.register(USER + "getBankNameByBankNo", this::bankName);
        server.register(USER + "checkIdentity/v2", this::checkIdentity);
        server.register("/api/installmentUserBank/userBank/list", this::cards);
        server.register("/api/bank/getBankInfo", this::bankInfo);
        server.register("/api/bank/validateBankInfo", this::validateCard);
        server.register("/api/bank/bind", this::bind);
        server.register("/api/bank/setDefault", this::setDefault);
        server.register("/api/bank/unbind", this::unbind);
        server.register("/api/installment/user/v2/repayments", this::repayments);
        server.register("/api/installment/user/v2/certification", this::credit);
        server.register("/api/installment/user/v2/creditPrivilege", req -> account(req) == null ? login()
                : StandInServer.ok(req.store().all("financePrivileges")));
        server.register("/api/installment/user/v2/userCreditInfo", this::creditInfo);
        server.register("/api/installment/user/v2/saveCreditInfo", this::saveCreditInfo);
        server.register("/api/app/quota/authorize/order/list", this::quotaOrders);
        server.register("/api/app/quota/authorize/order/list/detail", this::quotaOrder);
        server.register("/app/3_0/ShopHandler.ashx", this::shops);
        server.register(ORDER + "needAllinCheck", this::needCheck);
        server.register(ORDER + "checkAllinCode", this::checkAllin);
        server.register("/web/api/user/sendPayPwdVerify/v1", this::sendPayPwdCode);
        server.register("/web/api/user/updatePayPassword/v2", this::updatePayPassword);
    }

    /** Loads finance-data.json into the store and makes the periods of the orders in instalments. */
    private void seed(Store store) {
        try (Reader in = new InputStreamReader(FinanceEndpoints.class.getResourceAsStream("/finance-data.json"), StandardCharsets.UTF_8)) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(in).getAsJsonObject().entrySet()) {
                if (!e.getValue().isJsonArray()) continue;
                for (JsonElement row : e.getValue().getAsJsonArray()) store.insert(e.getKey(), row.getAsJsonObject());
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        for (JsonObject order : store.all("financeOrders")) {
            if (order.get("statusCode").getAsInt() == 1) makePeriods(store, order);
        }
    }

    private static void makePeriods(Store store, JsonObject order) {
        int n = order.get("periods").getAsInt(), paid = order.has("paidPeriods") ? order.get("paidPeriods").getAsInt() : 0;
        long total = cents(order.get("amount").getAsDouble()), each = total / n;
        int cycle = order.get("firstCycle").getAsInt();
        for (int i = 1; i <= n; i++, cycle = cycle % 100 == 12 ? cycle + 89 : cycle + 1) {
            JsonObject p = new JsonObject();
            p.addProperty("paymentId", order.get("orderId").getAsString() + "-" + i);
            p.addProperty("orderId", order.get("orderId").getAsString());
            p.addProperty("userId", order.get("userId").getAsString());
            p.addProperty("title", order.get("title").getAsString());
            p.addProperty("periodNo", i);
            p.addProperty("periods", n);
            p.addProperty("amount", (i == n ? total - each * (n - 1) : each) / 100.0);
            p.addProperty("billCycle", cycle);
            p.addProperty("dueDate", cycle / 100 + "-" + String.format(Locale.ROOT, "%02d", cycle % 100) + "-10");
            p.addProperty("paid", i <= paid);
            if (i <= paid) p.addProperty("payTime", cycle / 100 + "-" + String.format(Locale.ROOT, "%02d", cycle % 100) + "-08");
            store.insert("financePeriods", p);
        }
    }

    // ---- helpers

    private static long cents(double amount) {
        return Math.round(amount * 100);
    }

    private static MockResponse login() {
        return StandInServer.error(1000, "请先登录");
    }

    /** Success with a message (userMsg) beside the data. */
    private static MockResponse done(Object data, String msg) {
        JsonObject body = new JsonObject();
        body.addProperty("code", 0);
        body.add("data", new Gson().toJsonTree(data));
        body.addProperty("msg", msg);
        body.addProperty("userMsg", msg);
        return StandInServer.json(body.toString());
    }

    private static JsonObject account(Req req) {
        JsonObject user = req.user();
        return user == null ? null : req.store().find("financeAccounts", "userId", user.get("userId").getAsString());
    }

    private static String uid(JsonObject account) {
        return account.get("userId").getAsString();
    }

    private static List<JsonObject> rows(Req req, String collection, JsonObject account) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : req.store().all(collection)) {
            if (uid(account).equals(row.get("userId").getAsString()) && !row.has("unbound")) out.add(row);
        }
        return out;
    }

    private static List<JsonObject> unpaid(Req req, JsonObject account) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : rows(req, "financePeriods", account)) if (!p.get("paid").getAsBoolean()) out.add(p);
        return out;
    }

    private static long sum(List<JsonObject> periods) {
        long total = 0;
        for (JsonObject p : periods) total += cents(p.get("amount").getAsDouble());
        return total;
    }

    private static JsonObject order(Req req, JsonObject account) {
        JsonObject order = req.store().find("financeOrders", "orderId", String.valueOf(req.param("orderId")));
        return order == null || !uid(account).equals(order.get("userId").getAsString()) ? null : order;
    }

    /** The unpaid periods of the user named by paymentIds, or null when one is unknown or paid. */
    private static List<JsonObject> periods(Req req, JsonObject account) {
        String ids = req.param("paymentIds");
        if (ids == null || ids.isEmpty()) return null;
        List<JsonObject> out = new ArrayList<>();
        for (String id : ids.split(",")) {
            JsonObject p = req.store().find("financePeriods", "paymentId", id);
            if (p == null || !uid(account).equals(p.get("userId").getAsString()) || p.get("paid").getAsBoolean()) return null;
            out.add(p);
        }
        return out;
    }

    /** Marks the periods paid today and settles the orders left with none unpaid. */
    private static void markPaid(Req req, List<JsonObject> periods) {
        for (JsonObject p : periods) {
            p.addProperty("paid", true);
            p.addProperty("payTime", LocalDate.now().toString());
        }
        for (JsonObject p : periods) {
            boolean left = false;
            for (JsonObject q : req.store().all("financePeriods")) {
                left |= q.get("orderId").equals(p.get("orderId")) && !q.get("paid").getAsBoolean();
            }
            if (!left) req.store().find("financeOrders", "orderId", p.get("orderId").getAsString()).addProperty("statusCode", 2);
        }
    }

    private static JsonObject defaultCard(Req req, JsonObject account) {
        for (JsonObject card : rows(req, "financeCards", account)) if (card.get("isDefault").getAsBoolean()) return card;
        return null;
    }

    /** The deduction from the default card: the amount, the bank and the card's last digits. */
    private static MockResponse cardPaid(Req req, JsonObject account, List<JsonObject> periods) {
        JsonObject card = defaultCard(req, account);
        if (card == null) return StandInServer.error(1, "请先绑定银行卡");
        long amount = sum(periods);
        markPaid(req, periods);
        JsonObject data = new JsonObject();
        data.addProperty("amount", amount / 100.0);
        data.addProperty("bankName", card.get("bankName").getAsString());
        String no = card.get("cardNo").getAsString();
        data.addProperty("cardNo", "尾号" + no.substring(no.length() - 4));
        data.addProperty("payTime", LocalDate.now().toString());
        return done(data, "扣款成功");
    }

    /** The credit left: the limit less the unpaid periods. */
    static double availableCredit(Req req, JsonObject account) {
        return (cents(account.get("creditLimit").getAsDouble()) - sum(unpaid(req, account))) / 100.0;
    }

    private static boolean passwordOk(Req req, JsonObject account) {
        return PaymentEndpoints.payPasswordIs(req.store().find("users", "userId", uid(account)), req.param("payPassword"));
    }

    private static String money(long cents) {
        return String.format(Locale.ROOT, "%.2f", cents / 100.0);
    }

    /** A verification code for the phone, kept until checked. */
    private String newCode(Req req, String phone) {
        JsonObject row = new JsonObject();
        row.addProperty("phone", phone);
        row.addProperty("code", String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000)));
        req.store().insert("financeSmsCodes", row);
        return row.get("code").getAsString();
    }

    /** The last code sent to the phone. */
    private static JsonObject lastCode(Req req, String phone) {
        JsonObject last = null;
        for (JsonObject row : req.store().all("financeSmsCodes")) if (row.get("phone").getAsString().equals(phone)) last = row;
        return last;
    }

    // ---- instalment home, bills and repayment

    private MockResponse index(Req req) {
        JsonObject account = account(req);
        if (account == null) return login();
        List<JsonObject> unpaid = unpaid(req, account);
        int cycle = 0;
        for (JsonObject p : unpaid) if (cycle == 0 || p.get("billCycle").getAsInt() < cycle) cycle = p.get("billCycle").getAsInt();
        long month = 0, pending = 0;
        for (JsonObject p : unpaid) if (p.get("billCycle").getAsInt() == cycle) month += cents(p.get("amount").getAsDouble());
        for (JsonObject o : rows(req, "financeOrders", account)) if (o.get("statusCode").getAsInt() == 0) pending += cents(o.get("amount").getAsDouble());
        long limit = cents(account.get("creditLimit").getAsDouble());
        JsonObject data = new JsonObject();
        data.addProperty("creditLimit", limit / 100.0);
        data.addProperty("availableLimit", (limit - sum(unpaid) - pending) / 100.0);
        data.addProperty("monthWaitPay", month / 100.0);
        data.addProperty("allWaitPay", sum(unpaid) / 100.0);
        data.addProperty("billCycle", cycle);
        data.addProperty("repaymentDay", account.get("repaymentDay").getAsString());
        return StandInServer.ok(data);
    }

    private MockResponse orders(Req req) {
        JsonObject account = account(req);
        if (account == null) return login();
        JsonArray out = new JsonArray();
        for (JsonObject o : rows(req, "financeOrders", account)) {
            if (o.get("statusCode").getAsString().equals(req.param("statusCode"))) out.add(o);
        }
        return StandInServer.ok(out);
    }

    private MockResponse monthBill(Req req) {
        JsonObject account = account(req);
        if (account == null) return login();
        JsonArray items = new JsonArray();
        long total = 0;
        String due = null;
        for (JsonObject p : rows(req, "financePeriods", account)) {
            if (!p.get("billCycle").getAsString().equals(req.param("billCycle"))) continue;
            items.add(p);
            total += cents(p.get("amount").getAsDouble());
            due = p.get("dueDate").getAsString();
        }
        if (items.size() == 0) return StandInServer.error(1, "本期没有账单");
        JsonObject data = new JsonObject();
        data.addProperty("billCycle", Integer.parseInt(req.param("billCycle")));
        data.addProperty("totalAmount", total / 100.0);
        data.addProperty("dueDate", due);
        data.add("items", items);
        return StandInServer.ok(data);
    }

    private MockResponse allBills(Req req) {
        JsonObject account = account(req);
        if (account == null) return login();
        Map<Integer, long[]> cycles = new TreeMap<>();
        for (JsonObject p : rows(req, "financePeriods", account)) {
            long[] c = cycles.computeIfAbsent(p.get("billCycle").getAsInt(), k -> new long[2]);
            c[0] += cents(p.get("amount").getAsDouble());
            if (p.get("paid").getAsBoolean()) c[1] += cents(p.get("amount").getAsDouble());
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<Integer, long[]> e : cycles.entrySet()) {
            JsonObject bill = new JsonObject();
            bill.addProperty("billCycle", e.getKey());
            bill.addProperty("totalAmount", e.getValue()[0] / 100.0);
            bill.addProperty("paidAmount", e.getValue()[1] / 100.0);
            bill.addProperty("statusCode", e.getValue()[1] == 0 ? 0 : e.getValue()[1] < e.getValue()[0] ? 1 : 2);
            out.add(bill);
        }
        return StandInServer.ok(out);
    }

    private MockResponse repayInfo(Req req) {
        JsonObject account = account(req);
        if (account == null) return login();
        List<JsonObject> periods = periods(req, account);
        if (periods == null) return StandInServer.error(1, "请选择待还的分期");
        return done(money(sum(periods)), "本次应还 " + money(sum(periods)) + " 元");
    }

    /** Repays the periods with the pay password; the amount must be what they owe. */
    private MockResponse repay(Req req) {
        JsonObject account = account(req);
        if (account == null) return login();
        List<JsonObject> periods = periods(req, account);
        if (periods == null) return StandInServer.error(1, "请选择待还的分期");
        if (!passwordOk(req, account)) return StandInServer.error(1, "支付密码错误");
        String amount = req.param("amount");
        if (amount == null || !amount.matches("\\d+(\\.\\d{1,2})?") || cents(Double.parseDouble(amount)) != sum(periods)) {
            return StandInServer.error(1, "还款金额应为 " + money(sum(periods)) + " 元");
        }
        markPaid(req, periods);
        return done(null, "还款成功，共还 " + money(sum(periods)) + " 元");
    }

    /** Confirms a white-bill order with the pay password within the available limit: its instalments start. */
    private MockResponse payOrder(Req req) {
        JsonObject account = account(req);
        if (account == null) return login();
        JsonObject order = order(req, account);
        if (order == null) return PaymentEndpoints.whiteBillPay(req, availableCredit(req, account));
        if (order.get("statusCode").getAsInt() != 0) return StandInServer.error(1, "订单不可付款");
        if (!passwordOk(req, account)) return StandInServer.error(1, "支付密码错误");
        long available = cents(account.get("creditLimit").getAsDouble()) - sum(unpaid(req, account));
        if (cents(order.get("amount").getAsDouble()) > available) return StandInServer.error(1, "可用额度不足");
        String[] ymd = order.get("time").getAsString().split("-");
        int cycle = Integer.parseInt(ymd[0]) * 100 + Integer.parseInt(ymd[1]);
        order.addProperty("firstCycle", cycle % 100 == 12 ? cycle + 89 : cycle + 1);
        order.addProperty("statusCode", 1);
        makePeriods(req.store(), order);
        return done(null, "付款成功，分" + order.get("periods").getAsInt() + "期");
    }

    private MockResponse cancel(Req req) {
        JsonObject account = account(req);
        if (account == null) return login();
        JsonObject order = order(req, account);
        if (order == null || order.get("statusCode").getAsInt() != 0) return StandInServer.error(1, "订单不可取消");
        order.addProperty("statusCode", 3);
        return done(null, "订单已取消");
    }

    /** The cut-pay host takes no ticket: the periods' owner pays. */
    private MockResponse cardPay(Req req) {
        String ids = String.valueOf(req.param("paymentIds"));
        JsonObject first = req.store().find("financePeriods", "paymentId", ids.split(",")[0]);
        JsonObject account = first == null ? null : req.store().find("financeAccounts", "userId", first.get("userId").getAsString());
        if (account == null) return StandInServer.error(1, "请选择待还的分期");
        List<JsonObject> periods = periods(req, account);
        return periods == null ? StandInServer.error(1, "请选择待还的分期") : cardPaid(req, account, periods);
    }

    /** Early settlement: every unpaid period of the order, from its owner's default card (no ticket either). */
    private MockResponse settle(Req req) {
        JsonObject found = req.store().find("financeOrders", "orderId", String.valueOf(req.param("orderId")));
        JsonObject account = found == null ? null : req.store().find("financeAccounts", "userId", found.get("userId").getAsString());
        if (account == null) return StandInServer.error(1, "订单不存在");
        JsonObject order = order(req, account);
        if (order == null || order.get("statusCode").getAsInt() != 1) return StandInServer.error(1, "订单无需结清");
        List<JsonObject> left = new ArrayList<>();
        for (JsonObject p : unpaid(req, account)) if (p.get("orderId").equals(order.get("orderId"))) left.add(p);
        return cardPaid(req, account, left);
    }

    private MockResponse orderDetail(Req req) {
        JsonObject account = account(req);
        if (account == null) return login();
        JsonObject order = order(req, account);
        if (order == null) return StandInServer.error(1, "订单不存在");
        JsonObject data = order.deepCopy();
        JsonArray items = new JsonArray();
        long paid = 0;
        for (JsonObject p : rows(req, "financePeriods", account)) {
            if (!p.get("orderId").equals(order.get("orderId"))) continue;
            items.add(p);
            if (p.get("paid").getAsBoolean()) paid += cents(p.get("amount").getAsDouble());
        }
        data.add("items", items);
        data.addProperty("paidAmount", paid / 100.0);
        data.addProperty("leftAmount", (items.size() == 0 ? 0 : cents(order.get("amount").getAsDouble()) - paid) / 100.0);
        return StandInServer.ok(data);
    }

    private MockResponse consumeRecords(Req req) {
        JsonObject account = account(req);
        if (account == null) return login();
        JsonArray out = new JsonArray();
        for (JsonObject o : rows(req, "financeOrders", account)) {
            int status = o.get("statusCode").getAsInt();
            if (status == 1 || status == 2) out.add(o);
        }
        return StandInServer.ok(out);
    }

    private MockResponse consumeDetail(Req req) {
        JsonObject account = account(req);
        if (account == null) return login();
        JsonObject order = order(req, account);
        if (order == null) return StandInServer.error(1, "订单不存在");
        long paid = 0;
        int paidPeriods = 0;
        for (JsonObject p : rows(req, "financePeriods", account)) {
            if (p.get("orderId").equals(order.get("orderId")) && p.get("paid").getAsBoolean()) {
                paid += cents(p.get("amount").getAsDouble());
                paidPeriods++;
            }
        }
        JsonObject data = new JsonObject();
        data.add("orderId", order.get("orderId"));
        data.add("amount", order.get("amount"));
        data.add("periods", order.get("periods"));
        data.addProperty("paidAmount", paid / 100.0);
        data.addProperty("leftAmount", (cents(order.get("amount").getAsDouble()) - paid) / 100.0);
        data.addProperty("paidPeriods", paidPeriods);
        return StandInServer.ok(data);
    }

    /** Paid periods grouped by the year and month they were paid, newest first. */
    private MockResponse paymentRecords(Req req) {
        JsonObject account = account(req);
        if (account == null) return login();
        Map<String, long[]> months = new TreeMap<>((a, b) -> b.compareTo(a));
        for (JsonObject p : rows(req, "financePeriods", account)) {
            if (!p.get("paid").getAsBoolean()) continue;
            long[] m = months.computeIfAbsent(p.get("payTime").getAsString().substring(0, 7), k -> new long[2]);
            m[0] += cents(p.get("amount").getAsDouble());
            m[1]++;
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, long[]> e : months.entrySet()) {
            JsonObject r = new JsonObject();
            r.addProperty("year", e.getKey().substring(0, 4));
            r.addProperty("month", e.getKey().substring(5));
            r.addProperty("amount", e.getValue()[0] / 100.0);
            r.addProperty("count", e.getValue()[1]);
            out.add(r);
        }
        return StandInServer.ok(out);
    }

    private static List<JsonObject> paidIn(Req req, JsonObject account) {
        String month = req.param("repaymentDateY") + "-" + req.param("repaymentDateM");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : rows(req, "financePeriods", account)) {
            if (p.get("paid").getAsBoolean() && p.get("payTime").getAsString().startsWith(month)) out.add(p);
        }
        return out;
    }

    private MockResponse paymentMonth(Req req) {
        JsonObject account = account(req);
        if (account == null) return login();
        List<JsonObject> paid = paidIn(req, account);
        JsonObject data = new JsonObject();
        data.addProperty("year", req.param("repaymentDateY"));
        data.addProperty("month", req.param("repaymentDateM"));
        data.addProperty("totalAmount", sum(paid) / 100.0);
        data.addProperty("count", paid.size());
        return StandInServer.ok(data);
    }

    private MockResponse paymentItems(Req req) {
        JsonObject account = account(req);
        return account == null ? login() : StandInServer.ok(paidIn(req, account));
    }

    private MockResponse repayments(Req req) {
        JsonObject account = account(req);
        if (account == null) return login();
        List<JsonObject> unpaid = unpaid(req, account);
        JsonObject index = JsonParser.parseString(index(req).getBody().readUtf8()).getAsJsonObject().getAsJsonObject("data");
        JsonObject data = new JsonObject();
        data.addProperty("allWaitPay", sum(unpaid) / 100.0);
        data.add("monthWaitPay", index.get("monthWaitPay"));
        data.addProperty("count", unpaid.size());
        return StandInServer.ok(data);
    }

    // ---- verification codes, QR code, identity

    private MockResponse sendCode(Req req) {
        if (account(req) == null) return login();
        String phone = req.param("telephone");
        if (phone == null || !phone.matches("1\\d{10}")) return StandInServer.error(1, "请输入正确的手机号");
        newCode(req, phone);
        return done(null, "验证码已发送至 " + phone);
    }

    private MockResponse checkCode(Req req) {
        if (account(req) == null) return login();
        JsonObject last = lastCode(req, String.valueOf(req.param("telephone")));
        if (last == null || !last.get("code").getAsString().equals(req.param("code"))) return StandInServer.error(1, "验证码错误");
        last.addProperty("verified", true);
        return done(null, "手机验证成功");
    }

    /** The code to show in a shop: a new one each time; the message is the code. */
    private MockResponse qrCode(Req req) {
        JsonObject account = account(req);
        if (account == null) return login();
        String token = "PAY" + uid(account) + String.format(Locale.ROOT, "%08d", random.nextInt(100_000_000));
        return done(token, token);
    }

    private MockResponse checkIdentity(Req req) {
        JsonObject account = account(req);
        if (account == null) return login();
        return account.get("idCard").getAsString().equalsIgnoreCase(String.valueOf(req.param("idCard")))
                ? done(null, "实名信息一致") : StandInServer.error(1, "身份证号与实名信息不一致");
    }

    private static JsonObject bank(Req req, String cardNo) {
        if (cardNo == null || cardNo.length() < 6) return null;
        return req.store().find("financeBanks", "bin", cardNo.substring(0, 6));
    }

    private MockResponse bankName(Req req) {
        JsonObject bank = bank(req, req.param("bankNo"));
        return bank == null ? StandInServer.error(1, "无法识别的卡号") : done(bank.get("bankName").getAsString(), bank.get("bankName").getAsString());
    }

    // ---- bank cards

    private MockResponse cards(Req req) {
        JsonObject account = account(req);
        return account == null ? login() : StandInServer.ok(rows(req, "financeCards", account));
    }

    private MockResponse bankInfo(Req req) {
        JsonObject account = account(req);
        if (account == null) return login();
        String id = account.get("idCard").getAsString();
        JsonObject data = new JsonObject();
        data.add("realName", account.get("realName"));
        data.addProperty("idCard", id.substring(0, 3) + "***********" + id.substring(id.length() - 4));
        data.add("phone", account.get("phone"));
        return StandInServer.ok(data);
    }

    private static JsonObject card(Req req, JsonObject account) {
        for (JsonObject card : rows(req, "financeCards", account)) {
            if (card.get("cardNo").getAsString().equals(req.param("cardNo"))) return card;
        }
        return null;
    }

    /** The card must be the holder's, known to a bank and not bound yet; then a code goes to the phone. */
    private MockResponse validateCard(Req req) {
        JsonObject account = account(req);
        if (account == null) return login();
        if (!account.get("realName").getAsString().equals(req.param("realName"))) return StandInServer.error(1, "持卡人须为本人");
        if (bank(req, req.param("cardNo")) == null) return StandInServer.error(1, "无法识别的卡号");
        if (card(req, account) != null) return StandInServer.error(1, "该卡已绑定");
        String phone = req.param("phone");
        if (phone == null || !phone.matches("1\\d{10}")) return StandInServer.error(1, "请输入正确的手机号");
        newCode(req, phone);
        return done(null, "验证码已发送至 " + phone);
    }

    /** Binds a card with the last code sent to the phone; the first card, or one asked for, becomes the default. */
    private MockResponse bind(Req req) {
        JsonObject account = account(req);
        if (account == null) return login();
        if (!account.get("realName").getAsString().equals(req.param("realName"))) return StandInServer.error(1, "持卡人须为本人");
        String idCard = req.param("idCard");
        if (idCard != null && !idCard.contains("*") && !idCard.equalsIgnoreCase(account.get("idCard").getAsString())) {
            return StandInServer.error(1, "身份证号与实名信息不一致");
        }
        JsonObject bank = bank(req, req.param("cardNo"));
        if (bank == null) return StandInServer.error(1, "无法识别的卡号");
        if (card(req, account) != null) return StandInServer.error(1, "该卡已绑定");
        JsonObject last = lastCode(req, String.valueOf(req.param("phone")));
        if (last == null || !last.get("code").getAsString().equals(req.param("code"))) return StandInServer.error(1, "验证码错误");
        last.addProperty("code", "used");
        boolean makeDefault = "1".equals(req.param("isDefault")) || defaultCard(req, account) == null;
        if (makeDefault) for (JsonObject c : rows(req, "financeCards", account)) c.addProperty("isDefault", false);
        JsonObject card = new JsonObject();
        card.addProperty("userId", uid(account));
        card.addProperty("cardNo", req.param("cardNo"));
        card.add("bankName", bank.get("bankName"));
        card.addProperty("isDefault", makeDefault);
        req.store().insert("financeCards", card);
        return done(null, "绑定成功");
    }

    private MockResponse setDefault(Req req) {
        JsonObject account = account(req);
        if (account == null) return login();
        JsonObject card = card(req, account);
        if (card == null) return StandInServer.error(1, "银行卡不存在");
        for (JsonObject c : rows(req, "financeCards", account)) c.addProperty("isDefault", c == card);
        return done(null, "已设为默认卡");
    }

    /** Unbinds a card; the default passes to the next card left. */
    private MockResponse unbind(Req req) {
        JsonObject account = account(req);
        if (account == null) return login();
        JsonObject card = card(req, account);
        if (card == null) return StandInServer.error(1, "银行卡不存在");
        card.addProperty("unbound", true);
        List<JsonObject> left = rows(req, "financeCards", account);
        if (card.get("isDefault").getAsBoolean() && !left.isEmpty()) left.get(0).addProperty("isDefault", true);
        card.addProperty("isDefault", false);
        return done(null, "解绑成功");
    }

    // ---- credit

    private MockResponse credit(Req req) {
        JsonObject account = account(req);
        if (account == null) return login();
        int status = account.get("creditStatus").getAsInt();
        JsonObject index = JsonParser.parseString(index(req).getBody().readUtf8()).getAsJsonObject().getAsJsonObject("data");
        JsonObject data = new JsonObject();
        data.addProperty("statusCode", status);
        data.addProperty("statusText", Arrays.asList("未申请", "审核中", "已授信").get(status));
        data.addProperty("creditLimit", status == 2 ? account.get("creditLimit").getAsDouble() : 0);
        data.addProperty("availableLimit", status == 2 ? index.get("availableLimit").getAsDouble() : 0);
        return StandInServer.ok(data);
    }

    private static final String[] CREDIT_FIELDS = {"realName", "idCard", "marry", "education", "email"};

    private MockResponse creditInfo(Req req) {
        JsonObject account = account(req);
        if (account == null) return login();
        JsonObject data = new JsonObject();
        for (String f : CREDIT_FIELDS) data.add(f, account.get(f));
        return StandInServer.ok(data);
    }

    /** Saves the credit form (every field required); an account not yet applied goes under review. */
    private MockResponse saveCreditInfo(Req req) {
        JsonObject account = account(req);
        if (account == null) return login();
        for (String f : CREDIT_FIELDS) {
            if (req.param(f) == null || req.param(f).isEmpty()) return StandInServer.error(1, "请完整填写授信资料");
        }
        for (String f : CREDIT_FIELDS) account.addProperty(f, req.param(f));
        if (account.get("creditStatus").getAsInt() == 0) account.addProperty("creditStatus", 1);
        return done(null, "提交成功");
    }

    private MockResponse quotaOrders(Req req) {
        JsonObject account = account(req);
        return account == null ? login() : StandInServer.ok(rows(req, "financeQuotaOrders", account));
    }

    private MockResponse quotaOrder(Req req) {
        JsonObject account = account(req);
        if (account == null) return login();
        for (JsonObject q : rows(req, "financeQuotaOrders", account)) {
            if (q.get("id").getAsString().equals(req.param("id"))) return StandInServer.ok(q);
        }
        return StandInServer.error(1, "订单不存在");
    }

    /** The shop list handler (act=loadlist): the shops within the distance, nearest first. */
    private MockResponse shops(Req req) {
        if (!"loadlist".equals(req.param("act"))) return StandInServer.error(1, "unknown act");
        double within = req.param("distance") == null ? Double.MAX_VALUE : Double.parseDouble(req.param("distance"));
        List<JsonObject> shops = new ArrayList<>();
        for (JsonObject s : req.store().all("financeShops")) {
            if (Double.parseDouble(s.get("distance").getAsString().replace("km", "")) <= within) shops.add(s);
        }
        shops.sort((a, b) -> Double.compare(Double.parseDouble(a.get("distance").getAsString().replace("km", "")),
                Double.parseDouble(b.get("distance").getAsString().replace("km", ""))));
        return StandInServer.ok(shops);
    }

    // ---- instalment SMS check and pay password (their screens are built once CommonApi is)

    /** Whether the instalment needs the SMS check; when it does, a code goes to the account's phone. */
    private MockResponse needCheck(Req req) {
        JsonObject account = account(req);
        if (account == null) return login();
        if (account.has("allinChecked")) return done("0", "无需核验");
        newCode(req, account.get("phone").getAsString());
        return done("1", "需要短信核验，验证码已发送至 " + account.get("phone").getAsString());
    }

    private MockResponse checkAllin(Req req) {
        JsonObject account = account(req);
        if (account == null) return login();
        JsonObject last = lastCode(req, account.get("phone").getAsString());
        if (last == null || !last.get("code").getAsString().equals(req.param("code"))) return StandInServer.error(1, "验证码错误");
        account.addProperty("allinChecked", true);
        return done(null, "核验通过");
    }

    private MockResponse sendPayPwdCode(Req req) {
        JsonObject account = account(req);
        if (account == null) return login();
        newCode(req, account.get("phone").getAsString());
        return done(null, "验证码已发送");
    }

    /** A new 6-digit pay password, with the code sent to the account's phone and the old password. */
    private MockResponse updatePayPassword(Req req) {
        JsonObject account = account(req);
        if (account == null) return login();
        JsonObject last = lastCode(req, account.get("phone").getAsString());
        if (last == null || !last.get("code").getAsString().equals(req.param("code"))) return StandInServer.error(1, "验证码错误");
        JsonObject user = req.store().find("users", "userId", uid(account));
        if (!PaymentEndpoints.payPasswordIs(user, req.param("oldPayPassword"))) return StandInServer.error(1, "原支付密码错误");
        String password = req.param("payPassword");
        if (password == null || !password.matches("\\d{6}")) return StandInServer.error(1, "支付密码须为 6 位数字");
        user.addProperty("payPassword", password);
        last.addProperty("code", "used");
        return done(null, "支付密码修改成功");
    }
}
