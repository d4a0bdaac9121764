package com.ch999.user.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.ch999.baseres.BaseFragment;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.model.UserCenterRecommendBean;
import com.ch999.user.model.NewUserCenterData;
import com.ch999.user.model.UserBlackListBean;
import com.ch999.user.model.UserCenterMedalData;
import com.ch999.user.model.UserTokenCode;
import com.ch999.user.presenter.UserCenterPresenter;
import com.ch999.user.request.UserRequestCallbacks;
import com.scorpio.mylib.Routers.Router;

import java.util.List;

import ch999.app.UI.R;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;
import routes.RoutePaths;

/**
 * The member centre, the launcher's "me" tab (UserCenterPresenter's views): the member, the order counters (each
 * opens the order list at its state), the member code (its token as a QR code), recommended products (a page more
 * each time the tab's end is in view), the instalment credit state and the entries to the member screens, the message
 * centre and the scan to add an order.
 * Signed out, it offers sign-in.
 */
public class UserCenterFragment extends BaseFragment
        implements UserRequestCallbacks.UserCenterDataCallback, UserRequestCallbacks.MessageCallback {

    private static final int REQUEST_SCAN = 1;

    private UserCenterPresenter presenter;
    private TextView name;
    private LinearLayout orders;
    private TextView code;
    private ImageView codeImage;
    private TextView message;
    private TextView installment;
    private NestedScrollView scroll;
    private int recommendPage;
    private boolean recommendLoading;
    private boolean recommendEnded;
    private boolean recommendAgain;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
        rootView = inflater.inflate(R.layout.fragment_user_center, container, false);
        name = rootView.findViewById(R.id.center_name);
        orders = rootView.findViewById(R.id.center_orders);
        code = rootView.findViewById(R.id.center_code);
        codeImage = rootView.findViewById(R.id.center_code_image);
        message = rootView.findViewById(R.id.center_message);
        presenter = new UserCenterPresenter(this, this);
        name.setOnClickListener(v -> {
            if (!BaseInfo.getInstance(context).isLogin()) open(RoutePaths.LOGIN);
        });
        rootView.findViewById(R.id.center_vip).setOnClickListener(v -> open("vipClub"));
        rootView.findViewById(R.id.center_collections).setOnClickListener(v -> open("member/collection"));
        rootView.findViewById(R.id.center_histories).setOnClickListener(v -> open("member/history"));
        rootView.findViewById(R.id.center_coupons).setOnClickListener(v -> open("member/coupon"));
        rootView.findViewById(R.id.center_settings).setOnClickListener(v -> open("member/setting"));
        installment = rootView.findViewById(R.id.center_installment);
        installment.setOnClickListener(v -> open("installment"));
        rootView.findViewById(R.id.center_stores).setOnClickListener(v -> open("alwaysStore"));
        rootView.findViewById(R.id.center_pay_password).setOnClickListener(v -> presenter.checkBindState(context));
        rootView.findViewById(R.id.center_messages).setOnClickListener(v -> open("msgCenter"));
        // the scanner hands back the code it read (extra "result"): an add-order QR code is opened for the user
        rootView.findViewById(R.id.center_scan).setOnClickListener(v -> new Router.RouterBuilder().path("ZXingScan")
                .withActivity(requireActivity()).setRequestCode(REQUEST_SCAN).go());
        // the recommended products: a page more each time the tab is scrolled to its end
        scroll = rootView.findViewById(R.id.center_scroll);
        scroll.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, x, y, oldX, oldY) -> {
            if (y > oldY) loadRecommendAtEnd();
        });
        return rootView;
    }

    private void open(String route) {
        new Router.RouterBuilder().path(route).context(context).go();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCAN && resultCode == Activity.RESULT_OK && data != null) {
            presenter.openQrCode(context, true, data.getStringExtra("result"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) refreshView();
    }

    @Override
    public void refreshView() {
        if (!BaseInfo.getInstance(context).isLogin()) {
            name.setText(R.string.user_center_sign_in);
            orders.removeAllViews();
            code.setText("");
            codeImage.setImageDrawable(null);
            installment.setText(R.string.user_center_installment);
            return;
        }
        presenter.loadUserCenter(context);
        presenter.loadIndexOrders(context);
        presenter.loadBlackList(context);
        presenter.loadUserToken(context);
        if (recommendLoading) recommendAgain = true;
        else loadRecommend(1);
        presenter.loadAuthState(context);
        presenter.loadMedal(context);
    }

    @Override
    public void onUserCenterLoaded(NewUserCenterData data, boolean noNetwork) {
        NewUserCenterData.UserBean user = data.getUser();
        if (user == null) return;
        String level = user.getLevel() == null ? "" : "  " + user.getLevel().getName();
        name.setText(user.getNickName() + level);
    }

    @Override
    public void onTokenLoaded(UserTokenCode token) {
        if (token == null || TextUtils.isEmpty(token.getToken())) return;
        code.setText(token.getToken());
        codeImage.setImageBitmap(QRCodeEncoder.syncEncodeQRCode(token.getToken(), (int) (getResources().getDisplayMetrics().widthPixels * 0.5f)));
    }

    private void loadRecommend(int page) {
        recommendPage = page;
        recommendLoading = true;
        presenter.loadRecommend(context, page);
    }

    /** The next page of recommended goods, while the tab's end is in view, the list not ended and none on its way. */
    private void loadRecommendAtEnd() {
        if (!scroll.canScrollVertically(1) && !recommendLoading && !recommendEnded) loadRecommend(recommendPage + 1);
    }

    /**
     * The page asked last: the first replaces the rows, a later one is added below them; an empty one ends the list.
     * A page that leaves the tab's end in view (a first page again while scrolled to the end) asks the next one. The
     * first page asked again while a page is on its way is asked when that page comes, which is dropped.
     */
    @Override
    public void onRecommendLoaded(@Nullable UserCenterRecommendBean recommend) {
        LinearLayout rows = rootView.findViewById(R.id.center_recommend);
        recommendLoading = false;
        if (recommendAgain) {
            recommendAgain = false;
            loadRecommend(1);
            return;
        }
        if (recommendPage == 1) rows.removeAllViews();
        recommendEnded = recommend == null || recommend.getList() == null || recommend.getList().isEmpty();
        if (recommendEnded) return;
        for (UserCenterRecommendBean.ProductBean product : recommend.getList()) {
            if (product.getSku() == null || product.getSku().isEmpty()) continue;
            int ppid = product.getSku().get(0).getPpid();
            Button add = new Button(context);
            add.setText(product.getName() + "  " + getString(R.string.user_center_add_cart));
            add.setOnClickListener(v -> presenter.loadPageData(context, ppid, 1));
            rows.addView(add);
        }
        rows.post(this::loadRecommendAtEnd);
    }

    @Override
    public void onCheckResult(Boolean aBoolean) {
        // the pay password screen sets one (flag 0) or changes the one held (flag 1)
        Bundle bundle = new Bundle();
        bundle.putInt("flag", aBoolean ? 1 : 0);
        new Router.RouterBuilder().withBundle(bundle).withUrl("payPassword").withContext(context).go();
    }

    @Override
    public void onErrorMessage(String message) {
        // the add-to-cart's success hands on the server's message; an empty one shows R.string.user_center_added
        this.message.setText(TextUtils.isEmpty(message) ? getString(R.string.user_center_added) : message);
    }

    @Override
    public void onOrderInfoLoaded(List<NewUserCenterData.IndexOrderInfoBean> indexOrderInfo) {
        orders.removeAllViews();
        for (NewUserCenterData.IndexOrderInfoBean info : indexOrderInfo) {
            TextView counter = new TextView(context);
            counter.setText(info.getName() + " " + info.getCount());
            counter.setPadding(0, 0, 48, 0);
            counter.setOnClickListener(v -> open(info.getLink()));
            orders.addView(counter);
        }
    }

    @Override
    public void onRequestError(Throwable throwable) {
        message.setText(throwable.getMessage());
    }

    @Override
    public void onBlackListLoaded(@Nullable UserBlackListBean blackListBean) {
        // the banner of a time-limited restriction
        TextView banner = rootView.findViewById(R.id.center_black);
        boolean limited = blackListBean != null && blackListBean.getText() != null && !blackListBean.getText().isEmpty();
        banner.setText(limited ? blackListBean.getText() : "");
        banner.setVisibility(limited ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onMedalLoaded(UserCenterMedalData medalData) {
        if (!isAdded() || medalData == null || medalData.getMedals() == null || medalData.getMedals().isEmpty()) return;
        StringBuilder names = new StringBuilder();
        for (UserCenterMedalData.MedalBean medal : medalData.getMedals()) names.append(medal.getName()).append('\n');
        new android.app.AlertDialog.Builder(context).setTitle(R.string.user_center_medal)
                .setMessage(names.toString().trim()).setPositiveButton(android.R.string.ok, null).show();
    }

    /** The instalment credit state (loadAuthState), shown on the instalment entry. */
    @Override
    public void onSucc(Object result) {
        installment.setText(getString(R.string.user_center_installment) + "  "
                + com.alibaba.fastjson.JSON.parseObject(String.valueOf(result)).getString("statusText"));
    }

    @Override
    public void onFail(String message) {
        this.message.setText(message);
    }

    @Override
    public void onDone() {
    }

    @Override
    public void showMessage(String message) {
        this.message.setText(message);
    }
}
