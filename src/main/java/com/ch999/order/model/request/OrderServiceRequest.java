/*
 * Builds the requests behind order services: changing a delivery address, adding to the basket,
 * logistics, order evaluation, estimated arrival, order detail, invoice titles and applications,
 * and order dynamics. Each public method sends a single request and passes the caller's callback
 * to execute, except writeInvoice, which parses JSON text and delegates to saveInvoiceTitle, using
 * the private text helper to fill gaps. The class has no fields, so calls share no state and can
 * come in any order. Bodies go out three ways: form parameters with post(), query parameters with
 * get(), and JSON text with postString(). Many methods rename arguments on the wire, so the server
 * keys, not the Java names, define what is sent.
 */
package com.ch999.order.model.request;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ch999.jiujibase.util.JsonResponseCallback2;
import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.order.model.WuliuLogs;
import com.ch999.order.model.bean.ChangeOrderDistributionEntity;
import com.ch999.order.model.bean.DeliveryDetailData;
import com.ch999.order.model.bean.EvaluateResultBean;
import com.ch999.order.model.bean.InvoiceApplyResultBean;
import com.ch999.order.model.bean.InvoiceCompanyInfoData;
import com.ch999.order.model.bean.InvoiceData;
import com.ch999.order.model.bean.InvoiceDetailBean;
import com.ch999.order.model.bean.InvoiceHistory;
import com.ch999.order.model.bean.InvoiceOrderInfoEntity;
import com.ch999.order.model.bean.InvoiceRiseData;
import com.ch999.order.model.bean.InvoiceRiseDefaultData;
import com.ch999.order.model.bean.InvoiceTipEntity;
import com.ch999.order.model.bean.NewOrderData;
import com.ch999.order.model.bean.NewOrderEvaluateData;
import com.ch999.order.model.bean.OrderDistributionChangeResultBean;
import com.ch999.order.model.bean.OrderDynamicsEntity;
import com.ch999.order.model.bean.OrderExpressArriveTimeBean;
import com.scorpio.baselib.http.HttpUtils;

import java.util.Date;
import java.util.List;

import config.ApiConfig;

public class OrderServiceRequest {

    /**
     * No context is passed in; the request is tagged with whatever activity is on top at call
     * time, and the JSONObject is sent as the JSON body as it stands.
     */
    public void changeOrderAddress(JSONObject info, final JsonResponseCallback2<OrderDistributionChangeResultBean> callback) {
        new HttpUtils().postString().url(ApiConfig.getBaseUrl() + "order/changeOrderAddress/v2")
                .json(info)
                .tag(com.blankj.utilcode.util.ActivityUtils.getTopActivity())
                .build()
                .execute(callback);
    }
    /**
     * business is sent under the key "type", the same renaming that getEstimateArriveTime uses.
     */
    public void getChangeOrderAddressInfo(String orderId,int business, final JsonResponseCallback2<ChangeOrderDistributionEntity> callback) {
        new HttpUtils().get().url(ApiConfig.getBaseUrl() + "order/getChangeOrderAddressInfo/v2")
                .addParams("orderId", orderId)
                .addIntParams("type",business)
                .tag(com.blankj.utilcode.util.ActivityUtils.getTopActivity())
                .build()
                .execute(callback);
    }

    /**
     *
     * 添加商品到购物车
     */
    public void addToBasket(Context context, String ppid, int count, ResultCallback<String> callback){
        // The two values are wrapped in a fastjson object and posted as its JSON text; ppid "123"
        // with count 2 gives a body holding "ppid":"123" and "count":2.
        JSONObject params = new JSONObject();
        params.put("ppid",ppid);
        params.put("count",count);
        new HttpUtils().postString().url(ApiConfig.getBaseUrl() + "tmpBasket/addBasket/v1")
                .content(params.toJSONString())
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 获取物流日志
     */
    public void getWuliuLogs(Context context, String wlComapny, String wlNum, ResultCallback<WuliuLogs> callback) {
        // This call does not use ApiConfig's base URL: it posts to a fixed host with a fixed act
        // value, and wlComapny goes out under the key wlCompany. t is the current time in
        // milliseconds as text, so calls made in different milliseconds carry different parameter
        // sets.
        new HttpUtils().post().url("https://m.shop.example/webView/webApi.aspx")
                .addParams("act", "wuliuLog")
                .addParams("wlCompany", wlComapny)
                .addParams("wlNum", wlNum)
                .addParams("t", new Date().getTime() + "")
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 获取物流详情
     */
    public void getDeliveryDetail(Context context, String orderCode,ResultCallback<DeliveryDetailData> callback) {
        // orderCode is sent under the key orderId as a query parameter.
        new HttpUtils().get().url(ApiConfig.getBaseUrl() + "order/logistics/v2")
                .addParams("orderId", orderCode)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 初始化订单评价
     */
    public void getOrderEvaluateInfo(Context context, String orderCode, String orderType, JsonResponseCallback2<NewOrderEvaluateData> callback) {
        // orderCode and orderType go out as the query keys "code" and "type".
        new HttpUtils().get().url(ApiConfig.getBaseUrl() + "orderComment/info/v1")
                .addParams("code", orderCode)
                .addParams("type", orderType)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * params must already be JSON text; it is posted as it stands and is not parsed or checked
     * here.
     */
    public void addOrderComment(Context context, String params, JsonResponseCallback2<EvaluateResultBean> callback) {
        new HttpUtils().postString().url(ApiConfig.getBaseUrl() + "orderComment/add/v3")
                .content(params)
                .tag(context)
                .build()
                .execute(callback);
    }


    /**
     * Three ints are renamed on the wire: business becomes type, wareHouseId becomes addressId and
     * cityId becomes areaCode, while orderId and govOrderType keep their names.
     */
    public void getEstimateArriveTime(Context context, String orderId, int business,int wareHouseId,int cityId,int govOrderType, JsonResponseCallback2<OrderExpressArriveTimeBean> callback) {
        new HttpUtils().get().url(ApiConfig.getBaseUrl() + "order/getEstimateArriveTime/v1")
                .addParams("orderId", orderId)
                .addIntParams("type",business)
                .addIntParams("addressId",wareHouseId)
                .addIntParams("areaCode",cityId)
                .addIntParams("govOrderType",govOrderType)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 查询订单详情
     */
    public void getOrderDetail(Context context, String subId, ResultCallback<NewOrderData> callback) {
        // subId is sent under the key orderId.
        new HttpUtils().get().url(ApiConfig.getBaseUrl() + "order/detail/v1")
                .addParams("orderId",subId)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 获取发票抬头列表
     *
     * @param currentPage 当前页
     */
    public void getInvoiceTitleList(Context mCtx, int currentPage, ResultCallback<List<InvoiceRiseData>> callback) {
        // The page size is fixed at 10 rows; the caller chooses only the page number.
        new HttpUtils().get().url(ApiConfig.getBaseUrl() + "invoiceManage/getTitleList/v1")
                .addIntParams("page", currentPage)
                .addIntParams("rows", 10)
                .tag(mCtx)
                .build()
                .execute(callback);
    }
    /**
     * 删除发票抬头
     */
    public void deleteInvoiceTitle(Context mCtx, String addressId, ResultCallback<String> callback) {
        // The argument named addressId is sent under the form key "id".
        new HttpUtils().post().url(ApiConfig.getBaseUrl() + "invoiceManage/deleteTitle/v1")
                .addParams("id", addressId)
                .tag(mCtx)
                .build()
                .execute(callback);
    }
    /**查找发票抬头
     */
    public void findInvoiceTitleById(Context mCtx, int id, ResultCallback<InvoiceRiseData> callback) {
        // A GET that passes the integer id as a query parameter.
        new HttpUtils().get().url(ApiConfig.getBaseUrl() + "invoiceManage/findTitleById/v1")
                .addIntParams("id",id)
                .tag(mCtx)
                .build()
                .execute(callback);
    }
    /**
     * 保存发票抬头
     */
    public void saveInvoiceTitle(Context mCtx, int id, int kind, String name, String creditCode, String companyAddress, String companyBank, String companyBankName, String companyPhone, int customType, String reciveEmail, String phone, boolean isdefaut, ResultCallback<String> callback) {
        // Each of the twelve value arguments becomes one form field. reciveEmail goes out as
        // receiveEmail while isdefaut keeps its spelling, and writeInvoice reads its JSON using
        // these same keys.
        new HttpUtils().post().url(ApiConfig.getBaseUrl() + "invoiceManage/saveTitle/v2")
                .addIntParams("id", id)
                .addIntParams("kind", kind)
                .addParams("name", name)
                .addParams("creditCode", creditCode)
                .addParams("companyAddress", companyAddress)
                .addParams("companyBank", companyBank)
                .addParams("companyBankName", companyBankName)
                .addParams("companyPhone", companyPhone)
                .addIntParams("customType", customType)
                .addParams("receiveEmail", reciveEmail)
                .addParams("phone", phone)
                .addBooleanParams("isdefaut", isdefaut)
                .tag(mCtx)
                .build()
                .execute(callback);
    }

    /**
     * 设置默认发票抬头
     */
    public void setDefaultInvoice(Context mCtx, String id, ResultCallback<String> callback) {
        // The string id is posted as a single form field.
        new HttpUtils().post().url(ApiConfig.getBaseUrl() + "invoiceManage/setDefault/v1")
                .addParams("id", id)
                .tag(mCtx)
                .build()
                .execute(callback);
    }

    /**
     * 提交发票
     */
    public void submitInvoiceApply(Context mContext, String orderId,
                                   int promotionId,
                                   String headerName, String taxId,
                                   String cusPhone, String cusEmail,
                                   int openType,
                                   int cusAddressId, String companyAddress, String companyPhone,
                                   String bankAccount, String bank,
                                   int postType, int address, int gov, ResultCallback<InvoiceApplyResultBean> callback) {
        // The fifteen arguments map to JSON keys with other names: orderId to subId, promotionId
        // to type, openType to invoiceType, headerName to title, taxId to taxNumber, cusPhone to
        // mobile, cusEmail to email, cusAddressId to areaId, bank to openingBank, postType to
        // takeWay, address to addressId and gov to piaoKind; the other three keep their names.
        JSONObject params = new JSONObject();
        params.put("subId", orderId);
        params.put("type", promotionId);
        params.put("invoiceType", openType);
        params.put("title", headerName);
        params.put("taxNumber", taxId);
        params.put("mobile", cusPhone);
        params.put("email", cusEmail);
        params.put("areaId", cusAddressId);
        params.put("companyAddress", companyAddress);
        params.put("companyPhone", companyPhone);
        params.put("bankAccount", bankAccount);
        params.put("openingBank", bank);
        params.put("takeWay", postType);
        params.put("addressId", address);
        params.put("piaoKind", gov);
        // The object is serialised with toJSONString and sent as raw content, not as form fields.
        new HttpUtils().postString().url(ApiConfig.getBaseUrl() + "invoiceManage/submitInvoiceApply/v5")
                .content(params.toJSONString())
                .tag(mContext)
                .build()
                .execute(callback);
    }

    /**
     * 获取发票历史记录
     */
    public void getInvoiceRecord(Context mContext, int page, ResultCallback<InvoiceHistory> callback) {
        // This list uses the keys current and size rather than the page and rows of the other
        // invoice lists, with size fixed at 10.
        new HttpUtils().get().url(ApiConfig.getBaseUrl() + "invoiceManage/getRecord/v1")
                .addIntParams("current", page)
                .addIntParams("size", 10)
                .tag(mContext)
                .build()
                .execute(callback);
    }

    /**
     * 获取电子发票历史记录
     */
    public void getElectronicInvoiceList(Context mContext, int page, ResultCallback<List<InvoiceData>> callback) {
        // Paging works as in getInvoiceTitleList: the page comes from the caller and rows is fixed
        // at 10.
        new HttpUtils().get().url(ApiConfig.getBaseUrl() + "invoiceManage/getElectronicList/v1")
                .addIntParams("page", page)
                .addIntParams("rows", 10)
                .tag(mContext)
                .build()
                .execute(callback);
    }
    /**
     * 获取开票详情
     */
    public void getInvoiceDetail(Context mContext, String detailId, ResultCallback<InvoiceDetailBean> callback) {
        // detailId is sent under the key id.
        new HttpUtils().get().url(ApiConfig.getBaseUrl() + "invoiceManage/getDetail/v1")
                .addParams("id", detailId)
                .tag(mContext)
                .build()
                .execute(callback);
    }
    /**
     * 获取默认发票信息
     */
    public void getDefaultInvoice(Context mContext, ResultCallback<InvoiceRiseDefaultData> resultCallback) {
        // Sends no parameters other than the tag; the result arrives as InvoiceRiseDefaultData.
        new HttpUtils().get().url(ApiConfig.getBaseUrl() + "invoiceManage/getDefaultInvoice/v2")
                .tag(mContext)
                .build()
                .execute(resultCallback);
    }

    /**
     * 获取公司信息
     *
     * @param searchKey 公司关键字
     */
    public void getCompanyInfo(Context context, String searchKey, ResultCallback<List<InvoiceCompanyInfoData>> callback) {
        // searchKey is sent under the key "key", and its length is not checked here.
        new HttpUtils().get().url(ApiConfig.getBaseUrl() + "invoiceManage/comanyInfo/v1")
                .addParams("key", searchKey)
                .tag(context)
                .build()
                .execute(callback);

    }

    /**
     * 获取开票要求内容
     */
    public void getInvoiceTipList(Context mContext, JsonResponseCallback2<List<InvoiceTipEntity>> resultCallback) {
        // moduleId and pageId are fixed strings, so every call sends the same two values.
        new HttpUtils().get().url(ApiConfig.getBaseUrl() + "pageContent/query/list/v1")
                .addParams("moduleId", "m-member")
                .addParams("pageId", "invoice")
                .tag(mContext)
                .build()
                .execute(resultCallback);
    }
    /**
     * 可发票订单列表
     */
    public void getInvoiceOrderList(Context context, String orderId, int businessId, ResultCallback<InvoiceOrderInfoEntity> callback) {
        // orderId is sent as subId and businessId as the integer parameter type.
        new HttpUtils().get().url(ApiConfig.getBaseUrl() + "invoiceManage/getUserCanInvoiceOrderList/v1")
                .addParams("subId", orderId)
                .addIntParams("type", businessId)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 发送电子发票至邮箱
     *
     * @param email      电子邮箱
     */
    public void sendInvoiceEmail(Context mContext, String businessId, String email, ResultCallback<String> callback) {
        // A GET whose businessId is sent under the key id, together with the email address.
        new HttpUtils().get().url(ApiConfig.getBaseUrl() + "invoiceManage/sendEmail/v1")
                .addParams("id", businessId)
                .addParams("email", email)
                .tag(mContext)
                .build()
                .execute(callback);
    }

    public void processDynamics(Context context, String orderId, int orderType, String lat, String lon, JsonResponseCallback2<OrderDynamicsEntity> callback) {
        // Latitude and longitude stay strings in the JSON, so lat "30.1" is sent as the text
        // "30.1", not as a number.
        JSONObject params = new JSONObject();
        params.put("orderId", orderId);
        params.put("orderType", orderType);
        params.put("latitude", lat);
        params.put("longitude", lon);
        new HttpUtils().postString().url(ApiConfig.getBaseUrl() + "dynamics/process/v1")
                .content(params.toJSONString())
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 校验发票抬头
     */
    public void checkRiseTitle(Context context, String riseTitle, ResultCallback<String> callback) {
        // riseTitle is sent under the key title.
        new HttpUtils().get().url(ApiConfig.getBaseUrl() + "invoiceManage/checkTitle/v1")
                .addParams("title", riseTitle)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 校验税号; the title goes with it, since a tax number belongs to one company.
     */
    public void checkTaxNumber(Context context, String title, String taxNumber, ResultCallback<String> callback) {
        // Both values go out as query parameters on one GET.
        new HttpUtils().get().url(ApiConfig.getBaseUrl() + "invoiceManage/checkTaxNumber/v1")
                .addParams("title", title)
                .addParams("taxNumber", taxNumber)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 发票信息提交
     */
    public void submitInvoice(Context context, int amount, int invoice, String head, String taxNumber, String bank, String bankAccount, String registerAddress, String registerNumber, int ids, String email, String orderNo, boolean zip, ResultCallback<String> callback) {
        // Twelve values become form fields with these renames: invoice to invoiceType, head to
        // title, registerNumber to registerPhone, ids to titleId and orderNo to orderId. zip is
        // sent as a boolean parameter.
        new HttpUtils().post().url(ApiConfig.getBaseUrl() + "invoiceManage/submit/v1")
                .addIntParams("amount", amount)
                .addIntParams("invoiceType", invoice)
                .addParams("title", head)
                .addParams("taxNumber", taxNumber)
                .addParams("bank", bank)
                .addParams("bankAccount", bankAccount)
                .addParams("registerAddress", registerAddress)
                .addParams("registerPhone", registerNumber)
                .addIntParams("titleId", ids)
                .addParams("email", email)
                .addParams("orderId", orderNo)
                .addBooleanParams("zip", zip)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 填写发票信息: the title in the JSON text (its saveInvoiceTitle fields) is saved as the user's title.
     */
    public void writeInvoice(Context context, String userJson, ResultCallback<String> callback) {
        // fastjson's getIntValue and getBooleanValue return 0 and false for absent keys, so the
        // JSON text may leave out any field.
        JSONObject t = JSONObject.parseObject(userJson);
        // For example, {"name":"A","kind":1} gives id 0, kind 1, name "A" and customType 0, with
        // every other string "" and isdefaut false; these are then posted as saveInvoiceTitle
        // would post them.
        saveInvoiceTitle(context, t.getIntValue("id"), t.getIntValue("kind"), text(t, "name"), text(t, "creditCode"), text(t, "companyAddress"),
                text(t, "companyBank"), text(t, "companyBankName"), text(t, "companyPhone"), t.getIntValue("customType"),
                text(t, "receiveEmail"), text(t, "phone"), t.getBooleanValue("isdefaut"), callback);
    }

    /**
     * Reads a key as text and turns an absent or null value into "", so saveInvoiceTitle gets no
     * null strings from writeInvoice.
     */
    private static String text(JSONObject json, String key) {
        String v = json.getString(key);
        return v == null ? "" : v;
    }
}
