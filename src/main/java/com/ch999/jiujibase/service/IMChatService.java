/*
 * Keeps the local chat databases in step with the server's view of read, recalled and newly
 * received messages, running one job per start request. startWithCommand puts a Command in the
 * intent extras under "key", and onStartCommand reads it back to pick a job. The unread and recall
 * jobs each fetch UUID lists asynchronously, then match them against every message in both the
 * peer and group databases through markMessagesRead or markMessagesRecalled. When either database
 * changes, they post a bus event. The offline job checks the messages buffered in
 * IMHelper.offlineMessage against the server's list and posts one event per message. The API
 * client and both databases are created in onCreate, which Android runs before any onStartCommand,
 * so the callbacks can use them.
 */
package com.ch999.jiujibase.service;

import org.jetbrains.annotations.NotNull;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.beetle.bauhinia.db.GroupMessageDB;
import com.beetle.bauhinia.db.IMessage;
import com.beetle.bauhinia.db.IMessageDB;
import com.beetle.bauhinia.db.MessageIterator;
import com.beetle.bauhinia.db.PeerMessageDB;
import com.beetle.bauhinia.helper.IMHelper;
import com.ch999.jiujibase.data.UnReadMsgIds;
import com.ch999.jiujibase.model.RecalledMsgIds;
import com.ch999.jiujibase.model.UnReadReceiveMsgIds;
import com.ch999.jiujibase.request.CommonApi;
import com.ch999.jiujibase.util.CommonUtils;
import com.ch999.jiujibase.util.ResultCallback;
import com.scorpio.baselib.http.callback.DefaultSerializer;
import com.scorpio.mylib.Tools.Logs;
import com.scorpio.mylib.ottoBusProvider.BusEvent;
import com.scorpio.mylib.ottoBusProvider.BusProvider;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class IMChatService extends Service {

    /**
     * Enum constants are Serializable, which lets a Command travel in a Bundle through
     * putSerializable and be cast back in onStartCommand.
     */
    public static enum Command {
        DEAL_MSG_UNREAD_STATUS_AND_RECALL_STATS, // 更新消息的未读/撤回状态
        DEAL_NEW_MSG_READ_STATUS                 // 处理新消息的已读状态
    }

    /**
     * Set once in onCreate and read from inside the anonymous callbacks, which reach them through
     * the enclosing service instance.
     */
    private PeerMessageDB peerMessageDB;
    private GroupMessageDB groupMessageDB;
    private CommonApi requestApi;

    /**
     * Prefix for every log line from this service; some log calls append text without a separator.
     */
    public String tag = "IMChatService";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so clients can only use startService, normally through
        // startWithCommand.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Logs.d(tag + ":onCreate");

        requestApi = new CommonApi();
        peerMessageDB = PeerMessageDB.getInstance();
        groupMessageDB = GroupMessageDB.getInstance();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logs.d(tag + ":onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Logs.d(tag + "onStartCommand---startId:" + startId);

        // A null intent, missing extras or missing "key" falls through and does nothing.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                Command command = (Command) bundle.getSerializable("key");
                if (command != null) {
                    switch (command) {
                        case DEAL_MSG_UNREAD_STATUS_AND_RECALL_STATS:
                            // Both requests are asynchronous and independent, so their callbacks
                            // may finish in either order.
                            syncUnreadMessages();
                            syncRecalledMessages();
                            break;
                        case DEAL_NEW_MSG_READ_STATUS:
                            dispatchOfflineMessages();
                            break;
                    }
                }
            }
        }

        // Keeps the base Service's default restart mode; nothing here stops the service after a
        // job.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * The service is only started while the app is in the foreground, because starting a service
     * from the background can throw IllegalStateException on newer Android. If that still happens,
     * the exception is reported to Bugly instead of crashing the caller.
     */
    public static void startWithCommand(Context context, Command command) {
        try {
            if (com.blankj.utilcode.util.AppUtils.isAppForeground()) {
                Intent intent = new Intent(context, IMChatService.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("key", command);
                intent.putExtras(bundle);
                context.startService(intent);
            }
        } catch (IllegalStateException e) {
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * Does nothing when the user is not logged in, so no request is sent.
     */
    private void syncUnreadMessages() {

        if (!CommonUtils.isLogin(this)) {
            return;
        }

        requestApi.getMemberUnreadMsg(this, new ResultCallback<List<UnReadMsgIds>>(this, new DefaultSerializer()) {

            @Override
            public void onSucc(@NotNull Object response, @org.jetbrains.annotations.Nullable String msg, @org.jetbrains.annotations.Nullable String traceId, int httpCode) {

                Logs.d(tag + "getStaffUnreadMsgSucc:" + msg);

                List<UnReadMsgIds> unReadMsgIds = (List<UnReadMsgIds>) response;

                List<String> localIds = new ArrayList<>();
                // Flattens every entry's UUID list into one list. For example, entries ["a","b"]
                // and ["c"] give [a, b, c]. A null or empty response leaves the list empty, but
                // the database calls below still run.
                if (unReadMsgIds != null && unReadMsgIds.size() != 0) {
                    Iterator<UnReadMsgIds> iterator = unReadMsgIds.iterator();
                    while (iterator.hasNext()) {
                        UnReadMsgIds statusMsg = iterator.next();
                        for (String appMsgToken : statusMsg.getMsgUUID()) {
                            localIds.add(appMsgToken);
                        }
                    }
                }

                // Both results are assigned before the OR, so the group database is updated even
                // when the peer one already reported a change.
                boolean rowsAffected1 = markMessagesRead(localIds, peerMessageDB);
                boolean rowsAffected2 = markMessagesRead(localIds, groupMessageDB);
                if (rowsAffected1 || rowsAffected2) {
                    BusEvent busMsg = new BusEvent();
                    busMsg.setAction(10073);
                    BusProvider.getInstance().post(busMsg);
                }
            }

            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int errCode) {
                Logs.d(tag + "getStaffUnreadMsgFail:" + e.getLocalizedMessage());
            }
        });
    }

    /**
     * Mirrors syncUnreadMessages but for recalled messages, with its own login guard.
     */
    private void syncRecalledMessages() {

        if (!CommonUtils.isLogin(this)) {
            return;
        }

        requestApi.getRecalledMessages(this, new ResultCallback<RecalledMsgIds>(this, new DefaultSerializer()) {

            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int errCode) {
                Logs.d(tag + "getStaffRecalledMsgFail:" + e.getLocalizedMessage());
            }

            @Override
            public void onSucc(@NotNull Object response, @org.jetbrains.annotations.Nullable String msg, @org.jetbrains.annotations.Nullable String traceId, int code) {

                Logs.d(tag + "getStaffRecalledMsgSucc:" + msg);

                RecalledMsgIds recalledMsgIds = (RecalledMsgIds) response;

                List<String> localIds = new ArrayList<>();
                if (recalledMsgIds != null && recalledMsgIds.getMsgUUIDs() != null) {
                    for (String appMsgToken : recalledMsgIds.getMsgUUIDs()) {
                        localIds.add(appMsgToken);
                    }
                }

                // Unlike the unread path, an empty UUID list skips the database work entirely.
                if (localIds.size() > 0) {
                    boolean rowsAffected1 = markMessagesRecalled(localIds, peerMessageDB);
                    boolean rowsAffected2 = markMessagesRecalled(localIds, groupMessageDB);
                    if (rowsAffected1 || rowsAffected2) {
                        BusEvent busMsg = new BusEvent();
                        busMsg.setAction(10077);
                        BusProvider.getInstance().post(busMsg);
                    }
                }
            }
        });
    }

    /**
     * Reads every stored message into memory, then compares each one with each token, so the cost
     * grows as messages × tokens. If several messages share a matching UUID, all their local row
     * ids are flagged. Returns false when nothing matched, when setMsgsRecallStats reports false,
     * or when any exception occurs.
     */
    protected boolean markMessagesRecalled(List<String> appMsgTokens, IMessageDB messageDB) {

        List<IMessage> messageList = new ArrayList<>();
        List<Long> rowIds = new ArrayList<>();

        boolean recalled = false;
        try {
            MessageIterator iter = messageDB.newMessageIterator();
            // A null iterator skips the loop. Otherwise the loop ends at the first null that
            // next() returns.
            while (iter != null) {
                IMessage imsg = iter.next();
                if (imsg == null) {
                    break;
                }

                messageList.add(imsg);
            }

            // 判断是否有撤回消息
            for (IMessage item : messageList) {
                for (String localId : appMsgTokens) {
                    if (localId.equals(item.getUUID())) {
                        rowIds.add(Long.valueOf(item.msgLocalID));
                    }
                }
            }

            Logs.d(tag + "\u88ab\u64a4\u56de\u6d88\u606flocalIds:" + rowIds);

            // The database is only written when at least one row matched, so recalled stays false
            // otherwise.
            if (rowIds.size() > 0) {
                recalled = messageDB.setMsgsRecallStats(rowIds);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        Logs.d(tag + "\u66f4\u65b0\u6d88\u606f\u64a4\u56de\u72b6\u6001\u7ed3\u679c:" + recalled);
        return recalled;
    }

    /**
     * Uses the same full scan and UUID match as markMessagesRecalled. However, setAllMsgReadStats
     * is called even when rowIds is empty, and its boolean is returned directly. An exception
     * anywhere yields false.
     */
    protected boolean markMessagesRead(List<String> appMsgTokens, IMessageDB messageDB) {

        List<IMessage> messageList = new ArrayList<>();
        List<Long> rowIds = new ArrayList<>();

        boolean changedRows;
        try {
            MessageIterator iter = messageDB.newMessageIterator();
            while (iter != null) {
                IMessage imsg = iter.next();
                if (imsg == null) {
                    break;
                }

                messageList.add(imsg);
            }

            // 找出未读消息
            for (IMessage item : messageList) {
                for (String localId : appMsgTokens) {
                    if (localId.equals(item.getUUID())) {
                        rowIds.add(Long.valueOf(item.msgLocalID));
                    }
                }
            }

            Logs.d(tag + "\u672a\u8bfb\u6d88\u606flocalIds:" + rowIds);

            // The current user id comes from cache.CacheStore under "currentUid" and is passed
            // with the row ids.
            changedRows = messageDB.setAllMsgReadStats(rowIds, cache.CacheStore.get("currentUid"));
        } catch (Exception e) {
            e.printStackTrace();
            changedRows = false;
        }
        Logs.d(tag + "\u66f4\u65b0\u6d88\u606f\u5df2\u8bfb\u72b6\u6001\u7ed3\u679c:" + changedRows);
        return changedRows;
    }

    /**
     * Returns at once when no offline messages are buffered. Unlike the other two jobs, there is
     * no login check here.
     */
    private void dispatchOfflineMessages() {

        if (IMHelper.offlineMessage.size() == 0) {
            return;
        }

        requestApi.getMemberNewMsg(this, new ResultCallback<List<UnReadReceiveMsgIds>>(this, new DefaultSerializer()) {

            @Override
            public void onSucc(@NotNull Object response, @org.jetbrains.annotations.Nullable String msg, @org.jetbrains.annotations.Nullable String traceId, int httpCode) {

                Logs.d(tag + "getStaffNewMsgSucc:" + msg);

                List<UnReadReceiveMsgIds> localResp = (List<UnReadReceiveMsgIds>) response;

                // A map is used as a set of UUIDs, so each membership test below is a hash lookup.
                Map<String,String> receiveSet = new HashMap<>();
                // When the response is null or empty, no events are posted and the buffer is not
                // cleared, so the same messages are checked again on the next run.
                if (localResp != null && localResp.size() != 0) {
                    Iterator<UnReadReceiveMsgIds> iterator = localResp.iterator();
                    while (iterator.hasNext()) {
                        UnReadReceiveMsgIds statusMsg = iterator.next();
                        for (String appMsgToken : statusMsg.getMsgUUID()) {
                            receiveSet.put(appMsgToken,appMsgToken);
                        }
                    }
                    // Each buffered message gets exactly one event with action 10071, carrying the
                    // message itself. Its content is "true" if the server listed its UUID and
                    // "false" otherwise.
                    for (IMessage message : IMHelper.offlineMessage) {
                        if (receiveSet.containsKey(message.getUUID())) {
                            BusEvent busMsg = new BusEvent();
                            busMsg.setAction(10071);
                            busMsg.setObject(message);
                            busMsg.setContent("true");
                            BusProvider.getInstance().post(busMsg);
                        } else {
                            BusEvent busMsg = new BusEvent();
                            busMsg.setAction(10071);
                            busMsg.setObject(message);
                            busMsg.setContent("false");
                            BusProvider.getInstance().post(busMsg);
                        }
                    }
                    // Clearing only after every event is posted means each buffered message is
                    // reported once per successful response.
                    IMHelper.offlineMessage.clear();
                }
            }

            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int errCode) {
                Logs.d(tag + "getStaffNewMsgFail:" + e.getLocalizedMessage());
            }
        });
    }
}
