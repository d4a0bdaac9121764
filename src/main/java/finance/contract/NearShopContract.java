/*
 * Drives the nearby shops list with an initial load and a refresh, and both calls take only a
 * Context. The callback methods deliver raw strings through ResultCallback, while showNearShops
 * takes a list of NearShopData. The string result therefore has to become that list before it is
 * displayed.
 */
package finance.contract;

import android.content.Context;

import com.ch999.finance.common.BasePresenter;
import com.ch999.finance.common.BaseView;
import com.ch999.finance.data.NearShopData;
import com.ch999.jiujibase.util.ResultCallback;

import java.util.List;

/**
 * 附近商铺接口。
 * 刷新当前附近商铺。
 */

public interface NearShopContract {

    // 附近商铺回调
    interface NearShopCallback {
        void onShopsResult(Context context, ResultCallback<String> result);
        void onRefreshResult(Context context, ResultCallback<String> result);
    }

    interface NearShopView extends BaseView<NearShopPresenter> {
        void showNearShops(List<NearShopData> data);
        void showShopError(String msg);
        void showLoading();
        void hideLoading();
        void showError(String message);
    }

    interface NearShopPresenter extends BasePresenter {
        void loadNearShops(Context context);
        void refreshNearShops(Context context);
    }
}
