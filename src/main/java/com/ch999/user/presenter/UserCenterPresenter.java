/*
 * Serves several user-center screens. Each public method issues one request through UserRequests
 * or CommonApi and forwards the result or error message to one of the view callback fields. The
 * constructor used decides which views are set, and only cancelAccount null-checks its view, so
 * callers must pick a constructor that supplies the view each method reports to. WeChat binding
 * runs from bindWeChat through WxLoginCallback, WxLoginUserInfoCallback and AvatarSaveTask. Those
 * steps share the package-private userRequest, wxData, avatarBitmap, avatarFile and profileView
 * fields and end in uploadAvatar.
 */
package com.ch999.user.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ch999.commonUI.ToastHelper;
import com.ch999.jiujibase.data.FileResultBean;
import com.ch999.jiujibase.model.UserCenterRecommendBean;
import com.ch999.jiujibase.request.CommonApi;
import com.ch999.jiujibase.util.JsonResponseCallback;
import com.ch999.jiujibase.util.JsonResponseCallback2;
import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.user.model.NewUserCenterData;
import com.ch999.user.model.SettingUserCenterData;
import com.ch999.user.model.UserBlackListBean;
import com.ch999.user.model.UserCenterMedalData;
import com.ch999.user.model.UserTokenCode;
import com.ch999.user.request.UserRequestCallbacks;
import com.ch999.user.request.UserRequests;
import com.ch999.util.ImageData;
import com.ch999.util.WXData;
import com.scorpio.baselib.http.callback.ResponseSerializer;
import com.scorpio.mylib.http.iface.DataResponse;
import com.scorpio.mylib.utils.FileUtil;
import com.scorpio.mylib.Tools.StringUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.util.Date;

import org.jetbrains.annotations.NotNull;
import okhttp3.Call;

public class UserCenterPresenter {
    /**
     * Receives results tagged with the caller's int type from loadCardInfo and updateUserInfo.
     */
    private UserRequestCallbacks.CodeResultCallback cardView;
    /**
     * Receives type-tagged results and failures from updateField and loadCount.
     */
    private UserRequestCallbacks.ResultErrorCallback adminView;
    /**
     * Package-private so the WeChat callbacks can report failures; it also receives avatar
     * results. Only the single-ValueCallback constructor sets it.
     */
    UserRequestCallbacks.ValueCallback profileView;
    /**
     * Set by the data-view constructor and the card-and-setting constructor; only cancelAccount
     * uses it, behind null checks.
     */
    private UserRequestCallbacks.MessageCallback settingView;
    /**
     * Created only by the UserCenterDataCallback constructor, so loadRecommend and loadPageData
     * need that constructor.
     */
    private CommonApi commonRequest;
    /**
     * Created by every constructor; package-private so WxLoginCallback can issue the user-info
     * request.
     */
    UserRequests userRequest;
    /**
     * avatarFile, wxData and avatarBitmap are written during WeChat binding: wxData by
     * WxLoginUserInfoCallback, the bitmap and file by AvatarSaveTask.
     */
    File avatarFile;
    WXData wxData;
    Bitmap avatarBitmap;
    /**
     * Target for most user-center page loads; set only by the data-view constructor.
     */
    private UserRequestCallbacks.UserCenterDataCallback centerView;
    /**
     * Receives setting-page results from loadUserInfo and loadSettings.
     */
    private UserRequestCallbacks.UserCenterCallback loginView;
    /**
     * View fields that a constructor does not assign stay null.
     */
    public UserCenterPresenter(UserRequestCallbacks.UserCenterCallback loginView) {
        this.loginView = loginView;
        userRequest = new UserRequests();
    }
    public UserCenterPresenter(UserRequestCallbacks.UserCenterDataCallback dataView,UserRequestCallbacks.MessageCallback settingView) {
        this.centerView = dataView;
        this.settingView = settingView;
        userRequest = new UserRequests();
        commonRequest = new CommonApi();
    }

    public UserCenterPresenter(UserRequestCallbacks.CodeResultCallback cardView) {
        this.cardView = cardView;
        userRequest = new UserRequests();
    }
    public UserCenterPresenter(UserRequestCallbacks.ValueCallback profileView) {
        this.profileView = profileView;
        userRequest = new UserRequests();
    }
    public UserCenterPresenter(UserRequestCallbacks.ResultErrorCallback adminView) {
        this.adminView = adminView;
        userRequest = new UserRequests();
    }

    public UserCenterPresenter(UserRequestCallbacks.CodeResultCallback cardView,UserRequestCallbacks.MessageCallback settingView) {
        this.cardView = cardView;
        this.settingView = settingView;
        userRequest = new UserRequests();
    }

    public UserCenterPresenter(UserRequestCallbacks.UserCenterCallback loginView, UserRequestCallbacks.CodeResultCallback cardView) {
        this.loginView = loginView;
        this.cardView = cardView;
        userRequest = new UserRequests();
    }

    /**
     * Delivers the setting-page content to loginView; a failure is ignored, so the view gets no
     * call on error.
     */
    public void loadUserInfo(Context context) {
        userRequest.getSettingPageContent(context, new DataResponse() {
            @Override
            public void onSucc(Object data) {
                loginView.onDataLoaded(data);
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    /**
     * Medal data goes to centerView; errors are dropped without any callback.
     */
    public void loadMedal(Context context){
        userRequest.getUserMedalWindow( new JsonResponseCallback2<UserCenterMedalData>(context) {
            @Override
            public void onSucc(UserCenterMedalData obj, @Nullable String extra, @Nullable String msg, int arg) {
                centerView.onMedalLoaded(obj);
            }

            @Override
            public void onError(@NonNull Call call, @NonNull Exception exception, int arg) {

            }
        });
    }

    /**
     * Checks on the server whether the password is empty; the caller's type is passed back
     * unchanged with the result or the error message.
     */
    public void loadCardInfo(int type, Context context) {
        userRequest.checkPasswordIsNull(context, new JsonResponseCallback<String>(context, new ResponseSerializer()) {
            @Override
            public void onSucc(@NotNull Object obj, @org.jetbrains.annotations.Nullable String extra, @org.jetbrains.annotations.Nullable String msg, int arg) {
                cardView.onResult(type, obj);
            }

            @Override
            public void onError(@NotNull Call call, @NotNull Exception exception, int arg) {
                cardView.onFail(type, exception.getMessage());
            }
        });
    }

    // WeChat OAuth: exchange the authorization code for an access token
    public void bindWeChat(Context context, String code) {
        // WxLoginCallback receives the token response and carries this presenter and the context
        // on to the user-info and avatar steps.
        userRequest.getWxAccessToken(context, config.WxConstants.APP_ID,
                "YOUR_WECHAT_APP_SECRET", code, new WxLoginCallback(this, context, new ResponseSerializer(), context));
    }

    /**
     * Only sends the member-upgrade notification request; no callback is passed, so nothing is
     * reported back.
     */
    public void logout(Context context) {
        userRequest.sendMemberUpgradeNotify(context);
    }

    /**
     * Needs commonRequest, so it requires the data-view constructor; on error centerView receives
     * null as the recommendation result.
     */
    public void loadRecommend(Context context, int rid) {
        commonRequest.getMemberRecommendProducts(context, rid,
                new JsonResponseCallback2<UserCenterRecommendBean>(context) {
                    @Override
                    public void onSucc(UserCenterRecommendBean obj, @Nullable String extra, @Nullable String msg, int arg) {
                        centerView.onRecommendLoaded(obj);
                    }

                    @Override
                    public void onError(@NonNull Call call, @NonNull Exception exception, int arg) {
                        centerView.onRecommendLoaded(null);
                    }
                });
    }

    /**
     * Two-step upload: the file goes to the collection store first, then its relative path is sent
     * with updateAvatar. profileView gets the full filePath only after both steps succeed. An
     * empty relative path or an empty filePath ends the flow without any callback.
     */
    public void uploadAvatar(Context context, File file) {
        new CommonApi().uploadFileToCollection(context,
                file, "javaweb", new ResultCallback<FileResultBean>(context, new ResponseSerializer()) {

                    @Override
                    public void onSucc(@NotNull Object o, @org.jetbrains.annotations.Nullable String s, @org.jetbrains.annotations.Nullable String s1, int i) {
                        // The cast matches the FileResultBean type parameter of this callback.
                        FileResultBean bean = (FileResultBean) o;
                        if (!StringUtil.isEmpty(bean.getFileRelativePath())) {
                            userRequest.updateAvatar(context,
                                    bean.getFileRelativePath(),
                                    new JsonResponseCallback<String>(context, new ResponseSerializer()) {
                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            profileView.onMessage(e.getMessage());
                                        }

                                        @Override
                                        public void onSucc(Object data, String s, String s1, int i) {
                                            if (!StringUtil.isEmpty(bean.getFilePath())) {
                                                profileView.onSuccess(bean.getFilePath());
                                            }
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                        profileView.onMessage(e.getMessage());
                    }
                });
    }

    /**
     * Sends param through updateBiometrics; settingView is null-checked because only two
     * constructors set it.
     */
    public void cancelAccount(Context context, String param) {
        userRequest.updateBiometrics(param, new JsonResponseCallback2<Object>(context) {
            @Override
            public void onSucc(@org.jetbrains.annotations.Nullable Object obj, @org.jetbrains.annotations.Nullable String extra, @org.jetbrains.annotations.Nullable String msg, int arg) {
                if (settingView != null) settingView.onDone();
            }

            @Override
            public void onError(@NotNull Call call, @NotNull Exception exception, int arg) {
                if (settingView != null) settingView.showMessage(exception.getLocalizedMessage());
            }

        });
    }


    /**
     * Passes addiontalEpas, epas and mValidateCode to updatePassword in that order; type is echoed
     * to cardView with the result or the error message.
     */
    public void updateUserInfo(int type, Context context, String mValidateCode, String epas, String addiontalEpas) {
        userRequest.updatePassword(context, addiontalEpas, epas, mValidateCode,
                new JsonResponseCallback<String>(context, new ResponseSerializer()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        cardView.onFail(type, e.getMessage());
                    }

                    @Override
                    public void onSucc(Object data, String s, String s1, int i) {
                        cardView.onResult(type, data);
                    }
                });
    }

    /**
     * Success and failure both report through onErrorMessage: success shows the server's message
     * s1, failure shows the exception text.
     */
    public void loadPageData(Context context, int i, int goodsNum) {
        commonRequest.addTmpBasket(context, i, goodsNum, new ResultCallback<String>(context, new ResponseSerializer()) {

            @Override
            public void onSucc(@NotNull Object o, @org.jetbrains.annotations.Nullable String s, @org.jetbrains.annotations.Nullable String s1, int i) {
                centerView.onErrorMessage(s1);
            }

            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                centerView.onErrorMessage(e.getLocalizedMessage());
            }
        });
    }

    /**
     * Does nothing unless hasFunction is true and url is non-empty. A successful response is
     * ignored. A failure is only sent to the crash reporter as a caught exception with the error
     * message appended.
     */
    public void openQrCode(Context context, boolean hasFunction, String url) {
        if (hasFunction && !TextUtils.isEmpty(url)) {
            userRequest.fetchQrCode(context, url, new JsonResponseCallback2<String>(context) {
                @Override
                public void onSucc(String s, @org.jetbrains.annotations.Nullable String s1, @org.jetbrains.annotations.Nullable String s2, int i) {

                }

                @Override
                public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                    CrashReport.postCatchedException(new Throwable("扫描加单二维码调用 open/qrCode 接口失败\n" + e.getMessage()));
                }
            });
        }
    }

    /**
     * Credit audit details go to centerView.onSucc, errors to onFail.
     */
    public void loadAuthState(Context context) {
        userRequest.fetchCreditAuditDetail(context, new JsonResponseCallback<String>(context, new ResponseSerializer()) {

            @Override
            public void onSucc(Object o, String s, String s1, int i) {
                centerView.onSucc(o);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                centerView.onFail(e.getMessage());
            }
        });
    }

    /**
     * Can call centerView twice: first with non-null cached data flagged true, then with the
     * network result flagged false.
     */
    public void loadUserCenter(Context context) {
        userRequest.getUserCenterIndex(context, new JsonResponseCallback2<NewUserCenterData>(context) {
            @Override
            public void onCache(@Nullable NewUserCenterData newUserCenterData, int arg) {
                super.onCache(newUserCenterData, arg);
                if (newUserCenterData != null) {
                    centerView.onUserCenterLoaded(newUserCenterData, true);
                }
            }

            @Override
            public void onSucc(NewUserCenterData obj, @Nullable String extra, @Nullable String msg, int arg) {
                centerView.onUserCenterLoaded(obj, false);
            }

            @Override
            public void onError(@NonNull Call call, @NonNull Exception exception, int arg) {
                centerView.onFail(exception.getLocalizedMessage());
            }
        });
    }

    /**
     * The result is cast to UserTokenCode to match the callback type; errors go to onErrorMessage.
     */
    public void loadUserToken(Context context) {
        userRequest.getUserTokenCode(context, new ResultCallback<UserTokenCode>(context, new ResponseSerializer()) {

            @Override
            public void onSucc(@NotNull Object o, @org.jetbrains.annotations.Nullable String s, @org.jetbrains.annotations.Nullable String s1, int i) {
                centerView.onTokenLoaded((UserTokenCode) o);
            }

            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                centerView.onErrorMessage(e.getLocalizedMessage());
            }
        });
    }

    /**
     * Changes the avatar from WeChat using both tokens. The response is parsed as JSON, its data
     * string goes to profileView, and then a confirmation toast is shown.
     */
    public void changeAvatar(Context context, String token, String wxToken) {
        userRequest.changeHeadByWx(context, token, wxToken, new JsonResponseCallback<String>(context, new ResponseSerializer()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                profileView.onMessage(e.getMessage());
            }

            @Override
            public void onSucc(Object data, String s, String s1, int i) {
                JSONObject obj = JSON.parseObject(data.toString());
                profileView.onSuccess(obj.getString("data"));
                ToastHelper.show(context, "头像已更换");
            }
        });
    }

    /**
     * Sends mOldPas and password to updatePassword with an empty validate code; type goes back to
     * adminView with the result or the error.
     */
    public void updateField(int type, Context context, String mOldPas, String password) {
        userRequest.updatePassword(context, mOldPas, password, "", new JsonResponseCallback<String>(context, new ResponseSerializer()) {

            @Override
            public void onSucc(@NotNull Object o, @org.jetbrains.annotations.Nullable String s, @org.jetbrains.annotations.Nullable String s1, int i) {
                adminView.onResult(type, o);
            }

            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                adminView.onFail(type, e.getMessage());
            }
        });
    }

    /**
     * Asks whether a payment password exists and passes the Boolean answer to
     * centerView.onCheckResult.
     */
    public void checkBindState(Context context) {
        userRequest.checkHavePayPwd(context, new ResultCallback<Boolean>(context, new ResponseSerializer()) {

            @Override
            public void onSucc(@NotNull Object o, @org.jetbrains.annotations.Nullable String s, @org.jetbrains.annotations.Nullable String s1, int i) {
                centerView.onCheckResult((Boolean) o);
            }

            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                centerView.onFail(e.getMessage());
            }
        });
    }

    /**
     * Synchronous: compresses the image to fit 480 by 800 under a timestamp JPEG name. It then
     * calls response right away with the target file path and the path returned by compress,
     * joined by one comma. A null imageData produces no callback.
     */
    public void compressImage(Context context, ImageData imageData, final DataResponse response) {
        if (imageData != null) {
            final String fileName = new Date().getTime() + ".jpg";
            String path = imageData.compress(context, 480, 800, fileName);
            response.onSucc(FileUtil.getFilePath(context, fileName) + "," + path);
        }
    }

    /**
     * Sends a registration verification code; type is echoed to adminView with the result or the
     * error.
     */
    public void loadCount(int type, Context context) {
        userRequest.sendRegisterVerifyCode(context, new ResultCallback<String>(context, new ResponseSerializer()) {

            @Override
            public void onSucc(@NotNull Object o, @org.jetbrains.annotations.Nullable String s, @org.jetbrains.annotations.Nullable String s1, int i) {
                adminView.onResult(type, o);
            }

            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                adminView.onFail(type, e.getMessage());
            }
        });
    }

    /**
     * Forwards only the index order list from the returned data; errors are ignored.
     */
    public void loadIndexOrders(Context context) {
        userRequest.getIndexOrderInfo(context, new JsonResponseCallback2<NewUserCenterData>(context) {
            @Override
            public void onSucc(NewUserCenterData obj, @Nullable String extra, @Nullable String msg, int arg) {
                centerView.onOrderInfoLoaded(obj.getIndexOrderInfoList());
            }

            @Override
            public void onError(@NonNull Call call, @NonNull Exception exception, int arg) {

            }
        });
    }

    /**
     * A null bean tells centerView that the blacklist request failed.
     */
    public void loadBlackList(Context context) {
        userRequest.getLimitBlackInfo(context, new JsonResponseCallback2<UserBlackListBean>(context) {

            @Override
            public void onSucc(UserBlackListBean obj, @Nullable String extra, @Nullable String msg, int arg) {
                centerView.onBlackListLoaded(obj);
            }

            @Override
            public void onError(@NonNull Call call, @NonNull Exception exception, int arg) {
                centerView.onBlackListLoaded(null);
            }
        });
    }

    /**
     * Casts the untyped DataResponse payload to SettingUserCenterData before handing it to
     * loginView.
     */
    public void loadSettings(Context context) {
        userRequest.getSettingIndex(context, new DataResponse() {
            @Override
            public void onSucc(Object data) {
                SettingUserCenterData settingUserCenterData = (SettingUserCenterData) data;
                loginView.onSucc(settingUserCenterData);
            }

            @Override
            public void onFail(String msg) {
                loginView.onFail(msg);
            }
        });
    }
}
