package shop.standin.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Locale;

import okhttp3.mockwebserver.MockResponse;
import shop.standin.Req;
import shop.standin.StandInServer;

/**
 * Stand-in endpoints of the cashier (part of the stand-in backend): an unpaid order's payment detail (what is
 * left after the coins and balance asked for), coins and balance paid with the pay password ("payAccounts";
 * the pay password is the user's "payPassword", the one place it is kept), the pay orders of the outside wallets (recorded in
 * "walletPays"; no wallet ever reports back, so they leave the order unpaid), the chosen method, the white-bill
 * status, the white bill of a shop order (recorded like a wallet's pay: unpaid) and an order's government-subsidy
 * invoice details. An order's coin/balance part is kept as accountPaid.
 */
public class PaymentEndpoints implements StandInServer.Endpoints {
    private static final String API = "/web/api/";

    @Override
    public void register(StandInServer server) {
        JsonObject account = new JsonObject();
        account.addProperty("userId", "10001");
        account.addProperty("coin", 100.0);
        account.addProperty("balance", 500.0);
        server.store().insert("payAccounts", account);
        server.store().find("users", "userId", "10001").addProperty("payPassword", "123456");
        server.register(API + "payment/detail/v1", PaymentEndpoints::detail);
        server.register(API + "payment/balancePay/v1", PaymentEndpoints::balancePay);
        server.register(API + "payment/pay/v1", req -> walletPay(req, "online"));
        server.register(API + "payment/wechatPay/v1", req -> walletPay(req, "wechat"));
        server.register(API + "payment/installmentPay/v1", req -> walletPay(req, "installment"));
        server.register(API + "payment/payUrl/v1", req -> walletPay(req, "payUrl"));
        server.register(API + "payment/select/v1", PaymentEndpoints::select);
        server.register("/api/installment/installmentUser/installmentStatus", PaymentEndpoints::whiteBillStatus);
        server.register(API + "order/getOrderGovInfo/v1", PaymentEndpoints::govInfo);
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static double number(Req req, String name) {
        try {
            return Math.max(0, Double.parseDouble(req.param(name)));
        } catch (Exception e) {
            return 0;
        }
    }

    /** The user's unpaid order named by orderId, or null. */
    private static JsonObject unpaidOrder(Req req, JsonObject user) {
        JsonObject o = req.store().find("orders", "orderId", String.valueOf(req.param("orderId")));
        return o == null || !o.get("userId").getAsString().equals(user.get("userId").getAsString())
                || o.get("status").getAsInt() != 0 ? null : o;
    }

    private static double due(JsonObject order) {
        double paid = order.has("accountPaid") ? order.get("accountPaid").getAsDouble() : 0;
        return Math.max(0, order.get("totalPrice").getAsDouble() - paid);
    }

    /** [coin used, balance used] of the amounts asked for, within the account and what is due. */
    private static double[] use(Req req, JsonObject account, double due) {
        double coin = Math.min(Math.min(number(req, "coin"), account.get("coin").getAsDouble()), due);
        double balance = Math.min(Math.min(number(req, "balance"), account.get("balance").getAsDouble()), due - coin);
        return new double[]{coin, balance};
    }

    private static JsonObject account(Req req, JsonObject user) {
        return req.store().find("payAccounts", "userId", user.get("userId").getAsString());
    }

    private static JsonObject part(double total, double used) {
        JsonObject a = new JsonObject();
        a.addProperty("total", total);
        a.addProperty("used", used);
        a.addProperty("show", true);
        return a;
    }

    private static JsonObject method(int id, String name, String payUrl, int selected) {
        JsonObject m = new JsonObject();
        m.addProperty("id", id);
        m.addProperty("name", name);
        m.addProperty("support", true);
        m.addProperty("selected", id == selected);
        m.addProperty("payUrl", payUrl);
        return m;
    }

    static MockResponse detail(Req req) {
        JsonObject user = req.user();
        if (user == null) return StandInServer.error(1000, "鉴权失败，需要重新登录");
        JsonObject order = unpaidOrder(req, user);
        if (order == null) return StandInServer.error(1, "订单不存在或已支付");
        JsonObject account = account(req, user);
        double due = due(order);
        double[] used = use(req, account, due);
        String id = order.get("orderId").getAsString();
        JsonObject data = new JsonObject();
        data.addProperty("totalPrice", money(due - used[0] - used[1]));
        data.addProperty("originTotalPrice", money(due));
        data.addProperty("subToken", id);
        data.addProperty("payToken", "PT" + id);
        data.add("coin", part(account.get("coin").getAsDouble(), used[0]));
        data.add("balance", part(account.get("balance").getAsDouble(), used[1]));
        int remain = order.has("payRemainSeconds") ? order.get("payRemainSeconds").getAsInt() : 0;
        if (remain > 0) {
            JsonObject tips = new JsonObject();
            tips.addProperty("needDisplay", true);
            tips.addProperty("totalSecond", String.valueOf(remain));
            tips.addProperty("text", "剩余支付时间{time}");
            data.add("tips", tips);
        }
        JsonObject choice = req.store().find("paySelections", "userId", user.get("userId").getAsString());
        int selected = choice == null ? 1 : choice.get("paymentId").getAsInt();
        JsonArray methods = new JsonArray();
        methods.add(method(1, "在线支付", "", selected));
        methods.add(method(2, "微信支付", "", selected));
        methods.add(method(3, "微信好友代付", "https://m.shop.example/trade/friendPay/" + id, selected));
        JsonObject stages = method(5, "分期支付", "", selected);
        JsonObject option = new JsonObject();
        option.addProperty("title", "选择分期");
        option.addProperty("tips", "分期支付不能与余额同时使用");
        JsonArray items = new JsonArray();
        for (int n : new int[]{3, 6}) {
            JsonObject item = new JsonObject();
            item.addProperty("id", n);
            item.addProperty("title", n + "期");
            item.addProperty("description", "每期¥" + money(due / n));
            item.addProperty("freeRate", n == 3);
            item.addProperty("selected", n == 3);
            items.add(item);
        }
        option.add("item", items);
        stages.add("option", option);
        methods.add(stages);
        methods.add(method(6, "白条支付", "", selected));
        // an instalment channel paid on its own page (the cashier opens its pay URL with the chosen stage)
        JsonObject card = method(7, "信用卡分期", "https://m.shop.example/trade/creditPay?orderId=" + id + "&fenQiNum=3", selected);
        card.add("option", option);
        methods.add(card);
        // one whose pay link the server makes for the chosen stage
        JsonObject linked = method(9, "在线分期", "https://m.shop.example" + API + "payment/payUrl/v1?orderId=" + id + "&fenqiNum=3", selected);
        linked.addProperty("getPayUrlFlag", true);
        linked.add("option", option);
        methods.add(linked);
        data.add("payment", methods);
        return StandInServer.ok(data);
    }

    /** Pays with coins and balance after the pay password; the order is paid once nothing is due. */
    static MockResponse balancePay(Req req) {
        JsonObject user = req.user();
        if (user == null) return StandInServer.error(1000, "鉴权失败，需要重新登录");
        JsonObject order = unpaidOrder(req, user);
        if (order == null) return StandInServer.error(1, "订单不存在或已支付");
        if (!hasPayPassword(user)) return StandInServer.error(1, "未设置支付密码");
        if (!payPasswordIs(user, req.param("payPwd"))) return StandInServer.error(1, "支付密码错误");
        String token = req.param("payToken");
        if (token != null && !token.isEmpty() && !token.equals("PT" + order.get("orderId").getAsString())) {
            return StandInServer.error(1, "支付信息已过期，请刷新");
        }
        JsonObject account = account(req, user);
        double due = due(order);
        double[] used = use(req, account, due);
        if (used[0] + used[1] <= 0) return StandInServer.error(1, "请选择余额或商城币");
        account.addProperty("coin", account.get("coin").getAsDouble() - used[0]);
        account.addProperty("balance", account.get("balance").getAsDouble() - used[1]);
        order.addProperty("accountPaid", order.get("totalPrice").getAsDouble() - due + used[0] + used[1]);
        if (due - used[0] - used[1] <= 0.0001) order.addProperty("status", 1);
        return StandInServer.ok(money(used[0] + used[1]));
    }

    /** Whether the user has set a pay password (a non-empty "payPassword" in the user's row). */
    static boolean hasPayPassword(JsonObject user) {
        return user != null && user.has("payPassword") && !user.get("payPassword").getAsString().isEmpty();
    }

    /** Whether given is the user's pay password (none set: false). */
    static boolean payPasswordIs(JsonObject user, String given) {
        return hasPayPassword(user) && user.get("payPassword").getAsString().equals(given);
    }

    /**
     * The white bill of the user's unpaid shop order (the instalment host's payOrder): the pay password and the
     * available credit are checked, then the pay is recorded like a wallet's; the order stays unpaid.
     */
    static MockResponse whiteBillPay(Req req, double availableCredit) {
        JsonObject order = unpaidOrder(req, req.user());
        if (order == null) return StandInServer.error(1, "订单不可付款");
        if (!payPasswordIs(req.user(), req.param("payPassword"))) return StandInServer.error(1, "支付密码错误");
        if (due(order) > availableCredit) return StandInServer.error(1, "可用额度不足");
        return walletPay(req, "whitebill");
    }

    /** Records the pay order for an outside wallet; only a wallet's report (none here) would mark it paid. */
    static MockResponse walletPay(Req req, String wallet) {
        JsonObject user = req.user();
        if (user == null) return StandInServer.error(1000, "鉴权失败，需要重新登录");
        JsonObject order = unpaidOrder(req, user);
        if (order == null) return StandInServer.error(1, "订单不存在或已支付");
        String id = order.get("orderId").getAsString();
        JsonObject pay = new JsonObject();
        pay.addProperty("payNo", wallet + "-" + id + "-" + (req.store().all("walletPays").size() + 1));
        pay.addProperty("orderId", id);
        pay.addProperty("wallet", wallet);
        pay.addProperty("amount", money(due(order)));
        pay.addProperty("state", "created");
        req.store().insert("walletPays", pay);
        if ("installment".equals(wallet) || "payUrl".equals(wallet)) {
            String stages = req.param("installment".equals(wallet) ? "fenQiNum" : "fenqiNum");
            return StandInServer.ok("https://m.shop.example/trade/installment?orderId=" + id + "&fenQiNum=" + stages);
        }
        if ("wechat".equals(wallet)) {
            JsonObject data = new JsonObject();
            data.addProperty("partnerId", "shop");
            data.addProperty("prepayId", pay.get("payNo").getAsString());
            data.addProperty("packageValue", "Sign=WXPay");
            data.addProperty("nonceStr", Integer.toHexString(pay.hashCode()));
            data.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            data.addProperty("sign", Integer.toHexString(data.toString().hashCode()));
            return StandInServer.ok(data);
        }
        return StandInServer.ok(pay.get("payNo").getAsString());
    }

    static MockResponse select(Req req) {
        JsonObject user = req.user();
        if (user == null) return StandInServer.error(1000, "鉴权失败，需要重新登录");
        String userId = user.get("userId").getAsString();
        JsonObject choice = req.store().find("paySelections", "userId", userId);
        if (choice == null) {
            choice = new JsonObject();
            choice.addProperty("userId", userId);
            req.store().insert("paySelections", choice);
        }
        choice.addProperty("paymentId", (int) number(req, "paymentId"));
        return StandInServer.ok("");
    }

    /** 1 usable, 2 credit too low for the amount, 3 not opened; msg is the reason. */
    static MockResponse whiteBillStatus(Req req) {
        JsonObject account = req.store().find("financeAccounts", "userId", String.valueOf(req.param("ch999MemberID")));
        int status = account == null ? 3 : FinanceEndpoints.availableCredit(req, account) < number(req, "platOrderAmount") ? 2 : 1;
        String[] reason = {"", "", "白条额度不足", "未开通白条"};
        JsonObject body = new JsonObject();
        body.addProperty("code", 0);
        body.addProperty("data", status);
        body.addProperty("msg", reason[status]);
        body.addProperty("userMsg", reason[status]);
        return StandInServer.json(body.toString());
    }

    /**
     * The order's delivery address and the invoice details it holds; for confirm order, orderId names the
     * user's cart lines (basket ids) and the address is the user's first one, as confirm order takes it.
     */
    static MockResponse govInfo(Req req) {
        JsonObject user = req.user();
        if (user == null) return StandInServer.error(1000, "鉴权失败，需要重新登录");
        String userId = user.get("userId").getAsString();
        JsonObject order = req.store().find("orders", "orderId", String.valueOf(req.param("orderId")));
        if (order == null || !order.get("userId").getAsString().equals(userId)) {
            order = ownCartLines(req, userId) ? new JsonObject() : null;
            if (order == null) return StandInServer.error(1, "订单不存在");
            for (JsonObject a : req.store().all("addresses")) {
                if (a.get("userId").getAsString().equals(userId) && !a.has("deleted") && !order.has("address")) order.add("address", a.get("id"));
            }
        }
        JsonObject data = new JsonObject();
        JsonObject address = order.has("address") ? req.store().find("addresses", "id", order.get("address").getAsString()) : null;
        if (address != null) {
            JsonObject info = new JsonObject();
            info.add("consignee", address.get("name"));
            info.add("phone", address.get("phone"));
            info.add("address", address.get("address"));
            info.addProperty("addressSupport", true);
            data.add("addressInfo", info);
        }
        data.addProperty("invoiceTip", "国补订单需开具实名发票");
        for (String f : new String[]{"invoiceTitle", "invoiceIdCard", "invoiceContactMobile", "invoiceReceivedEmail"}) {
            if (order.has(f)) data.add(f, order.get(f));
        }
        return StandInServer.ok(data);
    }

    /** Whether orderId names cart lines (basket ids, comma separated), all of them the user's. */
    private static boolean ownCartLines(Req req, String userId) {
        for (String id : String.valueOf(req.param("orderId")).split(",")) {
            JsonObject line = req.store().find("cartItems", "basketId", id.trim());
            if (line == null || !line.get("userId").getAsString().equals(userId)) return false;
        }
        return true;
    }
}
