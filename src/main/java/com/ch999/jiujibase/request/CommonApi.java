/*
 * Wraps the app's shared endpoints (user info, recommendations, addresses, location, IM messages,
 * verification codes, coupons, store lookup) as one-call methods. Each builds a request with
 * HttpClient and passes the caller's callback to execute, tagged with the given Context or, when
 * none is passed, the top activity. File and video uploads go through FileUploader, and their
 * results are turned into a FileResultBean or forwarded to a VideoUploadListener. The only
 * instance state is isHome, set by setHome and read by getLocationCity. getUserInfo also caches
 * the returned user and writes AppConfig switches before it calls back.
 */
package com.ch999.jiujibase.request;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beetle.bauhinia.entity.IMSignature;
import com.ch999.commonModel.ProvinceData;
import com.ch999.jiujibase.data.AdBean;
import com.ch999.jiujibase.data.AddressBean;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.data.BaseUserInfoData;
import com.ch999.jiujibase.data.FileResultBean;
import com.ch999.jiujibase.data.LocationCity;
import com.ch999.jiujibase.data.MapPoiEntity;
import com.ch999.jiujibase.data.StaffWechatInfo;
import com.ch999.jiujibase.data.StoreCustomerService;
import com.ch999.jiujibase.data.StoryInfoEntity;
import com.ch999.jiujibase.data.UnReadMsgIds;
import com.ch999.jiujibase.exposure.ExposureTracker;
import com.ch999.jiujibase.model.PurchaseRestrictionInspectionProductBean;
import com.ch999.jiujibase.model.PurchaseRestrictionInspectionResultBean;
import com.ch999.jiujibase.model.RecalledMsgIds;
import com.ch999.jiujibase.model.RecommendProductBean;
import com.ch999.jiujibase.model.UnReadReceiveMsgIds;
import com.ch999.jiujibase.model.UserCenterRecommendBean;
import com.ch999.jiujibase.util.JsonResponseCallback;
import com.ch999.jiujibase.util.DeviceUtils;
import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.jiujibase.util.JsonResponseCallback2;
import com.ch999.jiujibase.util.CommonUtils;
import com.ch999.jiujibase.util.VideoFileUtil;
import com.ch999.jiujibase.view.MoreTwoHourConfig;
import com.ch999.upload.library.FileUploadResult;
import com.ch999.upload.library.FileUploader;
import com.ch999.upload.library.UploadTokenBean;
import com.ch999.upload.library.VideoUploadResult;
import com.ch999.upload.library.video.VideoUploadListener;
import com.ch999.util.AndroidQUtils;
import com.ch999.util.BaseData;
import com.ch999.xpush.util.SettingSPUtils;
import com.ch999.lib.statistics.StatisticsAgent;
import com.scorpio.baselib.http.HttpClient;
import com.scorpio.baselib.http.callback.ResponseParser;
import com.scorpio.mylib.utils.DownloadUtils;
import com.scorpio.mylib.utils.FileUtils;
import com.scorpio.mylib.utils.LocationInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.internal.connection.RealCall;

import common.ApiUrls;
import com.ch999.jiujibase.util.UserInfoCache;
import config.AppConfig;

public class CommonApi {

    /**
     * Starts false and is read only by getLocationCity, so setHome(true) must come before that
     * call for the moreTwoHour request to apply.
     */
    private boolean isHome=false;
    public void setHome(boolean isHome){
        this.isHome=isHome;
    }

    /**
     * Sends feature as the only query parameter. The callback receives the result as a String.
     */
    public void getModelShotName(Context context,String feature, JsonResponseCallback2<String> resultFloddTypeCallback){
        new HttpClient().get().url(ApiUrls.baseUrl()+"androidModel/get/shotname/v1").addParam("feature",feature).tag(context).build().execute(resultFloddTypeCallback);

    }

    /**
     * Wraps the caller's callback so the response is cached and applied app-wide before the caller
     * sees it. callback may be null, and then only those side effects happen. The ukey parameter
     * is the stored UUID.
     */
    public void getUserInfo(Context context, final ResultCallback<BaseUserInfoData> callback){
        new HttpClient().get().url(ApiUrls.baseUrl()+"user/userInfo/v1")
                .addParam("ukey", BaseInfo.getInstance(context).getInfo().getUUID()).tag(context).build().execute(new ResultCallback<BaseUserInfoData>(context,new ResponseParser()){
            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int id) {
                if (callback != null) {
                    callback.onError(call, e, id);
                }
            }

            @Override
            public void onSucc(Object obj, @Nullable String msg, @Nullable String code, int id) {
                // The cast relies on the ResponseParser producing a BaseUserInfoData for this
                // endpoint.
                BaseUserInfoData baseUserInfoData = (BaseUserInfoData) obj;
                UserInfoCache.saveBaseUserInfo(context, baseUserInfoData);
                // These AppConfig keys persist the staff code and the force-web and exposure
                // switches from this response, so other code can read them without a new request.
                AppConfig.putString("KEY_STAFF_CODE", baseUserInfoData.getStaffCode());
                AppConfig.putBoolean("KEY_FORCE_WEB_SWITCH", baseUserInfoData.isForceJumpWebSwitch());
                AppConfig.putBoolean("KEY_ENABLE_EXPOSURE", baseUserInfoData.isExposureSwitch());
                // 上报已缓存的曝光数据
                StatisticsAgent.INSTANCE.reportExposures(ExposureTracker.getExposureList());
                // A static on ApiUrls, overwritten by every successful call.
                ApiUrls.staffName = baseUserInfoData.getDecodeStaffName();
                // The caller is notified only after every caching step above, so it already sees
                // the updated stored state.
                if (callback != null) {
                    callback.onSucc(obj,msg,code,id);
                }
            }
        });

    }

    public void getRecommendProducts(Context context,int page, JsonResponseCallback2<RecommendProductBean> resultFloddTypeCallback){
        // Page size depends on the screen: 30 items on a large screen, otherwise 20. page is
        // passed through unchanged.
        new HttpClient().get().url(ApiUrls.baseUrl()+"nocache/recommendProducts/v1")
                .addIntParam("page",page)
                .addParam("size",DeviceUtils.isLargeScreen()?"30":"20")
                .tag(context).build().execute(resultFloddTypeCallback);

    }

    public void getMemberRecommendProducts(Context context,int page, JsonResponseCallback2<UserCenterRecommendBean> resultFloddTypeCallback){
        // Uses the same page-size rule as getRecommendProducts, 30 or 20 items.
        new HttpClient().get().url(ApiUrls.baseUrl()+"member/getMemberRecommendProduct/v1")
                .addIntParam("page",page)
                .addParam("size",DeviceUtils.isLargeScreen()?"30":"20")
                .tag(context).build().execute(resultFloddTypeCallback);

    }

    public  void addTmpBasket(Context context,int id,int count,ResultCallback<String> resultCallback){
        // POST sending the id as ppid together with count.
        new HttpClient().post().url(ApiUrls.baseUrl()+"tmpBasket/add/v1")
                .addIntParam("ppid",id)
                .addIntParam("count",count)
                .tag(context).build().execute(resultCallback);
    }

    /** The user's recent payments (at most limit) of orders of the business pay (1: shop orders); the answer's message tells them. */
    public void getOrderPayList(Context context,int pay,int limit,ResultCallback<String> resultCallback){
        new HttpClient().get().url(ApiUrls.baseUrl()+"order/payList/v1")
                .addIntParam("pay",pay)
                .addIntParam("limit",limit)
                .tag(context).build().execute(resultCallback);
    }

    public void getAddressList(Context context, ResultCallback<List<AddressBean>> resultCallback){
        // userId is read from the stored BaseInfo rather than passed by the caller.
        new HttpClient().get().url(ApiUrls.baseUrl()+"order/getAddress/v1")
                .addParam("userId",BaseInfo.getInstance(context).getInfo().getUserId())
                .tag(context).build().execute(resultCallback);
    }

    public void listSpecialUsers(String cityId, JsonResponseCallback2<StoreCustomerService> resultFloddTypeCallback){
        // xservicename goes as a query parameter here, and cityId is sent under the name areaId.
        new HttpClient().get().url(ApiUrls.cloudUrl()+"/cloudapi_nc/org_service/inapi/ch999User/listSpecialUserInfoByAreaId/v1")
                .addParam("xservicename","oa-org")
                .addParam("areaId",cityId)
                .tag(com.blankj.utilcode.util.ActivityUtils.getTopActivity()).build().execute(resultFloddTypeCallback);
    }

    public void reserveProduct(String ppid, int deliveryType, String deliveryId, JsonResponseCallback2<String> resultCallback){
        // Tagged with the top activity because the method takes no Context.
        new HttpClient().post().url(ApiUrls.baseUrl()+"products/yuYueProduct/v2")
                .addParam("ppid",ppid)
                .addIntParam("deliveryType",deliveryType)
                .addParam("deliveryId",deliveryId)
                .tag(com.blankj.utilcode.util.ActivityUtils.getTopActivity()).build().execute(resultCallback);
    }

    public void checkPurchaseRestriction(Context context, List<Integer> ids, List<PurchaseRestrictionInspectionProductBean> productList, JsonResponseCallback2<PurchaseRestrictionInspectionResultBean> callback){
        // The JSON body carries three keys, with cityId read from the stored BaseInfo. postJson
        // sends the map as the request body rather than as form fields.
        HashMap<String, Object> map = new HashMap<>(1);
        map.put("basketIds", ids);
        map.put("productList", productList);
        map.put("cityId", BaseInfo.getInstance(context).getInfo().getCityId());
        new HttpClient().postJson().url(ApiUrls.baseUrl()+"order/purchaseRestrictionInspection/v2")
                .jsonBody(map)
                .tag(context).build().execute(callback);
    }

    public void getAddressByMap(LocationInfo gps, JsonResponseCallback2<MapPoiEntity> postCallback){
        // The flag chooses the endpoint version. v2 sends source=2, and v1 sends
        // needPeriphery=true and mapCode=2. Both turn coordinates into text by concatenation, e.g.
        // 22.5 becomes "22.5".
        if(CommonUtils.isNewMapApiEnabled()) {
            new HttpClient().get().url(ApiUrls.baseUrl()+"open/map/getAddressByMap/v2")
                    .addParam("lat", gps.getLat() + "")
                    .addParam("lng", gps.getLng() + "")
                    .addIntParam("source", 2)
                    .tag(com.blankj.utilcode.util.ActivityUtils.getTopActivity()).build().execute(postCallback);
        } else {
            new HttpClient().get().url(ApiUrls.baseUrl()+"open/map/getAddressByMap/v1")
                    .addParam("lat", gps.getLat() + "")
                    .addParam("lng", gps.getLng() + "")
                    .addBoolParam("needPeriphery", true)
                    .addIntParam("mapCode", 2)
                    .tag(com.blankj.utilcode.util.ActivityUtils.getTopActivity()).build().execute(postCallback);
        }
    }


    public void getLocationCity(Context context, String lat, String lng, ResultCallback<LocationCity> resultCallback){
        // moreTwoHour is true only when setHome(true) was called and the MoreTwoHourConfig switch
        // is on. With isHome false the flag is false whatever the switch says.
        requestLocationCity(context, lat, lng, isHome && MoreTwoHourConfig.Helper.isEnabled(), resultCallback);
    }

    public void requestLocationCity(Context context,String lat,String lng, boolean moreTwoHourFlag, ResultCallback<LocationCity> resultCallback){
        // The full URL comes from ApiUrls.lbsUrl() with no path appended. lat and lng are passed
        // as the strings given.
        new HttpClient().get().url(ApiUrls.lbsUrl())
                .addParam("lat",lat)
                .addParam("lng",lng)
                .addBoolParam("moreTwoHour",moreTwoHourFlag)
                .tag(context).build().execute(resultCallback);
    }

    // 获取省份和城市列表
    public void getAllAreaTree(Context context, int optimize, ResultCallback<List<ProvinceData>> resultCallback){
        // optimize is passed through unchanged as an int parameter.
        new HttpClient().get().url(ApiUrls.baseUrl()+"area/allAreaTree/v1")
                .addIntParam("optimize",optimize)
                .tag(context).build().execute(resultCallback);
    }

    public void getUploadToken(Context context, JsonResponseCallback2<UploadTokenBean> resultFloddTypeCallback){
        // Fixed token endpoint, the same URL that getTokenUrl returns.
        new HttpClient().get().url("https://www.shop.example/web/api/fileService/getToken/v1")
                .tag(context).build().execute(resultFloddTypeCallback);
    }



    public void getSignature(Context context,ResultCallback<IMSignature> resultCallback){
        // The deviceToken header carries the push registration id from SettingSPUtils, sent with
        // platformId "2".
        new HttpClient().get().url(ApiUrls.imUrl()+"/imservice/api/common/jiuji/getSignature/v2")
                .addHeader("deviceToken", SettingSPUtils.getInstance().getPushRefId())
                .addHeader("platformId","2")
                .tag(context).build().execute(resultCallback);
    }

    public void getMemberNewMsg(Context context,ResultCallback<List<UnReadReceiveMsgIds>> resultCallback){
        new HttpClient().get().url(ApiUrls.imUrl()+"/imservice/api/common/jiuji/getMemberNewMsg")
                .tag(context).build().execute(resultCallback);
    }
    //撤回消息ID
    public void getRecalledMessages(Context context,ResultCallback<RecalledMsgIds> resultCallback){
        // userType is fixed at 0 for this query.
        new HttpClient().get().url(ApiUrls.imUrl()+"/imservice/api/messageTools/get/recalled/messages/v1")
                .tag(context)
                .addIntParam("userType",0)
                .build().execute(resultCallback);
    }

    public void getMemberUnreadMsg(Context context,ResultCallback<List<UnReadMsgIds>> resultCallback){
        new HttpClient().get().url(ApiUrls.imUrl()+"/imservice/api/common/jiuji/getMemberUnreadMsg")
                .tag(context).build().execute(resultCallback);
    }
    
    public void sendVerifyCode(Context context, String mobile, String imgCode, JsonResponseCallback<String> resultCallback){
        // The captcha text goes as imgCode. The result arrives through JsonResponseCallback rather
        // than ResultCallback.
        new HttpClient().post().url(ApiUrls.baseUrl()+"user/sendVerify/v3")
                .addParam("mobile",mobile)
                .addParam("imgCode",imgCode)
                .tag(context).build().execute(resultCallback);
    }

    public void checkVerifyCode(Context context,String mobile,String validCode,ResultCallback<String> resultCallback){
        new HttpClient().post().url(ApiUrls.baseUrl()+"user/checkVerifyCode/v2")
                .addParam("mobile",mobile)
                .addParam("validCode",validCode)
                .tag(context).build().execute(resultCallback);
    }

    public void sendPwdResetVerify(Context context,String phone,String imgCode,JsonResponseCallback<String> resultCallback){
        // The captcha parameter is spelled imgcode here, unlike imgCode in sendVerifyCode.
        new HttpClient().post().url(ApiUrls.baseUrl()+"smsUpdatePwd/v1")
                .addParam("phone",phone)
                .addParam("imgcode",imgCode)
                .tag(context).build().execute(resultCallback);
    }

    public void sendWxUnbindVerify(Context context,JsonResponseCallback<String> resultCallback){
        // POST with no parameters.
        new HttpClient().post().url(ApiUrls.baseUrl()+"user/wxUnbind/sendVerify/v1")
                .tag(context).build().execute(resultCallback);
    }

    public void exchangeCoupon(Context context,int id,ResultCallback<String> resultCallback){
        new HttpClient().post().url(ApiUrls.baseUrl()+"pointsMall/userWelfare/exchangeCoupon/v1")
                .addIntParam("id",id)
                .tag(context).build().execute(resultCallback);
    }

    public  void getCouponCode(Context context, String code,ResultCallback<String> resultCallback){
        new HttpClient().post().url(ApiUrls.baseUrl()+"products/getCouponCode/v1")
                .addParam("ruleCode",code)
                .tag(context).build().execute(resultCallback);
    }

    public void unbindDeviceToken(Context context, ResultCallback<Boolean> resultCallback){
        // Sends the same deviceToken and platformId headers as getSignature, plus appType 2.
        new HttpClient().get().url(ApiUrls.imUrl()+"/imservice/api/common/jiuji/unBindDeviceToken")
            .tag(context)
            .addHeader("deviceToken", SettingSPUtils.getInstance().getPushRefId())
            .addHeader("platformId","2")
            .addIntParam("appType",2)
            .build()
            .execute(resultCallback);
    }

    public void getAdsByIds(Context context, String adIds, ResultCallback<List<AdBean>> resultCallback){
        // adIds is sent as one string under ids, and xservicename is sent as a query parameter.
        new HttpClient().get().url(ApiUrls.cloudUrl()+"/cloudapi_cc/ads/api/adPositions/getByIds")
                .addParam("xservicename","advertise-9ji")
                .addParam("ids",adIds)
                .tag(context).build().execute(resultCallback);
    }
    
    public void deleteAddress(Context context, int addressId, ResultCallback resultCallback){
        // Takes a raw ResultCallback, so the result type is unchecked.
        new HttpClient().post().url(ApiUrls.baseUrl()+"member/deletAddress")
                .addIntParam("id",addressId)
                .tag(context).build().execute(resultCallback);
    }

    public void setDefaultAddress(Context context, int addressId, boolean isCancelDefault, ResultCallback<Boolean> resultCallback){
        // isCancelDefault is sent as unDefault alongside the address id.
        new HttpClient().post().url(ApiUrls.baseUrl()+"member/defaultAddress")
                .addBoolParam("unDefault",isCancelDefault)
                .addIntParam("id",addressId)
                .tag(context).build().execute(resultCallback);
    }

    public void uploadFile(Context context, Object file,int useType, final ResultCallback<FileResultBean> resultCallback){
        // The public entry always targets the "mall" collection.
        uploadFile(context, file, useType, "mall", resultCallback);
    }

    private void uploadFile(Context context, Object file, int useType, String collection, final ResultCallback<FileResultBean> resultCallback){
        // The uploader is given getTokenUrl() so it can fetch its own upload token.
        FileUploader uploader = FileUploader.Companion.builder(context).tokenUrl(getTokenUrl()).build();

        // Only File and Uri are handled. Any other object starts no upload, and resultCallback is
        // never called.
        if (file instanceof File) {
            uploader.uploadFile(collection,useType, (File) file, new FileUploader.UploadCallback() {
                @Override
                public void onFailure(@NonNull String error) {
                    notifyUploadError(error,resultCallback);
                }

                @Override
                public void onSuccess(@NonNull FileUploadResult result) {
                    notifyUploadSuccess(result,resultCallback);
                }
            });
        }
        else if (file instanceof Uri) {
            uploader.uploadUri(collection,useType, (Uri) file, new FileUploader.UploadCallback() {
                @Override
                public void onFailure(@NonNull String error) {
                    notifyUploadError(error, resultCallback);
                }

                @Override
                public void onSuccess(@NonNull FileUploadResult result) {
                    notifyUploadSuccess(result,resultCallback);
                }
            });
        }

    }

    /**
     * 上传文件
     */
    public void uploadFileToCollection(Context context, Object file, String collection, final ResultCallback<FileResultBean> resultCallback){
        // Uses useType 0 with the caller's collection.
        uploadFile(context, file, 0, collection, resultCallback);
    }

    public void uploadFileWithToken(Context context, UploadTokenBean token, File file, String collection, final ResultCallback<FileResultBean> resultCallback){
        // No token URL is set because the caller supplies the token directly.
        FileUploader uploader = FileUploader.Companion.builder(context).build();

        uploader.uploadFileWithToken(token, collection, file, new FileUploader.UploadCallback() {
            @Override
            public void onFailure(@NonNull String error) {
                notifyUploadError(error,resultCallback);
            }

            @Override
            public void onSuccess(@NonNull FileUploadResult result) {
                notifyUploadSuccess(result,resultCallback);
            }
        });
    }

    /**
     * 上传视频文件
     *
     * @param context  / 上下文对象
     * @param fileInfo / 上传文件信息
     * @param listener / 上传回调监听函数
     */
    public void uploadVideo(Context context, UploadTokenBean fileInfo, boolean needCompress, Uri fileUri, VideoUploadListener listener) {

        // copyVideoToLocal runs on the io scheduler, and the emitted path is observed on the main
        // thread, where the upload starts.
        Observable.create((ObservableEmitter<String> emitter) -> copyVideoToLocal(context, fileUri, needCompress, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    // Set to true and not changed here, so the file at the emitted path is removed
                    // after the upload either fails or succeeds.
                    Boolean shouldDeleteTemp = true;


                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String filePath) {
                        // Wraps the caller's listener so the temporary file is deleted before
                        // failure or success is forwarded. Progress passes through unchanged.
                        VideoUploadListener tempListener = new VideoUploadListener() {
                            @Override
                            public void onFailure(String error) {
                                if (shouldDeleteTemp) {
                                    CommonUtils.deleteTempFile(filePath);
                                }

                                listener.onFailure(error);
                            }

                            @Override
                            public void onProgress(int progress) {
                                listener.onProgress(progress);
                            }

                            @Override
                            public void onSuccess(VideoUploadResult result) {
                                if (shouldDeleteTemp) {
                                    CommonUtils.deleteTempFile(filePath);
                                }

                                listener.onSuccess(result);
                            }
                        };

                        //uploadToken没有传递，则以兼容模式进行文件上传
                        if(fileInfo == null || TextUtils.isEmpty(fileInfo.getToken())){
                            // With no usable token, the uploader fetches one from getTokenUrl().
                            FileUploader uploader = FileUploader.Companion.builder(context).tokenUrl(getTokenUrl()).build();
                            uploader.uploadVideo(filePath,tempListener);
                        } else { //正常上传模式
                            FileUploader uploader = FileUploader.Companion.builder(context).build();
                            // Uses the caller's token directly.
                            uploader.uploadVideoWithToken(fileInfo,filePath,tempListener);
                        }



                    }

                    @Override
                    public void onError(Throwable e) {
                        // Copy failures and exceptions thrown inside copyVideoToLocal arrive here.
                        // Only the message reaches the listener, and no temp-file deletion happens
                        // on this path.
                        listener.onFailure(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Copies five fields of the upload result into a FileResultBean, then reports success with
     * empty msg and code and id 0.
     */
    private void notifyUploadSuccess(FileUploadResult result, ResultCallback<FileResultBean> resultCallback) {
        FileResultBean bean = new FileResultBean();
        bean.setFid(result.getFid());
        bean.setFilePath(result.getFileUrl());
        bean.setFileRelativePath(result.getFileRelativePath());
        bean.setFileName(result.getFileName());
        bean.setFileSize(result.getSize());
        resultCallback.onSucc(bean,"","",0);
    }

    /**
     * Wraps the error text in an Exception and reports it through onError with id 0. The Call is
     * built from a fixed request on a new OkHttpClient only because the signature needs one.
     */
    private void notifyUploadError(String error, ResultCallback<FileResultBean> resultCallback) {
        // 构造一个占位的Call，仅用于回调错误
        Request request = new Request.Builder().url("https://m.mall.example").build();
        Call call = new RealCall(new OkHttpClient(),request,false);
        resultCallback.onError(call,new Exception(error),0);
    }

    /**
     * 复制视频到本地
     */
    private static void copyVideoToLocal(Context context,Uri fileUri, boolean needCompress, ObservableEmitter<String> emitter) throws Exception {
        // May be null when the Uri does not resolve to a file, and the name then falls back to
        // ".mp4".
        File file = FileUtils.getFileFromUri(context, fileUri);
        String originFileName;
        String filePath;
        String fileName = ".mp4";
        if(file != null){
            fileName = "_" +file.getName();
        }
        // The copy goes in the app's external Movies directory. For example, source clip.mp4
        // becomes video_<millis>_clip.mp4, and with no file it becomes video_<millis>.mp4.
        filePath = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES)+ File.separator+"video_"+System.currentTimeMillis()+fileName;
        // Kept as the uncompressed path that is emitted when compression is skipped or fails.
        originFileName = filePath;
        File fileDes = new File(filePath);
        // A failed copy emits an error with a user-facing message instead of a path.
        if (AndroidQUtils.copyPathToAndroidQ(context, fileUri, fileDes)) {
            if (needCompress) {
                // Compression reports back asynchronously, and emitVideoPath turns its result into
                // the emitted path.
                VideoFileUtil.compressVideo(context, fileDes.getAbsolutePath(), (success,compressedFilePath) -> emitVideoPath(emitter,originFileName,success,compressedFilePath));
            }else {
                emitter.onNext(originFileName);
            }
        }else {
            emitter.onError(new Throwable("视频获取失败，请稍后重试"));
        }
    }

    private static Unit emitVideoPath(ObservableEmitter<String> emitter, String originFileName, Boolean success, String compressedFilePath) {
        // The compressed path is used only on success with a non-empty path. Otherwise the
        // uncompressed copy is emitted, so the upload still goes ahead. The null return fills the
        // Unit result of the Kotlin callback.
        if (success && !TextUtils.isEmpty(compressedFilePath)){
            emitter.onNext(compressedFilePath);
        }else {
            emitter.onNext(originFileName);
        }
        return null;
    }

    /**
     * Static so uploadFile, uploadVideo and other callers share one token endpoint.
     */
    public static String getTokenUrl() {
        return "https://www.shop.example/web/api/fileService/getToken/v1";
    }

    /******************************************** 上传视频文件 End *******************************************/

    public void getStaffWechatInfo(Context context, int staffCode, final ResultCallback<StaffWechatInfo> resultCallback){
        // Here xservicename goes as a header, unlike in listSpecialUsers and getAdsByIds.
        // staffCode is sent as userId.
        new HttpClient().get().url(ApiUrls.cloudUrl() + "/cloudapi_nc/org_service/inApi/wechat/corp/external/contact/staff")
                .addHeader("xservicename","oa-org")
                .addIntParam("userId", staffCode)
                .tag(context).build()
                .execute(resultCallback);
    }

    // 下载文件
    public void downloadFile(String url, final DownloadUtils.DownloadListener listener,File file){
        DownloadUtils.download(url,listener,file,0);
    }

    public void getNearStoreInfo(Context context,String cityId,String orderId,String orderType,String keywords,ResultCallback<StoryInfoEntity> resultCallback){
        // Delegates with an empty type.
        getCityAndNearStore(context,cityId,orderId,orderType,"",keywords,resultCallback);
    }

    public void getCityAndNearStore(Context context, String cityId, String orderId, String orderType, String type, String keywords, ResultCallback<StoryInfoEntity> resultCallback){
        // lat and lng come from the stored BaseData, not from a fresh location fix.
        BaseData baseData = BaseInfo.getInstance(context).getInfo();
        new HttpClient()
                .get()
                .url(ApiUrls.baseUrl()+"cityService/cityAndNearStore/v1")
                .addParam("cityId",cityId)
                .addParam("lat",baseData.getLatStr())
                .addParam("lng",baseData.getLngStr())
                .addParam("orderId",orderId)
                .addParam("orderType",orderType)
                .addParam("type",type)
                .addParam("keywords",keywords)
                .tag(context)
                .build()
                .execute(resultCallback);
    }
}
