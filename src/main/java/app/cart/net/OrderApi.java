/*
 * Issues the order-flow requests: buy now, order confirmation and its cache, async stock and
 * delivery data, order submission, pay-password checks, pay callbacks, lotteries and address
 * lookups. An instance keeps the Context given to its constructor. Most methods without a Context
 * parameter tag their requests with it and read the user id or position from BaseInfo through it,
 * while methods that take a Context use the one passed in. Stock queries are delegated to a
 * CommonApi held for the life of the instance. Every other method builds its own HttpClient
 * request and reports through the supplied callback.
 */
package app.cart.net;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.ch999.cart.model.AppointmentTextEntity;
import com.ch999.cart.model.CartConfirmOrderEntity;
import com.ch999.cart.model.CheckGovAddressResultBean;
import com.ch999.cart.model.CommitOrderEntity;
import com.ch999.cart.model.GoodProductLimitReturnBean;
import com.ch999.cart.model.LotteryGiftBean;
import com.ch999.cart.model.LotteryResultBean;
import com.ch999.cart.model.OrderPayStateEntity;
import com.ch999.cart.model.ReservationTypeEntity;
import com.ch999.cart.model.StockStateTimeData;
import com.ch999.cart.model.SubStatusByNewSubId;
import com.ch999.jiujibase.RxTools.location.LocationHelper;
import com.ch999.jiujibase.data.AddressBean;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.request.CommonApi;
import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.jiujibase.util.JsonResponseCallback2;
import com.scorpio.baselib.http.HttpClient;
import com.scorpio.baselib.http.callback.HttpCallback;

import config.ApiConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderApi {
    /**
     * Set at construction and used for tagging and BaseInfo lookups by the methods that take no
     * Context of their own.
     */
    private Context context;
    /**
     * Created with the instance and used only by queryStock.
     */
    private CommonApi requestClient = new CommonApi();

    /**
     * The Context must be valid here, because later methods call BaseInfo.getInstance with it.
     */
    public OrderApi(Context context) {
        this.context = context;
    }

    public void buyNow(Context context, String ppId, String sourceType, int count, ResultCallback<String> resultCallback) {
        // ppid, count and sourceType go as form fields. sourceType is a String here, unlike the
        // int sourceType that CartApi uses for cart updates.
        new HttpClient().post().url(ApiConfig.getBaseUrl() + "tmpBasket/buy/v5")
                .tag(context)
                .addParam("ppid", ppId)
                .addIntParam("count", count)
                .addParam("sourceType", sourceType)
                .build().execute(resultCallback);
    }

    public void checkGovAddress(Context context, int addressId, String orderId, JsonResponseCallback2<CheckGovAddressResultBean> resultCallback) {
        // addressId goes as an int query parameter and orderId as a string.
        new HttpClient().get().url(ApiConfig.getBaseUrl() + "order/checkGovAddress/v1")
                .addIntParam("addressId", addressId)
                .addParam("orderId", orderId)
                .tag(context).build().execute(resultCallback);
    }

    /**
     * 是否设置的有支付密码
     **/
    public void checkPayPassword(ResultCallback<Boolean> orderPayStateEntityResultCallback) {
        // Sends no parameters. The stored Context is the tag, and the Boolean answer goes to the
        // callback.
        new HttpClient().get().url(ApiConfig.getBaseUrl() + "order/checkHavePayPwd/v1")
                .tag(context).build()
                .execute(orderPayStateEntityResultCallback);
    }

    public void submitOrder(CommitOrderEntity commitOrderEntity, HttpCallback<String> callback) {
        // Every CommitOrderEntity field is copied into a flat form map. Non-string fields are
        // turned into text with + "" or String.valueOf, so a pay of 2 is sent as the text 2.
        Map map = new HashMap<>();
        map.put("id", commitOrderEntity.id);
        map.put("distribution", commitOrderEntity.distribution);
        map.put("address", commitOrderEntity.address);
        map.put("store", commitOrderEntity.store);
        map.put("pay", commitOrderEntity.pay + "");
        map.put("splitOrder", commitOrderEntity.splitOrder + "");
        map.put("appointArriveTime", commitOrderEntity.appointArriveTime);
        map.put("appointToShopTime", commitOrderEntity.appointToShopTime);
        map.put("appointToShopPhone", commitOrderEntity.appointToShopPhone);
        map.put("appointToShopName", commitOrderEntity.appointToShopName);
        map.put("backup", commitOrderEntity.backup);
        map.put("coupon", commitOrderEntity.coupon);
        map.put("integral", commitOrderEntity.integral + "");
        map.put("integralUse", commitOrderEntity.integralUse + "");
        map.put("jiujiCorn", commitOrderEntity.jiujiCorn);
        map.put("balance", commitOrderEntity.balance);
        map.put("verify", commitOrderEntity.verify);
        map.put("stockPosition", commitOrderEntity.stockPosition);
        map.put("payPwd", commitOrderEntity.payPwd);
        map.put("type", commitOrderEntity.type);
        map.put("ch999_id", commitOrderEntity.ch999_id);
        map.put("selectFastSend", commitOrderEntity.selectFastSend + "");
        map.put("selectExpedited", commitOrderEntity.selectExpedited + "");
        map.put("actualFee", commitOrderEntity.actualFee);
        map.put("selectRecover", String.valueOf(commitOrderEntity.selectRecover));
        map.put("useMemberInterest", String.valueOf(commitOrderEntity.useMemberInterest));
        map.put("selectStreetPickUp", String.valueOf(commitOrderEntity.selectStreetPickUp));
        map.put("selectTradeInTheOld", String.valueOf(commitOrderEntity.selectTradeInTheOld));
        // yearPackageInfo is the String.valueOf form of getBasketIds() when that is non-null, and
        // an empty string otherwise, so the key is never missing.
        map.put("yearPackageInfo", commitOrderEntity.getBasketIds() != null ? String.valueOf(commitOrderEntity.getBasketIds()) : "");
        map.put("invoiceTitle",  commitOrderEntity.invoiceTitle);
        map.put("invoiceIdCard", commitOrderEntity.invoiceIdCard);
        map.put("invoiceReceivedEmail", commitOrderEntity.invoiceReceivedEmail);
        map.put("invoiceContactMobile", commitOrderEntity.invoiceContactMobile);
        // The map is posted as form params rather than JSON, unlike confirmOrderAddress and
        // cacheConfirmOrder.
        new HttpClient()
                .post()
                .url(ApiConfig.getBaseUrl() + "order/submitOrder/v1")
                .params(map)
                .tag(context)
                .build().execute(callback);
    }

    public void confirmOrder(String orderId, String actType, boolean selectRecover, String deliveryType, String storeId, String addressId, ResultCallback<CartConfirmOrderEntity> resultCallback) {
        // orderId and actType are path segments, so orderId 123 with actType 1 yields
        // order/confirm/123/1/v3. position comes from BaseInfo with no location-support check,
        // unlike loadAsyncData.
        new HttpClient()
                .get()
                .url(ApiConfig.getBaseUrl() + "order/confirm/" + orderId + "/" + actType + "/v3")
                .addParam("position", BaseInfo.getInstance(context).getInfo().getLngLatStr())
                .addBoolParam("selectRecover", selectRecover)
                .addParam("deliveryType", deliveryType)
                .addParam("storeId", storeId)
                .addParam("addressId", addressId)
                .tag(context).build().execute(resultCallback);
    }

    /**
     * 更新订单 地址
     */
    public void confirmOrderAddress(String orderActType, String orderInfoId, int addressId, AddressBean addressBean,
                                    ResultCallback<AddressBean> resultCallback) {
        // Four entries go into the JSON body, the last being the whole AddressBean handed to
        // jsonBody along with the rest.
        Map parameters = new HashMap<>();
        parameters.put("orderId", orderActType);
        parameters.put("orderType", orderInfoId);
        parameters.put("type", addressId);
        parameters.put("address", addressBean);

        new HttpClient().postJson().url(ApiConfig.getBaseUrl() + "order/confirmOrderAddress/v1")
                .jsonBody(parameters)
                .tag(context).build().execute(resultCallback);
    }

    /**
     * 缓存确认订单地址和其他业务数据
     */
    public void cacheConfirmOrder(String actType, String orderId, String distribution, int pay, String appointToShopPhone,
                                  String appointToShopName, String address, String store, ResultCallback<String> resultCallback) {
        // Builds a fastjson body holding type, id and distribution, pay as a number, and the
        // pickup, address and store strings. This request is built without a tag.
        JSONObject data = new JSONObject();
        data.put("type", actType);
        data.put("id", orderId);
        data.put("distribution", distribution);
        data.put("pay", pay);
        data.put("appointToShopPhone", appointToShopPhone);
        data.put("appointToShopName", appointToShopName);
        data.put("address", address);
        data.put("store", store);

        new HttpClient().postJson().url(ApiConfig.getBaseUrl() + "order/confirmOrderCache/v1")
                .body(data.toJSONString())
                .build().execute(resultCallback);
    }

    /**
     * Takes no parameters and tags the request with the stored Context.
     */
    public void getGoodProductLimitReturn(ResultCallback<GoodProductLimitReturnBean> resultCallback) {
        new HttpClient().get().url(ApiConfig.getBaseUrl() + "user/getGoodProductLimitReturn/v2")
                .tag(context).build().execute(resultCallback);
    }

    public void getGovAddress(Context context, ResultCallback<List<AddressBean>> resultCallback) {
        // The user id is read from BaseInfo through the passed Context and sent as userId.
        // getMyAddress does the same against member/myAddress.
        new HttpClient().get().url(ApiConfig.getBaseUrl() + "order/getGovAddress/v1")
                .addParam("userId", BaseInfo.getInstance(context).getInfo().getUserId())
                .tag(context).build().execute(resultCallback);
    }

    public void getMyAddress(Context context, ResultCallback<List<AddressBean>> resultCallback) {
        new HttpClient().get().url(ApiConfig.getBaseUrl() + "member/myAddress")
                .addParam("userId", BaseInfo.getInstance(context).getInfo().getUserId())
                .tag(context).build().execute(resultCallback);
    }

    public void getOneAddress(Context context, String id, ResultCallback<AddressBean> resultCallback) {
        // id is sent as given, and the callback receives a single AddressBean.
        new HttpClient().get().url(ApiConfig.getBaseUrl() + "member/getOneAddress")
                .addParam("id", id)
                .tag(context).build().execute(resultCallback);
    }


    public void getOrderAddressInfo(String orderId, String orderInfoId,
                                    ResultCallback<AddressBean> resultCallback) {

        // orderInfoId is sent under the name orderType.
        new HttpClient().get().url(ApiConfig.getBaseUrl() + "order/getOrderAddressInfo/v1")
                .addParam("orderId", orderId)
                .addParam("orderType", orderInfoId)
                .tag(context).build().execute(resultCallback);
    }

    public void getSubStatus(String newSubId, JsonResponseCallback2<SubStatusByNewSubId> statusByNewSubIdJsonResponse) {
        // Uses the backend URL rather than the base URL, appends the full path and adds an
        // xservicename header.
        new HttpClient().get().url(ApiConfig.getBackendUrl() + "/cloudapi_nc/huishou/api/recycle/order/getSubStatusByNewSubId/v1")
                .addHeader("xservicename", "huishou-example")
                .addParam("newSubId", newSubId)
                .tag(context).build().execute(statusByNewSubIdJsonResponse);
    }

    public void getDeliveryTypes(Context context, String ppid, ResultCallback<List<ReservationTypeEntity>> reservationTypeCallback) {
        // ppid is the only query parameter, and the callback receives a list of
        // ReservationTypeEntity.
        new HttpClient().get().url(ApiConfig.getBaseUrl() + "products/deliveryType/v1")
                .tag(context)
                .addParam("ppid", ppid)
                .build()
                .execute(reservationTypeCallback);
    }

    public void loadAsyncData(String ppid, String actType, String storeId, String addressId, String orderType,
                              String orderId, String appointArriveTime, String appointToShopTime, boolean recoverable,
                              boolean selectRecover, int selectTradeInTheOld, boolean isExpeditedDelivery,
                              String yearPackageInfo, ResultCallback<StockStateTimeData> resultCallback) {
        // actType must be non-null: "1" maps type to shop, and any other value maps it to express.
        // recoverable is sent as limitationArriveFlag. position is empty when LocationHelper
        // reports no location support.
        new HttpClient().post().url(ApiConfig.getBaseUrl() + "order/confirm/asyncData/v2")
                .addParam("ppids", ppid)
                .addParam("type", actType.equals("1") ? "shop" : "express")
                .addParam("shopId", storeId)
                .addParam("addressId", addressId)
                .addParam("orderType", orderType)
                .addParam("orderId", orderId)
                .addParam("userid", BaseInfo.getInstance(context).getInfo().getUserId())
                .addParam("appointArriveTime", appointArriveTime)
                .addParam("appointToShopTime", appointToShopTime)
                .addBoolParam("limitationArriveFlag", recoverable)
                .addBoolParam("selectRecover", selectRecover)
                .addIntParam("selectTradeInTheOld", selectTradeInTheOld)
                .addParam("position", LocationHelper.isLocationSupported(context) ? BaseInfo.getInstance(context).getInfo().getLngLatStr() : "")
                .addBoolParam("isExpeditedDelivery", isExpeditedDelivery)
                .addParam("yearPackageInfo", yearPackageInfo)
                .tag(context).build().execute(resultCallback);
    }

    public void payCallback(String payType, String orderSn, String price, String orderType,
                            ResultCallback<OrderPayStateEntity> orderPayStateEntityResultCallback) {
        // from falls back to an empty string when orderType is null or empty, since
        // TextUtils.isEmpty covers both cases.
        new HttpClient().get().url(ApiConfig.getBaseUrl() + "order/OrderCallback/v1")
                .addParam("type", payType)
                .addParam("id", orderSn)
                .addParam("price", price)
                .addParam("from", TextUtils.isEmpty(orderType) ? "" : orderType)
                .tag(context).build().execute(orderPayStateEntityResultCallback);
    }

    public void drawLottery(Context context, String orderId, String payGiftId, String batch,
                            ResultCallback<LotteryResultBean> resultCallback) {
        // orderId, payGiftId and batch are posted as form fields. payGiftLottery is the GET
        // counterpart and is keyed only by orderId.
        new HttpClient().post()
                .url(ApiConfig.getBaseUrl() + "lottery/lottery/v1")
                .tag(context)
                .addParam("orderId", orderId)
                .addParam("payGiftId", payGiftId)
                .addParam("batch", batch)
                .build().execute(resultCallback);
    }

    public void payGiftLottery(Context context, String orderId, ResultCallback<LotteryGiftBean> callback) {
        new HttpClient().get()
                .url(ApiConfig.getBaseUrl() + "lottery/payGiftLottery/v1")
                .tag(context)
                .addParam("orderId", orderId)
                .build().execute(callback);
    }

    public void queryStock(String ppid, int provinceId, String platformId, JsonResponseCallback2<String> resultCallback) {
        // No HTTP request is built here. The arguments are forwarded unchanged to
        // CommonApi.reserveProduct.
        requestClient.reserveProduct(ppid, provinceId, platformId, resultCallback);
    }

    /**
     * 获取warn文案
     */
    public void getCarPromptNote(String ppid, JsonResponseCallback2<AppointmentTextEntity> appointmentTextEntityJsonResponse) {
        // Tagged with the top activity from ActivityUtils instead of the stored Context.
        new HttpClient().get()
                .url(ApiConfig.getBaseUrl() + "products/car-prompt-note/v1")
                .addParam("ppid", ppid)
                .tag(com.blankj.utilcode.util.ActivityUtils.getTopActivity())
                .build().execute(appointmentTextEntityJsonResponse);
    }

    /**
     * 保存选中地址自定义提示信息
     */
    public void setStockRemindFlag(String addressId, int remindFlag, ResultCallback<String> resultCallback) {
        // remindFlag goes as an int form field next to addressId.
        new HttpClient().post().url(ApiConfig.getBaseUrl() + "order/stock/remindFlag/v1")
                .addParam("addressId", addressId)
                .addIntParam("remindFlag", remindFlag)
                .tag(context).build().execute(resultCallback);
    }

    public void removeRecommend(Context context, String ids, ResultCallback<String> resultCallback) {
        // ids is sent as a single query string, exactly as the caller formats it.
        new HttpClient().get().url(ApiConfig.getBaseUrl() + "tmpBasket/removeRecommend/v1")
                .tag(context)
                .addParam("ids", ids)
                .build().execute(resultCallback);
    }

    public void validatePayPwd(String payPwd, ResultCallback<String> resultCallback) {
        // Posts to ApiConfig.payPwdUrl, not the base URL, sending act=ValidtPayPwd and the
        // BaseInfo user id alongside the password.
        new HttpClient().post().url(ApiConfig.payPwdUrl)
                .addParam("payPwd", payPwd)
                .addParam("userid", BaseInfo.getInstance(context).getInfo().getUserId())
                .addParam("act", "ValidtPayPwd")
                .tag(context).build().execute(resultCallback);
    }
}
