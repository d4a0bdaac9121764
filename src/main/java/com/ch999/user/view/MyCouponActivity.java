/*
 * Lists the user's coupons and the coupon sections around them, driven by a MyCouponViewModel that
 * answers through MyCouponView. onCreate attaches the view, then starts the coupon list and the
 * section loads. Each section answer appends one text line, and union coupons load only after the
 * permission answer allows them. The list is kept in coupons so showCoupons can redraw the rows; a
 * successful add or exchange reloads it from the server.
 */
package com.ch999.user.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.jiujibase.data.BaseObserverData;
import com.ch999.jiujibase.data.ShareInfo;
import com.ch999.jiujibase.view.JiujiBaseActivity;
import com.ch999.user.model.AddCouponResultBean;
import com.ch999.user.model.CouponSection;
import com.ch999.user.model.ExchangeCouponListBean;
import com.ch999.user.model.MemberExchangeCouponBean;
import com.ch999.user.model.MyCouponListBean;
import com.ch999.user.model.RecommendCouponBean;
import com.ch999.user.model.ServiceCouponBean;
import com.ch999.user.model.UnionCouponListBean;
import com.ch999.user.model.UnionPermissionData;
import com.ch999.user.viewmodel.MyCouponViewModel;

import ch999.app.UI.R;
import contract.MyCouponView;
import routes.RouteModule;
import routes.Routes;

/**
 * My coupons (route "member/coupon", MyCouponViewModel's view): the coupons with their receive buttons, and
 * adding a coupon by its code. The exchange of a coupon got for points is cancelled by its member-point code
 * (exchangeIntegralCoupon) or, from the points mall, by its id and rule (useIntegralCoupon).
 */
@RouteModule("user")
@Routes({"member/coupon"})
public class MyCouponActivity extends JiujiBaseActivity implements MyCouponView {

    // Made directly rather than through ViewModelProvider, and attached to this view before any
    // load.
    private MyCouponViewModel model;
    private LinearLayout rows;
    private TextView message;
    private TextView sections;
    // The last list the server gave; null until the first successful answer, in which case
    // showCoupons draws no rows.
    private MyCouponListBean coupons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);
        rows = findViewById(R.id.coupon_rows);
        message = findViewById(R.id.coupon_message);
        model = new MyCouponViewModel();
        model.attach(this);
        findViewById(R.id.coupon_add).setOnClickListener(v ->
                model.addCoupon(this, ((EditText) findViewById(R.id.coupon_code)).getText().toString().trim()));
        model.loadCouponList(this);
        // Looked up before the section loads start, since their answers append to it.
        sections = findViewById(R.id.coupon_sections);
        model.loadRecommendCoupons(this);
        model.loadServiceCoupons(this);
        model.loadExchangeCoupons(this);
        model.loadMemberExchangeCoupons(this);
        model.loadUnionPermission(this);
    }

    /** One line per section: its label and its coupons' names. */
    private void addSection(String label, BaseObserverData<? extends CouponSection> data) {
        // A failed answer or one with no list adds no line.
        if (!data.isSucc() || data.getData() == null || data.getData().getList() == null) return;
        StringBuilder line = new StringBuilder(label).append(':');
        for (CouponSection.Item item : data.getData().getList()) line.append(' ').append(item.getName());
        // One line per answer, appended in arrival order, e.g. label "推荐" with items A and B gives
        // "推荐: A B" and a line break.
        sections.append(line.append('\n'));
    }

    private void showCoupons() {
        // Rows are rebuilt from coupons on every call.
        rows.removeAllViews();
        if (coupons == null || coupons.getList() == null) return;
        for (MyCouponListBean.ListBean coupon : coupons.getList()) {
            View row = LayoutInflater.from(this).inflate(R.layout.item_my_coupon, rows, false);
            ((TextView) row.findViewById(R.id.coupon_name)).setText(coupon.getName());
            Button receive = row.findViewById(R.id.coupon_receive);
            // An already received coupon shows the received text on a disabled button.
            receive.setEnabled(!coupon.isUserReceive());
            receive.setText(coupon.isUserReceive() ? R.string.user_coupon_received : R.string.user_coupon_receive);
            receive.setOnClickListener(v -> model.receiveCoupon(this, coupon));
            // a rule's coupon is received; a held card is shared; a member coupon is exchanged for points
            receive.setVisibility(coupon.getRuleCode() == null ? View.GONE : View.VISIBLE);
            View share = row.findViewById(R.id.coupon_share);
            // The share button shows only for a coupon with a code.
            share.setVisibility(coupon.getCode() == null ? View.GONE : View.VISIBLE);
            share.setOnClickListener(v -> model.shareCoupon(this, coupon));
            Button exchange = row.findViewById(R.id.coupon_exchange);
            MyCouponListBean.ListBean.IntegralCoupon integral = coupon.getIntegralCoupon();
            // Exchange shows for a coupon with a confId or an integral coupon; otherwise it is
            // hidden.
            exchange.setVisibility(coupon.getConfId() == null && integral == null ? View.GONE : View.VISIBLE);
            exchange.setOnClickListener(v -> model.exchangeCoupon(this, coupon));
            // For an integral coupon, the cancel text and listener replace the exchange action set
            // just above.
            if (integral != null) {
                exchange.setText(R.string.user_coupon_integral_cancel);
                exchange.setOnClickListener(v -> {
                    // An empty couponMa (null or "") picks useIntegralCoupon; a non-empty one
                    // picks exchangeIntegralCoupon.
                    if (TextUtils.isEmpty(integral.getCouponMa())) model.useIntegralCoupon(this, integral);
                    else model.exchangeIntegralCoupon(this, integral);
                });
            }
            rows.addView(row);
        }
    }

    @Override
    public void onCouponListResult(BaseObserverData<MyCouponListBean> data) {
        if (data.isSucc()) {
            // Kept so later redraws need no new request.
            coupons = data.getData();
            showCoupons();
        } else {
            // On failure the old rows stay and the message shows why.
            message.setText(data.getMsg());
        }
    }

    @Override
    public void onReceiveCouponResult(BaseObserverData<String> data) {
        message.setText(data.getMsg());
        // Redraws from the kept list without a new request.
        showCoupons();
    }

    @Override
    public void onAddCouponResult(BaseObserverData<AddCouponResultBean> data) {
        // On success the new coupon's code goes into the success text, and the list reloads to
        // include it.
        message.setText(data.isSucc() ? getString(R.string.user_coupon_added, data.getData().getMyCode()) : data.getMsg());
        if (data.isSucc()) model.loadCouponList(this);
    }

    @Override
    public void onExchangeResult(BaseObserverData<String> data) {
        // On success the answer's data string itself is the message.
        message.setText(data.isSucc() ? data.getData() : data.getMsg());
        if (data.isSucc()) model.loadCouponList(this);
    }

    @Override
    public void onRecommendCouponsResult(BaseObserverData<RecommendCouponBean> data) {
        addSection("推荐", data);
    }

    @Override
    public void onShareInfoResult(BaseObserverData<ShareInfo> data) {
        // A successful answer shows the share URL in the message line.
        message.setText(data.isSucc() ? data.getData().getUrl() : data.getMsg());
    }

    @Override
    public void onExchangeCouponsResult(BaseObserverData<ExchangeCouponListBean> data) {
        addSection("兑换码", data);
    }

    @Override
    public void onServiceCouponsResult(BaseObserverData<ServiceCouponBean> data) {
        addSection("服务码", data);
    }

    @Override
    public void onUnionCouponsResult(BaseObserverData<UnionCouponListBean> data) {
        addSection("联名券", data);
    }

    // Called once from loadUnionPermission in onCreate.
    @Override
    public void onUnionPermissionResult(BaseObserverData<UnionPermissionData> data) {
        // the union coupons are listed only for a user allowed them
        if (data.isSucc() && data.getData() != null && data.getData().isHasPermission()) model.loadUnionCoupons(this);
    }

    @Override
    public void onMemberExchangeCouponsResult(BaseObserverData<MemberExchangeCouponBean> data) {
        // Like the other sections, this one is appended whenever its answer arrives.
        addSection("积分兑换", data);
    }
}
