/*
 * Fetches the conversation history and a user's profile through the IM HTTP API, and passes each
 * result to a view callback. Each load method wraps its request in a ResultCallback with a JSON
 * parser. On error it logs the localized message and reports it to the view. On success it logs
 * the raw data, casts the parsed object to the expected type and delivers it. A loaded profile is
 * also stored in the user info cache.
 */
package com.ch999.imjiuji.presenter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import android.content.Context;

import com.beetle.bauhinia.helper.IMHelper;
import com.ch999.imjiuji.helper.IMHttpApi;
import com.ch999.imjiuji.model.IMMyConversation;
import com.ch999.imjiuji.realm.object.IMUserInfo;
import com.ch999.jiujibase.util.ResultCallback;
import com.scorpio.baselib.http.callback.JsonResponseParser;
import com.scorpio.mylib.Tools.LogUtil;

import java.util.List;

import okhttp3.Call;

import cache.UserInfoCache;

public class ConversationPresenter {
    private Context context;
    private IMHttpApi helper;
    private ConversationView view;

    /**
     * Result receiver; conversation loads report through the conversation pair of methods, profile
     * loads through the user info pair.
     */
    public interface ConversationView {
        void onUserInfoLoaded(IMUserInfo imUserInfo);

        void onUserInfoFailed(String reason);

        void onConversationsLoaded(List<IMMyConversation> historyConversations);

        void onConversationsFailed(String reason);
    }

    public ConversationPresenter(Context context, ConversationView view) {
        this.context = context;
        // One API helper is built per presenter and shared by both load methods.
        helper = new IMHttpApi(context);
        this.view = view;
    }

    public void loadHistoryConversations() {
        helper.getConversationList(new ResultCallback<List<IMMyConversation>>(context, new JsonResponseParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int what) {
                LogUtil.log(IMHelper.IMOA_LOG_TAG,"getHistoryConvFail:" + e.getLocalizedMessage());
                view.onConversationsFailed(e.getLocalizedMessage());
            }

            @Override
            public void onSucc(@NotNull Object o, @Nullable String data, @Nullable String msg, int what) {
                LogUtil.log(IMHelper.IMOA_LOG_TAG,"getHistoryConvSucc:" + data);
                // The unchecked cast relies on the parser producing an object of the callback's
                // generic type.
                view.onConversationsLoaded((List<IMMyConversation>) o);
            }
        });
    }

    public void loadUserInfo(String username,String avatar) {
        helper.getUserInfo(context, username, avatar, new ResultCallback<IMUserInfo>(context, new JsonResponseParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int what) {
                LogUtil.log(IMHelper.IMOA_LOG_TAG,"getUserInfoByUsernameFail:" + e.getLocalizedMessage());
                view.onUserInfoFailed(e.getLocalizedMessage());
            }

            @Override
            public void onSucc(@NotNull Object o, @Nullable String data, @Nullable String msg, int what) {
                LogUtil.log(IMHelper.IMOA_LOG_TAG,"getUserInfoByUsernameSucc:" + data);
                view.onUserInfoLoaded((IMUserInfo) o);
                // Caching happens after the view is notified, so an exception thrown by the view
                // skips the cache write.
                UserInfoCache.getInstance().saveUserInfo((IMUserInfo) o);
            }
        });
    }
}
