package com.ch999.imjiuji.model;

import android.content.Context;

import com.beetle.bauhinia.db.IMessage;
import com.beetle.bauhinia.db.message.EBBotMenu;
import com.beetle.bauhinia.db.message.EBLocalSelfServiceList;
import com.beetle.bauhinia.db.message.EBOrderReadySend;
import com.beetle.bauhinia.db.message.EBText;
import com.beetle.bauhinia.db.message.MessageContent;
import com.beetle.bauhinia.db.message.Notification;
import com.beetle.bauhinia.db.message.Text;
import com.beetle.bauhinia.tools.IMTimeFormat;
import com.ch999.im.imui.model.IMWelcomeInfoBean;
import com.ch999.im.util.ConversationTypes;
import com.ch999.im.util.DefaultMentionPolicy;
import com.ch999.imjiuji.realm.object.IMProductDataBean;
import com.ch999.imjiuji.realm.object.IMUserInfo;

import java.util.ArrayList;
import java.util.List;

/** Builds the chat's local messages (welcome, menus, cards, file messages) and their one-line summaries. */
public class IMMyMessageHelper {

    /** A text message that the service says (incoming). */
    public static IMessage fillMessage(String tip) {
        Text.MsgBodyBean body = new Text.MsgBodyBean();
        body.content = tip;
        return message(new Text(body));
    }

    /** The quick menu: every question of the welcome's categories. */
    public static IMessage fillMessage(IMWelcomeInfoBean welcome) {
        List<String> names = new ArrayList<>();
        List<String> questions = new ArrayList<>();
        for (IMWelcomeInfoBean.QuestionsBean q : welcome.getQuestions()) {
            names.add(q.getCategoryName());
            if (q.getQuestionItems() != null) questions.addAll(q.getQuestionItems());
        }
        return extrasMessage(new EBBotMenu(String.join(" / ", names), null, questions));
    }

    public static IMessage fillMessageForSelfServiceList(IMWelcomeInfoBean welcome) {
        EBLocalSelfServiceList extras = new EBLocalSelfServiceList();
        extras.list = welcome.getFunctionConfigs();
        return extrasMessage(extras);
    }

    /** The card of the product the chat is about, which the user may send. */
    public static IMessage fillProductReadySendMessage(IMProductDataBean product) {
        EBOrderReadySend extras = new EBOrderReadySend(product.getPpid(), product.getImagePath(), product.getName(),
                null, null, "¥" + product.getPrice(), product.getLink());
        extras.setRemoveOnClickAction(true);
        return extrasMessage(extras);
    }

    /**
     * A message of type 0 text, 1 image, 2 voice or 6 video from me to aim. The seven values after duration are
     * not used by these kinds (callers pass zeros and empty strings).
     */
    public static Text createTextMessage(Context context, int type, String content, String url, String thumb,
                                         long fsize, int width, int height, long duration, int unused1,
                                         String unused2, int unused3, String unused4, String unused5, int unused6,
                                         String unused7, IMUserInfo me, IMUserInfo aim, long time) {
        Text.MsgBodyBean body = new Text.MsgBodyBean();
        body.msg_type = type;
        body.content = content;
        body.url = url;
        body.thumb = thumb;
        body.size = fsize;
        body.width = width;
        body.height = height;
        body.duration = duration;
        // a text keeps its words in text extras too, so that a recall can offer to edit them again
        if (type == 0) body.setExtras(new EBText(content));
        Text text = new Text(body);
        text.setTarget(me == null ? null : me.getUsername(), aim == null ? null : aim.getUsername(),
                ConversationTypes.TARGET_CUSTOMER_SERVICE);
        return text;
    }

    /**
     * The one-line summary of a message for the conversation list; with mentionTips a mention of the user or of
     * all comes first, and in a group the sender's name.
     */
    public static String checkContent(Context context, IMessage msg, boolean mentionTips, boolean isGroup,
                                      String senderName) {
        String tips = mentionTips ? DefaultMentionPolicy.INSTANCE.buildMentionTips(msg, "[", "]") : null;
        String prefix = (tips == null ? "" : tips) + (isGroup && senderName != null ? senderName + "：" : "");
        return prefix + summary(msg.content);
    }

    private static String summary(MessageContent content) {
        if (content instanceof Notification) return ((Notification) content).description;
        if (!(content instanceof Text) || ((Text) content).msg_body == null) return "";
        Text.MsgBodyBean body = ((Text) content).msg_body;
        if (body.getExtras() != null && !(body.getExtras() instanceof EBText)) return "[消息]";
        switch (body.msg_type) {
            case 1: return "[图片]";
            case 2: return "[语音]";
            case 6: return "[视频]";
            default: return body.content == null ? "" : body.content;
        }
    }

    private static IMessage extrasMessage(Text.MsgBodyBean.ExtrasBean extras) {
        Text.MsgBodyBean body = new Text.MsgBodyBean();
        body.setExtras(extras);
        return message(new Text(body));
    }

    private static IMessage message(Text text) {
        IMessage msg = new IMessage();
        msg.timestamp = IMTimeFormat.now();
        msg.setContent(text);
        return msg;
    }
}
