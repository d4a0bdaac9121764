/*
 * Drives the account settings screen. Each resume asks the presenter for the settings catalogue
 * and the user profile. Their replies arrive in onDataLoaded, which splits rows between two lists,
 * and in onSucc, which fills the header. Row clicks from both lists go to onSettingItemClick,
 * which picks an action by row type or by link substring: routing, cache clearing, sharing, store
 * rating, pay-password checks, dark mode or a location-based QR code. onCreateView must set the
 * views and the permission row binding before onResume calls refreshView, and its event bus
 * registration is paired with the unregister in onDestroyView.
 */
package com.ch999.user.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.ch999.View.LoadingDialog;
import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseFragment;
import com.ch999.commonUI.AlertHelper;
import com.ch999.commonUI.CommonDialog;
import com.ch999.commonUI.ToastHelper;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.data.CopyWriteListData;
import com.ch999.jiujibase.data.ShareData;
import com.ch999.jiujibase.helper.LoginHelper;
import com.ch999.jiujibase.RxTools.location.LocationCallback;
import com.ch999.jiujibase.RxTools.location.LocationHelper;
import com.ch999.jiujibase.util.CommonUtils;
import com.ch999.jiujibase.util.DarkModeUtils;
import com.ch999.jiujibase.util.LinkRouter;
import com.ch999.jiujibase.view.MyShareActivity;
import com.ch999.statistics.Statistics;
import com.ch999.user.R;
import com.ch999.user.UserAboutUsActivity;
import com.ch999.user.adapter.UserSettingAdapter;
import com.ch999.user.adapter.UserTopSettingAdapter;
import com.ch999.user.databinding.FragmentSettingBinding;
import com.ch999.user.databinding.ItemUserSettingChildBinding;
import com.ch999.user.model.NewUserCenterData;
import com.ch999.user.model.SettingUserCenterData;
import com.ch999.user.presenter.UserCenterPresenter;
import com.ch999.user.request.UserRequestCallbacks;
import com.ch999.user.request.UserRequests;
import com.ch999.user.view.activity.UserSuggestActivity;
import com.ch999.user.widget.SelectDarkModelDialog;
import com.ch999.util.FullScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scorpio.baselib.http.callback.HttpCallback;
import com.scorpio.mylib.Routers.Router;
import com.scorpio.mylib.Tools.LogUtil;
import com.scorpio.mylib.Tools.StringUtil;
import com.scorpio.mylib.ottoBusProvider.EventBus;
import com.scorpio.mylib.ottoBusProvider.MessageEvent;
import com.scorpio.mylib.utils.CacheUtils;
import com.scorpio.mylib.utils.ImageLoader;
import com.scorpio.mylib.utils.LocationInfo;

import config.AppConfig;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class UserSettingFragment extends BaseFragment implements View.OnClickListener, UserRequestCallbacks.UserCenterCallback,
        MDToolbar.OnMenuClickListener, UserSettingAdapter.OnSettingItemClickListener , UserRequestCallbacks.CodeResultCallback{
    private MDToolbar toolbar;
    private RecyclerView topRecycler;
    private RecyclerView settingRecycler;
    private Button exitButton;
    private UserSettingAdapter settingAdapter;
    private UserTopSettingAdapter topAdapter;
    /**
     * These lists are handed to the adapters once in initViews and are refilled in place
     * afterwards; assigning new lists would leave the adapters showing the old ones.
     */
    private List<CopyWriteListData.ItemsBeanX.ItemsBean.ChildrenBean> topItems = new ArrayList<>();
    private List<CopyWriteListData.ItemsBeanX.ItemsBean> items = new ArrayList<>();
    private UserCenterPresenter presenter;
    /**
     * The last profile from the server; it stays null until onSucc receives one, and the WeChat
     * click handler reads it.
     */
    private NewUserCenterData.UserBean user;
    private FragmentSettingBinding binding;
    private ItemUserSettingChildBinding permissionItemBinding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentSettingBinding.inflate(inflater);
        rootView = binding.getRoot();
        context = getContext();
        // Registration here is undone in onDestroyView, so each created view registers once and
        // unregisters once.
        EventBus.getInstance().register(this);

        // initViews needs rootView and context set above, and the permission row binding made next
        // must exist before onResume calls refreshView.
        initViews();
        presenter = new UserCenterPresenter(this, this);
        View permissionContainer = rootView.findViewById(R.id.msg_notifi_layout);
        setupPermissionItem(permissionContainer);

        return rootView;
    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onStart() {
        super.onStart();
        Statistics.getInstance().recordCustomView(getActivity(), "UserSettingFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both loads run on every resume, so coming back from a sub-page refreshes the rows and
        // the header.
        presenter.loadSettings(getActivity());
        presenter.loadUserInfo(getActivity());
        refreshView();
    }

    @Override
    public void refreshView() {
        toolbar.setBackTitle("");
        toolbar.setBackIcon(R.mipmap.icon_back_black);
        toolbar.setMainTitle("账户设置");
        toolbar.setMainTitleColor(getResources().getColor(R.color.es_b));
        toolbar.setRightTitle("");
        toolbar.setOnMenuClickListener(this);

        // The exit button is shown only when a local user id is stored, whatever the server
        // profile later reports.
        if (StringUtil.isEmpty(BaseInfo.getInstance(context).getInfo().getUserId()))
            exitButton.setVisibility(View.GONE);
        else
            exitButton.setVisibility(View.VISIBLE);

        // Clears the permission row's value text each time the screen is shown.
        permissionItemBinding.tvValue.setText("");
        applyDarkTheme();
    }

    @Override
    public void onRequestFinish() {

    }

    @Override
    public void onSucc(Object o) {
        // A null payload or a missing user leaves the header as it was.
        SettingUserCenterData data = (SettingUserCenterData) o;
        if (data == null) return;
        user = data.getUser();
        if (user == null) return;

        renderUserInfo();
    }

    private void renderUserInfo() {
        CircleImageView userFaceImgView = rootView.findViewById(R.id.iv_user_face);
        TextView nameTV = rootView.findViewById(R.id.tv_user_name);
        TextView nickNameTv = rootView.findViewById(R.id.tv_nick_name);
        TextView registerBtn = rootView.findViewById(R.id.tv_register_btn);
        TextView loginTipsTv = rootView.findViewById(R.id.tv_login_tips);
        LinearLayout classLayout = rootView.findViewById(R.id.ll_user_class);
        ImageView ivClass = rootView.findViewById(R.id.iv_class);
        TextView classNameTV = rootView.findViewById(R.id.tv_class_name);
        LinearLayout wechatLayout = rootView.findViewById(R.id.ll_weiChat);
        ImageView ivWechat = rootView.findViewById(R.id.iv_weiChat);
        TextView tvWechat = rootView.findViewById(R.id.tv_weiChat);

        if (user != null) {
            ImageLoader.load(user.getAvatar(), userFaceImgView);
            // A user id of 0 means the profile reports nobody logged in, so the header switches to
            // the login prompt.
            if (user.getUserId() == 0) {
                classLayout.setVisibility(View.GONE);
                nickNameTv.setText("登录");
                nameTV.setVisibility(View.GONE);
                registerBtn.setVisibility(View.VISIBLE);
                loginTipsTv.setVisibility(View.VISIBLE);
                // The server reports no user, so drop a stale local login
                if (CommonUtils.isLogin(context)) {
                    CommonUtils.logout(context);
                }

            } else {
                classLayout.setVisibility(View.GONE);
                registerBtn.setVisibility(View.GONE);
                loginTipsTv.setVisibility(View.GONE);
                userFaceImgView.setVisibility(View.VISIBLE);
                nickNameTv.setVisibility(View.VISIBLE);

                // Example: a nickname of "" or one equal to the username shows only the username.
                // A nickname "Tom" with username "u1" shows "Tom", with the username on a second
                // line.
                if (StringUtil.isEmpty(user.getNickName()) || user.getNickName().equals(user.getUsername())) {
                    nameTV.setVisibility(View.GONE);
                    nickNameTv.setText(user.getUsername());
                } else {
                    nickNameTv.setText(user.getNickName());
                    nameTV.setVisibility(View.VISIBLE);
                    nameTV.setText("用户名：" + user.getUsername());
                }

                ImageLoader.load(user.getLevel().getLevelIcon(), ivClass);
                classNameTV.setText(user.getLevel().getName());

                ImageLoader.load(user.getWechat().getIcon(), ivWechat);
                if (user.getWechat().isBind()) {
                    tvWechat.setText("已绑定");
                    tvWechat.setTextColor(context.getResources().getColor(R.color.dark));
                } else {
                    tvWechat.setText("未绑定");
                    tvWechat.setTextColor(context.getResources().getColor(R.color.es_gr));
                }
                // The WeChat row is hidden only when both its text and its icon are empty.
                if (TextUtils.isEmpty(user.getWechat().getText()) && TextUtils.isEmpty(user.getWechat().getIcon()))
                    wechatLayout.setVisibility(View.GONE);
                else
                    wechatLayout.setVisibility(View.VISIBLE);

            }
        }
        // Listeners are set again on each profile reply, replacing the previous ones.
        rootView.findViewById(R.id.ll_person_info).setOnClickListener(v -> openPersonInfo(v));
        wechatLayout.setOnClickListener(v -> openWechat(v));
    }

    private void openWechat(View v) {
        // Does nothing until a profile has arrived, because the link comes from it.
        if (user != null) {
            new Router.RouterBuilder().withUrl(user.getWechat().getLink()).withContext(getContext()).go();
        }
    }

    @Override
    public void onLoadComplete() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onFail(int status, String res) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_exit) {
            AlertHelper.showConfirm(context, "温馨提示", "您确定要退出" + getResources().getString(R.string.title) + "吗？", "确定", "取消", false, (dialog, which) -> logout(dialog, which), null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onExit() {
        requireActivity().finish();
    }

    @Override
    public void onFail(String s) {
        LogUtil.log(s);
        ToastHelper.showToast(context, s);
    }

    @Override
    public void onDataLoaded(Object o) {
        // The catalogue arrives as a list of groups; a null or empty list leaves the current rows
        // untouched.
        List<CopyWriteListData.ItemsBeanX.ItemsBean> data = (List<CopyWriteListData.ItemsBeanX.ItemsBean>) o;
        if (data == null) return;
        if (!data.isEmpty()) {
            topItems.clear();
            items.clear();
            for (CopyWriteListData.ItemsBeanX.ItemsBean item : data) {
                // Group "23" feeds the top list, keeping only children whose platform text
                // contains "Android APP"; every other group becomes a row in the main list.
                // Example: groups 23 (one Android child, one iOS child), 5 and 8 give one top row
                // and two main rows.
                if (item.getId().equals("23")) {
                    List<CopyWriteListData.ItemsBeanX.ItemsBean.ChildrenBean> children = item.getChildren();
                    for (CopyWriteListData.ItemsBeanX.ItemsBean.ChildrenBean child : children) {
                        if (child.getPlatform().contains("Android APP")) {
                            topItems.add(child);
                        }
                    }
                } else {
                    items.add(item);
                }
            }

            // The adapters hold these same list instances, so a full notify is enough to show the
            // new contents.
            topAdapter.notifyDataSetChanged();
            settingAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Leaves demo-device mode: it clears the stored setting, posts a bus message to subscribers
     * and removes two adjacent rows from the clicked adapter.
     */
    private static void onExitDemoConfirm(BaseQuickAdapter adapter, int position, DialogInterface dialog, int which) {
        AppConfig.put("SHOWPLAYPPID", "");
        MessageEvent messageEvent = new MessageEvent();
        messageEvent.setAction(110040);
        EventBus.getInstance().post(messageEvent);
        // The clicked row is removed before the one above it, so the second index still points at
        // the intended row. For position 5, rows 5 and then 4 go; the reverse order would delete
        // row 4 and then the row originally at 6.
        adapter.remove(position);
        adapter.remove(position - 1);
    }

    /**
     * Bridges to the Kotlin login callback: it runs the QR flow once login is confirmed and
     * returns null in place of Unit.
     */
    private Unit requestLocationQr() {
        fetchLocationAndShowQr();
        return null;
    }

    @Override
    public void initViews() {
        toolbar = rootView.findViewById(R.id.toolbar);
        topRecycler = rootView.findViewById(R.id.rlv_setting_top);
        settingRecycler = rootView.findViewById(R.id.rlv_setting_recycler);
        exitButton = rootView.findViewById(R.id.btn_exit);

        topRecycler.setLayoutManager(new LinearLayoutManager(context));
        // Both adapters send clicks to onSettingItemClick, so top and main rows share one
        // dispatcher.
        topAdapter = new UserTopSettingAdapter(topItems, this::onSettingItemClick);
        topRecycler.setAdapter(topAdapter);

        settingRecycler.setLayoutManager(new LinearLayoutManager(context));
        settingAdapter = new UserSettingAdapter(items, this::onSettingItemClick);
        settingRecycler.setAdapter(settingAdapter);

        exitButton.setOnClickListener(this);
    }

    @Override
    public void onSettingItemClick(BaseQuickAdapter adapter, int position, @Nullable String type, String url) {
        // Type names are checked first; only rows with no matching type fall through to the link
        // checks.
        if ("演示机盘点".equals(type)) {
            // 演示机盘点点击
            LoginHelper.requireLogin(getActivity(), UserSettingFragment.this::requestLocationQr);
        } else if ("退出演示机模式".equals(type)) {
            // 退出演示机
            AlertHelper.showConfirm(context, "温馨提示", "确定退出演示机模式？", "确定", "取消", false, (dialog, which) -> onExitDemoConfirm(adapter, position, dialog, which), null);
        } else if ("全国服务热线".equals(type)) {
            if (!StringUtil.isEmpty(url)) {
                // Example: "tel:4008" becomes "4008". The first four characters are cut whenever
                // "tel:" appears anywhere in the link, and a link without it is shown whole.
                String telPhone = url.contains("tel:") ? url.substring(4) : url;
                AlertHelper.showAlert(activity, "温馨提示", telPhone, "确定", "取消");
            }
        } else if ("深色模式".equals(type)) {
            showDarkModeDialog();
        } else {
            if (!StringUtil.isEmpty(url)) {
                // Substrings are tested in this order and the first match wins; a link matching
                // none goes to generic routing.
                if (url.contains("member/security")) {
                    openSecurityPage(routes.RoutePaths.ACCOUNT_SECURITY);
                } else if (url.contains("member/edit/pay-password")) {
                    checkPayPassword();
                } else if (url.contains("member/clearCache")) {
                    confirmClearCache();
                } else if (url.contains("member/app-feedback")) {
                    UserSuggestActivity.start(context);
                } else if (url.contains("member/app-about")) {
                    context.startActivity(new Intent(getContext(), UserAboutUsActivity.class));
                } else if (url.contains("member/shareApp")) {
                    shareApp();
                } else if (url.contains("member/app-remark")) {
                    openMarket();
                } else {
                    new Router.RouterBuilder().withUrl(url).withContext(context).go();
                }
            }
        }
    }

    /**
     * Called by the dark mode dialog with the chosen item. It refreshes the list and hands the
     * item's value to DarkModeUtils, returning null in place of Kotlin's Unit.
     */
    private Unit onDarkModeSelected(SelectDarkModelDialog.DarkModeItem darkModel) {
        settingAdapter.notifyDataSetChanged();
        DarkModeUtils.setDarkMode(darkModel.getValue());
        return null;
    }

    /**
     * Opens the share screen with fixed texts whose store link embeds this app's package name. The
     * same link ends both the copy text and the SMS text, and the screen slides in from the
     * bottom.
     */
    private void shareApp() {
        Intent intent = new Intent(context, MyShareActivity.class);
        Bundle bundle = new Bundle();
        ShareData shareData = new ShareData("正品低价售后好，还有诸多好礼等你来~", 3);
        shareData.setTitle("推荐一个超好用的电子产品商城！");
        shareData.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=" + context.getPackageName() + "&from=singlemessage&isappinstalled=0#opened");
        shareData.setCopyURl("我发现了一个挺不错的买手机应用，正品有保障，关键价格实惠，售后服务还挺好，或许您也能用到 " + shareData.getUrl());
        shareData.setSmscontent("我发现了一个挺不错的买手机应用，正品有保障，关键价格实惠，售后服务还挺好，或许您也能用到 " + shareData.getUrl());
        shareData.setImagerUrl("https://img.shop.example/newstatic/28507/067bf3bf5993584f.png");
        bundle.putSerializable("data", shareData);
        intent.putExtras(bundle);
        startActivity(intent);
        requireActivity().overridePendingTransition(R.anim.in_bottom2top, 0);
    }

    /**
     * Opens this app's store page through the market scheme, using the package name as the id.
     */
    private void openMarket() {
        Uri uri = Uri.parse("market://details?id=" + getContext().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(goToMarket);
    }

    private void showQrCodeDialog(String s) {
        final CommonDialog dialog = new CommonDialog(context);
        final ImageView imageView = new ImageView(context);
        DarkModeUtils.setForceDarkAllowedCompat(imageView);
        // The code is square at 65% of the screen width, and the dialog gets the same width and
        // height. At 1080 px wide that is 702 px.
        int w = (int) (getResources().getDisplayMetrics().widthPixels * 0.65f);;
        Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(s, w);
        // The white background keeps the code's dark modules contrasting with their surround in
        // either theme.
        imageView.setBackgroundColor(Color.WHITE);
        imageView.setImageBitmap(bitmap);
        dialog.setCustomView(imageView);
        dialog.setWidth(w);
        dialog.setHeight(w);
        dialog.setGravity(Gravity.CENTER);
        dialog.setAnimStyle(0);
        dialog.show();
        com.monkeylu.seldavel.safe.DialogSafeGuard.protect(dialog.getDialog());
    }

    private void fetchLocationAndShowQr() {
        // The loading dialog is shown before location is requested, and the callback below
        // dismisses it.
        final Dialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        LocationHelper.obtainInstance().createLocationObservable(getActivity(), false).subscribe(new LocationCallback() {
            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                ToastHelper.showErrorToast(context, "定位失败，请确认定位权限或服务是否已打开");
            }

            @Override
            public void onLocation(LocationInfo info) {
                // A reply that arrives after the fragment is no longer active is ignored, so no
                // dialog or toast appears on a detached screen.
                if (!isActive()) return;
                loadingDialog.dismiss();
                // An error code of 0 marks a usable fix; any other code, or no info, shows the
                // location failure toast.
                if (info != null && info.getErrorCode() == 0) {
                    try {
                        // The payload joins the device id, the current time in milliseconds and
                        // the coordinates as query pairs. It is then encrypted and prefixed with
                        // "demophone=".
                        String ss = "uuid=" + StringUtil.getDeviceUuid(context) + "&time=" + System.currentTimeMillis() + "&latitude=" + info.getLatitude() + "&longitude=" + info.getLongitude();
                        ss = StringUtil.encrypt(ss, "ENCRYPTION_KEY_PLACEHOLDER");
                        String qrStr = "demophone=" + ss;
                        showQrCodeDialog(qrStr);
                    } catch (Exception e) {
                        LogUtil.log(e.toString());
                        ToastHelper.showErrorToast(context, "抱歉，二维码生成失败");
                    }
                } else {
                    ToastHelper.showErrorToast(context, "定位失败，请确认定位权限或服务是否已打开");
                }
            }
        });
    }

    /**
     * Routes only when the login check reports true; false does nothing.
     */
    private void openUrlIfLoggedIn(String url, Boolean logged) {
        if (logged) {
            new Router.RouterBuilder().withUrl(url).withContext(context).go();
        }
    }

    /**
     * Binds the permission row included in the layout. It gets a fixed title, a visible value text
     * with no drawables and a 10 dp left padding. The binding is kept for refreshView.
     */
    private void setupPermissionItem(View item) {
        permissionItemBinding = ItemUserSettingChildBinding.bind(item);
        permissionItemBinding.tvTitle.setText("系统权限管理");
        permissionItemBinding.tvValue.setVisibility(View.VISIBLE);
        permissionItemBinding.tvValue.setTextColor(ColorUtils.getColor(R.color.es_gr));
        permissionItemBinding.tvValue.setCompoundDrawables(null,null,null,null);
        permissionItemBinding.getRoot().setPadding(SizeUtils.dp2px(10.0f), 0, 0, 0);
        permissionItemBinding.getRoot().setOnClickListener(v->openPermissionPage(v));

    }

    private void openPermissionPage(View v) {
        LinkRouter.INSTANCE.routeToUrl(requireContext(),"app/native/permissionPage");
    }

    /**
     * checkLogin emits whether a user is logged in, and the security page opens only on true.
     */
    private void openSecurityPage(String url) {
        BaseInfo.getInstance(context).checkLogin()
                .subscribe(logged -> openUrlIfLoggedIn(url, logged));
    }

    private void showDarkModeDialog() {
        SelectDarkModelDialog dialog = new SelectDarkModelDialog(context, this::onDarkModeSelected);
        dialog.showDialog();
    }

    private void confirmClearCache() {
        AlertHelper.showConfirm(context, "温馨提示", "确定要清理缓存吗", "确定", "取消", false, this::clearCache, null);
    }

    /**
     * The cache is cleared right here, and the done toast is posted 800 ms later through the
     * toolbar's message queue.
     */
    private void clearCache(DialogInterface dialog, int which) {
        CacheUtils.clearAllCache(context);
        toolbar.postDelayed(this::showCacheCleared, 800);
    }

    private void showCacheCleared() {
        ToastHelper.showToast(context, "清理完成");
    }

    /**
     * Runs as a chain: the login check, then the pay-password query, whose reply
     * PayPasswordCallback turns into a route with a flag.
     */
    private void checkPayPassword() {
        BaseInfo.getInstance(context).checkLogin().subscribe(this::onLoginChecked);
    }

    private void onLoginChecked(Boolean logged) {
        if (logged) {
            UserRequests userRequests = new UserRequests();
            userRequests.checkHavePayPwd(context, new PayPasswordCallback(this, context, new HttpCallback()));
        }
    }

    /**
     * The presenter's logout runs before CommonUtils clears the local login, and the activity is
     * closed last.
     */
    private void logout(DialogInterface dialog, int which) {
        LogUtil.log("logout->设置页手动登出");
        presenter.logout(context);
        CommonUtils.logout(context);
        requireActivity().finish();
    }

    /**
     * Without a stored user id this opens login and closes the settings screen; otherwise it opens
     * the profile page.
     */
    private void openPersonInfo(View v) {
        /**
         * 点击个人信息
         */
        if (StringUtil.isEmpty(BaseInfo.getInstance(context).getInfo().getUserId())) {
            new Router.RouterBuilder().withUrl(routes.RoutePaths.LOGIN).withContext(context).go();
            requireActivity().finish();
        } else {
            new Router.RouterBuilder().withUrl("https://m.shop.example/user/myinfo.aspx").withContext(context).go();
        }
    }

    @Override
    public void onResult(int code, Object object) {
        // The reply text is parsed as JSON. Code 0 carries a boolean under "data", and other codes
        // are ignored.
        JSONObject json = JSON.parseObject(object.toString());
        switch (code) {
            case 0:
                Boolean setted = json.getBoolean("data");
                Bundle bundle = new Bundle();
                // Here a true "data" value maps to flag 0 and false to flag 1, and "select" is
                // always 0.
                bundle.putInt("flag", setted ? 0 : 1);
                bundle.putInt("select", 0);
                new Router.RouterBuilder().withBundle(bundle).withUrl("selectUpdatePwd").withContext(context).go();
                break;
            default:
                break;

        }
    }

    /**
     * Recolours the header, toolbar, profile block, settings blocks, permission row and exit
     * button from day/night colour resources, so it can run again after a theme switch.
     * refreshView calls it on each resume.
     */
    public void applyDarkTheme() {
        FullScreenUtils.setFullScreenDefault(activity,binding.headerLayout, !DarkModeUtils.isDarkMode(context));
        //文字
        @ColorInt int colorBlack = ContextCompat.getColor(context, R.color.c_333333_day_night);
        //说明
        @ColorInt int colorDes = ContextCompat.getColor(context, R.color.c_9c9c9c_day_night);
        //背景
        @ColorInt int colorBg = ContextCompat.getColor(context, R.color.c_ffffff_day_night);
        //背景
        @ColorInt int colorF7F8FA = ContextCompat.getColor(context,R.color.c_bg_f7f8fa_day_night);

        @ColorInt int colorWhite = ContextCompat.getColor(context, R.color.c_ffffff_day_night_new);
        @ColorInt int colorSpacing = ContextCompat.getColor(context, R.color.c_eeeef0_day_night);

        binding.getRoot().setBackgroundColor(colorF7F8FA);
        LogUtil.log("testDark:"+DarkModeUtils.isDarkMode(context));
        binding.headerLayout.setBackgroundColor(colorWhite);

        // The back icon is the only part chosen by an explicit dark-mode check rather than by a
        // day/night resource.
        binding.toolbar.setBackIcon(DarkModeUtils.isDarkMode(context)? R.mipmap.icon_back_white : R.mipmap.icon_back_black);
        binding.toolbar.setToolbarBackgroud(colorWhite);
        binding.toolbar.setMainTitleColor(colorBlack);
        binding.tvNickName.setTextColor(colorBlack);
        binding.tvUserName.setTextColor(colorBlack);
        binding.tvLoginTips.setTextColor(colorDes);
        binding.dividerView.setBackgroundColor(colorSpacing);
        binding.personInfoLayout.setBackgroundColor(colorWhite);
        binding.settingLayout.setBackgroundColor(colorWhite);
        binding.msgNotifiLayout.itemLayout.setBackgroundColor(colorWhite);
        binding.msgNotifiLayout.divider.setBackgroundColor(colorSpacing);
        binding.msgNotifiLayout.tvTitle.setTextColor(colorBlack);
        binding.btnExit.setBackgroundColor(colorWhite);
        binding.btnExit.setTextColor(colorBlack);
    }

}
