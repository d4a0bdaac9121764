/*
 * Finds and holds the settings layout's views by id, so callers use typed fields instead of
 * repeated lookups. inflate builds the layout and passes it to bind. bind looks up each view in
 * turn and either returns a complete binding or throws, naming the first id it could not find. The
 * notification row is wrapped in its own ItemUserSettingChildBinding.
 */
package com.ch999.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ch999.View.MDToolbar;
import com.ch999.user.R;

/**
 * Holds a direct reference to each view of R.layout.fragment_setting that the settings screen binds.
 */
public final class FragmentSettingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnExit;

    @NonNull
    public final View dividerView;

    @NonNull
    public final LinearLayout headerLayout;

    /**
     * A child binding rather than a plain View, giving direct access to the row's own views.
     */
    @NonNull
    public final ItemUserSettingChildBinding msgNotifiLayout;

    @NonNull
    public final LinearLayout personInfoLayout;

    @NonNull
    public final LinearLayout settingLayout;

    @NonNull
    public final MDToolbar toolbar;

    @NonNull
    public final TextView tvLoginTips;

    @NonNull
    public final TextView tvNickName;

    @NonNull
    public final TextView tvUserName;

    /**
     * Private, so instances come only from bind, which checks every view first.
     */
    private FragmentSettingBinding(@NonNull LinearLayout rootView, @NonNull Button btnExit, @NonNull View dividerView,
            @NonNull LinearLayout headerLayout, @NonNull ItemUserSettingChildBinding msgNotifiLayout,
            @NonNull LinearLayout personInfoLayout, @NonNull LinearLayout settingLayout, @NonNull MDToolbar toolbar,
            @NonNull TextView tvLoginTips, @NonNull TextView tvNickName, @NonNull TextView tvUserName) {
        this.rootView = rootView;
        this.btnExit = btnExit;
        this.dividerView = dividerView;
        this.headerLayout = headerLayout;
        this.msgNotifiLayout = msgNotifiLayout;
        this.personInfoLayout = personInfoLayout;
        this.settingLayout = settingLayout;
        this.toolbar = toolbar;
        this.tvLoginTips = tvLoginTips;
        this.tvNickName = tvNickName;
        this.tvUserName = tvUserName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the view is not attached and gets no parent layout params while
        // inflating.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating without attaching and then adding the view keeps one path: the root is bound
        // the same way whether or not it joins the parent.
        View root = inflater.inflate(R.layout.fragment_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingBinding bind(@NonNull View rootView) {
        // id holds the id being looked up, so after a break it names the view that was missing.
        int id;
        // The labeled block lets each failed lookup jump to the single throw after it; only a full
        // set of views reaches the return.
        missingId: {
            id = R.id.btn_exit;
            // findChildViewById searches the root's descendants for the id and returns null when
            // the id is absent.
            Button btnExit = ViewBindings.findChildViewById(rootView, id);
            if (btnExit == null) {
                break missingId;
            }

            id = R.id.divider_view;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.header_layout;
            LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.msg_notifi_layout;
            View msgNotifiLayout = ViewBindings.findChildViewById(rootView, id);
            if (msgNotifiLayout == null) {
                break missingId;
            }
            // The row's own views are resolved by ItemUserSettingChildBinding.bind before the
            // lookups continue.
            ItemUserSettingChildBinding binding_msgNotifiLayout = ItemUserSettingChildBinding.bind(msgNotifiLayout);

            id = R.id.person_info_layout;
            LinearLayout personInfoLayout = ViewBindings.findChildViewById(rootView, id);
            if (personInfoLayout == null) {
                break missingId;
            }

            id = R.id.setting_layout;
            LinearLayout settingLayout = ViewBindings.findChildViewById(rootView, id);
            if (settingLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MDToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_login_tips;
            TextView tvLoginTips = ViewBindings.findChildViewById(rootView, id);
            if (tvLoginTips == null) {
                break missingId;
            }

            id = R.id.tv_nick_name;
            TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
            if (tvNickName == null) {
                break missingId;
            }

            id = R.id.tv_user_name;
            TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so a root of another type throws
            // ClassCastException here even when every id was found.
            return new FragmentSettingBinding((LinearLayout) rootView, btnExit, dividerView, headerLayout,
                    binding_msgNotifiLayout, personInfoLayout, settingLayout, toolbar, tvLoginTips, tvNickName,
                    tvUserName);
        }
        // getResourceName turns the id into its full resource name, such as <package>:id/btn_exit,
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
