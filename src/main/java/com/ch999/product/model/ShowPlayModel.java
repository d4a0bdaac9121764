/*
 * Gathers the requests behind a demo-phone display: goods info, demo-phone detail, price and
 * images, mockup verification, click and view records, and mockup display submission. No request
 * here attaches a context, and the class keeps no state. Endpoints come from three bases: getHost,
 * getApiUrl and getWebHost. Most requests send form parameters; saveProductClick alone sends a
 * JSON body built with fastjson.
 */
package com.ch999.product.model;

import com.alibaba.fastjson.JSONObject;
import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.jiujibase.util.JsonResponseCallback2;
import com.ch999.product.data.GoodsInfoApp;
import com.ch999.product.data.ShowPlayNewBean;
import com.ch999.product.data.ShowPlayPriceBean;
import com.ch999.product.data.ShowPlayResourceBean;
import com.ch999.product.data.ShowPlayVerifyBean;
import com.scorpio.baselib.http.RequestHelper;

import api.ApiConfig;

public class ShowPlayModel {
    /**
     * specId is sent as dpId and saleType as type.
     */
    public void loadGoodsInfo(String ppid, String specId, String saleType, ResultCallback<GoodsInfoApp> callback) {
        new RequestHelper()
                .post()
                .url(ApiConfig.getHost() + "/web/api/products/goodsInfoApp/v1")
                .params("ppid", ppid)
                .params("dpId", specId)
                .params("type", saleType)
                .build()
                .enqueue(callback);
    }

    /**
     * isAst is sent as a boolean under the name isAuto.
     */
    public void loadDemoPhoneDetail(String ppid, String shopId, boolean isAst, JsonResponseCallback2<ShowPlayNewBean> callback) {
        new RequestHelper()
                .post()
                .url(ApiConfig.getApiUrl() + "product/demoPhone/detail/v1")
                .params("ppid", ppid)
                .params("shopId", shopId)
                .params("isAuto", isAst)
                .build()
                .enqueue(callback);
    }

    /**
     * skuId goes out under the name productId.
     */
    public void loadDemoPhonePrice(String ppid, String shopId, String skuId, JsonResponseCallback2<ShowPlayPriceBean> callback) {
        new RequestHelper()
                .post()
                .url(ApiConfig.getApiUrl() + "product/demoPhone/price/v1")
                .params("ppid", ppid)
                .params("shopId", shopId)
                .params("productId", skuId)
                .build()
                .enqueue(callback);
    }

    public void loadDemoPhoneImage(String ppid, JsonResponseCallback2<ShowPlayResourceBean> callback) {
        new RequestHelper()
                .post()
                .url(ApiConfig.getApiUrl() + "product/demoPhone/image/v1")
                .params("ppid", ppid)
                .build()
                .enqueue(callback);
    }

    /**
     * Coordinates are sent as the strings given. deviceType becomes device, saleType becomes type,
     * and city becomes areaid.
     */
    public void verifyMockup(String uuid, String imei, String latitude, String longitude,
                             String deviceType, String saleType, String city, ResultCallback<ShowPlayVerifyBean> callback) {
        new RequestHelper()
                .post()
                .url(ApiConfig.getWebHost() + "/webView/webapi.aspx")
                .params("act", "MoblieMockupVerification")
                .params("uuid", uuid)
                .params("imei", imei)
                .params("latitude", latitude)
                .params("longitude", longitude)
                .params("device", deviceType)
                .params("type", saleType)
                .params("areaid", city)
                .build()
                .enqueue(callback);
    }

    /**
     * The three fields are put into one JSON object, which is serialized to a string for the
     * request body.
     */
    public void saveProductClick(String ppid, String imei, String shopId, ResultCallback<String> callback) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("ppid", ppid);
        jsonObject.put("imei", imei);
        jsonObject.put("shopId", shopId);
        new RequestHelper()
                .postJson()
                .url(ApiConfig.getHost() + "/web/api/products/saveProductClick/v1")
                .requestBody(jsonObject.toJSONString())
                .build()
                .enqueue(callback);
    }

    /**
     * shopId is sent under the lowercase key shopid, and act selects ViewProduct.
     */
    public void viewProduct(String ppid, String shopId, ResultCallback<String> callback) {
        new RequestHelper()
                .post()
                .url(ApiConfig.getHost() + "/app/3_0/ProductHandler.ashx")
                .params("ppid", ppid)
                .params("act", "ViewProduct")
                .params("shopid", shopId)
                .build()
                .enqueue(callback);
    }

    /**
     * isFirstIn is "1" when firstIn is 1, and null for any other value such as 0 or 2.
     */
    public void submitMockupDisplay(String area, String areaId, String ppid, int firstIn, ResultCallback<String> callback) {
        new RequestHelper()
                .get()
                .url(ApiConfig.getHost() + "/webView/webApi.aspx")
                .params("act", "submitMobileMockupDisploay")
                .params("area", area)
                .params("areaid", areaId)
                .params("ppid", ppid)
                .params("isFirstIn", firstIn == 1 ? "1" : null)
                .build()
                .enqueue(callback);
    }
}
