package wechat.standin;

import android.content.Context;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import config.WxConstants;

/**
 * Stand-in for the WeChat app (a host that is not here): WeChat answers a sign-in request by starting the app's
 * WeChat entry with a SendAuth.Resp. This sends that answer through the WeChat SDK's own channel, as WeChat does,
 * holding the auth code that a test or try gives it.
 */
public final class WeChatAnswer {
    private WeChatAnswer() {
    }

    /** Starts the app's WeChat entry with a granted sign-in answer holding the code. */
    public static boolean grant(Context context, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = context.getPackageName();
        args.bundle = bundle;
        args.content = "weixin://sendresp?appid=" + WxConstants.APP_ID;
        args.launchMode = 1;
        return MMessageActV2.send(context, args);
    }
}
