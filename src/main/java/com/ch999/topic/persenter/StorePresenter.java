/*
 * Backs the store detail screen: it loads visit history, detail, phone, coupons, customer service
 * contacts and picture comments. Most results go to the HistoryCallback view. The customer-service
 * call needs the two-argument constructor, which creates customerRequest and sets customerView.
 * History is parsed by hand from the raw JSON string, and coupon and customer-service requests are
 * bound to the current top activity, not to a passed Context.
 */
package com.ch999.topic.persenter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ch999.jiujibase.data.StoreCustomerService;
import com.ch999.jiujibase.request.CommonApi;
import com.ch999.jiujibase.util.JsonResponseCallback2;
import com.ch999.jiujibase.util.CommonUtils;
import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.topic.model.ShopPicCommentsBean;
import com.ch999.topic.model.ShopdetailData;
import com.scorpio.baselib.http.callback.ResultParser;

import java.util.List;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import okhttp3.Call;
import remote.CustomerServiceCallback;
import remote.HistoryCallback;
import remote.RemoteApi;

public class StorePresenter {

    HistoryCallback view;
    RemoteApi api = new RemoteApi();
    private CustomerServiceCallback customerView;
    /**
     * Created only by the two-argument constructor, so loadCustomerService needs that constructor.
     */
    CommonApi customerRequest;

    public StorePresenter(HistoryCallback view){
        this.view = view;
    }

    public StorePresenter(HistoryCallback view,CustomerServiceCallback customerView){
        this.view =view;
        this.customerView = customerView;
        this.customerRequest = new CommonApi();
    }

    public void loadHistory(Context context, int storeId){
        // Without a login the method returns silently, and neither history callback runs.
        if(!CommonUtils.isLogin())
            return;
        api.getHistory(context, storeId, new ResultCallback<Object>(context, new ResultParser()) {
            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int errorNo) {
                view.onHistoryFail(e.getMessage());
            }

            @Override
            public void onSucc(Object t, @Nullable String id, @Nullable String desc, int errorNo) {
                try {
                    // Parses the raw response string delivered in id rather than the typed t; the
                    // list is used only when code equals 0 and both "data" and "list" exist. For
                    // example {"code":0,"data":{"list":[...]}} yields HistoryBean items.
                    JSONObject jsonObject = JSON.parseObject(id);
                    // If "code" is present but null, unboxing it throws, and the catch below
                    // reports that as a failure.
                    if(jsonObject.containsKey("code") && jsonObject.getInteger("code") == 0
                            && jsonObject.containsKey("data")){
                        JSONObject data = jsonObject.getJSONObject("data");
                        // A response that passes the code check but has no "list" reaches neither
                        // onHistorySucc nor onHistoryFail.
                        if(data.containsKey("list")){
                            List<ShopdetailData.HistoryBean> history = data.getJSONArray("list").toJavaList(ShopdetailData.HistoryBean.class);
                            view.onHistorySucc(history);
                        }
                    }
                }catch (Exception e){
                    view.onHistoryFail(e.getMessage());
                }
            }
        });
    }

    public void loadDetail(Context context, int type, String code, String regionid){
        api.getShopDetail(context, type, code, regionid, new ResultCallback<ShopdetailData>(context, new ResultParser()) {
            @Override
            public void onError(Call call, Exception e, int errorNo) {
                view.onFail(e.getMessage());
            }
            @Override
            public void onSucc(Object t, String id, String desc, int errorNo) {
                ShopdetailData data= (ShopdetailData) t;
                view.onSucc(data);
            }
        });
    }


    public void loadPhone(Context context, String store) {
        api.getPhone(context, store, new ResultCallback<String>(context, new ResultParser()) {
            @Override
            public void onError(Call call, Exception e, int errorNo) {
                view.onFail(e.getMessage());
            }
            @Override
            public void onSucc(Object t, String id, String desc, int errorNo) {
                // The phone number is taken from id, not from the typed payload.
                view.onPhoneSucc(id);
            }
        });
    }

    public void loadCoupon(String orderId, final Function1<ShopdetailData.CouponListBean, Unit> callback){
        // Bound to the activity on top of the stack at call time; the callback gets the parsed
        // CouponListBean.
        api.getCoupon(orderId, new JsonResponseCallback2<ShopdetailData.CouponListBean>(com.blankj.utilcode.util.ActivityUtils.getTopActivity()) {
            @Override
            public void onSucc(ShopdetailData.CouponListBean data, @Nullable String id, @Nullable String message, int errorNo) {
                callback.invoke(data);
            }

            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int errorNo) {

            }
        });
    }

    public void loadCustomerService(String store){
        customerRequest.listSpecialUsers(store, new JsonResponseCallback2<StoreCustomerService>(com.blankj.utilcode.util.ActivityUtils.getTopActivity()) {
            @Override
            public void onSucc(StoreCustomerService data, @Nullable String id, @Nullable String message, int errorNo) {
                // customerView is null after the one-argument constructor, so results are dropped
                // instead of delivered.
                if(customerView != null)
                    customerView.onCustomerServiceSucc(data);
            }
            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int errorNo) {
                if(customerView != null)
                    customerView.onCustomerServiceFail(e.getMessage());
            }
        });
    }

    public void loadPicComments(Context context, String store, int page){
        // page is forwarded as is; the raw result goes to view.onSucc, the same method that
        // loadDetail uses.
        api.getPicComments(context,store,page, new ResultCallback<ShopPicCommentsBean>(context, new ResultParser()) {
            @Override
            public void onError(Call call, Exception e, int errorNo) {
                view.onFail(e.getMessage());
            }
            @Override
            public void onSucc(Object t, String id, String desc, int errorNo) {
                view.onSucc(t);
            }
        });
    }
}
