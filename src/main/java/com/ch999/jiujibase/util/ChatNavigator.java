/*
 * Opens the chat screen through the router, accepting the peer as a link-style string, a numeric
 * uid or a prepared bundle. openChat forwards to routeToChat, which posts a bus event, turns a
 * string or uid into a bundle, and calls itself again with an empty string and zero uid. That
 * second pass reaches the bundle branch and routes. The event is posted on every pass, so twice
 * for string or uid input. The class also holds shared request codes, message type and state
 * codes, bundle key names and process-wide mutable collections.
 */
package com.ch999.jiujibase.util;

import android.content.Context;
import android.os.Bundle;

import com.ch999.im.util.ImLogger;
import com.github.mzule.activityrouter.router.Routers;
import com.scorpio.mylib.ottoBusProvider.BusEvent;
import com.scorpio.mylib.ottoBusProvider.EventBus;
import com.scorpio.mylib.Routers.Router;
import com.scorpio.mylib.Tools.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import routes.RoutePaths;
import scene.SceneHelper;

public class ChatNavigator {

    public static final int REQUEST_CODE_SELECT_PHOTO = 2;

    public static final int MIN_YEAR = 1900;
    public static final int MAX_YEAR = 2050;

    public static final int REQUEST_CODE_CROP = 23;

    public static final int REQUEST_CODE_CAMERA = 10;

    public static final int REQUEST_CODE_LOCATION = 11;

    public static final int REQUEST_CODE_FILE = 8;

    public static final int REQUEST_CODE_CONTACT = 12;

    public static final int REQUEST_CODE_VIDEO = 13;

    public static final int REQUEST_CODE_GROUP_INFO = 25;

    public static final int REQUEST_CODE_NOTE = 27;

    public static final int REQUEST_CODE_MEMBERS = 24;

    public static final int REQUEST_CODE_AT = 16;

    public static final int REQUEST_CODE_FORWARD = 15;

    public static final int ERROR_CODE_SESSION = 3004;

    public static final String DELETE_MODE_KEY = "deleteMode";

    public static final int REQUEST_CODE_DELETE = 20;
    public static final String OFFLINE_KEY = "offline";

    public static final String UNREAD_COUNT_KEY = "conversationUnreadCount";
    public static final String ORDER_ID_KEY = "orderId";
    public static final String STAFF_TYPE_KEY = "staffType";

    public static final String FROM_TYPE_KEY = "fromType";

    public static final String FROM_ID_KEY = "fromId";

    public static final String TYPE_KEY = "type";

    public static final String IS_FROM_STAFF_HOME_KEY = "isFromStaffHome";

    public static final String NEED_REPORT_KEY = "needReport";

    public static final String CONV_TITLE_KEY = "conv_title";
    public static final String DRAFT_KEY = "draft";

    public static final int TYPE_TEXT = 1;

    public static final int TYPE_IMAGE = 2;

    public static final int TYPE_VOICE = 3;

    public static final int TYPE_VIDEO = 4;

    public static final int TYPE_FILE = 5;

    public static final int TYPE_CARD = 6;

    public static final int TYPE_EMOJI = 7;

    public static final int TYPE_SYSTEM = 8;

    public static final int  TYPE_CALL = 26;

    public static final String RESIGN_TIPS_KEY = "resignTips";

    /**
     * Not final. routeToChat stores the numeric peer uid under whatever this field holds at call
     * time, and does the same with PEER_USER_NAME_KEY for the parsed staff name.
     */
    public static String PEER_UID_KEY = "peer_uid";

    public static String PEER_USER_NAME_KEY = "peer_user_name";

    public static final String POSITION_KEY = "position";

    public static final String NAME_KEY = "name";

    public static final String LOCATION_MSG_ID_KEY = "locationMsgId";

    public static final int STATE_PENDING = 30;

    public static final int STATE_SENT = 31;

    public static final int STATE_FAILED = 32;

    public static final int STATE_READ = 33;

    public static long messageIdCounter = 1;

    public static int count;

    public static final int TYPE_ORDER = 21;

    private static final String PREFS_NAME = "JChat_configs";

    public static final String GROUP_ID_KEY = "groupId";

    public static final String GROUP_NAME_KEY = "groupName";

    public static final int TYPE_TIP = 22;

    public static final String AT_USER_KEY = "atuser";
    public static final String AT_ALL_KEY = "atall";
    public static final String NOTE_NAME_KEY = "notename";
    public static final int TYPE_GROUP = 29;

    public static final String MEMBERS_COUNT_KEY = "membersCount";

    public static final String IS_ALERT_DIALOG_KEY = "isAlertDialog";

    public static final String LOCAL_CONV_ID_KEY = "localConvId";

    public static final String NEED_SEND_MSG_KEY = "needSendMsg";

    public static final String MSG_IDS_KEY = "msgIDs";

    public static final String TARGET_ID_KEY = "targetId";

    public static final String TARGET_APP_KEY_KEY = "targetAppKey";

    /**
     * Static and shared across the whole process. Nothing in this class fills or clears these
     * collections, so any clearing has to be done by callers.
     */
    public static Map<Long, Boolean> groupMemberSelection = new HashMap<>();

    public static Map<Long, Boolean> memberMuteState = new HashMap<>();

    public static List<String> pendingFilePaths = new ArrayList<>();

    //搜索@成员的名字
    public static final String SEARCH_AT_MEMBER_NAME_KEY = "search_at_member_name";

    //搜索@成员的username
    public static final String SEARCH_AT_MEMBER_USERNAME_KEY = "search_at_member_username";

    //搜索@成员的appkey
    public static final String SEARCH_AT_APP_KEY_KEY = "search_at_appkey";

    public static final int TYPE_FORWARD = 4;

    public static final int TYPE_QUOTE = 6;

    public static final int TYPE_LINK = 14;

    public static final int TYPE_RECALL = 18;

    public static final int TYPE_NOTICE = 17;

    public static String PICTURES_DIR = "sdcard/JChatDemo/pictures/";

    public static String SEND_FILES_DIR = "sdcarVIDEOd/JChatDemo/sendFiles/";

    public static String RECV_FILES_DIR = "sdcard/JChatDemo/recvFiles/";

    public ChatNavigator() {
    }

    /**
     * The argument order differs from routeToChat: the bundle comes before the uid here. A
     * non-empty peerOpenId takes priority over peerUid, which takes priority over
     * targetStaffBundle.
     */
    public static void openChat(Context context, String peerOpenId, Bundle targetStaffBundle, long peerUid) {
        routeToChat(context, peerOpenId, peerUid, targetStaffBundle);
    }

    /**
     * Chooses by priority: a non-empty string, then a non-zero uid, then a non-null bundle, then a
     * bare route. The first two branches replace any passed bundle and recurse once.
     */
    private static void routeToChat(Context context, String peerOpenId, long peerUid, Bundle targetStaffBundle) {

        BusEvent event = new BusEvent();
        event.setAction(10109);
        EventBus.getInstance().post(event);

        /*
            打开客服会话，兼容两种传参：
            1. url 含 n_staff_ -> PEER_USER_NAME_KEY
            2. url 含 fromType=[]&fromId=[]
        */
        if(!StringUtil.isEmpty(peerOpenId)) {
            ImLogger.log("通过 url 跳转聊天：" + peerOpenId);
            // Example: for "chat/n_staff_abc?x=1", the text after the first marker is "abc?x=1".
            // The marker is put back to give "n_staff_abc?x=1", and cutting at "?" leaves
            // "n_staff_abc". If the marker occurs twice, only the text up to the second one is
            // kept.
            if (peerOpenId.contains("n_staff_")) {
                String peerUserName = "n_staff_" + peerOpenId.split("n_staff_")[1];
                if (peerUserName.contains("?"))
                    peerUserName = peerUserName.split("\\?")[0];
                targetStaffBundle = new Bundle();
                targetStaffBundle.putString(PEER_USER_NAME_KEY, peerUserName);
            } else {
                targetStaffBundle = new Bundle();

                String fromType = "";
                String fromId = "";

                // For "fromType=2&fromId=9" this yields "2" and "9", and a missing key leaves "".
                // If a key ends the string, split drops the empty tail, the [1] index throws, and
                // the catch keeps the values parsed so far.
                try {
                    if (peerOpenId.contains("fromType="))
                        fromType = peerOpenId.split("fromType=")[1]
                                .split("&")[0];

                    if (peerOpenId.contains("fromId="))
                        fromId = peerOpenId.split("fromId=")[1]
                                .split("&")[0];
                }catch (Exception e){
                    e.printStackTrace();
                }

                // Both keys are always written in this branch, possibly as empty strings.
                targetStaffBundle.putString(FROM_TYPE_KEY, fromType);
                targetStaffBundle.putString(FROM_ID_KEY, fromId);

                try {
                    // A scene value is parsed the same way. Any failure is ignored, and the bundle
                    // then has no scene.
                    if (peerOpenId.contains("scene=")) {
                        String scene = peerOpenId.split("scene=")[1].split("&")[0];
                        SceneHelper.Companion.putScene(targetStaffBundle, scene);
                    }
                }catch (Exception e){
                }
            }

            Router.setLastPath("");

            // The raw peerOpenId string is also stored under the raw-URL key.
            targetStaffBundle.putString(Routers.KEY_RAW_URL, peerOpenId);

            // With an empty string and zero uid, the recursive call posts the event again and then
            // routes with this bundle, since it is non-null.
            routeToChat(context, "", 0, targetStaffBundle);
        }else
        if (peerUid != 0) {
            // A fresh bundle is used, so any targetStaffBundle passed alongside a non-zero uid is
            // dropped.
            Bundle bundle = new Bundle();
            bundle.putLong(PEER_UID_KEY, peerUid);

            routeToChat(context, "", 0, bundle);
        } else if (targetStaffBundle != null){
            new Router.RouterBuilder()
                    .bundle(targetStaffBundle)
                    .path(RoutePaths.CHAT)
                    .context(context)
                    .go();
        } else {
            // Nothing identifies the peer, so the chat route opens without extras.
            new Router.RouterBuilder()
                    .path(RoutePaths.CHAT)
                    .context(context)
                    .go();
        }
    }
}
