/*
 * Runs the user-profile network calls and reports each outcome to a single view callback, tagging
 * results with the CODE_ constants so the view can tell requests apart. Most methods wrap a
 * UserRequests or CommonApi call in a ResultCallback that sends errors to view.onFailure and
 * successes to view.onResult. WeChat authorization is a chain: authorizeWeChat hands a
 * WxTokenCallback to the token request, which asks for the profile, whose callback runs
 * HeadImageSaveTask. That task fills wxData, avatarBitmap and avatarFile on this presenter and
 * finally calls uploadAvatarFile. Those package-private fields are the state the chain shares.
 */
package com.ch999.user.presenter;

import android.content.Context;
import android.graphics.Bitmap;

import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.data.BaseUserInfoData;
import com.ch999.jiujibase.data.FileResultBean;
import com.ch999.jiujibase.request.CommonApi;
import com.ch999.jiujibase.util.JsonResponseCallback;
import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.user.biometric.BiometricSettings;
import com.ch999.user.model.UserMyInfoData;
import com.ch999.user.request.UserRequestCallbacks;
import com.ch999.user.request.UserRequests;
import com.ch999.util.ImageData;
import com.ch999.util.WXData;
import com.scorpio.baselib.http.callback.JsonSerializer;
import com.scorpio.mylib.Tools.StringUtil;
import com.scorpio.mylib.http.iface.DataResponse;
import com.scorpio.mylib.utils.FileUtils;
import config.AppConfig;
import config.WxConstants;

import java.io.File;
import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import okhttp3.Call;

public class UserInfoPresenter {
    /**
     * These are distinct request codes, passed as the first argument to view.onResult and
     * view.onFailure so the view can match each result to its request.
     */
    public static final int CODE_USER_INFO = 1056769;
    public static final int CODE_MOBILE_UPDATE = 1056770;
    public static final int CODE_WECHAT_BIND = 1056771;
    public static final int CODE_BASE_USER_INFO = 1056772;
    /**
     * Package-private so that the WeChat callbacks and HeadImageSaveTask report through this same
     * view.
     */
    UserRequestCallbacks.UserRequestCallback view;
    UserRequests userRequest;
    /**
     * Set by WxUserInfoCallback before HeadImageSaveTask reads the avatar URL from it.
     */
    WXData wxData;
    Bitmap avatarBitmap;
    /**
     * Written by HeadImageSaveTask, and null when the download or save failed.
     */
    File avatarFile;
    private CommonApi infoRequest;


    public UserInfoPresenter(UserRequestCallbacks.UserRequestCallback v) {
        this.view = v;
        userRequest = new UserRequests();
        infoRequest = new CommonApi();
    }

    //压缩图片
    public void compressImage(Context context, ImageData end, DataResponse response) {
        // With a null image nothing happens, and response is never called.
        if (end != null) {
            //压缩保存
            String imgName = new Date().getTime() + ".jpg";
            // Compressed to fit within 480 by 800, the same bound used for the WeChat avatar
            // download.
            String imgPath = end.compress(context, 480, 800, imgName);
            //转化为可上传的路径
            String path = FileUtils.getImagePath(context, imgName);
            // Both paths go back as one comma-joined string, the upload path first and then the
            // compress result, so the receiver must split on the comma.
            response.onSucc(path + "," + imgPath);
        }
    }

    //绑定微信账户
    public void bindWxAccount(Context context, String image) {
        userRequest.bindWxAccount(context, image, new ResultCallback<String>(context, new JsonSerializer()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                view.onFailure(CODE_WECHAT_BIND, e.getMessage());
            }

            @Override
            public void onSucc(@NotNull Object res, @Nullable String resultMsg, @Nullable String respCode, int id) {
                // What is passed on is the response code, not the parsed body.
                view.onResult(CODE_WECHAT_BIND, respCode);
            }
        });
    }

    //加载用户我的信息
    public void loadUserInfo(Context context) {
        userRequest.getMyInfo(context, new ResultCallback<UserMyInfoData>(context, new JsonSerializer()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                view.onFailure(CODE_USER_INFO, e.getMessage());
            }

            @Override
            public void onSucc(@NotNull Object res, @Nullable String resultMsg, @Nullable String respCode, int id) {
                view.onResult(CODE_USER_INFO, res);
            }
        });
    }

    //加载用户基础信息
    public void loadBaseUserInfo(Context context) {
        infoRequest.getUserInfo(context, new ResultCallback<BaseUserInfoData>(context, new JsonSerializer()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                view.onFailure(CODE_BASE_USER_INFO, e.getMessage());
            }

            @Override
            public void onSucc(@NotNull Object res, @Nullable String resultMsg, @Nullable String respCode, int id) {
                view.onResult(CODE_BASE_USER_INFO, res);
            }
        });
    }

    //微信授权
    public void authorizeWeChat(Context context, String code) {
        // The context is passed twice: once for the callback's base class and once to be kept as
        // capturedContext for the later profile request and the avatar task.
        userRequest.getWxAccessToken(context, WxConstants.APP_ID, "YOUR_WECHAT_APP_SECRET", code, new WxTokenCallback(this, context, new JsonSerializer(), context));
    }

    //绑定微信
    public void bindThirdParty(Context context, String wxinfo, String headerImg) {
        userRequest.bindThirdParty(context, wxinfo, headerImg, new ResultCallback<String>(context, new JsonSerializer()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                view.onFailure(CODE_WECHAT_BIND, e.getMessage());
            }

            @Override
            public void onSucc(@NotNull Object res, @Nullable String resultMsg, @Nullable String respCode, int id) {
                view.onResult(CODE_WECHAT_BIND, respCode);
            }
        });
    }

    //上传头像图片到服务器
    public void uploadAvatarFile(Context context, File file) {
        CommonApi commonApi = new CommonApi();
        // Works in two steps: the file is uploaded first, and only the relative path the server
        // returns is then sent to updateAvatar.
        commonApi.uploadFileToCollection(context, file, "javaweb", new ResultCallback<FileResultBean>(context, new JsonSerializer()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                view.onMessage(e.getMessage());
            }

            @Override
            public void onSucc(@NotNull Object res, @Nullable String msg, @Nullable String code, int id) {
                FileResultBean resultBean = (FileResultBean) res;
                // An empty relative path ends the flow silently, with no message to the view.
                if (!StringUtil.isEmpty(resultBean.getFileRelativePath())) {
                    userRequest.updateAvatar(context, resultBean.getFileRelativePath(), new JsonResponseCallback<String>(context, new JsonSerializer()) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            view.onMessage(e.getMessage());
                        }

                        @Override
                        public void onSucc(Object res, String msg, String code, int id) {
                            // The view receives the full file path from the upload result, not the
                            // relative path sent to updateAvatar. If that path is empty, nothing
                            // is reported.
                            if (!StringUtil.isEmpty(resultBean.getFilePath())) {
                                String headImgPath = resultBean.getFilePath();
                                view.onSuccess(headImgPath);
                            }
                        }
                    });
                }

            }
        });
    }

    public void updateMobile(Context context, String mobile, String password, String oldPassword) {
        userRequest.updateMobile(context, mobile, password, oldPassword, new ResultCallback<String>(context, new JsonSerializer()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                view.onFailure(CODE_MOBILE_UPDATE, e.getMessage());
            }

            @Override
            public void onSucc(@NotNull Object res, @Nullable String resultMsg, @Nullable String respCode, int id) {
                view.onResult(CODE_MOBILE_UPDATE, "更新成功");
                //将生物识别登录设置迁移到新手机号
                String oldMobile = BaseInfo.getInstance(context).getInfo().getUserMobile();
                boolean status = BiometricSettings.isBiometricEnabled(oldMobile);
                boolean fingerStatus = BiometricSettings.isFingerprintEnabled(oldMobile);
                // Both flags are switched off under the old number and then restored under the new
                // one, so the biometric settings follow the account.
                BiometricSettings.setBiometricEnabled(oldMobile, false);
                BiometricSettings.setFingerprintEnabled(oldMobile, false);
                AppConfig.putString("tempusername", mobile);
                BaseInfo.getInstance(context).update("mobile", mobile);
                BiometricSettings.setBiometricEnabled(mobile, status);
                BiometricSettings.setFingerprintEnabled(mobile, fingerStatus);
            }
        });
    }

    public void checkMobile(Context context, String mobile) {
        userRequest.sendUpdateMobileCode(context, mobile, new ResultCallback<String>(context, new JsonSerializer()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                view.onFailure(CODE_MOBILE_UPDATE, e.getMessage());
            }

            @Override
            public void onSucc(@NotNull Object res, @Nullable String resultMsg, @Nullable String respCode, int id) {
                // Success here only means the verification code was sent. The empty string
                // separates it from updateMobile's result, which uses the same request code.
                view.onResult(CODE_MOBILE_UPDATE, "");
            }
        });
    }

}
