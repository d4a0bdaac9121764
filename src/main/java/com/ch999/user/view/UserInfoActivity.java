package com.ch999.user.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.FileIOUtils;
import com.ch999.jiujibase.data.BaseUserInfoData;
import com.ch999.jiujibase.view.JiujiBaseActivity;
import com.ch999.user.model.UserMyInfoData;
import com.ch999.user.presenter.UserCenterPresenter;
import com.ch999.user.presenter.UserInfoPresenter;
import com.ch999.user.presenter.WeChatProfile;
import com.ch999.user.request.UserRequestCallbacks;
import com.ch999.util.ImageData;
import com.ch999.util.WXData;
import com.scorpio.mylib.http.iface.DataResponse;
import com.scorpio.mylib.Routers.Router;

import java.io.File;
import java.io.FileNotFoundException;

import ch999.app.UI.R;
import ch999.app.UI.wxapi.WXEntryActivity;
import routes.RouteModule;
import routes.Routes;

/**
 * My info (the personal-info link, UserInfoPresenter's view): the user's name and mobile, the member summary
 * (level, cart), changing the mobile with an SMS code and the pay password, the avatar picked through the system
 * picker, and the WeChat binding. WeChat's answer to the authorization gives the WeChat profile: it is bound to the
 * user (bindThirdParty), or its head image renews the bound one's (bindWxAccount), and may become the avatar
 * (UserCenterPresenter.changeAvatar, which answers this screen as its profile view).
 */
@RouteModule("user")
@Routes({"member/myinfo", "https://m.shop.example/user/myinfo.aspx"})
public class UserInfoActivity extends JiujiBaseActivity implements UserRequestCallbacks.UserRequestCallback,
        UserRequestCallbacks.ValueCallback, WXEntryActivity.AuthListener {

    private static final int REQUEST_AVATAR = 1;

    private UserInfoPresenter presenter;
    private TextView info;
    private TextView message;
    private boolean wxBind;
    private WXData wxProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        info = findViewById(R.id.info_text);
        message = findViewById(R.id.info_message);
        presenter = new UserInfoPresenter(this);
        findViewById(R.id.info_send_code).setOnClickListener(v -> presenter.checkMobile(this, text(R.id.info_new_mobile)));
        findViewById(R.id.info_update_mobile).setOnClickListener(v ->
                presenter.updateMobile(this, text(R.id.info_new_mobile), text(R.id.info_pay_password), text(R.id.info_code)));
        findViewById(R.id.info_avatar).setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_AVATAR));
        findViewById(R.id.info_wechat).setOnClickListener(v ->
                new Router.RouterBuilder().url("member/bindWechat").context(this).go());
        findViewById(R.id.info_wechat_auth).setOnClickListener(v -> {
            if (!WXEntryActivity.authorize(this, this)) message.setText(R.string.user_wechat_not_installed);
        });
        findViewById(R.id.info_wechat_avatar).setOnClickListener(v -> new UserCenterPresenter((UserRequestCallbacks.ValueCallback) this)
                .changeAvatar(this, wxProfile.getUnionid(), wxProfile.getHeadimgurl()));
        presenter.loadUserInfo(this);
        presenter.loadBaseUserInfo(this);
    }

    /** WeChat's answer: the profile of its code is bound, or renews the bound account's head image. */
    @Override
    public void onWeChatAuth(String code) {
        WeChatProfile.fetch(this, code, new WeChatProfile.Listener() {
            @Override
            public void onProfile(WXData profile, String json) {
                wxProfile = profile;
                if (wxBind) presenter.bindWxAccount(UserInfoActivity.this, profile.getHeadimgurl());
                else presenter.bindThirdParty(UserInfoActivity.this, json, profile.getHeadimgurl());
            }

            @Override
            public void onProfileError(String text) {
                message.setText(text);
            }
        });
    }

    /** The picked image is copied to a file, compressed and uploaded as the new avatar. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_AVATAR || resultCode != RESULT_OK || data == null || data.getData() == null) return;
        File picked = new File(getCacheDir(), "avatar-picked");
        try {
            FileIOUtils.writeFileFromIS(picked, getContentResolver().openInputStream(data.getData()));
        } catch (FileNotFoundException e) {
            message.setText(e.getMessage());
            return;
        }
        presenter.compressImage(this, new ImageData(picked.getPath()), new DataResponse() {
            @Override
            public void onSucc(Object paths) {
                // "upload path,compressed file"
                presenter.uploadAvatarFile(UserInfoActivity.this, new File(String.valueOf(paths).split(",")[1]));
            }

            @Override
            public void onFail(String msg) {
                message.setText(msg);
            }
        });
    }

    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    @Override
    public void onSuccess(Object data) {
        message.setText(String.valueOf(data));
    }

    @Override
    public void onMessage(String message) {
        this.message.setText(message);
    }

    @Override
    public void onFailure(int code, String message) {
        this.message.setText(message);
    }

    @Override
    public void onResult(int code, Object data) {
        if (code == UserInfoPresenter.CODE_USER_INFO) {
            UserMyInfoData my = (UserMyInfoData) data;
            info.setText(my.getNickName() + "  " + my.getMobile());
            wxBind = my.isWxBind();
        } else if (code == UserInfoPresenter.CODE_BASE_USER_INFO) {
            BaseUserInfoData base = (BaseUserInfoData) data;
            ((TextView) findViewById(R.id.info_base)).setText(getString(R.string.user_info_base, base.getLevel(), base.getCartCount()));
        } else if (code == UserInfoPresenter.CODE_WECHAT_BIND) {
            // the server's message; the WeChat head may now become the avatar
            message.setText(String.valueOf(data));
            wxBind = true;
            findViewById(R.id.info_wechat_avatar).setVisibility(View.VISIBLE);
        } else if (code == UserInfoPresenter.CODE_MOBILE_UPDATE) {
            message.setText("".equals(data) ? getString(R.string.user_info_code_sent) : String.valueOf(data));
            if (!"".equals(data)) presenter.loadUserInfo(this);
        }
    }
}
