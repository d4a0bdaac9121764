/*
 * Runs the demo-phone kiosk as a chain of requests. verify() sends the device's ids, location,
 * machine type and area to verifyMockup. showPlayVerify then stores the returned shop, area and
 * ppid in ShowPlayHelper and loads the product, and showGoodsInfo fills the screen. The shop id
 * and IMEI held in ShowPlayHelper are read again by openDetail and onPause. Time on screen runs
 * from shownAt and is saved per day, ppid and shop on each pause.
 */
package com.ch999.product.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.jiujibase.util.ShowPlayRecordManager;
import com.ch999.jiujibase.view.JiujiBaseActivity;
import com.ch999.product.R;
import com.ch999.product.data.GoodsInfoApp;
import com.ch999.product.data.ShowPlayVerifyBean;
import com.ch999.product.helper.ShowPlayHelper;
import com.ch999.product.model.ShowPlayModel;
import com.ch999.util.BaseData;
import com.scorpio.baselib.http.callback.ResponseParser;
import com.scorpio.mylib.Routers.Router;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.product.view.ShowPlayVerifyView;
import okhttp3.Call;
import routes.RouteModule;
import routes.Routes;
import routes.RoutePaths;

/**
 * The demo-phone kiosk (route "app/native/showPlay"): verifies the device against its store, shows the
 * product it demonstrates, opens its page on a tap and records the play time per day, product and store.
 */
@RouteModule("product")
@Routes({"app/native/showPlay"})
public class ShowPlayActivity extends JiujiBaseActivity implements ShowPlayVerifyView {

    // Static, so it is shared by every instance and readable through isShowing() without one.
    // Writes go through setShowing, which a subclass can redirect to a flag of its own.
    private static boolean showing;

    protected final ShowPlayModel model = new ShowPlayModel();
    protected TextView name;
    protected TextView price;
    protected TextView info;
    protected TextView message;
    protected GoodsInfoApp goods;
    // Wall-clock milliseconds of the last resume or product load. onPause measures the time on
    // screen from it.
    private long shownAt;

    public static boolean isShowing() {
        return showing;
    }

    public static void start(Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets callers start the kiosk from a context that is not an
        // activity.
        context.startActivity(new Intent(context, ShowPlayActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_play);
        name = findViewById(R.id.show_play_name);
        price = findViewById(R.id.show_play_price);
        info = findViewById(R.id.show_play_info);
        message = findViewById(R.id.show_play_message);
        findViewById(R.id.show_play_detail).setOnClickListener(v -> openDetail());
        View start = findViewById(R.id.show_play_start);
        // When needWait() is true, verification waits for the start button. The tap hides the
        // button before verifying, so it cannot start a second round.
        if (needWait()) {
            start.setVisibility(View.VISIBLE);
            start.setOnClickListener(v -> {
                start.setVisibility(View.GONE);
                verify();
            });
        } else {
            verify();
        }
    }

    /** Whether the kiosk waits for a tap before it starts. */
    protected boolean needWait() {
        return false;
    }

    protected void setShowing(boolean isShowing) {
        showing = isShowing;
    }

    private void verify() {
        BaseData data = BaseInfo.getInstance(this).getInfo();
        model.verifyMockup(data.getUUID(), ShowPlayHelper.INSTANCE.getImei(), data.getLatStr(), data.getLngStr(),
                ShowPlayHelper.INSTANCE.getMachineType(), "1", ShowPlayHelper.INSTANCE.getArea(),
                new ResultCallback<ShowPlayVerifyBean>(this, new ResponseParser()) {
                    @Override
                    public void onSucc(Object data, String extraData, String extraMsg, int id) {
                        showPlayVerify((ShowPlayVerifyBean) data);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showError(e);
                    }
                });
    }

    @Override
    public void showPlayVerify(ShowPlayVerifyBean data) {
        // Shop, area and ppid are stored before anything else, so openDetail and onPause later
        // read this store's values.
        ShowPlayHelper.INSTANCE.setShopId(data.getShopId());
        ShowPlayHelper.INSTANCE.setArea(data.getArea());
        ShowPlayHelper.INSTANCE.setShowPlayPpid(data.getPpid());
        ShowPlayRecordManager.getInstance().setImei(ShowPlayHelper.INSTANCE.getImei());
        model.loadGoodsInfo(data.getPpid(), "", "1", new ResultCallback<GoodsInfoApp>(this, new ResponseParser()) {
            @Override
            public void onSucc(Object goods, String extraData, String extraMsg, int id) {
                showGoodsInfo((GoodsInfoApp) goods);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                showError(e);
            }
        });
        // The display record is sent alongside the product request, without waiting for it. A
        // failure surfaces only through reported().
        model.submitMockupDisplay(data.getArea(), data.getAreaId(), data.getPpid(), 1, reported());
    }

    @Override
    public void showGoodsInfo(GoodsInfoApp data) {
        goods = data;
        // The timer restarts here, so the wait before the product was known does not count as play
        // time.
        shownAt = System.currentTimeMillis();
        name.setText(data.getName());
        price.setText("¥" + data.getPrice());
    }

    @Override
    public void showError(Exception e) {
        // Every failing step writes to the same view, so a later error replaces an earlier one.
        message.setText(e.getMessage());
    }

    /** A tap on the product: counted for the store, then its page opens. */
    private void openDetail() {
        // Taps before the product has loaded are ignored.
        if (goods == null) return;
        String shopId = ShowPlayHelper.INSTANCE.getShopId();
        // Both the click record and the view record are sent without waiting, and navigation
        // follows at once.
        model.saveProductClick(goods.getPpid(), ShowPlayHelper.INSTANCE.getImei(), shopId, reported());
        model.viewProduct(goods.getPpid(), shopId, reported());
        Bundle bundle = new Bundle();
        bundle.putString("ppid", goods.getPpid());
        new Router.RouterBuilder().path(RoutePaths.PRODUCT_DETAIL).bundle(bundle).context(this).navigate();
    }

    /** Reports only a failure: the records it sends have no answer to show. */
    protected ResultCallback<String> reported() {
        // A new callback on each call. Success is ignored, and any error lands in the message
        // view.
        return new ResultCallback<String>(this, new ResponseParser()) {
            @Override
            public void onSucc(Object data, String extraData, String extraMsg, int id) {
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                showError(e);
            }
        };
    }

    protected static String today() {
        // Formats in the device's default time zone, so the record key changes at local midnight.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    @Override
    protected void onResume() {
        super.onResume();
        setShowing(true);
        // Restarting on each resume keeps the time spent paused out of the next record.
        shownAt = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        setShowing(false);
        if (goods != null) {
            // Integer division drops the remainder: 2,999 ms on screen is saved as 2 seconds.
            // Nothing is saved before a product has loaded.
            long seconds = (System.currentTimeMillis() - shownAt) / 1000;
            ShowPlayRecordManager.getInstance().saveRecord(today(), goods.getPpid(), ShowPlayHelper.INSTANCE.getShopId(), seconds);
        }
    }
}
