/*
 * Handles jsBridge URLs that open a WeChat mini program, reading its target from the URL's query
 * parameters.
 */
package app.miniprogram

import android.content.Context
import android.net.Uri
import com.ch999.commonUI.ToastHelper
import com.ch999.jiujibase.util.CommonUtils
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import config.WxConstants

object WxMiniProgramLauncher {

    @JvmStatic
    fun launchMiniProgram(context: Context, url: String): Boolean {
        // False tells the caller the URL is not handled here. Any matching URL returns true, even
        // when WeChat is missing and only a toast is shown.
        if (!url.contains("jsBridge:0/openWxMiniProgram")) {
            return false
        }
        if (CommonUtils.isWxInstalled(context)) {
            val uri = Uri.parse(url)
            val api = WXAPIFactory.createWXAPI(context, WxConstants.APP_ID)
            val req = WXLaunchMiniProgram.Req().apply {
                // Missing query parameters fall back to fixed values.
                userName = uri.getQueryParameter("userName") ?: "gh_placeholder"
                path = uri.getQueryParameter("path") ?: ""
                // A missing or non-numeric type becomes 0.
                miniprogramType = uri.getQueryParameter("miniprogramType")?.toIntOrNull() ?: 0
            }
            api.sendReq(req)
        } else {
            ToastHelper.showToast(context, "请安装微信")
        }
        return true
    }
}
