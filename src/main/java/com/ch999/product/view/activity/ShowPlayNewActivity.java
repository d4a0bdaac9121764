/*
 * Extends the kiosk: after the base showGoodsInfo fills the name and price, three requests run
 * side by side for the detail, the store price and the images. The detail is taken from
 * ShowPlayHelper's store when one exists for the ppid and needReplaceData returns false. Otherwise
 * it is loaded and saved under today's date. Its own static showing and needWait flags take the
 * parent's place through the overridden setShowing and needWait, so the two kiosks are tracked
 * apart.
 */
package com.ch999.product.view.activity;

import android.content.Context;
import android.content.Intent;

import com.ch999.jiujibase.util.JsonResponseCallback2;
import com.ch999.product.data.GoodsInfoApp;
import com.ch999.product.data.ShowPlayNewBean;
import com.ch999.product.data.ShowPlayPriceBean;
import com.ch999.product.data.ShowPlayResourceBean;
import com.ch999.product.helper.ShowPlayHelper;

import okhttp3.Call;
import routes.RouteModule;
import routes.Routes;

/**
 * The newer demo-phone kiosk (route "app/native/showPlayNew"): after the checks of ShowPlayActivity it shows the
 * demo phone's details (kept for the day per ppid), store price and images.
 */
@RouteModule("product")
@Routes({"app/native/showPlayNew"})
public class ShowPlayNewActivity extends ShowPlayActivity {

    private static boolean showing;
    // Set through setNeedWait before the activity starts. The parent's onCreate reads it through
    // needWait() to decide whether to wait for the start tap.
    private static boolean needWait;

    public static boolean isShowing() {
        return showing;
    }

    public static void setNeedWait(boolean wait) {
        needWait = wait;
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, ShowPlayNewActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected boolean needWait() {
        return needWait;
    }

    @Override
    protected void setShowing(boolean isShowing) {
        showing = isShowing;
    }

    @Override
    public void showGoodsInfo(GoodsInfoApp data) {
        super.showGoodsInfo(data);
        String ppid = data.getPpid();
        String shopId = ShowPlayHelper.INSTANCE.getShopId();
        ShowPlayNewBean cached = ShowPlayHelper.INSTANCE.getShowPlayBean(ppid, false);
        if (cached != null && !ShowPlayHelper.INSTANCE.needReplaceData(ppid, false)) {
            showDetail(cached);
        } else {
            model.loadDemoPhoneDetail(ppid, shopId, false, new Answer<ShowPlayNewBean>() {
                @Override
                public void onSucc(ShowPlayNewBean response, String extra, String extraMsg, int id) {
                    ShowPlayHelper.INSTANCE.saveShowPlayBean(today(), ppid, false, response);
                    showDetail(response);
                }
            });
        }
        model.loadDemoPhonePrice(ppid, shopId, ppid, new Answer<ShowPlayPriceBean>() {
            @Override
            public void onSucc(ShowPlayPriceBean response, String extra, String extraMsg, int id) {
                // The store price replaces the base price once this request answers.
                price.setText("¥" + response.getPrice());
            }
        });
        model.loadDemoPhoneImage(ppid, new Answer<ShowPlayResourceBean>() {
            @Override
            public void onSucc(ShowPlayResourceBean response, String extra, String extraMsg, int id) {
                // A missing image list counts as zero images, and three images show "3 张图片".
                int count = response.getImages() == null ? 0 : response.getImages().size();
                message.setText(count + " 张图片");
            }
        });
    }

    private void showDetail(ShowPlayNewBean bean) {
        name.setText(bean.getName());
        info.setText(bean.getSellPoint());
    }

    // Every request here shares this error path into the message view, so each use writes only its
    // onSucc.
    private abstract class Answer<T> extends JsonResponseCallback2<T> {
        Answer() {
            super(ShowPlayNewActivity.this);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            showError(e);
        }
    }
}
