package ch999.app.UI;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.util.DarkModeUtils;
import com.ch999.jiujibase.util.RequestHeaders;
import com.ch999.lib.map.MapRegistry;
import com.ch999.lib.map.standin.StandInRouteOverlay;
import com.scorpio.baselib.http.HttpClient;
import com.scorpio.mylib.Routers.Router;

/**
 * The app's process: sets up what the code needs before the first screen.
 */
public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        // The route table: each screen that declares routes (@routes.Routes) is listed here.
        Router.register(
                com.ch999.finance.view.InstallmentHomeActivity.class,
                com.ch999.cart.view.CartConfirmOrderActivity.class,
                com.ch999.cart.view.CartPayResultActivity.class,
                com.ch999.order.page.MyOrderActivity.class, com.ch999.order.OrderActivity.class,
                com.ch999.order.page.InvoiceInfoActivity.class,
                com.ch999.msgcenter.page.MsgCenterActivity.class,
                com.ch999.order.page.StaffHomeActivity.class,
                com.ch999.user.view.LoginActivity.class, com.ch999.user.view.CollectionsOrHistoriesActivity.class,
                com.ch999.user.view.VipClubActivity.class,
                com.ch999.user.view.MyCouponActivity.class, com.ch999.user.view.UserInfoActivity.class);
        // around the product page: reviews, replies, price trend, bookings, staff mode, the demo-phone kiosk
        Router.register(com.ch999.product.view.activity.ProductCommentListActivity.class,
                com.ch999.product.view.activity.CommentReplyActivity.class,
                com.ch999.product.view.activity.PriceTrendActivity.class,
                com.ch999.product.view.activity.MyBookingActivity.class,
                com.ch999.product.detail.staffmode.view.StaffModeActivity.class,
                com.ch999.product.view.activity.ShowPlayActivity.class,
                com.ch999.product.view.activity.ShowPlayNewActivity.class);
        // stores, cities and topics
        Router.register(com.ch999.topic.view.AlwaysStoreActivity.class, com.ch999.topic.view.CityPickerActivity.class,
                com.ch999.topic.view.StoreDetailActivity.class, com.ch999.topic.view.TopicActivity.class,
                com.ch999.topic.view.TopicFormActivity.class);
        // search results, the product page, the cashier, settings, live, chat
        Router.register(com.ch999.product.view.activity.ProductListActivity.class,
                com.ch999.jiujibase.view.FragmentContainerActivity.class,
                com.ch999.product.view.activity.ProductDetailActivity.class,
                com.ch999.payment.PayMentActivity.class,
                com.ch999.user.view.UserSettingActivity.class,
                com.ch999.finance.view.PayPasswordResetActivity.class,
                com.ch999.user.view.AccountSecurityActivity.class,
                com.ch999.user.view.UpdatePasswordActivity.class,
                com.ch999.live.view.LivePlayerActivity.class,
                com.ch999.user.view.PermissionManageActivity.class,
                com.ch999.imjiuji.activity.view.IMChatActivity.class,
                com.ch999.user.view.BindPhoneActivity.class, com.ch999.user.view.AccountBindActivity.class);
        // the code scanner of the search results: a stand-in (no camera here)
        Router.register(scan.standin.ScanActivity.class);
        // the account check a 1003 answer opens
        Router.register(com.ch999.jiujibase.view.SafeVerifyActivity.class);
        // the map implementation: a stand-in (no map SDK runs here)
        MapRegistry.register(new MapRegistry.Impl(StandInRouteOverlay.class));
        // the device UUID and the headers every request carries (city, platform, token, UUID, device)
        BaseInfo.getInstance(this).saveUUID();
        HttpClient.setCommonHeaders(() -> RequestHeaders.buildHeaders(this));
        // the dark-mode setting the user chose last time
        DarkModeUtils.restoreNightMode();
    }
}
