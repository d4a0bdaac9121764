/*
 * Each public method builds one request against ApiConfig's base URL with HttpUtils and passes it,
 * with the caller's DataResponse, to send. send tags the request with the caller's context, runs
 * it through a ResultCallback with a CallbackParser, and forwards either the parsed data or the
 * exception's message. Only uploadOrderImage does work before the request: it compresses the
 * picture and reads it into memory, and if that read fails no request is sent.
 */
package com.ch999.order.model.request;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.util.ImageData;
import com.scorpio.baselib.http.HttpUtils;
import com.scorpio.baselib.http.builder.RequestBuilder;
import com.scorpio.baselib.http.callback.CallbackParser;
import com.scorpio.mylib.http.iface.DataResponse;

import java.io.File;
import java.nio.file.Files;

import config.ApiConfig;
import okhttp3.Call;

/**
 * The older order requests of OrderPresenter: fetch, submit, image upload, status list and counts. Each hands
 * the parsed data (or the error message) to its DataResponse.
 */
public class OrderRequest {

    /**
     * GET order/detail/v1; the caller's tradeNo goes out as the "orderId" parameter.
     */
    public static void getOrderData(Activity activity, String userId, String tradeNo, DataResponse response) {
        send(activity, new HttpUtils().get().url(ApiConfig.getBaseUrl() + "order/detail/v1")
                .addParams("userid", userId).addParams("orderId", tradeNo), response);
    }

    /**
     * POST order/submitOrder/v1 with one form field per argument; skuId is sent under the name
     * "ppid".
     */
    public static void submitOrderInfo(Activity activity, String adSource, String count, String goodsId, String priceId, String pid, String skuId, String type, String couponCode, String orderWhere, String remark, DataResponse response) {
        send(activity, new HttpUtils().post().url(ApiConfig.getBaseUrl() + "order/submitOrder/v1")
                .addParams("adSource", adSource).addParams("count", count).addParams("goodsId", goodsId)
                .addParams("priceId", priceId).addParams("pid", pid).addParams("ppid", skuId).addParams("type", type)
                .addParams("couponCode", couponCode).addParams("orderWhere", orderWhere).addParams("remark", remark), response);
    }

    /** The picture is scaled down and sent as a Base64 form field. */
    public static void uploadOrderImage(Activity activity, String userToken, String type, String orderNo, String urlType, String userId, String jiujiVersion, String desc, ImageData imageData, DataResponse response) {
        // The compressed copy is bounded to 1080 by 1920 and named after the order number, so
        // uploads for one order share a file name.
        String path = imageData.compress(activity, 1080, 1920, "order_" + orderNo + ".jpg");
        String image;
        try {
            // The whole file is read into memory, and NO_WRAP keeps the Base64 text free of line
            // breaks so it fits in one form field.
            image = Base64.encodeToString(Files.readAllBytes(new File(path).toPath()), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure to read the compressed file ends here: the caller gets onFail and
            // nothing is uploaded.
            response.onFail("图片读取失败");
            return;
        }
        send(activity, new HttpUtils().post().url(ApiConfig.getBaseUrl() + "order/uploadImage/v1")
                .addParams("token", userToken).addParams("type", type).addParams("orderId", orderNo)
                .addParams("urlType", urlType).addParams("userid", userId).addParams("version", jiujiVersion)
                .addParams("desc", desc).addParams("image", image), response);
    }

    /**
     * The status filter goes out as "tabs", and page and size go out as "pageNo" and "pageSize",
     * all as the caller's strings.
     */
    public static void getOrderStatus(Context context, String orderStatus, String page, String size, DataResponse response) {
        send(context, new HttpUtils().get().url(ApiConfig.getBaseUrl() + "order/list/v3")
                .addParams("tabs", orderStatus).addParams("pageNo", page).addParams("pageSize", size), response);
    }

    public static void getOrderCount(Context context, String userId, String jiujiVersion, DataResponse response) {
        send(context, new HttpUtils().get().url(ApiConfig.getBaseUrl() + "member/indexOrderInfo/v1")
                .addParams("userid", userId).addParams("version", jiujiVersion), response);
    }

    private static void send(Context context, RequestBuilder builder, DataResponse response) {
        // Only the parsed data reaches the caller; extraData and extraMsg are dropped.
        builder.tag(context).build().execute(new ResultCallback<Object>(context, new CallbackParser()) {
            @Override
            public void onSucc(Object data, String extraData, String extraMsg, int id) {
                response.onSucc(data);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The caller receives only the exception's message, which may be null.
                response.onFail(e.getMessage());
            }
        });
    }
}
