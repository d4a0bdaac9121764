/*
 * Sends three HTTP requests through HttpClient and hands each response to the caller's callback: a
 * lottery share lookup, the fetch of an image captcha, and the check of the user's answer to it.
 * The captcha fetch and the check both send the lowercased device UUID from BaseInfo as the token,
 * which is what ties an answer to the image it belongs to. getCaptchaImage creates that UUID when
 * it is empty, so it normally runs before checkImageCaptcha.
 */
package com.ch999.jiujibase.request;

import android.content.Context;
import android.text.TextUtils;

import com.ch999.commonModel.CaptchaImgData;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.data.LotteryInfoEntity;
import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.jiujibase.util.JsonResponseCallback2;
import com.scorpio.baselib.http.HttpClient;

import common.ApiUrls;

public class CaptchaApi {

    /**
     *  活动
     */

    public void getLotteryShareInfo(String actCode,JsonResponseCallback2<LotteryInfoEntity> resultFloddTypeCallback){
        // GET with actCode and a fixed shareType of 2. It is tagged with the current top activity
        // because no Context is passed in.
        new HttpClient().get().url("https://m.shop.example/web/api/lottery/share/v3")
                .addParam("actCode",actCode)
                .addIntParam("shareType",2)
                .tag(com.blankj.utilcode.util.ActivityUtils.getTopActivity())
                .build().execute(resultFloddTypeCallback);
    }

    /**
     * 验证图形验证码
     */
    public void checkImageCaptcha(Context context, int point, long timeDiff, String timeEvent, ResultCallback<String> resultCallback){
        // Lowercases the UUID with no empty check, so a UUID must already be saved, as
        // getCaptchaImage ensures. timeDiff is sent as decimal text, e.g. 1500 becomes "1500".
        new HttpClient().post().url(ApiUrls.cloudUrl()+"/validation/api/image/check")
                .addIntParam("point",point)
                .addParam("timeDiff",timeDiff+"")
                .addParam("timeEvent",timeEvent)
                .addParam("token", BaseInfo.getInstance(context).getInfo().getUUID().toLowerCase())
                .tag(context).build().execute(resultCallback);
    }

    /**
     * 获取已设置的图形验证码
     */
    public void getCaptchaImage(Context context,final ResultCallback<CaptchaImgData> resultCallback) {
        // Creates and stores a UUID on first use, so the token below matches the one the check
        // later sends.
        if (TextUtils.isEmpty(BaseInfo.getInstance(context).getInfo().getUUID())) {
            BaseInfo.getInstance(context).saveUUID();
        }
        String uuid = BaseInfo.getInstance(context).getInfo().getUUID();
        new HttpClient().post().url(ApiUrls.cloudUrl() + "/validation/api/image/getCode")
                .addParam("spec", "300*200")
                .addParam("token",TextUtils.isEmpty(uuid)?"":uuid.toLowerCase())
                .tag(context).build().execute(resultCallback);
    }
}
