/*
 * Runs the VIP club screen. onCreate wires the sign-in, exchange, wish and "more" buttons to
 * UserVipPresenter, opens the loading dialog and starts five loads whose answers come back through
 * the VipView callbacks. The club answer fills the club text with the nickname, basic tasks and
 * section count, and puts the points into the message line; the other answers each append a line
 * to the extras text. A MemberShipClassEntity result picks the first partition and starts paging
 * its welfare products. partitionId and welfarePage are shared by onResult, loadWelfare and the
 * "more" button, and onDestroy cancels the presenter's requests.
 */
package com.ch999.user.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ch999.commonUI.ToastHelper;
import com.ch999.jiujibase.util.JsonResponseCallback2;
import com.ch999.jiujibase.view.JiujiBaseActivity;
import com.ch999.user.model.IphoneVipData;
import com.ch999.user.model.IphoneVipStatusBean;
import com.ch999.user.model.MemberShipClassEntity;
import com.ch999.user.model.MemberShipProductListEntity;
import com.ch999.user.model.UserCenterMedalData;
import com.ch999.user.model.UserGlorySystemBean;
import com.ch999.user.model.VipClubBean;
import com.ch999.user.model.VipShowBean;
import com.ch999.user.presenter.UserVipPresenter;
import com.ch999.user.request.VipClubRequests;
import com.ch999.user.request.VipRequestContracts;

import java.util.List;

import ch999.app.UI.R;
import okhttp3.Call;
import routes.RouteModule;
import routes.Routes;

/**
 * The VIP club (route "vipClub"): the club home as UserVipPresenter builds it (member, points, tasks, welfare,
 * ads, sales), glory system, medal, iPhone VIP; daily sign-in, exchanging points and making a wish.
 */
@RouteModule("user")
@Routes({"vipClub"})
public class VipClubActivity extends JiujiBaseActivity implements VipRequestContracts.VipView {

    /** Exchange type the exchange button asks for. */
    static final int EXCHANGE_TYPE = 1;
    /** The page size getWelfareProducts asks for: a full page means more may follow. */
    static final int WELFARE_PAGE_SIZE = 20;
    /** bizType -2: every type of the partition. */
    static final int WELFARE_ALL_TYPES = -2;

    private UserVipPresenter presenter;
    private TextView club;
    private TextView message;
    private TextView extras;
    // Partition whose welfare products are listed; set in onResult before its first page is asked
    // for.
    private int partitionId;
    // Last welfare page that arrived; it is set only on success, so after a failed page "more"
    // asks for that same page again.
    private int welfarePage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_club);
        club = findViewById(R.id.vip_club);
        message = findViewById(R.id.vip_message);
        extras = findViewById(R.id.vip_extras);
        presenter = new UserVipPresenter(this);
        findViewById(R.id.vip_sign).setOnClickListener(v -> presenter.signInVipClub(this));
        findViewById(R.id.vip_exchange).setOnClickListener(v -> presenter.exchangeCode(this, EXCHANGE_TYPE));
        // The wish text is read when the button is tapped, not when the listener is set.
        findViewById(R.id.vip_wish_send).setOnClickListener(v ->
                presenter.addWish(this, ((EditText) findViewById(R.id.vip_wish)).getText().toString()));
        // Asks for the page after the last one that arrived: once page 1 has arrived welfarePage
        // is 1, so a tap loads page 2.
        findViewById(R.id.vip_welfare_more).setOnClickListener(v -> loadWelfare(welfarePage + 1));
        // The dialog opens before the loads start, and it closes when the presenter calls
        // hideLoading.
        showLoading();
        presenter.loadVipStatus(this);
        presenter.loadGlorySystem();
        presenter.loadVipAdInfo(this);
        presenter.loadVipClub(this);
        presenter.loadIphoneVip(this);
    }

    @Override
    protected void onDestroy() {
        // Stops the presenter's outstanding requests for this screen before the activity is torn
        // down.
        presenter.cancelRequests(this);
        super.onDestroy();
    }

    // Extra lines pile up in the order their answers arrive, one section per line.
    private void addExtra(String line) {
        extras.append(line + "\n");
    }

    @Override
    public void onMedalLoaded(UserCenterMedalData medalData) {
        addExtra(getString(R.string.user_vip_medal));
    }

    @Override
    public void onGlorySystemLoaded(boolean noNetwork, UserGlorySystemBean glorySystemBean) {
        if (glorySystemBean != null) addExtra(getString(R.string.user_vip_glory));
    }

    @Override
    public void onVipClubLoaded(List<VipShowBean> listCrowdAd, VipClubBean vipClubBean) {
        StringBuilder text = new StringBuilder();
        // The nickname line is written only when the answer has user info.
        if (vipClubBean.getUserInfo() != null) text.append(vipClubBean.getUserInfo().getNickName()).append('\n');
        VipClubBean.TaskInfoBean tasks = vipClubBean.getTaskInfo();
        if (tasks != null && tasks.getBasicsTasks() != null) {
            for (VipClubBean.TaskInfoBean.BasicsTasksBean task : tasks.getBasicsTasks()) {
                text.append("· ").append(task.getTitle()).append('\n');
            }
        }
        // The last line counts the sections; with 5 sections in listCrowdAd, user_vip_rows is
        // formatted with 5.
        text.append(getString(R.string.user_vip_rows, listCrowdAd.size()));
        club.setText(text);
        // the points section (18) shows the member's points where an exchange shows what is left
        for (VipShowBean section : listCrowdAd) {
            // A type-18 section carries a PointInfoBean as its data; if several are present, the
            // last one sets the message.
            if (section.getType() == 18) message.setText(getString(R.string.user_vip_points,
                    ((VipClubBean.PointInfoBean) section.getData()).getPoints()));
        }
    }

    @Override
    public void onTasksLoaded() {
    }

    @Override
    public void onIphoneVipLoaded(boolean noNetwork, IphoneVipData iphoneVipData) {
        if (iphoneVipData != null) addExtra(getString(R.string.user_vip_iphone));
    }

    @Override
    public void onIphoneVipStatus(boolean noNetwork, IphoneVipStatusBean iphoneVipStatusBean) {
        // The bought flag picks which of the two status strings is appended.
        if (iphoneVipStatusBean != null) addExtra(getString(iphoneVipStatusBean.isBought()
                ? R.string.user_vip_iphone_bought : R.string.user_vip_iphone_not_bought));
    }

    @Override
    public void onResult(int code, Object data) {
        // Any non-null result adds one line naming its code, whatever its type.
        if (data != null) addExtra(getString(R.string.user_vip_section, code));
        // the membership partitions: the first one's welfare products are listed
        if (data instanceof MemberShipClassEntity) {
            // Only the first partition is listed, so the partition list must hold at least one
            // entry.
            partitionId = ((MemberShipClassEntity) data).getPartition().get(0).getId();
            ((LinearLayout) findViewById(R.id.vip_welfare)).removeAllViews();
            // The old rows are cleared before page 1 so that a new partition list does not add to
            // them.
            loadWelfare(1);
        }
    }

    private void loadWelfare(int page) {
        // Asks for every product type (-2) of the chosen partition, one page at a time.
        new VipClubRequests().getWelfareProducts(this, partitionId, WELFARE_ALL_TYPES, page,
                new JsonResponseCallback2<MemberShipProductListEntity>(this) {
                    @Override
                    public void onSucc(MemberShipProductListEntity o, @Nullable String result, @Nullable String errmsg, int code) {
                        welfarePage = page;
                        // A null answer or list is treated as an empty page: no rows are added and
                        // "more" is hidden.
                        List<MemberShipProductListEntity.ProductBean> list = o == null ? null : o.getList();
                        LinearLayout rows = findViewById(R.id.vip_welfare);
                        if (list != null) {
                            for (MemberShipProductListEntity.ProductBean product : list) {
                                TextView row = new TextView(VipClubActivity.this);
                                row.setText(product.getName() + "  " + product.getPrice());
                                rows.addView(row);
                            }
                        }
                        // "More" shows only after a full page: 20 rows make it visible, while 13
                        // rows or none hide it.
                        findViewById(R.id.vip_welfare_more).setVisibility(
                                list != null && list.size() == WELFARE_PAGE_SIZE ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(@NonNull Call call, @NonNull Exception e, int code) {
                        message.setText(e.getMessage());
                    }
                });
    }

    @Override
    public void onStatusResult(boolean success, String errMsg) {
        // The status message is shown both on success and on failure.
        message.setText(errMsg);
    }

    @Override
    public void showLoading() {
        dialog.show();
    }

    @Override
    public void hideLoading() {
        dialog.dismiss();
    }

    @Override
    public void onError(String errorTips) {
        message.setText(errorTips);
    }

    @Override
    public void onLoginRequired() {
    }

    @Override
    public void onNoNetwork() {
        ToastHelper.showToast(this, getString(R.string.user_vip_no_network));
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onLoadFinished() {
    }
}
