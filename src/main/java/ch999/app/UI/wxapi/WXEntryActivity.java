package ch999.app.UI.wxapi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;

import config.WxConstants;

/**
 * The WeChat entry: WeChat starts it with its answer to the app's request (the SDK's handleIntent reads it). The
 * code of a sign-in answer goes to the screen that asked WeChat for it (authorize).
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /** A screen waiting for WeChat's sign-in code. */
    public interface AuthListener {
        void onWeChatAuth(String code);
    }

    private static WeakReference<AuthListener> asker = new WeakReference<>(null);

    /** Asks WeChat for a sign-in code for the listener; false when WeChat is not installed. */
    public static boolean authorize(Context context, AuthListener listener) {
        asker = new WeakReference<>(listener);
        IWXAPI api = WXAPIFactory.createWXAPI(context, WxConstants.APP_ID);
        if (!api.isWXAppInstalled()) return false;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        return api.sendReq(req);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, WxConstants.APP_ID).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        AuthListener listener = asker.get();
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK && listener != null) {
            listener.onWeChatAuth(((SendAuth.Resp) resp).code);
        }
    }
}
