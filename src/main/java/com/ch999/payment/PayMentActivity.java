/*
 * Runs the checkout screen for one order. It reads the order number, price, type, caller and crowd
 * id from the intent, then asks PaymentPresenter for the payment detail, sending the coin and
 * balance amounts currently switched on. It renders the countdown, the coin and balance switches
 * and the list of payment methods. The pay button opens the password dialog when either switch is
 * on, and otherwise calls doPay, which dispatches on selectedPaymentId. Results come back through
 * the BasePaymentView callbacks, Otto bus events and onActivityResult. The selection fields and
 * the coin and balance amounts are shared by the load callback, the item click handler and doPay,
 * and onResume reloads or finishes depending on payDone.
 */
package com.ch999.payment;

import org.jetbrains.annotations.NotNull;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import appconfig.H5Links;
import config.WxConstants;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.ch999.View.MDToolbar;
import com.ch999.commonUI.AlertHelper;
import com.ch999.commonUI.CommonDialog;
import com.ch999.commonUI.ToastHelper;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.util.ColorUtils;
import com.ch999.jiujibase.util.CommonUtils;
import com.ch999.jiujibase.util.DarkModeUtils;
import com.ch999.jiujibase.util.LinkRouter;
import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.jiujibase.view.JiujiBaseActivity;
import com.ch999.jiujibase.view.PasswordDialog;
import com.ch999.jiujibase.view.RoundButton;
import com.ch999.lib.statistics.StatisticsAgent;
import com.ch999.order.OrderActivity;
import com.ch999.order.page.MyOrderActivity;
import com.ch999.payment.adapter.PaymentMenuAdapter;
import com.ch999.payment.model.bean.PaymentDetailData;
import com.ch999.payment.presenter.PaymentPresenter;
import com.ch999.payment.utils.RecyclerViewAdapterCommon;
import com.ch999.payment.utils.RecyclerViewHolderCommon;
import com.ch999.payment.view.BasePaymentView;
import com.ch999.payment.view.PaymentStatusChecker;
import com.ch999.payment.view.TimeRemainView;
import com.ch999.util.FullScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kyleduo.switchbutton.SwitchButton;
import com.monkeylu.seldavel.safe.SafeDialogUtils;
import com.scorpio.baselib.http.HttpClient;
import com.scorpio.baselib.http.callback.ResultParser;
import com.scorpio.mylib.Routers.Router;
import com.scorpio.mylib.Tools.LogUtil;
import com.scorpio.mylib.Tools.StringUtil;
import com.scorpio.mylib.ottoBusProvider.BusEvent;
import com.scorpio.mylib.ottoBusProvider.EventBus;
import com.squareup.otto.Subscribe;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import debug.DebugLog;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import okhttp3.Call;

import routes.Routes;

/**
 * 支付首页（收银台入口）
 */
@routes.RouteModule("payment")
@Routes(value = {"payment", "https://m.shop.example/trade/counter/:type/:orderNo"}, intParams = "type")
public class PayMentActivity extends JiujiBaseActivity implements MDToolbar.OnMenuClickListener, View.OnClickListener, BasePaymentView {

    // Bus action values matched in onPostEvent; PAY_SUCCESS_CODE and PAY_DONE_CODE lead to
    // onPaySuccess, and the success, fail and cancel codes re-enable the pay button.
    public static final int PAY_DONE_CODE = 19075633;
    public static final int PAY_CANCEL_CODE = -139810;
    public static final int PAY_FAIL_CODE = -69905;
    public static final int PAY_SUCCESS_CODE = 69905;
    // REQUEST_WHITE_BILL is the request code used when doPay starts WhiteBillPaymentActivity, and
    // onActivityResult checks for it.
    public static final int TYPE_COIN = 0, TYPE_BALANCE = 1, TYPE_REPAIR = 2, TYPE_SECONDHAND = 3, REQUEST_WHITE_BILL = 99;
    private Context activityContext;
    private CommonDialog tipDialog;
    private PasswordDialog passwordDialog;
    private TimeRemainView timeRemainView;
    private MDToolbar toolbar;
    private ViewGroup contentLayout;
    private RoundButton countDownTips;
    private ImageView countDownArrow;
    private ViewGroup coinBalanceLayout;
    private AppCompatTextView payButton;
    private RecyclerView payMethodList;
    private LinearLayout coinLayout, balanceLayout;
    private TextView moneyToPayText, coinHint, coinTotalText, coinUseText,
            balanceText, balanceUseText;
    private PaymentPresenter paymentPresenter;
    private PaymentMenuAdapter paymentMenuAdapter;
    // Filtered list behind the payment menu; item clicks index it by adapter position, so it must
    // hold exactly what was last passed to setPayments.
    private final List<PaymentDetailData.PaymentBean> paymentBeans = new ArrayList<>();
    private SwitchButton coinSwitch, balanceSwitch;
    private IWXAPI wxApi;
    // After each load, coinTotal and balanceTotal hold the amount used when the switch is on, or
    // the usable amount capped at payableAmount when it is off. refreshView and the password
    // payment send these values back.
    private double balanceTotal, coinTotal, payableAmount;
    // Class name of the calling screen, compared in isFromOtherPage; it stays null when the extra
    // is absent.
    private String comeFrom;
    // Zero means nothing is selected yet, and doPay then only shows a toast.
    private int selectedPaymentId = 0;
    // May hold several order numbers joined by '|', as parseOrderNoFlags splits it.
    private String orderNo = "";
    private PaymentStatusChecker statusChecker;

    private double orderPrice = 0;
    private PaymentDetailData paymentDetail;
    // Defaults to 1 and is replaced by the "type" extra; onPaySuccess branches on it (5 finishes,
    // 8 opens the balance record), and it picks the order-centre business.
    private int payType = 1;
    private int crowdId = 0;
    // Id of the chosen installment term; openPayUrl and the default branch of doPay write it into
    // the fenQiNum or fenqiNum parameter.
    private int installmentId;
    private int selectedStageIndex = 0;
    private String payUrl;
    // String form of the chosen term's free-rate flag, sent by installmentPay; it stays empty
    // until a term row is clicked in the dialog.
    private String freeRate = "";
    private String installmentNum = "";
    // URLs of payment ids 7 and 8, captured while the payment list loads and opened by doPay.
    private String payUrlSeven = "";
    private String payUrlEight = "";
    private Handler handler;
    private CommonDialog installmentDialog;
    // Set when the installment dialog is shown; once set, each later item click re-enables the
    // coin and balance switches.
    private Boolean installmentShowing = false;
    private View maskView;
    // firstLoad makes the pay token be handled on the first load only; payDone makes onResume open
    // the success page and finish; newPaySwitch, needFetchPayUrl and installmentFlag copy the
    // selected method's flags and steer doPay.
    private boolean firstLoad = true, newPaySwitch = false, payDone = false, needFetchPayUrl = false, installmentFlag = false;
    // Set from the order number suffix; it forces the secondhand business when leaving and feeds
    // the isHome flag.
    private boolean isSecondhandOrder = false;
    private View dividerLine;
    // Pay URL of payment id 11, captured on load.
    private String specialPayUrl;


    // Positive-button handler of the leave-confirmation dialog used by onBackPressed and
    // onCancelPay.
    private void onLeaveConfirmed(DialogInterface dialogInterface, int i){
        leavePayment();
    }

    // Opens the link carried by the server dialog and then closes the cashier, since the content
    // was hidden when that dialog appeared.
    private void onServerDialogConfirm(PaymentDetailData.Dialog dialog, DialogInterface dialogInterface, int i){
        Router.RouterBuilder b = new Router.RouterBuilder()
                .url(dialog.getLink())
                .context(activityContext);
        b.go();
        finish();
    }

    // Countdown-end listener for TimeRemainView; running out of time leaves the cashier exactly as
    // a confirmed leave does.
    private Unit onCountdownEnd() {
        leavePayment();
        return null;
    }

    // 离开收银台，非订单页进入时关闭订单相关页面并跳转订单中心
    private void leavePayment() {
        // The cashier is finished first; when it was opened from somewhere else, one bundle
        // carrying "leavePay" is shared by the two steps below, and each adds its own key.
        finish();
        if (isFromOtherPage()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("leavePay", true);
            closeOrderPages(bundle);
            openOrderCenter(bundle);
        }
    }

    // True when comeFrom matches none of the four listed class names, which includes a null
    // comeFrom, because equals on a literal returns false for null.
    private boolean isFromOtherPage() {
        return !"com.ch999.order.page.MyOrderActivity".equals(comeFrom)
                && !"com.ch999.order.OrderActivity".equals(comeFrom)
                && !"ch999.app.UI.View.ExtrasActivity".equals(comeFrom)
                && !"ch999.app.UI.View.MainActivity".equals(comeFrom);
    }

    private void closeOrderPages(Bundle bundle) {
        try {
            // The home class is loaded by name; if loading fails, the exception is reported and
            // the bundle carries no isHome flag, but the order pages are not closed either.
            Class homeClass = Class.forName("ch999.app.UI.View.ExtrasActivity");
            // isHome is computed before the home activity is finished, because afterwards it is no
            // longer in the stack; it needs both that activity in the stack and a secondhand order
            // or payType 3.
            bundle.putBoolean("isHome", com.blankj.utilcode.util.ActivityUtils.isActivityExistsInStack(homeClass) && (isSecondhandOrder || payType == 3));
            com.blankj.utilcode.util.ActivityUtils.finishActivity(homeClass);
            com.blankj.utilcode.util.ActivityUtils.finishActivity(MyOrderActivity.class);
            com.blankj.utilcode.util.ActivityUtils.finishActivity(OrderActivity.class);
        } catch (ClassNotFoundException e) {
            CrashReport.postCatchedException(e);
        }
    }

    private void openOrderCenter(Bundle bundle) {
        int business = payType;
        // A secondhand order number overrides payType, so payType 1 with order "123_3" still maps
        // to "secondhand".
        if (isSecondhandOrder) {
            business = 3;
        }
        // 2 maps to repair, 3 to secondhand, 7 to rent, and any other value to mine.
        bundle.putString("business", business == 2 ? "repair" : business == 3 ? "secondhand" : business == 7 ? "rent" : "mine");
        LinkRouter.INSTANCE.routeWithBundle(this, H5Links.ORDER_CENTER, bundle);
    }

    private void onCoinCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // With an installment method selected, the switch is flipped back to its old state and a
        // toast explains the conflict; otherwise the detail is reloaded with the new deduction.
        if (!showInstallmentConflict(getString(R.string.comp_jiuji_short_name) + "币不能与分期同时使用")) {
            // Turning coin off also turns balance off, and that change runs the balance listener,
            // which starts its own reload.
            if (!isChecked) {
                balanceSwitch.setChecked(false);
            }
            refreshView();
        } else {
            coinSwitch.setChecked(!isChecked);
        }
    }

    // Same installment guard as the coin switch, but turning balance off leaves coin untouched.
    private void onBalanceCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (showInstallmentConflict(getString(R.string.comp_jiuji_short_name) + "余额不能与分期同时使用")) {
            balanceSwitch.setChecked(!isChecked);
            return;
        }
        refreshView();
    }

    // Shows the message and returns true when an installment method is selected, so callers revert
    // the switch.
    private boolean showInstallmentConflict(String message) {
        if (isInstallmentSelected()) {
            ToastHelper.show(context, message);
            return true;
        }
        return false;
    }

    // Returns true to consume the touch on the coin row after showing the conflict toast; false
    // lets normal touch handling continue.
    private boolean onCoinTouch(View v, MotionEvent event) {
        if (isInstallmentSelected()) {
            ToastHelper.show(this.context, getString(R.string.comp_jiuji_short_name) + "币不能与分期同时使用");
            return true;
        } else {
            return false;
        }
    }

    // Balance-row counterpart of onCoinTouch.
    private boolean onBalanceTouch(View v, MotionEvent event) {
        if (isInstallmentSelected()) {
            ToastHelper.show(this.context, getString(R.string.comp_jiuji_short_name) + "余额不能与分期同时使用");
            return true;
        } else {
            return false;
        }
    }

    // 选中的是分期类支付方式（白条除外）
    private boolean isInstallmentSelected() {
        // Any id above 4 except 6 counts: 5, 7, 8 and 11 give true, while 6 and ids 1 to 4 give
        // false.
        return Integer.valueOf(selectedPaymentId) != 6 && Integer.valueOf(selectedPaymentId) > 4;
    }

    private void onInstallmentCloseClick(View v) {

        // Closing only hides the dialog; a term is chosen by the row click listener in
        // HuabeiDialogListAdapter.
        installmentDialog.dismiss();
    }

    private void onInstallmentDialogClick(View v) {

        installmentDialog.dismiss();
    }

    private void onPaymentSelected(PaymentDetailData.PaymentBean bean) {

        // The button shows the method name plus the total price, e.g. "name ¥99.00"; this replaces
        // the "confirm" text set for a zero amount.
        payButton.setText(bean.getName() + " ¥" + paymentDetail.getTotalPrice());
        if(bean.getOption()!=null&&bean.getOption().getItem() != null) {
            // installmentId takes the id of the option item marked selected; if several are
            // marked, the last one wins.
            for (PaymentDetailData.PaymentBean.OptionBean.ItemBean itembean : bean.getOption().getItem()) {
                if (itembean.isSelected()) {
                    installmentId = itembean.getId();
                }
            }
        }
    }

    @SuppressLint("NewApi")
    private void showPasswordDialog() {
        if (passwordDialog == null) {
            passwordDialog = new PasswordDialog(activityContext);
            passwordDialog.create();
            passwordDialog.setOnPasswordListener(new PasswordDialog.OnPasswordListener() {
                @Override
                public void onForgetPassword() {
                    // Forgot-password opens the "payPassword" route with flag 2.
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("flag", 2);
                    Router.RouterBuilder routerBuilder = new Router.RouterBuilder()
                            .bundle(mBundle)
                            .url("payPassword")
                            .context(context);
                    routerBuilder.go();
                }

                @Override
                public void onPasswordEntered(String s) {
                    // The amounts sent here are the used amounts that onPaymentDetailLoaded stored
                    // while each switch was on, or 0 for a switch that is off.
                    paymentPresenter.payWithPassword(
                            context, orderNo,
                            coinSwitch.isChecked() ? coinTotal : 0,
                            balanceSwitch.isChecked() ? balanceTotal : 0,
                            s);
                }
            });
        }
        SafeDialogUtils.INSTANCE.show(passwordDialog);
    }

    private void showInstallmentDialog(PaymentDetailData.PaymentBean bean) {
        // Switches stay disabled while the term dialog is open, so deductions cannot change under
        // an installment choice.
        setSwitchesEnabled(false);

        installmentShowing = true;

        // The dialog view is inflated anew each time into the one shared installmentDialog, so the
        // list reflects the bean just clicked.
        View stageDialog = getLayoutInflater().inflate(R.layout.dialog_installment, installmentDialog.getContentParent(), false);
        RecyclerView listView = stageDialog.findViewById(R.id.list);
        TextView dialogTitle = stageDialog.findViewById(R.id.tv_dialog_title);
        TextView stageHint = stageDialog.findViewById(R.id.tv_stage_hint);

        dialogTitle.setText(bean.getOption().getTitle());

        String titleOne = bean.getOption().getTips(), titleTwo = bean.getOption().getTips2();
        // Both tip lines are joined with a newline; with tips "A" and an empty tips2 the text is
        // just "A", and an empty result hides the hint.
        String allTips = titleOne;
        if (!StringUtil.isEmpty(titleTwo)) {
            allTips += "\n" + titleTwo;
        }
        stageHint.setVisibility(StringUtil.isEmpty(allTips) ? View.GONE : View.VISIBLE);
        stageHint.setText(allTips);

        listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        final HuabeiDialogListAdapter stageAdapter = new HuabeiDialogListAdapter();
        listView.setAdapter(stageAdapter);
        // This sets only selectedStageIndex; which row is checked comes from each item's own
        // selected flag when it is bound.
        stageAdapter.setSelectedIndex(0);
        ArrayList<PaymentDetailData.PaymentBean.OptionBean.ItemBean> items = new ArrayList<>();

        // The new list holds the same item objects as the bean's option, so selection changes made
        // in the dialog are visible to onPaymentSelected.
        items.addAll(bean.getOption().getItem());
        stageAdapter.setDataList(items);

        stageDialog.findViewById(R.id.deal).setOnClickListener(this::onInstallmentDialogClick);

        View closeImg = stageDialog.findViewById(R.id.iv_close);
        closeImg.setOnClickListener(this::onInstallmentCloseClick);

        installmentDialog.setMargin(0);
        installmentDialog.hideTitle();
        installmentDialog.setCustomView(stageDialog);
        installmentDialog.setAnimationStyle(R.style.ProductDetailDialogAnimation);
        installmentDialog.setBackgroundColor(ColorUtils.getDialogBackground(context));
        installmentDialog.setWidth(getResources().getDisplayMetrics().widthPixels);
        installmentDialog.setGravity(Gravity.BOTTOM);
        installmentDialog.build();
        installmentDialog.show();
    }

    private void setSwitchesEnabled(boolean enabled) {
        balanceSwitch.setEnabled(enabled);
        coinSwitch.setEnabled(enabled);
    }

    // Posts the member id, sign ticket, amount and order id; a result of 2 or 3 disables the
    // white-bill entry and passes the returned data to the adapter. Other results change nothing,
    // and errors are only logged.
    private void checkInstallmentStatus(String ordeId, String price) {
        new HttpClient()
                .post()
                .url("https://baitiao.shop.example/api/installment/installmentUser/installmentStatus")
                .addParam("ch999MemberID", BaseInfo.getInstance(context).getInfo().getUserId())
                .addParam("signTicket", BaseInfo.getInstance(context).getInfo().getSignTicket())
                .addParam("platOrderAmount", price)
                .addParam("platOrdeId", ordeId)
                .tag(context).build()
                .execute(new ResultCallback<Integer>(context, new ResultParser()) {
                    @Override
                    public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                        LogUtil.log(e.getLocalizedMessage());
                    }

                    @Override
                    public void onSucc(@NotNull Object response, @org.jetbrains.annotations.Nullable String message, @org.jetbrains.annotations.Nullable String data, int id) {
                        Integer i = (Integer) response;
                        switch (i.intValue()) {
                            case 2:
                            case 3:
                                paymentMenuAdapter.setWhiteBillEnabled(false, data);
                                break;
                        }
                    }
                });
    }

    private void openPayUrl(String url) {
        Bundle bd = new Bundle();
        // A timestamp parameter is appended, then any fenQiNum value is replaced by installmentId.
        // For example, "p?a=1&fenQiNum=3" with id 6 becomes "p?a=1&fenQiNum=6&t=<millis>".
        url += "&t=" + System.currentTimeMillis();
        url = url.replaceAll("(fenQiNum=[^&]*)", "fenQiNum=" + installmentId);
        LinkRouter.INSTANCE.routeWithBundle(this, url, bd);
    }

    // Returns false when there is no dialog text. Otherwise it replaces any previous tip dialog
    // with a non-cancelable one whose button leaves through onServerDialogConfirm, and returns
    // true so the caller hides the content.
    private boolean showServerDialog(PaymentDetailData.Dialog dialog) {
        if (dialog == null || TextUtils.isEmpty(dialog.getText())) {
            return false;
        }
        if (tipDialog != null) {
            tipDialog.dismiss();
            tipDialog = null;
        }
        tipDialog = ToastHelper.showDialog(context, "温馨提示", dialog.getText(), "确定", false,
                (dialog1, which) -> onServerDialogConfirm(dialog, dialog1, which));
        tipDialog.getDialog().setCancelable(false);
        return true;
    }

    private void openPaySuccess() {
        Bundle bundle = new Bundle();   //要传递的参数
        bundle.putInt("type", payType);
        bundle.putString("id", orderNo);
        // payState is put as an int 0 here, while the zero-amount branch of onPaySuccess(String)
        // puts the string "0".
        bundle.putInt("payState", 0);
        Router.RouterBuilder builder = new Router.RouterBuilder().bundle(bundle).url("paysuccess").context(getApplication());
        builder.go();
    }

    // Dispatches on the selected payment id. Cases that start an external flow either set payDone,
    // so onResume finishes, or rely on bus events and activity results to report back.
    private void doPay(int selectedPaymentId) {
        switch (selectedPaymentId) {
            case 0:
                /*************************************
                 * 请选择支付方式
                 */
                ToastHelper.show(this.context, "请选择支付方式");
                break;
            case 1:
                // payDone mirrors newPaySwitch, so in the new flow the next onResume goes straight
                // to the success page.
                payDone = newPaySwitch;
                this.paymentPresenter.pay(newPaySwitch, orderNo, Double.valueOf(paymentDetail.getTotalPrice()), "", payType, crowdId, getIntent());
                break;
            case 2:
                if (CommonUtils.isWxInstalled(activityContext)) {
                    // The button stays disabled until a bus result, onFail or onResume re-enables
                    // it.
                    payButton.setEnabled(false);
                    if (newPaySwitch) {
                        payDone = true;
                        this.paymentPresenter.weChatPayNew(this.context, orderNo, payType, paymentDetail.getTotalPrice());
                    } else {
                        this.paymentPresenter.weChatPay(this.orderNo, Double.valueOf(paymentDetail.getTotalPrice()), payType, crowdId);
                    }
                } else {
                    AlertHelper.showMessage(activityContext, "您还木有安装微信客户端哦");
                }
                break;
            case 3:
                // 微信支付
                if (!CommonUtils.isWxInstalled(activityContext)) {
                    AlertHelper.showMessage(activityContext, "您还木有安装微信客户端哦");
                    return;
                }
                Intent intent;
                // The WeChat hand-off screen depends on isMainApp; it receives the price,
                // subtoken, pay type, current payUrl and share text.
                if (CommonUtils.isMainApp()) {
                    intent = new Intent(context, WXPayOtherActivity.class);
                } else {
                    intent = new Intent(context, ZlfWXPayOtherActivity.class);
                }
                intent.putExtra("price", paymentDetail.getTotalPrice() + "");
                intent.putExtra("subtoken", paymentDetail.getSubToken());
                intent.putExtra("payType", payType);
                intent.putExtra("url", payUrl);
                intent.putExtra("weixinContent", this.getString(R.string.wecahtDesction));
                startActivity(intent);
                break;
            case 5:
                // installmentNum is the string form of the chosen term id, e.g. 12 becomes "12".
                installmentNum = installmentId + "";
                payDone = newPaySwitch;
                paymentPresenter.installmentPay(context, newPaySwitch, payType + "", paymentDetail.getTotalPrice(), orderNo, freeRate, installmentNum, getIntent());
                break;
            case 6:
                Intent whiteBillPay = new Intent(activityContext, WhiteBillPaymentActivity.class);
                whiteBillPay.putExtra("page_title", "白条支付");
                whiteBillPay.putExtra("order_price", (paymentDetail.getTotalPrice()) + "");
                whiteBillPay.putExtra("order_id", this.orderNo + "");
                whiteBillPay.putExtra("pay_type", payType);
                // The outcome arrives in onActivityResult, which reloads on RESULT_OK.
                startActivityForResult(whiteBillPay, REQUEST_WHITE_BILL);
                break;
            case 7:
                openPayUrl(payUrlSeven);
                break;
            case 8:
                openPayUrl(payUrlEight);
                break;
            default:
                // When a pay URL must be fetched, the loading dialog is shown and the presenter
                // receives payUrl with its lowercase fenqiNum value set to installmentId.
                if (needFetchPayUrl) {
                    SafeDialogUtils.INSTANCE.show(dialog);
                    paymentPresenter.requestPayUrl(this.selectedPaymentId, this.payUrl.replaceAll("(fenqiNum=[^&]*)", "fenqiNum=" + installmentId));
                } else if (installmentFlag) {
                    if (payUrl.contains("fenQiNum")) {
                        openPayUrl(payUrl);
                    } else {
                        // Without a fenQiNum parameter an empty one is added so openPayUrl fills
                        // it: "x?a=1" with id 12 ends up as "x?a=1&fenQiNum=12&t=<millis>".
                        openPayUrl(payUrl + "&fenQiNum=");
                    }
                }
                break;
            case 11:
                openPayUrl(specialPayUrl);
                break;
        }
        reportPayEvent(selectedPaymentId);
    }

    private void reportPayEvent(int selectedPaymentId){
        // Id 0, the no-method toast, is not reported.
        if (selectedPaymentId != 0){
            StatisticsAgent.INSTANCE.onEvent("orderPay",orderNo, "支付订单");
        }
    }

    private void readIntentExtras(){
        Intent intent = getIntent();
        // Each extra is optional and keeps its field default when absent; the order number is
        // parsed for flags as soon as it is read.
        if (intent.hasExtra("orderNo")) {
            orderNo = intent.getExtras().getString("orderNo");
            parseOrderNoFlags();
        }
        if (intent.hasExtra("price")) {
            // A "price" extra that is present but not numeric makes parseDouble throw.
            orderPrice = Double.parseDouble(intent.getExtras().getString("price"));
        }
        if (intent.hasExtra("type")) {
            payType = intent.getExtras().getInt("type");
        }
        if (intent.hasExtra("crowducid")) {
            crowdId = intent.getExtras().getInt("crowducid");
        }
        if (intent.hasExtra("comeFrom")) {
            comeFrom = intent.getExtras().getString("comeFrom");
        }
    }

    @Override
    public void loadPayData() {
        // Also used after a white-bill result, so the server's order state decides what happens
        // next.
        statusChecker.check(orderNo, payType);
    }

    @Override
    public void onPaymentDetailLoaded(PaymentDetailData data, String payToken) {
        // The loading dialog shown by refreshView or doPay is dismissed first, even when a server
        // dialog then hides the content.
        SafeDialogUtils.INSTANCE.dismiss(dialog);
        if (showServerDialog(data.getDialog())) {
            contentLayout.setVisibility(View.GONE);
            return;
        }
        contentLayout.setVisibility(View.VISIBLE);
        if (firstLoad) {
            firstLoad = false;
            ColorUtils.handlePayToken(this.context, payToken);
        }

        // The tip text and its arrow share one visibility, shown only when the countdown tip text
        // is non-empty.
        int showCountDownTipsVisibility = View.GONE;
        if (data.getTips() != null && !TextUtils.isEmpty(data.getTips().getCountDownTip())) {
            showCountDownTipsVisibility = View.VISIBLE;
            countDownTips.setText(data.getTips().getCountDownTip());
        }
        countDownTips.setVisibility(showCountDownTipsVisibility);
        countDownArrow.setVisibility(showCountDownTipsVisibility);

        setMaskVisible(data.isException());
        paymentDetail = data;

        // A zero payable amount switches the button to plain confirmation, blocks method clicks
        // and leads onPaySuccess(String) straight to the success page.
        payableAmount = CommonUtils.parseDouble(paymentDetail.getTotalPrice());
        if (payableAmount == 0) {
            payButton.setText("确认支付");
        }

        coinTotal = paymentDetail.getCoin().getTotal();
        balanceTotal = paymentDetail.getBalance().getTotal();
        // A row needs both a non-zero total and the server's show flag; the shared container and
        // divider below use the raw totals before they are overwritten.
        if (coinTotal != 0 && paymentDetail.getCoin().getShow()) {
            coinLayout.setVisibility(View.VISIBLE);
        } else {
            coinLayout.setVisibility(View.GONE);
        }
        if (balanceTotal != 0 && paymentDetail.getBalance().getShow()) {
            balanceLayout.setVisibility(View.VISIBLE);
        } else {
            balanceLayout.setVisibility(View.GONE);
        }
        coinBalanceLayout.setVisibility(coinTotal > 0 || balanceTotal > 0 ? View.VISIBLE : View.GONE);
        dividerLine.setVisibility(coinTotal > 0 && balanceTotal > 0 ? View.VISIBLE : View.GONE);
        SpanUtils.with(moneyToPayText)
                .append("¥").setFontSize(18, true)
                .append(paymentDetail.getOriginTotalPrice())
                .create();
        // Must run after paymentDetail is assigned, since it reads the tips from it.
        refreshCountdown();
        String coinTxt, blanceTxt;
        if (coinSwitch.isChecked()) {
            // When the switch is on, the server's used amount is shown and kept; when off, the
            // usable amount is capped by the payable total, e.g. a total of 50 with 30 payable
            // shows "available 30".
            coinTotal = paymentDetail.getCoin().getUsed();
            coinTxt = "本次使用" + coinTotal;
        } else {
            coinTotal = Math.min(paymentDetail.getCoin().getTotal(), payableAmount);
            coinTxt = "本次可用" + coinTotal;
        }
        if (balanceSwitch.isChecked()) {
            balanceTotal = paymentDetail.getBalance().getUsed();
            blanceTxt = "本次使用" + balanceTotal;
        } else {
            balanceTotal = Math.min(paymentDetail.getBalance().getTotal(), payableAmount);
            blanceTxt = "本次可用" + balanceTotal;
        }
        // A switch is enabled only if the resulting amount is non-zero, so a zero cap disables it.
        coinSwitch.setEnabled(coinTotal != 0);
        balanceSwitch.setEnabled(balanceTotal != 0);

        coinTotalText.setText(CommonUtils.formatPrice(paymentDetail.getCoin().getTotal() + ""));
        balanceText.setText("¥" + CommonUtils.formatPrice(paymentDetail.getBalance().getTotal() + ""));
        coinUseText.setText(coinTxt);
        balanceUseText.setText(blanceTxt);

        int size = paymentDetail.getPayment().size();
        // An empty payment list leaves paymentBeans from the previous load in place, and that list
        // is passed to the adapter again.
        if (size > 0) {
            paymentBeans.clear();
            for (int i = 0; i < size; i++) {
                PaymentDetailData.PaymentBean bean = paymentDetail.getPayment().get(i);
                // Unsupported methods and id 4 are left out; the method the server marks selected
                // restores all of the selection fields, as an item click would.
                if (bean.isSupport() && bean.getId() != 4) {
                    if (paymentDetail.getPayment().get(i).isSelected()) {
                        selectedPaymentId = paymentDetail.getPayment().get(i).getId();
                        payUrl = paymentDetail.getPayment().get(i).getPayUrl();
                        newPaySwitch = paymentDetail.getPayment().get(i).isPaySwitchNew();
                        needFetchPayUrl = paymentDetail.getPayment().get(i).isGetPayUrlFlag();
                        installmentFlag = paymentDetail.getPayment().get(i).isInstallmentFlag();
                    }
                    // Id 6 triggers the white-bill status check; ids 7, 8 and 11 keep their URLs
                    // for doPay.
                    if (bean.getId() == 6) {
                        checkInstallmentStatus(orderNo, paymentDetail.getTotalPrice() + "");
                    } else if (bean.getId() == 7) {
                        payUrlSeven = bean.getPayUrl();
                    } else if (bean.getId() == 8) {
                        payUrlEight = bean.getPayUrl();
                    }else if (bean.getId() == 11){
                        specialPayUrl = bean.getPayUrl();
                    }
                    paymentBeans.add(bean);
                }
            }
        }
        // Position -1 lets the adapter show the selection from the beans themselves; the last
        // argument is false when nothing is payable.
        paymentMenuAdapter.setPayments(paymentBeans, -1, payableAmount != 0);
    }

    @Override
    public void onPaySuccess(String tips) {
        // With money still to pay after the deductions, payment continues with the selected
        // method; with nothing left, the success page opens and the cashier closes.
        if (payableAmount != 0) {
            doPay(selectedPaymentId);
        } else {
            Bundle mBundle = new Bundle();
            Router.RouterBuilder mRouterBuilder;
            mBundle.putInt("type", payType);
            mBundle.putString("id", orderNo);
            mBundle.putString("payState", "0");
            mRouterBuilder = new Router.RouterBuilder()
                    .url("paysuccess")
                    .bundle(mBundle)
                    .context(getApplication());
            mRouterBuilder.go();
            finish();
        }
    }

    @Override
    public void showToast(String tips) {
        ToastHelper.show(this.context, tips);
    }

    @Override
    public void onPayResult(boolean paySuccess, String content) {
        if (paySuccess) { //success
            onPaySuccess();
        } else {
            try {
                // Failure content carrying a resultMsg is parsed as JSON and shows that message;
                // content that fails to parse is shown raw.
                if (content.contains("resultMsg")) {
                    JSONObject jsonObject = JSON.parseObject(content);
                    ToastHelper.show(context, jsonObject.getString("resultMsg"));
                } else {
                    ToastHelper.show(context, content);
                }
            } catch (Exception e) {
                ToastHelper.show(context, content);
            }
        }
    }

    public void onPaySuccess() {
        // payType 5 just closes; payType 8 opens the balance record without finishing; any other
        // value opens the success page and finishes 500 ms later through the handler.
        if (payType == 5) {
            finish();
        } else if (payType == 8) {
            new Router.RouterBuilder()
                    .url(H5Links.BALANCE_RECORD)
                    .context(context)
                    .go();
        } else {
            openPaySuccess();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 500);
        }
    }

    @Override
    public void onPayDone() {

    }

    @Override
    public void findViewById() {
        toolbar = (MDToolbar) findViewById(R.id.toolbar);
        contentLayout = (ViewGroup) findViewById(R.id.layout_content);
        countDownTips = (RoundButton) findViewById(R.id.tvCountDownTips);
        countDownArrow = (ImageView) findViewById(R.id.ivCountDownTipsArrow);
        coinBalanceLayout = (ViewGroup) findViewById(R.id.ll_coin_balance);
        payButton = (AppCompatTextView) findViewById(R.id.btn_pay);
        timeRemainView = findViewById(R.id.time_remainv);
        payMethodList = (RecyclerView) findViewById(R.id.mly_pay_method);
        moneyToPayText = (TextView) findViewById(R.id.tv_money_to_pay);
        dividerLine = findViewById(R.id.view_line_divider2);

        coinLayout = (LinearLayout) findViewById(R.id.llCoin);
        balanceLayout = (LinearLayout) findViewById(R.id.llBalance);
        coinHint = (TextView) findViewById(R.id.tv_coin_hint);
        coinTotalText = (TextView) findViewById(R.id.jiujiCoin);
        coinUseText = (TextView) findViewById(R.id.jiujiCoinUse);
        balanceText = (TextView) findViewById(R.id.balance);
        balanceUseText = (TextView) findViewById(R.id.balanceUse);
        coinSwitch = findViewById(R.id.sbCoin);
        balanceSwitch = findViewById(R.id.sbBalance);
        maskView = findViewById(R.id.view_mask);

        toolbar.setOnMenuClickListener(this);
        payButton.setOnClickListener(this);
        maskView.setOnClickListener(this);

        // Content stays invisible until the first load makes it visible or a server dialog hides
        // it.
        contentLayout.setVisibility(View.INVISIBLE);
        coinHint.setText(getString(R.string.comp_jiuji_short_name) + "币");
        coinLayout.setOnTouchListener((view, motionEvent) -> onCoinTouch(view, motionEvent));
        balanceLayout.setOnTouchListener((view, motionEvent) -> onBalanceTouch(view, motionEvent));

        coinSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> onCoinCheckedChanged(compoundButton, isChecked));
        balanceSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> onBalanceCheckedChanged(compoundButton, isChecked));
    }

    private void setMaskVisible(boolean visible) {
        maskView.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The masked button is dimmed to 0.4 alpha in dark mode and 0.8 otherwise; clicks on the
        // mask reach onClick, which ignores them.
        payButton.setAlpha(visible ? (DarkModeUtils.isDarkModeActive(this) ? 0.4f : 0.8f) : 1f);
    }

    private void refreshCountdown() {
        if (!hasCountdownTips()) {
            timeRemainView.setVisibility(View.GONE);
            return;
        }
        String totalSecond = paymentDetail.getTips().getTotalSecond();
        // Matched as a whole string, this accepts "0" or a signed integer without leading zeros:
        // "120" and "-5" pass, while "007" and "1.5" hide the timer.
        String regex = "^(-?[1-9]\\d*)|0$";
        if (RegexUtils.isMatch(regex, totalSecond)) {
            timeRemainView.setVisibility(View.VISIBLE);
            Long totalSecondLong = Long.parseLong(totalSecond);
            // Brace placeholders are removed from the title, so "Pay within {time}" becomes "Pay
            // within ".
            timeRemainView.setPayTitle(paymentDetail.getTips().getText().replaceAll("\\{\\w*\\}", ""));
            timeRemainView.setCountdown(totalSecondLong);
            // The end listener is attached only for a positive count, so zero or negative values
            // show the timer without leaving.
            if (totalSecondLong > 0) {
                //倒计时监听
                timeRemainView.setOnTimeEndListener(this::onCountdownEnd);
            }
        } else {
            timeRemainView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPayFailed(String message) {
        SafeDialogUtils.INSTANCE.dismiss(dialog);
        // The failure message is routed as a link.
        LinkRouter.INSTANCE.routeToUrl(this, message);
    }

    @Override
    public void onBackPressed() {
        String message = "是否确认离开收银台？";
        // Cancel has no handler, so "continue paying" just closes the dialog.
        AlertHelper.showConfirmDialog(context, "温馨提示", message, "确认离开", "继续支付", false,
                this::onLeaveConfirmed,
                null);
    }

    @Override
    public void onEmptyResult(Object data) {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_pay) {
            // Any coin or balance deduction needs the payment password; otherwise the selected
            // method is paid directly.
            if (coinSwitch.isChecked() || balanceSwitch.isChecked()) {
                showPasswordDialog();
            } else {
                doPay(selectedPaymentId);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before the views and the presenter are set up, and no load starts here;
        // the first detail request comes from refreshView in onResume.
        setContentView(R.layout.activity_new_payment);
        FullScreenUtils.setFullScreenDefault(this, findViewById(R.id.fake_status_bar), !DarkModeUtils.isDarkModeActive(context));
        activityContext = this;
        // The WeChat API is registered with the app id before any WeChat payment can start from
        // doPay.
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp(WxConstants.APP_ID);
        // Registration lets onPostEvent receive pay results; onDestroy unregisters it.
        EventBus.getInstance().register(this);
        com.jude.swipbackhelper.c_2.c(this).k(false);
        readIntentExtras();
        findViewById();
        setUp();
        // The handler is created last and is used only for the delayed finish after a successful
        // payment.
        handler = new Handler();
    }

    @Override
    public void setUp() {
        toolbar.setMainTitle("收银台");
        toolbar.setRightTitle("订单信息");
        toolbar.setMainTitleColor(getResources().getColor(R.color.font_dark2));
        toolbar.setMainTitleSize(16);
        toolbar.setRightTitleColor(getResources().getColor(R.color.font_dark));
        toolbar.getRightTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        installmentDialog = new CommonDialog(activityContext);
        // The presenter gets this activity both as its view and as its context, and reports back
        // through the BasePaymentView callbacks.
        paymentPresenter = new PaymentPresenter(this, activityContext, this);
        payMethodList.setLayoutManager(new LinearLayoutManager(this));
        paymentMenuAdapter = new PaymentMenuAdapter();
        payMethodList.setAdapter(paymentMenuAdapter);
        paymentMenuAdapter.setOnPaymentSelectListener(this::onPaymentSelected);
        paymentMenuAdapter.setOnItemClickListener(new PaymentItemClickListener());
        statusChecker = new PaymentStatusChecker(this);
    }

    // 订单号以 _3 结尾时按二手订单处理
    private void parseOrderNoFlags() {
        try {
            // Each '|' segment overwrites the flag, so the last one decides: "100_3|200" gives
            // false and "200|100_3" gives true.
            for (String no : orderNo.split("\\|")) {
                isSecondhandOrder = RegexUtils.isMatch("^[0-9]+_3$", no);
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    private boolean hasCountdownTips(){
        // A countdown needs tips that ask to be displayed and a non-empty second count;
        // refreshCountdown validates the count itself.
        return paymentDetail.getTips() != null
                && paymentDetail.getTips().isNeedDisplay()
                && !TextUtils.isEmpty(paymentDetail.getTips().getTotalSecond());
    }

    @Override
    public void onDataChanged(Object data) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消注册
        EventBus.getInstance().unregister(this);
        // Cancels requests tagged with this context, such as the white-bill status check.
        new HttpClient().cancelTag(context);
    }

    @Override
    public void onFail(String e) {
        ToastHelper.show(activityContext, e);
        SafeDialogUtils.INSTANCE.dismiss(dialog);
        // Re-enables the button that the WeChat branch of doPay disabled.
        if (payButton != null) {
            payButton.setEnabled(true);
        }
    }

    @Subscribe
    public void onPostEvent(BusEvent event) {
        // Otto may deliver on another thread, so onPaySuccess is posted to the UI thread; the done
        // event does not re-enable the button.
        switch (event.getAction()) {
            case PAY_SUCCESS_CODE:
                payButton.setEnabled(true);
                DebugLog.print("支付成功");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onPaySuccess();
                    }
                });
                break;
            case PAY_FAIL_CODE:
                payButton.setEnabled(true);
                DebugLog.print("支付失败");
                break;
            case PAY_CANCEL_CODE:
                payButton.setEnabled(true);
                DebugLog.print("支付取消");
                break;
            case PAY_DONE_CODE:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onPaySuccess();
                    }
                });
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from an external new-flow payment opens the success page; otherwise the detail
        // is reloaded, which is also how the screen first loads.
        if (payDone) {
            openPaySuccess();
            finish();
        } else {
            if (payButton != null) {
                payButton.setEnabled(true);
            }
            refreshView();
        }
    }

    // The white bill's screen paid: the order's state at the server decides.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or other results leave the screen as it was.
        if (requestCode == REQUEST_WHITE_BILL && resultCode == RESULT_OK) {
            loadPayData();
        }
    }

    @Override
    public void onSucc(Object obj) {

    }

    @Override
    public void onCancelPay() {
        // Same leave confirmation as the back key.
        String message = "是否确认离开收银台？";
        AlertHelper.showConfirmDialog(this.context, "温馨提示", message, "确认离开", "继续支付", false,
                this::onLeaveConfirmed,
                null);
    }

    @Override
    public void refreshView() {
        // The deductions sent are the amounts stored by the last load for the switches that are
        // on; on the first load both are 0.
        SafeDialogUtils.INSTANCE.show(dialog);
        paymentPresenter.loadPaymentDetail(activityContext, payType, orderNo, orderPrice, coinSwitch.isChecked() ? coinTotal : 0, balanceSwitch.isChecked() ? balanceTotal : 0);
    }

    // Handles taps on payment methods: it checks the guards, may open the term dialog, then copies
    // the tapped method's fields into the shared selection state.
    private class PaymentItemClickListener implements com.chad.library.adapter.base.listener.OnItemClickListener {

        @Override
        public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
            int currentPaymentId = paymentBeans.get(position).getId();

            // A disabled white-bill entry and a zero payable amount both ignore the tap entirely.
            if (currentPaymentId == 6 && !paymentMenuAdapter.isWhiteBillEnabled()) {
                return;
            }
            if (payableAmount == 0) {
                return;
            }

            PaymentDetailData.PaymentBean itemInfo = paymentBeans.get(position);
            // Installment-like methods are refused while a coin or balance switch is on; otherwise
            // the term dialog opens when the method offers term items.
            if (currentPaymentId == 5 || currentPaymentId == 7 || currentPaymentId == 8
                    || currentPaymentId == 11
                    || itemInfo.isGetPayUrlFlag()
                    || itemInfo.isInstallmentFlag()) {
                if (hasCouponConflict()) {
                    return;
                }
                if (itemInfo != null && itemInfo.getOption() != null && itemInfo.getOption().getItem() != null
                        && itemInfo.getOption().getItem().size() > 0) {
                    showInstallmentDialog(itemInfo);
                }
            }
            if (installmentShowing) {
                setSwitchesEnabled(true);
            }
            // The selection is recorded and the presenter is told even while the term dialog is
            // still open, so doPay uses the method tapped last.
            selectedPaymentId = paymentBeans.get(position).getId();
            payUrl = paymentBeans.get(position).getPayUrl();
            newPaySwitch = paymentBeans.get(position).isPaySwitchNew();
            needFetchPayUrl = paymentBeans.get(position).isGetPayUrlFlag();
            installmentFlag = paymentBeans.get(position).isInstallmentFlag();
            paymentPresenter.selectPayment(context, selectedPaymentId);

            // Passing the position repaints the menu with this row selected.
            paymentMenuAdapter.setPayments(paymentBeans, position, payableAmount != 0);
        }

        private boolean hasCouponConflict(){
            // Either switch on is a conflict, and each active switch shows its own toast.
            boolean hasConflict = coinSwitch.isChecked()
                    || balanceSwitch.isChecked();
            if (coinSwitch.isChecked()) {
                ToastHelper.show(PayMentActivity.this, getString(R.string.comp_jiuji_short_name) + "币不能与分期同时使用");
            }
            if (balanceSwitch.isChecked()) {
                ToastHelper.show(PayMentActivity.this, getString(R.string.comp_jiuji_short_name) + "余额不能与分期同时使用");
            }
            return hasConflict;
        }
    }

    // Rows of the installment term dialog. Picking one writes installmentId and freeRate back into
    // the activity and closes the dialog.
    private class HuabeiDialogListAdapter extends RecyclerViewAdapterCommon<PaymentDetailData.PaymentBean.OptionBean.ItemBean> {
        @Override
        protected void initItemLayout() {
            setLayoutId(R.layout.item_product_detail_stage_dialog_list);
        }

        @Override
        protected void bindItem(RecyclerViewHolderCommon holder, PaymentDetailData.PaymentBean.OptionBean.ItemBean info, final int position) {
            final CheckBox stageCheckBox = (CheckBox) holder.getView(R.id.stage_checkbox);
            final TextView stagePriceText = (TextView) holder.getView(R.id.stage_price);
            final TextView stageInfoText = (TextView) holder.getView(R.id.stage_info);
            final TextView tipsTextView = (TextView) holder.getView(R.id.tvTips);
            final View lineView = holder.getView(R.id.line);
            // The checkbox is disabled, so a row click is the only way to choose a term.
            stageCheckBox.setEnabled(false);
            LinearLayoutCompat.LayoutParams params = (LinearLayoutCompat.LayoutParams) lineView.getLayoutParams();
            // The divider of each row is inset by 32 dp.
            params.leftMargin = AlertHelper.dp2px(context, 32.0F);

            // The position tag is read back in the click listener to find the clicked item.
            holder.itemView.setTag(position);
            stagePriceText.setText(info.getTitle());
            stageInfoText.setText(info.getDescription());
            tipsTextView.setText(info.getTips());
            tipsTextView.setVisibility(StringUtil.isEmpty(info.getTips()) ? View.GONE : View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int clickPosition = (Integer) v.getTag();
                    ArrayList<PaymentDetailData.PaymentBean.OptionBean.ItemBean> infoList = getDataList();
                    // Exactly one item ends up selected, and the menu is refreshed because these
                    // items also belong to the payment bean's option.
                    for (PaymentDetailData.PaymentBean.OptionBean.ItemBean info : infoList) {
                        info.setSelected(false);
                    }
                    infoList.get(clickPosition).setSelected(true);
                    installmentId = infoList.get(clickPosition).getId();
                    freeRate = infoList.get(clickPosition).isFreeRate()+"";
                    selectedStageIndex = position;
                    paymentMenuAdapter.notifyDataSetChanged();
                    installmentDialog.dismiss();
                }
            });
            // Binding a selected row also sets installmentId, so opening the dialog picks up the
            // preselected term.
            if (info.isSelected()) {
                stageCheckBox.setChecked(true);
                installmentId = info.getId();
            } else {
                stageCheckBox.setChecked(false);
            }
        }

        void setSelectedIndex(int position) {
            // Writes the activity's selectedStageIndex, the same field that row clicks update.
            selectedStageIndex = position;
        }
    }
}
