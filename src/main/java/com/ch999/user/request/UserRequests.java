/*
 * Builds and sends the user module's HTTP requests. Each method creates a fresh HttpHelper, picks
 * GET, form POST or JSON POST, sets the address and parameters, tags the request and hands the
 * response to the caller's callback. The class keeps no state, so calls may run in any order. Most
 * addresses are UrlConfig.getUserUrl() plus a versioned path; a few use a fixed host, the rent
 * base URL or WeChat's OAuth endpoints. Where a DataResponse is passed, an anonymous
 * ResultCallback with a ResponseParser turns the outcome into onSucc or onFail.
 */
package com.ch999.user.request;

import android.content.Context;

import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.data.CopyWriteListData;
import com.ch999.jiujibase.util.JsonResponseCallback;
import com.ch999.jiujibase.util.JsonResponseCallback2;
import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.user.model.CollectionsOrHistoriesData;
import com.ch999.user.model.CommitOrderRequestEntity;
import com.ch999.user.model.IphoneVipData;
import com.ch999.user.model.NewUserCenterData;
import com.ch999.user.model.RechargeListEntity;
import com.ch999.user.model.SettingUserCenterData;
import com.ch999.user.model.SuggestSubmitInfoBean;
import com.ch999.user.model.UserBlackListBean;
import com.ch999.user.model.UserCenterMedalData;
import com.ch999.user.model.UserMyInfoData;
import com.ch999.user.model.UserTokenCode;
import com.ch999.util.WXData;
import com.scorpio.baselib.http.HttpHelper;
import com.scorpio.baselib.http.callback.HttpCallback;
import com.scorpio.baselib.http.callback.ResponseParser;
import com.scorpio.mylib.Tools.Logs;
import com.scorpio.mylib.http.iface.DataResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import config.UrlConfig;
import okhttp3.Call;

/**
 * Has no fields, so one instance can be shared or a new one made for each call.
 */
public class UserRequests {

    /**
     * 限时黑名单信息
     */
    public void getLimitBlackInfo(Context context, JsonResponseCallback2<UserBlackListBean> callback) {
        new HttpHelper()
                .get()
                .url(UrlConfig.getUserUrl() + "user/getLimitBlackInfo/v1")
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 检查是否设置过支付密码
     */
    public void checkHavePayPwd(Context context, ResultCallback<Boolean> callback) {
        new HttpHelper()
                .get()
                .url(UrlConfig.getUserUrl() + "order/checkHavePayPwd/v1")
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 微信更改头像
     *
     * @param unionId
     * @param headUrl
     */
    public void changeHeadByWx(Context context, String unionId, String headUrl, JsonResponseCallback<String> callback) {
        // Uses a fixed host instead of UrlConfig, so changing the user base URL does not move this
        // call. The t parameter is the current time in milliseconds, so the query string differs
        // from call to call; for example, two calls one second apart differ in t by about 1000.
        new HttpHelper()
                .get()
                .url("https://m.store.example/app/3_0/UserOptionHandler.ashx")
                .addParam("act", "ChangeHeadByWx")
                .addParam("UnionId", unionId)
                .addParam("headUrl", headUrl)
                .addParam("t", String.valueOf(new Date().getTime()))
                .tag(context)
                .build()
                .execute(callback);
    }

    //更新头像
    public void updateAvatar(Context context, String url, JsonResponseCallback<String> callback) {
        // Form POST carrying only the avatar URL; unlike getMyInfo, no userId is added to the
        // request here.
        new HttpHelper()
                .post()
                .url(UrlConfig.getUserUrl() + "user/updateAvatar/v1")
                .addParam("avatar", url)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 设置我的资料
     *
     * @param context
     * @param json
     * @param callback
     */
    public void updateMyInfo(Context context, String json, ResultCallback<String> callback) {
        // bodyString sends json as the raw request body, so the caller must pass an already
        // serialized JSON text; nothing here builds or checks it.
        new HttpHelper()
                .postJson()
                .url(UrlConfig.getUserUrl() + "user/updateMyInfo/v1")
                .bodyString(json)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 修改手机号
     *
     * @param context
     * @param mobile   手机
     * @param payPwd   支付密码
     * @param validate 验证码
     * @param callback
     */
    public void updateMobile(Context context, String mobile, String payPwd, String validate, ResultCallback<String> callback) {
        // The wire names differ from the Java names: mobile goes out as newMobile and validate as
        // verifyCode, while payPwd keeps its name.
        new HttpHelper()
                .post()
                .url(UrlConfig.getUserUrl() + "user/updateMobile/v1")
                .addParam("newMobile", mobile)
                .addParam("payPwd", payPwd)
                .addParam("verifyCode", validate)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 提交充值订单
     *
     * @param context
     * @param mobile       手机
     * @param rechargePrice 充值金额
     * @param callback
     */
    public void submitRechargeOrder(Context context, String mobile, String rechargePrice, JsonResponseCallback2<CommitOrderRequestEntity> callback) {
        // mobile is sent as phone. rechargePrice is sent exactly as the string passed in, with no
        // formatting or range check.
        new HttpHelper()
                .post()
                .url(UrlConfig.getUserUrl() + "recharge/submitRechargeOrder/v1")
                .addParam("phone", mobile)
                .addParam("rechargePrice", rechargePrice)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 发送修改邮箱验证码
     *
     * @param context
     * @param email    邮箱
     * @param password 密码
     * @param callback
     */
    public void sendUpdateEmailCode(Context context, String email, String password, ResultCallback<String> callback) {
        // This path has no user/ segment, unlike sendUpdateMobileCode, so it resolves directly
        // under the user base URL.
        new HttpHelper()
                .post()
                .url(UrlConfig.getUserUrl() + "sendUpdateEmailVerifyCode/v1")
                .addParam("email", email)
                .addParam("password", password)
                .tag(context)
                .build()
                .execute(callback);
    }

    //更新指纹id
    public void updateBiometrics(String biometricsId, JsonResponseCallback2<Object> callback) {
        // No Context is passed in, so the request is tagged with ActivityUtils.getTopActivity() instead of a caller's
        // context.
        new HttpHelper()
                .post()
                .url(UrlConfig.getUserUrl() + "user/updateBiometricsById/v1")
                .addParam("biometrics", biometricsId)
                .tag(com.blankj.utilcode.util.ActivityUtils.getTopActivity())
                .build()
                .execute(callback);
    }

    /**
     * 发送修改手机号验证码
     *
     * @param context
     * @param mobile
     * @param callback
     */
    public void sendUpdateMobileCode(Context context, String mobile, ResultCallback<String> callback) {
        // Only the mobile number is sent; the reply is decoded as a String.
        new HttpHelper()
                .post()
                .url(UrlConfig.getUserUrl() + "user/sendUpdateMobileVerifyCode/v1")
                .addParam("mobile", mobile)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 发送注册帐号验证码
     */
    public void sendRegisterVerifyCode(Context context, ResultCallback<String> callback) {
        new HttpHelper()
                .get()
                .url(UrlConfig.getUserUrl() + "user/registerSendVerify/v3")
                .tag(context)
                .build()
                .execute(callback);
    }

    //修改密码
    public void updatePassword(Context context, String oldPassword, String newPwd, String verifyCode, JsonResponseCallback<String> callback) {
        //oldPassword 为原始密码
        new HttpHelper()
                .post()
                .url(UrlConfig.getUserUrl() + "user/updatePassword/v2")
                .addParam("oldPwd", oldPassword)
                .addParam("newPwd", newPwd)
                .addParam("verifyCode", verifyCode)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 获取浏览历史
     *
     * @param context
     * @param page
     */
    public void getBrowsingHistory(Context context, int page, int pageSize, ResultCallback<CollectionsOrHistoriesData> callback) {
        // page and pageSize are sent as integers without adjustment, so the caller's page
        // numbering reaches the server as given.
        new HttpHelper()
                .get()
                .url(UrlConfig.getUserUrl() + "member/browsingHistory/v3")
                .addIntParam("page", page)
                .addIntParam("pageSize", pageSize)
                .tag(context)
                .build()
                .execute(callback);
    }


    /**
     * 删除浏览历史
     */
    public void deleteBrowsingHistory(Context context, String id, ResultCallback<Boolean> callback) {
        // Deletes one entry by its id; the result decodes to a Boolean.
        new HttpHelper()
                .post()
                .url(UrlConfig.getUserUrl() + "userBrowse/delete/v2")
                .addParam("id", id)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 批量删除浏览历史
     */
    public void deleteBrowsingHistoryBatch(Context context, String ids, ResultCallback<Boolean> callback) {
        // ids is one string sent under the same id key as the single delete. How several ids are
        // joined inside it is left to the caller.
        new HttpHelper()
                .post()
                .url(UrlConfig.getUserUrl() + "userBrowse/deleteBatch/v2")
                .addParam("id", ids)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 清空浏览历史
     */
    public void cleanBrowsingHistory(Context context, ResultCallback<Boolean> callback) {
        // POST with no parameters; no id is sent, so the request names nothing to keep.
        new HttpHelper()
                .post()
                .url(UrlConfig.getUserUrl() + "userBrowse/clean/v2")
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 获取我的收藏
     *
     * @param context
     * @param current  当前页
     * @param size     分页大小
     * @param callback
     */
    public void getMyCollections(Context context, int current, int size, ResultCallback<CollectionsOrHistoriesData> callback) {
        // The paging fields here are current and size, not page and pageSize as in
        // getBrowsingHistory, although both calls decode into CollectionsOrHistoriesData.
        new HttpHelper()
                .get()
                .url(UrlConfig.getUserUrl() + "user/getMyCollectionByUserId/v1")
                .addIntParam("current", current)
                .addIntParam("size", size)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 删除我的收藏
     *
     * @param context
     * @param collectId
     * @param callback
     */
    public void deleteCollection(Context context, String collectId, ResultCallback<Boolean> callback) {
        // collectId goes out under the name collectionId.
        new HttpHelper()
                .post()
                .url(UrlConfig.getUserUrl() + "user/deleteMyCollection/v1")
                .addParam("collectionId", collectId)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 清空我的收藏
     *
     * @param context
     * @param callback
     */
    public void cleanCollections(Context context, ResultCallback<Boolean> callback) {
        // Like cleanBrowsingHistory, this POST carries no parameters and decodes to a Boolean.
        new HttpHelper()
                .post()
                .url(UrlConfig.getUserUrl() + "user/cleanMyCollection/v1")
                .tag(context)
                .build()
                .execute(callback);
    }

    public void getRechargeList(Context context, String mobile, JsonResponseCallback2<RechargeListEntity> jsonResponseCallback2) {
        // GET with the number sent as phone, the same field name that submitRechargeOrder uses.
        new HttpHelper()
                .get()
                .url(UrlConfig.getUserUrl() + "recharge/getRechargeList/v1")
                .addParam("phone", mobile)
                .tag(context)
                .build()
                .execute(jsonResponseCallback2);
    }

    /**
     * //二维码，邀请码分享
     *
     * @param context
     * @param url
     */
    public void fetchQrCode(Context context, String url, JsonResponseCallback2<String> callback) {
        // The url argument is sent as a query parameter, and the reply decodes to a String.
        new HttpHelper()
                .get()
                .url(UrlConfig.getUserUrl() + "open/qrCode")
                .addParam("url", url)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 加入购物车
     */
    public void addToRentCart(Context context, int ppId, JsonResponseCallback2<String> callback) {
        // Capacity 2 matches the two keys put below.
        Map<String, Object> params = new HashMap<>(2);
        // id is put as an empty string rather than left out, so the map passed to bodyObject holds
        // both keys.
        params.put("id", "");
        params.put("ppId", ppId);

        // Uses getRentUrl and a path with a leading slash, unlike the user calls. bodyObject turns
        // the map into the JSON body.
        new HttpHelper()
                .postJson()
                .url(UrlConfig.getRentUrl() + "/rent/api/rentcart/addToRentCart")
                .bodyObject(params)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * GET with no parameters; the reply decodes into UserTokenCode.
     */
    public void getUserTokenCode(Context context, ResultCallback<UserTokenCode> callback) {
        new HttpHelper()
                .get()
                .url(UrlConfig.getUserUrl() + "member/getUserTokenCode/v3")
                .tag(context).build().execute(callback);
    }

    /**
     * The answer arrives as a String and is not interpreted here.
     */
    public void checkPasswordIsNull(Context context, JsonResponseCallback<String> callback) {
        new HttpHelper()
                .get()
                .url(UrlConfig.getUserUrl() + "user/checkPasswordIsNull/v1")
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * Tagged with ActivityUtils.getTopActivity() like updateBiometrics, because no Context is passed in.
     */
    public void getUserMedalWindow(JsonResponseCallback2<UserCenterMedalData> callback) {
        new HttpHelper()
                .get()
                .url(UrlConfig.getUserUrl() + "userMedal/getUserMedalWindow/v1")
                .tag(com.blankj.utilcode.util.ActivityUtils.getTopActivity())
                .build()
                .execute(callback);
    }

    /**
     * Tagged with the top activity like getUserMedalWindow, but uses a different path; both decode
     * into UserCenterMedalData.
     */
    public void getOnMedalCount(JsonResponseCallback2<UserCenterMedalData> callback) {
        new HttpHelper()
                .get()
                .url(UrlConfig.getUserUrl() + "userMedal/getOnMedalCount/v1")
                .tag(com.blankj.utilcode.util.ActivityUtils.getTopActivity())
                .build()
                .execute(callback);
    }

    /**
     * First step of WeChat's OAuth code exchange. appId, secret and the code from authorization
     * are sent as query parameters on a GET, with grant_type fixed to authorization_code. The
     * reply stays a raw String for the caller to parse.
     */
    public void getWxAccessToken(Context context, String appId, String secret, String code, JsonResponseCallback<String> callback) {
        new HttpHelper()
                .get()
                .url("https://api.weixin.qq.com/sns/oauth2/access_token")
                .addParam("appid", appId)
                .addParam("secret", secret)
                .addParam("code", code)
                .addParam("grant_type", "authorization_code")
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * Second step of the same flow: takes the access token and openid from the token reply and
     * decodes the profile into WXData.
     */
    public void getWxUserInfo(Context context, String accessToken, String openId, JsonResponseCallback<WXData> callback) {
        new HttpHelper()
                .get()
                .url("https://api.weixin.qq.com/sns/userinfo")
                .addParam("access_token", accessToken)
                .addParam("openid", openId)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 获取设置的文字编辑内容
     * moduleId	m-member
     * pageId	setting 文字编辑
     */
    public void getSettingPageContent(Context context, DataResponse dataResponse) {
        // moduleId and pageId are fixed values, so this method only ever fetches the text for the
        // settings page.
        new HttpHelper()
                .get()
                .url(UrlConfig.getUserUrl() + "pageContent/query/list/v1")
                .addParam("moduleId", "m-member")
                .addParam("pageId", "setting")
                .tag(context)
                .build()
                .execute(new ResultCallback<List<CopyWriteListData.ItemsBeanX.ItemsBean>>(context, new ResponseParser()) {
                    // Forwards only the exception message. An exception without a message reaches
                    // onFail as null.
                    @Override
                    public void onError(@org.jetbrains.annotations.NotNull Call call, @org.jetbrains.annotations.NotNull Exception e, int i) {
                        dataResponse.onFail(e.getMessage());
                    }

                    // The parsed item list is passed on as a plain Object, so the DataResponse
                    // receiver must cast it back to the list type.
                    @Override
                    public void onSucc(
                            @org.jetbrains.annotations.NotNull Object object,
                            @org.jetbrains.annotations.Nullable String msg,
                            @org.jetbrains.annotations.Nullable String code,
                            int i) {
                        dataResponse.onSucc(object);
                    }
                });
    }

    /**
     * 获取设置信息
     */
    public void getSettingIndex(Context context, DataResponse dataResponse) {
        new HttpHelper()
                .get()
                .url(UrlConfig.getUserUrl() + "member/settingIndex/v1")
                .tag(context)
                .build()
                .execute(new ResultCallback<SettingUserCenterData>(context, new ResponseParser()) {
                    // Passes the parsed SettingUserCenterData through unchanged.
                    @Override
                    public void onSucc(Object result, String msg, String code, int process) {
                        dataResponse.onSucc(result);
                    }

                    // Only an error whose message contains the re-login text reaches onFail. Any
                    // other error, or one with a null message, ends with no callback, so the
                    // caller sees neither success nor failure.
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // The null check must come first, because calling contains on a null
                        // message would throw.
                        if (e.getMessage() != null && e.getMessage().contains("鉴权失败，需要重新登录")) {
                            dataResponse.onFail(e.getMessage());
                        }
                    }
                });
    }

    /**
     * 会员中心首页
     */
    public void getUserCenterIndex(Context context, JsonResponseCallback2<NewUserCenterData> callback) {
        // needIndexOrder is sent as 0. Order information has its own request, getIndexOrderInfo,
        // which decodes into the same NewUserCenterData type.
        new HttpHelper()
                .get()
                .url(UrlConfig.getUserUrl() + "member/index/v5")
                .addIntParam("needIndexOrder", 0)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * Uses the same adapter shape as getSettingPageContent: every error passes its message to
     * onFail, and success passes the parsed IphoneVipData on as an Object.
     */
    public void getIphoneVipIndex(Context context,DataResponse dataResponse){
        new HttpHelper()
                .get()
                .url(UrlConfig.getUserUrl() + "iphoneVip/index/v4")
                .tag(context)
                .build()
                .execute(new ResultCallback<IphoneVipData>(context,new ResponseParser()){
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dataResponse.onFail(e.getMessage());
                    }

                    @Override
                    public void onSucc(Object object, String msg, String code, int process) {
                        dataResponse.onSucc(object);
                    }
                });
    }

    /**
     * 会员中心首页订单信息
     */
    public void getIndexOrderInfo(Context context, JsonResponseCallback2<NewUserCenterData> callback) {
        new HttpHelper()
                .get()
                .url(UrlConfig.getUserUrl() + "member/indexOrderInfo/v1")
                .tag(context)
                .build()
                .execute(callback);
    }

    public void getMyInfo(Context context, ResultCallback<UserMyInfoData> callback) {
        // userId is read from BaseInfo when the method runs, so the request carries whoever is
        // stored there at that moment.
        new HttpHelper()
                .get()
                .url(UrlConfig.getUserUrl() + "user/getMyInfo/v1")
                .addParam("userId", BaseInfo.getInstance(context).getInfo().getUserId())
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 发送升级通知
     */
    public void sendMemberUpgradeNotify(Context context) {
        // The caller gets no callback: both the success message and the error text are only
        // logged.
        new HttpHelper()
                .post()
                .url(UrlConfig.getUserUrl() + "memberUpgradeNotify/send/v1")
                .tag(context)
                .build()
                .execute(new ResultCallback<Object>(context, new ResponseParser()) {
                    @Override
                    public void onSucc(
                            @org.jetbrains.annotations.NotNull Object object,
                            @org.jetbrains.annotations.Nullable String msg,
                            @org.jetbrains.annotations.Nullable String code,
                            int process) {
                        // msg may be null, as its annotation allows, and is logged as is.
                        Logs.log(msg);
                    }

                    @Override
                    public void onError(
                            @org.jetbrains.annotations.NotNull Call call, @org.jetbrains.annotations.NotNull Exception e, int i) {
                        Logs.log(e.getMessage());
                    }
                });
    }

    /**
     * 获取授信审核详情
     */
    public void fetchCreditAuditDetail(Context context, JsonResponseCallback<String> callback) {
        // URLEncoder.encode with UTF-8 throws only for an unknown charset, and Java requires UTF-8
        // to be supported, so the catch is not reached in practice. If it were, no request would
        // be sent and the callback would never run.
        try {
            // Goes to a fixed host. signTicket is URL-encoded here before addParam, while the
            // member id is passed without encoding.
            new HttpHelper()
                    .get()
                    .url("https://credit.store.example/api/creditAuditApi/detail")
                    .addParam("signTicket", URLEncoder.encode(BaseInfo.getInstance(context).getInfo().getSignTicket(), "UTF-8"))
                    .addParam("ch999MemberID", BaseInfo.getInstance(context).getInfo().getUserId())
                    .tag(context)
                    .build()
                    .execute(callback);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 意见反馈提交接口
     */
    public void submitSuggestion(Context context, SuggestSubmitInfoBean suggestSubmitInfoBean, HttpCallback<String> response) {
        // Serializes the bean into the JSON body. The response goes to a plain HttpCallback rather
        // than the project's result callbacks.
        new HttpHelper()
                .postJson()
                .url(UrlConfig.getUserUrl() + "clientComments/giveOpinion")
                .bodyObject(suggestSubmitInfoBean)
                .tag(context)
                .build()
                .execute(response);
    }

    /**
     * 绑定微信账户: the WeChat avatar image becomes the bound account's
     */
    public void bindWxAccount(Context context, String image, ResultCallback<String> callback) {
        // Only the image string is sent; the reply decodes to a String.
        new HttpHelper()
                .post()
                .url(UrlConfig.getUserUrl() + "user/bindWxAccount/v1")
                .addParam("image", image)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 绑定微信: the WeChat profile (JSON) and its head image
     */
    public void bindThirdParty(Context context, String wxinfo, String headerImg, ResultCallback<String> callback) {
        // Sends the profile text and the head image as two separate form fields.
        new HttpHelper()
                .post()
                .url(UrlConfig.getUserUrl() + "user/bindThirdParty/v1")
                .addParam("wxinfo", wxinfo)
                .addParam("headerImg", headerImg)
                .tag(context)
                .build()
                .execute(callback);
    }
}
