/*
 * Loads brand and area data for product screens: the area tree through the shared CommonApi
 * helper, brands for a city, and maintenance brands. The city and maintenance requests reuse the
 * context given to the constructor, while area loading takes its own context argument.
 * Maintenance-brand requests pass through addPosition, which attaches the stored
 * longitude/latitude string only when one exists.
 */
package com.ch999.product.model;

import android.content.Context;
import android.text.TextUtils;

import com.ch999.commonModel.ProvinceData;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.request.CommonApi;
import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.jiujibase.util.JsonResponseCallback2;
import com.ch999.product.data.BrandsPeirData;
import com.ch999.product.data.ProducListSearchEntity;
import com.scorpio.baselib.http.RequestHelper;
import com.scorpio.baselib.http.builder.RequestBuilder;

import api.ApiConfig;

import java.util.List;

public class BrandModel {
    private Context context;

    public BrandModel(Context context) {
        this.context = context;
    }

    /**
     * The context argument is used here, not the field, and the constant 1 is passed to
     * getAllAreaTree unchanged.
     */
    public void loadProvinces(Context context, ResultCallback<List<ProvinceData>> callback) {
        CommonApi api = new CommonApi();
        api.getAllAreaTree(context, 1, callback);
    }

    /**
     * The areaId argument is sent under the name cityId.
     */
    public void loadBrandsByCity(String areaId, ResultCallback<List<ProducListSearchEntity.ModelListBean.BrandsBean>> callback) {
        new RequestHelper()
                .post()
                .url(ApiConfig.getApiUrl() + "area/getBrands/v1")
                .params("cityId", areaId)
                .context(context)
                .build()
                .enqueue(callback);
    }

    /**
     * addPosition wraps the builder before the context is set, so the optional position parameter
     * is added only for this request.
     */
    public void loadMaintenanceBrands(JsonResponseCallback2<BrandsPeirData> callback) {
        addPosition(new RequestHelper()
                .post()
                .url(ApiConfig.getApiUrl() + "brand/maintenance"))
                .context(context)
                .build()
                .enqueue(callback);
    }

    // Adds the stored position only when one is known
    private RequestBuilder addPosition(RequestBuilder builder) {
        // The cached location is read on every call, so a position stored after construction is
        // still used. A null or empty string leaves the builder unchanged.
        String lngLatStr = BaseInfo.getInstance(context).getInfo().getLngLatStr();
        if (TextUtils.isEmpty(lngLatStr)) {
            return builder;
        } else {
            return builder.params("position", lngLatStr);
        }
    }
}
