/*
 * Shows a screen that sends a pay-on-my-behalf request as a link shared to a WeChat chat. onCreate
 * wires the views through findViewById, reads the price, subid, link and optional message text
 * from the launching intent, and shows the formatted price. Tapping the send button runs
 * prepareAndSendShare, which decodes the logo bitmap and hands off to shareWebpage. shareWebpage
 * builds a webpage message with the custom or default description and sends it through shareWxApi
 * to a chat session. Lifecycle hooks report start and stop to Statistics and cancel pending HTTP
 * work on destroy.
 */
package com.ch999.payment;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.ch999.View.MDToolbar;
import com.ch999.commonUI.ToastHelper;
import com.ch999.jiujibase.util.CommonUtils;
import com.ch999.jiujibase.view.JiujiBaseActivity;
import com.ch999.jiujibase.view.MyShareActivity;
import com.ch999.statistics.Statistics;
import com.scorpio.baselib.http.HttpHelper;
import com.scorpio.mylib.Tools.StringUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import config.WxConstants;

/**
 * 发送代付请求
 */
public class ZlfWXPayOtherActivity extends JiujiBaseActivity implements View.OnClickListener, MDToolbar.OnMenuClickListener {

    MDToolbar toolbar;

    String price, subId, url;
    /**
     * Empty by default, so shareWebpage falls back to its fixed description when the intent has no
     * weixinContent extra.
     */
    String weixinContent = "";

    /**
     * Client that sends the share request; it is created without an app id and registered with one
     * afterwards in onCreate.
     */
    IWXAPI shareWxApi;

    TextView sendRequestButton, priceView;
    /**
     * Filled only when the send button is tapped; shareWebpage attaches it as the thumbnail only
     * when it is non-null.
     */
    Bitmap logoBitmap;
    IWXAPI wxApi;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxpay_zlf);
        context = this;
        // Must run before the setText calls below, because it assigns sendRequestButton, priceView
        // and toolbar.
        findViewById();
        wxApi = WXAPIFactory.createWXAPI(this, WxConstants.APP_ID, true);
        wxApi.registerApp(WxConstants.APP_ID);
        sendRequestButton.setText("发送代付请求");
        // Assumes the intent carries extras; getExtras() returns null otherwise and this line
        // throws, while a missing key only yields a null string.
        price = getIntent().getExtras().getString("price");
        subId = getIntent().getExtras().getString("subid");
        url = getIntent().getExtras().getString("url");
        if (getIntent().hasExtra("weixinContent")) {
            weixinContent = getIntent().getExtras().getString("weixinContent");
        }
        // Prefixes the yuan sign to the formatted amount; the title set on the next line replaces
        // the one findViewById set.
        priceView.setText("¥" + CommonUtils.formatPrice(price));
        toolbar.setMainTitle("发送代付请求");

        shareWxApi = WXAPIFactory.createWXAPI(context, null);
        shareWxApi.registerApp(WxConstants.APP_ID);
    }


    @Override
    protected void onStart() {
        super.onStart();
        Statistics.getInstance().onStart(this);
    }
    @Override
    protected void onStop() {
        super.onStop();
        Statistics.getInstance().onStop(this);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Finishes this screen before launching, so any activity started for a result takes its
        // place instead of returning to it.
        finish();
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void setUp() {

    }

    @Override
    public void findViewById() {
        toolbar = findViewById(R.id.toolbar);
        //返回上一级的文案
        toolbar.setBackTitle(" ");
        toolbar.setBackTitleColor(ColorUtils.getColor(R.color.font_dark));
        toolbar.setBackIcon(R.mipmap.icon_back_black);

        //当前页面的文案
        toolbar.setMainTitle("支付中心 ");
        toolbar.setMainTitleColor(ColorUtils.getColor(R.color.font_dark));

        //设置右键
        toolbar.setRightTitle("");
        toolbar.setRightTitleColor(ColorUtils.getColor(R.color.font_dark));

        //监听器
        toolbar.setOnMenuClickListener(this);

        toolbar.setToolbarBackgroud(ColorUtils.getColor(R.color.es_w));

        sendRequestButton = findViewById(R.id.btn_sendpayrequest);
        priceView = findViewById(R.id.tv_price);

        sendRequestButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_sendpayrequest) {
            prepareAndSendShare(url);
        }
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onRightClick() {
        ToastHelper.showToast(context, "share");
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void loadData() {

    }

    private void prepareAndSendShare(String url) {
        Resources res = this.getResources();
        // Decoded again on every tap, replacing the previous bitmap.
        logoBitmap = BitmapFactory.decodeResource(res, R.mipmap.logo_jiuji);

        shareWebpage(url);

    }

    protected void shareWebpage(String url) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "微信好友代付";
        // Uses weixinContent unless it is null or empty; otherwise a fixed default line is sent.
        if (!StringUtil.isEmpty(weixinContent)) {
            msg.description = weixinContent;
        } else {
            msg.description = "帮我点小忙呗";
        }
        if (logoBitmap != null) {
            msg.thumbData = MyShareActivity.bmpToByteArray(logoBitmap, 100, true);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // For a clock reading of 1700000000000 ms this gives the id webpage1700000000000.
        req.transaction = createTransactionId("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession; // 分享到会话

        shareWxApi.sendReq(req);
    }

    private String createTransactionId(String type) {
        // A null type yields only the bare millisecond count as the id.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) :
                type + System.currentTimeMillis();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) { // 菜单项（aciton bar）被点击时的处理
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // The home arrow acts like the back key; handled items return true, and any other
                // item goes to the superclass.
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the HttpHelper requests tied to this activity's context once the screen is
        // destroyed.
        new HttpHelper().cancelRequests(context);
    }
}
