// Stand-in for the GoBelieve IM kit (com.beetle.bauhinia): what the chat list's message rows ask of
// the chat screen.
package com.beetle.bauhinia.adapter;

import android.view.View;

import com.beetle.bauhinia.db.IMessage;
import com.beetle.bauhinia.db.message.EBGroupNotice;
import com.beetle.bauhinia.db.message.EBQuote;
import com.ch999.im.imui.model.IMWelcomeInfoBean;
import com.ch999.im.imui.viewholder.ImViewHolder;

public interface IMChatAdapterDependency {
    /** draws a row's send state (sending, failed, read), or null */
    MessageStateBinder getMessageStateBinder();

    boolean onMessageContentLongClick(int position, View view);

    void onGroupNoticeClick(EBGroupNotice notice);

    void onLocalSelfServiceClick(IMWelcomeInfoBean.FunctionConfigsBean item);

    void onQuoteClick(IMessage msg, EBQuote quote);

    void setInputTextAndSelectLast(String text);

    interface MessageStateBinder {
        void updateState(IMessage msg, ImViewHolder holder);
    }
}
