package ch999.app.UI;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.ch999.lib.map.MapRegistry;
import com.ch999.lib.map.standin.StandInRouteOverlay;
import com.scorpio.mylib.Routers.Router;

/**
 * The app's process: sets up what the code needs before the first screen.
 */
public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        // The route table: each screen that declares routes (@p6.c_2) is listed here.
        Router.register(com.ch999.order.page.MyOrderActivity.class, com.ch999.order.OrderActivity.class,
                com.ch999.msgcenter.page.MsgCenterActivity.class,
                com.ch999.order.page.StaffHomeActivity.class);
        // the map implementation: a stand-in (no map SDK runs here)
        MapRegistry.register(new MapRegistry.Impl(StandInRouteOverlay.class));
    }
}
