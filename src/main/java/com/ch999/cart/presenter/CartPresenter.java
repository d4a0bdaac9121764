/*
 * Drives cart checkout and payment. Each method fires one asynchronous OrderApi, CouponApi or
 * CommonApi request and forwards the outcome either to the CartView given at construction or to
 * the PayView attached later through attachPayView. Order submission is the involved path. Its
 * validateReponse step classifies the raw JSON by code or stats, may open the login or
 * verification route, stores the user message in lastMessage, and returns a message on failures.
 * onSucc then either asks the view to refresh stock with that message, or parses the created
 * order, reports a missing order id to the crash reporter and posts a cart-refresh bus event.
 */
package com.ch999.cart.presenter;

import org.jetbrains.annotations.NotNull;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.ch999.cart.model.CartConfirmOrderEntity;
import com.ch999.cart.model.CommitOrderEntity;
import com.ch999.cart.model.CommitOrderRequestEntity;
import com.ch999.cart.model.GoodProductLimitReturnBean;
import com.ch999.cart.model.LotteryGiftBean;
import com.ch999.cart.model.LotteryResultBean;
import com.ch999.cart.model.OrderPayStateEntity;
import com.ch999.cart.model.StockStateTimeData;
import com.ch999.cart.model.SubStatusByNewSubId;
import com.ch999.cart.view.CartFragment;
import com.ch999.jiujibase.data.AddressBean;
import com.ch999.jiujibase.data.BaseObserverData;
import com.ch999.jiujibase.model.CouponBean;
import com.ch999.jiujibase.request.CommonApi;
import com.ch999.jiujibase.request.CouponApi;
import com.ch999.jiujibase.util.ColorUtils;
import com.ch999.jiujibase.util.JsonResponseCallback2;
import com.ch999.jiujibase.util.ResultCallback;
import com.scorpio.baselib.http.callback.ResponseCallback;
import com.scorpio.baselib.http.callback.ResponseSerializer;
import com.scorpio.mylib.Routers.Router;
import com.scorpio.mylib.Tools.Logs;
import com.scorpio.mylib.Tools.StringUtil;
import com.scorpio.mylib.ottoBusProvider.BusEvent;
import com.scorpio.mylib.ottoBusProvider.EventBus;
import com.tencent.bugly.crashreport.CrashReport;

import app.cart.net.OrderApi;
import routes.RoutePaths;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class CartPresenter implements CartContract.Presenter {
    /**
     * Receives checkout results; set in the constructor.
     */
    CartContract.CartView cartView;
    /**
     * Null until attachPayView is called; the payment, lottery, address, recovery and payment-info
     * callbacks all call into it.
     */
    public CartContract.PayView payView;
    private final OrderApi cartApi;
    private final Context context;
    /**
     * Holds the user-facing message that commitOrder's response validation last extracted,
     * starting empty; commitOrder hands it to refreshStock when the server flags stale stock.
     */
    private String lastMessage = "";

    /**
     * requestApi serves only loadCoupons, and stockApi below serves only loadPaymentInfo.
     */
    private CouponApi requestApi;
    private CommonApi stockApi;

    public CartPresenter(CartContract.CartView cartView, Context context) {
        this.context = context;
        this.cartView = cartView;
        cartApi = new OrderApi(context);
        requestApi = new CouponApi();
        stockApi = new CommonApi();
    }

    @Override
    public void checkRefreshFlag() {
        // Failures are ignored, so the view keeps its current refresh flag; on success the result
        // is unboxed as a boolean.
        cartApi.checkPayPassword(new ResultCallback<Boolean>(context, new ResponseSerializer()) {

            @Override
            public void onError(Call call, Exception e, int orderId) {
            }

            @Override
            public void onSucc(Object result, String tag, String statusMsg, int orderId) {
                boolean isEnable = (boolean) result;
                cartView.setRefreshFlag(isEnable);
            }

        });
    }

    @Override
    public void commitOrder(CommitOrderEntity commitOrderEntity) {
        // Loading is shown before the request. Submission uses a plain ResponseCallback with its
        // own validateReponse instead of the shared ResultCallback handling.
        cartView.showLoading();
        cartApi.submitOrder(commitOrderEntity, new ResponseCallback<String>(new ResponseSerializer()) {

            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                // The text "1004" is exactly what validateReponse returns for server code 1004, so
                // that case keeps its own code; any other message is reported with 2001.
                if ("1004".equals(e.getLocalizedMessage())) {
                    cartView.showCommitError(e.getLocalizedMessage(), 1004);
                } else {
                    cartView.showCommitError(e.getLocalizedMessage(), 2001);
                }
            }

            @Override
            public void onSucc(@NotNull String result, @org.jetbrains.annotations.Nullable String tag, @org.jetbrains.annotations.Nullable String statusMsg, int id) {
                JSONObject jsonObject = JSON.parseObject(result.toString());
                // When refreshStockFlag is true the order is not parsed; the view refreshes stock
                // using the message validateReponse last stored.
                if (jsonObject.containsKey("refreshStockFlag") && jsonObject.getBooleanValue("refreshStockFlag")) {
                    // 需要刷新库存信息
                    cartView.refreshStock(lastMessage);
                } else {
                    // A result with no order or an empty order id is logged as a failed
                    // submission, and so is JSON that Gson cannot parse. The view still gets
                    // showCommitRequest either way, with null after a parse failure.
                    CommitOrderRequestEntity requestOrder = null;
                    try {
                        requestOrder = GsonUtils.fromJson(result.toString(), CommitOrderRequestEntity.class);
                        if (requestOrder != null && (requestOrder.getOrder() == null || StringUtil.isEmpty(requestOrder.getOrder().getId()))) {
                            logFailedOrder(commitOrderEntity, result.toString());
                        }
                    }
                    catch (Exception e) {
                        logFailedOrder(commitOrderEntity, result.toString());
                    }
                    cartView.showCommitRequest(requestOrder);
                }
                // The cart refresh event is posted after every successful response, whether stock
                // needed refreshing or an order came back.
                BusEvent refreshCartEvent = new BusEvent();
                refreshCartEvent.setAction(CartFragment.ACTION_REFRESH_CART);
                EventBus.getInstance().post(refreshCartEvent);
            }

            @org.jetbrains.annotations.Nullable
            @Override
            public String validateReponse(@NotNull String jsonString, int id) throws Exception {
                // Three response shapes are handled: a code envelope, a stats envelope, and
                // anything else, which is accepted as data unchanged.
                JSONObject jsonObject = JSON.parseObject(jsonString);
                if (jsonObject == null) {
                    return "Response is not json data!!";
                }
                // The full JSON is kept as extra data before any branch, so it is set even when
                // validation then fails.
                setExtraData(jsonObject.toJSONString());
                if (jsonObject.containsKey("code")) {
                    int code = jsonObject.getIntValue("code");
                    String data = jsonObject.getString("data");
                    // userMsg is preferred, and msg is the fallback when userMsg is missing or
                    // empty; the chosen text is also saved for refreshStock.
                    String msg = TextUtils.isEmpty(jsonObject.getString("userMsg")) ? jsonObject.getString("msg") : jsonObject.getString("userMsg");
                    lastMessage = msg;
                    // Codes 0 and 2000 count as success only with non-empty data. For example,
                    // code 0 with empty data skips every code branch, reaches the final else and
                    // returns msg as the failure.
                    if (code == 0 && !TextUtils.isEmpty(data) || code == 2000 && !TextUtils.isEmpty(data)) {
                        setValidateData(data);
                    } else if (code == 1000) {
                        // Code 1000 opens the login route when a context exists and returns a
                        // fixed authentication-failure message.
                        if (context != null) {
                            new Router.RouterBuilder().setUrl(RoutePaths.LOGIN).setContext(context).go();
                        }
                        return "鉴权失败，需要重新登录";
                    } else if (code == 1003) {
                        // Code 1003 opens the safeVerify route when a context exists and returns a
                        // fixed account-verification message.
                        if (context != null) {
                            new Router.RouterBuilder().setUrl("safeVerify").setContext(context).go();
                        }
                        return "需要账号验证";
                    } else if (code == 1004) {
                        // Code 1004 shows the server's dialog text when present and returns the
                        // literal "1004", which onError recognises.
                        if (context != null && jsonObject.containsKey("dialog")) {
                            String dialogMsg = jsonObject.getString("dialog");
                            ColorUtils.showDialog(context, dialogMsg);
                        }
                        return "1004";
                    } else {
                        return msg;
                    }
                } else if (jsonObject.containsKey("stats")) {
                    int stats = jsonObject.getIntValue("stats");
                    String msg = jsonObject.getString("msg");
                    // A stats value of 1 passes the whole response through as data; any other
                    // value fails with msg.
                    if (stats == 1) {
                        setValidateData(jsonString);
                    } else {
                        return msg;
                    }
                } else {
                    setValidateData(jsonString);
                }
                // Every path that accepted data ends with this fixed string, while each failure
                // path above has already returned its own message.
                return "error_msg_validate_onSuccess";
            }
        });
    }

    @Override
    public void loadConfirmOrder(final String orderIds, String cartIds, boolean isPintuan, String addressId, String storeCode, String region) {
        // On failure the message goes to both showConfirmError and the generic showError.
        cartApi.confirmOrder(orderIds, cartIds, isPintuan, addressId, storeCode, region, new ResultCallback<CartConfirmOrderEntity>(context, new ResponseSerializer()) {

            @Override
            public void onError(Call call, Exception e, int orderId) {
                cartView.showConfirmError(e.getLocalizedMessage());
                cartView.showError(e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object result, String tag, String statusMsg, int orderId) {
                cartView.showConfirmOrder((CartConfirmOrderEntity) result);
            }
        });
    }

    @Override
    public void drawLottery(String orderId, String id, String gameCode) {
        // Results go to payView: the bean and status message on success, and null with the error
        // text on failure.
        cartApi.drawLottery(context, orderId, id, gameCode, new ResultCallback<LotteryResultBean>(context, new ResponseSerializer()) {

            @Override
            public void onError(Call call, Exception e, int orderId) {
                CartPresenter.this.payView.showLotteryResult(false, null, e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object result, String tag, String statusMsg, int orderId) {
                CartPresenter.this.payView.showLotteryResult(true, (LotteryResultBean) result, statusMsg);
            }
        });
    }

    @Override
    public void loadLimitProducts() {
        // Failures are only logged, so the view is called only when limit products arrive.
        cartApi.getGoodProductLimitReturn(new ResultCallback<GoodProductLimitReturnBean>(context, new ResponseSerializer()) {

            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int orderId) {
                Logs.d(e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object result, @Nullable String tag, @Nullable String statusMsg, int orderId) {
                cartView.showLimitProducts((GoodProductLimitReturnBean) result);
            }
        });
    }

    @Override
    public void queryPayState(String orderType, String orderId, String splitId, String amount) {
        // The pay state goes to payView, and errors go to its showError.
        cartApi.payCallback(orderType, orderId, splitId, amount, new ResultCallback<OrderPayStateEntity>(context, new ResponseSerializer()) {

            @Override
            public void onError(Call call, Exception e, int orderId) {
                CartPresenter.this.payView.showError(e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object result, String tag, String statusMsg, int orderId) {
                CartPresenter.this.payView.showPayState((OrderPayStateEntity) result);
            }
        });
    }

    @Override
    public void checkSubmitState(String itemId) {
        // The request goes to removeRecommend. Success reports the item id, and failure reports
        // the error message through the same onValidated callback.
        cartApi.removeRecommend(context, itemId, new ResultCallback<String>(context, new ResponseSerializer()) {

            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int orderId) {
                cartView.onValidated(false, e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object result, @Nullable String tag, @Nullable String statusMsg, int orderId) {
                cartView.onValidated(true, itemId);
            }
        });
    }

    @Override
    public void loadStockState(final String type, String pids, String procvince, String city, String piggybackproducts, String bexchangeproducts, String count, String orderType, boolean isPinTuan, boolean isCheckPaytype, int pid, boolean isZhaoShang, String activityInfo) {
        cartApi.loadAsyncData(type, pids, procvince, city, piggybackproducts, bexchangeproducts, count, orderType, isPinTuan, isCheckPaytype, pid, isZhaoShang, activityInfo, new ResultCallback<StockStateTimeData>(context, new ResponseSerializer()) {
            @Override
            public void onError(Call call, Exception e, int orderId) {
                cartView.showStockError(e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object result, String json, String statusMsg, int orderId) {
                // The second callback argument is parsed as the raw JSON to read the dialog field.
                // A missing dialog, or one equal to "{}", yields an empty message.
                JSONObject jsonObj = JSON.parseObject(json);
                if (jsonObj.containsKey("dialog") && !"{}".equals(jsonObj.getString("dialog"))) {
                    cartView.showStockState((StockStateTimeData) result, jsonObj.getString("dialog"));
                } else {
                    cartView.showStockState((StockStateTimeData) result, "");
                }
            }
        });
    }

    @Override
    public void loadRecoverInfo(String mainId, String subId, int recoveryType) {
        // On success the response string, such as a link, goes to onRecoverInfo; on failure the
        // error text does.
        cartApi.buyNow(context, mainId, subId, recoveryType, new ResultCallback<String>(context, new ResponseSerializer()) {

            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int orderId) {
                cartView.onRecoverInfo(false, e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object result, @Nullable String tag, @Nullable String statusMsg, int orderId) {
                cartView.onRecoverInfo(true, (String) result);
            }
        });
    }

    @Override
    public void fetchNotice(String type, int id) {
        // The outcome is only logged; nothing reaches the view.
        cartApi.setStockRemindFlag(type, id, new ResultCallback<String>(context, new ResponseSerializer()) {

            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int orderId) {
                Logs.d(e.getLocalizedMessage());
            }

            @Override
            public void onSucc(@NotNull Object result, @org.jetbrains.annotations.Nullable String tag, @org.jetbrains.annotations.Nullable String statusMsg, int orderId) {
                Logs.d(tag);
            }
        });
    }

    @Override
    public void loadLotteryGift(String orderId) {
        // On failure the gift is null with the flag false.
        cartApi.payGiftLottery(context, orderId, new ResultCallback<LotteryGiftBean>(context, new ResponseSerializer()) {

            @Override
            public void onError(Call call, Exception e, int orderId) {
                CartPresenter.this.payView.showLotteryGift(false, null);
            }

            @Override
            public void onSucc(Object result, String tag, String statusMsg, int orderId) {
                CartPresenter.this.payView.showLotteryGift(true, (LotteryGiftBean) result);
            }
        });
    }

    public void loadPaymentInfo(Context context, int payTypeId, int bankId) {
        // The request uses the caller's context, while the callback is built with the presenter's
        // own context. On success the status message, not the result body, goes to onPaymentInfo.
        stockApi.addTmpBasket(context, payTypeId, bankId, new ResultCallback<String>(this.context, new ResponseSerializer()) {
            @Override
            public void onError(Call call, Exception e, int orderId) {
                payView.showError(e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object result, String tag, String statusMsg, int orderId) {
                payView.onPaymentInfo(statusMsg, false);
            }
        });
    }

    public void updateAddress(String orderId, String subOrderId, int orderType, AddressBean addressBean) {
        // The callback's int parameter shadows orderType, but neither branch uses it; success
        // reports the status message and failure reports null.
        cartApi.confirmOrderAddress(orderId, subOrderId, orderType, addressBean, new ResultCallback<AddressBean>(context, new ResponseSerializer()) {
            @Override
            public void onError(Call call, Exception e, int orderType) {
                payView.onAddressUpdated(false, null);
            }

            @Override
            public void onSucc(Object result, String tag, String statusMsg, int orderType) {
                payView.onAddressUpdated(true, statusMsg);
            }
        });
    }

    public void loadAddressDetail(String orderId, String subOrderId) {
        // A failed lookup reports null so the view can tell it apart from a loaded address.
        cartApi.getOrderAddressInfo(orderId, subOrderId, new ResultCallback<AddressBean>(context, new ResponseSerializer()) {
            @Override
            public void onError(Call call, Exception e, int orderType) {
                payView.showAddressDetail(null);
            }

            @Override
            public void onSucc(Object result, String tag, String statusMsg, int orderType) {
                payView.showAddressDetail((AddressBean) result);
            }
        });
    }

    public void createRecoverOrder(String orderId, boolean autoCreate) {
        cartApi.getSubStatus(orderId, new JsonResponseCallback2<SubStatusByNewSubId>(context) {

            @Override
            public void onSucc(SubStatusByNewSubId object, @Nullable String userMsg, @Nullable String message, int code) {
                // The recovery order counts as created only when getHasRecoverSubId is true, and
                // then the result carries its info link. Otherwise a fixed failure message is
                // used, and autoCreate is passed through unchanged in both cases.
                BaseObserverData<String> resultData = object.getHasRecoverSubId() ? BaseObserverData.obtainSuccData(object.getRecoverOrderInfoLink()) : BaseObserverData.obtainFailData("回收单创建失败");
                payView.onRecoverResult(autoCreate, resultData);
            }

            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int code) {
                payView.onRecoverResult(autoCreate, BaseObserverData.obtainFailData(e.getMessage()));
            }
        });
    }

    public void loadCoupons(String key, String account, String area, String city, String count, String mobileId, String productId, boolean flag, int type, int page, String skuId) {
        // Errors are ignored; only a loaded coupon list reaches cartView.
        requestApi.queryCouponList(context, key, account, area, city, count, mobileId, productId, flag, type, page, skuId, new ResultCallback<CouponBean>(context, new ResponseSerializer()) {

            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {

            }

            @Override
            public void onSucc(@NotNull Object result, @org.jetbrains.annotations.Nullable String tag, @org.jetbrains.annotations.Nullable String statusMsg, int id) {
                cartView.showCoupon((CouponBean) result);
            }
        });
    }

    public void cacheConfirmOrder(String cartIds, String oldOrderIds, String address, int payId, String region, String activityInfo, String gift, String outletsCode) {
        // The outcome of caching the confirmed order is only logged; no view is told.
        cartApi.cacheConfirmOrder(cartIds, oldOrderIds, address, payId, region, activityInfo, gift, outletsCode, new ResultCallback<String>(context, new ResponseSerializer()) {

            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                Logs.d("ConfirmOrderCacheError:" + e.getLocalizedMessage());
            }

            @Override
            public void onSucc(@NotNull Object result, @org.jetbrains.annotations.Nullable String tag, @org.jetbrains.annotations.Nullable String statusMsg, int id) {
                Logs.d("ConfirmOrderCacheSucc:" + tag);
            }
        });
    }

    /**
     * This must run before any method that reports to payView.
     */
    public void attachPayView(CartContract.PayView view) {
        this.payView = view;
    }

    // 校验支付密码
    public void queryCommitResult(CommitOrderEntity commitOrderEntity, String pwd) {
        // On success the original order entity and the check result go to showCommitCache; failure
        // goes to onCommitError.
        cartApi.validatePayPwd(pwd, new ResultCallback<String>(context, new ResponseSerializer()) {
            @Override
            public void onSucc(Object result, String tag, String statusMsg, int orderId) {
                cartView.showCommitCache(commitOrderEntity, (String) result);
            }

            @Override
            public void onError(Call call, Exception e, int orderId) {
                cartView.onCommitError(e.getLocalizedMessage());
            }
        });
    }

    /**
     * Copies the submitted order's fields into a map, with numeric and boolean fields turned into
     * strings. The map is serialised together with the raw response and reported to Bugly as a
     * caught exception.
     */
    private void logFailedOrder(CommitOrderEntity commitOrderEntity, String jsonString) {
        Map<String, String> logInfo = new HashMap<>();
        logInfo.put("id", commitOrderEntity.id);
        logInfo.put("distribution", commitOrderEntity.distribution);
        logInfo.put("address", commitOrderEntity.address);
        logInfo.put("store", commitOrderEntity.store);
        logInfo.put("pay", String.valueOf(commitOrderEntity.pay));
        logInfo.put("splitOrder", String.valueOf(commitOrderEntity.splitOrder));
        logInfo.put("appointArriveTime", commitOrderEntity.appointArriveTime);
        logInfo.put("appointToShopTime", commitOrderEntity.appointToShopTime);
        logInfo.put("appointToShopPhone", commitOrderEntity.appointToShopPhone);
        logInfo.put("appointToShopName", commitOrderEntity.appointToShopName);
        logInfo.put("backup", commitOrderEntity.backup);
        logInfo.put("coupon", commitOrderEntity.coupon);
        logInfo.put("integral", commitOrderEntity.integral + "");
        logInfo.put("integralUse", commitOrderEntity.integralUse + "");
        logInfo.put("jiujiCorn", commitOrderEntity.jiujiCorn);
        logInfo.put("balance", commitOrderEntity.balance);
        logInfo.put("verify", commitOrderEntity.verify);
        logInfo.put("stockPosition", commitOrderEntity.stockPosition);
        // 支付密码不写入上报日志
        logInfo.put("payPwd", TextUtils.isEmpty(commitOrderEntity.payPwd) ? commitOrderEntity.payPwd : "******");
        logInfo.put("type", commitOrderEntity.type);
        logInfo.put("ch999_id", commitOrderEntity.ch999_id);
        logInfo.put("selectFastSend", commitOrderEntity.selectFastSend + "");
        logInfo.put("selectExpedited", commitOrderEntity.selectExpedited + "");
        logInfo.put("actualFee", commitOrderEntity.actualFee);
        logInfo.put("selectRecover", String.valueOf(commitOrderEntity.selectRecover));
        CrashReport.postCatchedException(new Throwable("订单失败：" + JSON.toJSONString(logInfo) + ", 结果：" + jsonString));
    }

}
