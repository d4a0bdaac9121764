package com.ch999.jiujibase.util

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.ch999.commonUI.ToastHelper
import com.ch999.jiujibase.R
import com.scorpio.mylib.Routers.Router
import org.json.JSONException
import org.json.JSONObject

/**
 * Small utility to centralize Router navigation logic used across activities.
 * Simpler functions for common navigation tasks to avoid repeating Router.RouterBuilder usage.
 */
object LinkRouter {
    fun routeForResult(activity: Activity, url: String?, requestCode: Int) {
        // A null or empty url is ignored and no navigation happens.
        if (url.isNullOrEmpty()) return
        Router.RouterBuilder().setUrl(url).setRequestCode(requestCode).withActivity(activity).go()
    }

    fun routeWithParamsForResult(activity: Activity, url: String?, params: Bundle, requestCode: Int) {
        if (url.isNullOrEmpty()) return
        Router.RouterBuilder().setUrl(url).setRequestCode(requestCode).setBundle(params).withActivity(activity).go()
    }

    fun routeToUrl(context: Context?, url: String?) {
        if (url.isNullOrEmpty()) return
        // A WeChat mini-program bridge link goes to WeChat, not to a screen.
        if (context != null && app.miniprogram.WxMiniProgramLauncher.launchMiniProgram(context, url)) return
        Router.RouterBuilder().setUrl(url).withContext(context).go()
    }

    fun routeWithBundle(context: Context?, url: String?, params: Bundle) {
        if (url.isNullOrEmpty()) return
        Router.RouterBuilder().setUrl(url).setBundle(params).withContext(context).go()
    }

    /**
     * Converts [params] to JSON and routes with its top-level values packed into a Bundle.
     */
    @Throws(JSONException::class)
    fun routeWithJsonParams(context: Context?, url: String?, params: Any) {
        // Params go through Gson into JSON so only top-level fields become Bundle entries.
        val jsonObject = JSONObject(GsonUtils.toJson(params))
        val it = jsonObject.keys()
        val bundle = Bundle()
        while (it.hasNext()) {
            val key = it.next()
            val `object` = jsonObject[key]
            // Only Int and String keep their types; Long, Double, Boolean, nested objects and
            // arrays are passed as their string form.
            if (`object` is Int) {
                bundle.putInt(key, `object`)
            } else if (`object` is String) {
                bundle.putString(key, `object`)
            } else {
                bundle.putString(key, `object`.toString())
            }
        }
        // An object with no serialized fields routes without a Bundle.
        if (bundle.isEmpty) {
            routeToUrl(context, url)
        } else {
            routeWithBundle(context, url, bundle)
        }
    }

    /**
     * Opens a link from a page's data the checked way, as [checkAndOpenLink]; an empty link does nothing.
     */
    fun openWebWithByLin(context: Context, url: String?) {
        if (url.isNullOrEmpty()) return
        checkAndOpenLink(context, url)
    }

    /**
     * Route links found in the configured list directly; ask for confirmation before opening any other link externally.
     */
    fun checkAndOpenLink(context: Context, url: CharSequence) {
        if (url.isEmpty()) return
        // Entries here are routed in-app; everything else needs confirmation first.
        val whiteList = StringUtils.getStringArray(R.array.block_external_link)
        var isContains = false
        for (s in whiteList) {
            // A url counts as listed when it starts with an entry or its host is, or is under, an entry.
            isContains = isListed(url.toString(), s)
            if (isContains) break
        }
        if (isContains) {
            routeToUrl(context, url.toString())
        } else {
            // Cancelling only dismisses; nothing is opened.
            ToastHelper.showConfirmDialog(
                context,
                "温馨提示",
                "该链接将跳转至外部页面，可能存在风险，请确认是否打开链接",
                "确定",
                "取消",
                false,
                object : DialogInterface.OnClickListener {
                    override fun onClick(di: DialogInterface, i: Int) {
                        // After confirmation, an app that handles ACTION_VIEW is preferred; if
                        // none exists, the url goes through Router instead.
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url.toString()))
                        if (com.blankj.utilcode.util.IntentUtils.isIntentAvailable(intent)) {
                            context.startActivity(intent)
                        } else {
                            routeToUrl(context, url.toString())
                        }
                        // Dismissed after either branch so the dialog never stays open.
                        di.dismiss()
                    }
                },
                object : DialogInterface.OnClickListener {
                    override fun onClick(di: DialogInterface, i: Int) {
                        di.dismiss()
                    }
                }
            )
        }
    }

    private fun isListed(url: String, entry: String): Boolean {
        if (url.startsWith(entry)) {
            val next = url.getOrNull(entry.length)
            if (next == null || entry.lastOrNull()?.isLetterOrDigit() != true || next in "/?#:") return true
        }
        val host = Uri.parse(url).host ?: return false
        return host.equals(entry, ignoreCase = true) || host.endsWith(".$entry", ignoreCase = true)
    }
}
