/*
 * Wraps each IM backend endpoint in one method that builds a single request, adds query or form
 * parameters and hands the asynchronous result to the caller's ResultCallback, whose type
 * parameter fixes what the response is parsed into. Most calls target paths under imServiceUrl or
 * webImApiUrl, both prefixed with HostConfig's base URL. Employee work status uses the fixed
 * oaApiUrl host, order lookup builds its own path on the base URL, error reports go to a separate
 * fixed host, and uploads delegate to CommonApi. The methods keep no per-call state and need no
 * call order, since each builds a fresh HttpClient or CommonApi. Apart from getUserInfo and
 * reportError, requests are tagged with the context field.
 */
package com.ch999.imjiuji.helper;

import android.content.Context;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.beetle.bauhinia.entity.IMEvaluateTagBean;
import com.beetle.bauhinia.entity.IMMyMessage;
import com.beetle.bauhinia.entity.IMUserComment;
import com.ch999.im.imui.kulakeyboard.data.IMCommonWordsBean;
import com.ch999.imjiuji.model.EmployeeWorkStatusBean;
import com.ch999.imjiuji.model.IMExclusiveWelcomeBean;
import com.ch999.imjiuji.model.IMMyConversation;
import com.ch999.imjiuji.model.IMOrderDataListBean;
import com.ch999.imjiuji.model.IMOrderListNewBean;
import com.ch999.imjiuji.model.IMWatchRecordListNewBean;
import com.ch999.imjiuji.realm.object.IMProductDataBean;
import com.ch999.imjiuji.realm.object.IMStaffInfo;
import com.ch999.imjiuji.realm.object.IMUserInfo;
import com.ch999.jiujibase.data.FileResultBean;
import com.ch999.jiujibase.request.CommonApi;
import com.ch999.jiujibase.util.ResultCallback;
import com.scorpio.baselib.http.HttpClient;

import appconfig.HostConfig;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class IMHttpApi {

    /**
     * Tags every HttpClient request except those from getUserInfo and reportError, and is passed
     * to CommonApi for uploads; it is public, so replacing it affects only calls made afterwards.
     */
    public Context context;
    /**
     * Field initializers run once per instance, so a base URL that changes after construction is
     * not seen by this object; the field ends with a slash, which is why every appended path
     * starts without one.
     */
    public String imServiceUrl = ""+HostConfig.getBaseUrl()+"/imservice/api/";
    public String webImApiUrl = ""+HostConfig.getBaseUrl()+"/web/api/im/";
    /**
     * Unlike the two fields above, this host does not come from HostConfig; only
     * getEmployeeWorkStatus reads it.
     */
    public String oaApiUrl = "https://m.oa-api.example/web/api/oa/";

    public IMHttpApi(Context context){
        this.context = context;
    }

    /**
     * Sends the rating as form fields; tagIds travels as one string the caller has already joined,
     * and the callback receives the raw response text.
     */
    public void addKefuComment(int staffId, int star, String tagIds, String dialogueId, String content, int settleStatus, ResultCallback<String> callback){
        new HttpClient()
                .post()
                .url(""+imServiceUrl+"kefu/addKeFuComment/v1")
                .addIntParam("staffId",staffId)
                .addIntParam("star",star)
                .addParam("tagIds",tagIds)
                .addParam("dialogueId",dialogueId)
                .addParam("content",content)
                .addIntParam("settleStatus",settleStatus)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * Uses GET even though it adds order info, so all three values go out as query parameters.
     */
    public void addOrderInfo(String targetId, int type, int orderId, ResultCallback<String> callback){
        new HttpClient().
                get()
                .url(""+imServiceUrl+"imOrderInfo/addOrderInfo/v1")
                .tag(context)
                .addParam("targetId",targetId)
                .addIntParam("type",type)
                .addIntParam("orderId",orderId)
                .build()
                .execute(callback);
    }

    /**
     * Sends no parameters at all, so nothing in the request itself names a dialogue.
     */
    public void closeDialogue(ResultCallback<String> callback){
        new HttpClient()
                .post()
                .url(""+imServiceUrl+"imDialogueRecord/close/v1")
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * deleteTs is sent as its decimal text built by string concatenation, e.g. 12345 becomes
     * "12345".
     */
    public void deleteKefuMessage(long deleteTs, ResultCallback<String> callback){
        new HttpClient()
                .post()
                .url(""+imServiceUrl+"imMsgStatus/delete/kefu/message/v1")
                .tag(context)
                .addParam("deleteTs",deleteTs+"")
                .build()
                .execute(callback);
    }

    /**
     * userType is fixed at 0 and sent through addIntParam, while recallMessages sends the same
     * value as the string "0"; msgIds is a single string the caller has already joined.
     */
    public void deleteMessages(String msgIds, ResultCallback<String> callback){
        new HttpClient()
                .post()
                .url(""+imServiceUrl+"messageTools/delete/messages/v1")
                .tag(context)
                .addIntParam("userType",0)
                .addParam("msgIds",msgIds)
                .build()
                .execute(callback);
    }

    public void getCurrentUserComments(ResultCallback<List<IMUserComment>> callback){
        new HttpClient()
                .get()
                .url(""+imServiceUrl+"kefu/getCurrentUserComment/v1")
                .tag(context)
                .build()
                .execute(callback);
    }

    public void getDepartStaffInfo(int staffId, ResultCallback<IMUserInfo> callback){
        new HttpClient()
                .get()
                .url(""+imServiceUrl+"DepartStaff/getDepartStaffInfo/v1")
                .tag(context)
                .addIntParam("staffId",staffId)
                .build()
                .execute(callback);
    }

    public void getEmployeeWorkStatus(int ch999Id, ResultCallback<EmployeeWorkStatusBean> callback){
        new HttpClient()
                .get()
                .url(""+oaApiUrl+"getEmployeeWorkStatus")
                .tag(context)
                .addIntParam("ch999Id", ch999Id)
                .build()
                .execute(callback);
    }

    public void getExclusiveWelcomes(String targetId, ResultCallback<IMExclusiveWelcomeBean> callback){
        new HttpClient()
                .get()
                .url(""+ imServiceUrl+"jiuji/kefu/getExclusiveWelecomes/v1")
                .addParam("targetId",targetId)
                .tag(context)
                .build()
                .execute(callback);
    }

    public void getConversationList(ResultCallback<List<IMMyConversation>> callback){
        new HttpClient()
                .get()
                .url(""+imServiceUrl+"imSession/newIM/list/v1")
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * beginTime goes out as decimal text and groupFlag as a boolean parameter; the reply is parsed
     * straight into IMMyMessage objects.
     */
    public void getHistoryMessages(long beginTime, int size, String targetId, boolean groupFlag, ResultCallback<List<IMMyMessage>> callback){
        new HttpClient()
                .get()
                .url(""+imServiceUrl+"chatLog/newIM/msg/member/history/v1")
                .addParam("beginTime",beginTime+"")
                .addIntParam("size",size)
                .addParam("targetId",targetId)
                .addBoolParam("groupFlag",groupFlag)
                .tag(context)
                .build()
                .execute(callback);
    }

    public void getKefuComments(int id, ResultCallback<List<IMEvaluateTagBean>> callback){
        new HttpClient()
                .get()
                .url(""+imServiceUrl+"kefu/getKeFuComment/v2")
                .addIntParam("id",id)
                .tag(context)
                .build()
                .execute(callback);
    }

    public void getProductInfo(String ppids, String type, ResultCallback<List<IMProductDataBean>> callback){
        new HttpClient()
                .get()
                .url(""+webImApiUrl+"getProductInfo/v2")
                .tag(context)
                .addParam("ppids",ppids)
                .addParam("type",type)
                .build()
                .execute(callback);
    }

    /**
     * isGoBelieve is hard-coded to true, so callers cannot change it.
     */
    public void getStaffList(ResultCallback<List<IMStaffInfo>> callback){
        new HttpClient()
                .get()
                .url(""+imServiceUrl+"kefu/staffList")
                .addBoolParam("isGoBelieve",true)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * Page size is fixed at 20, so callers choose only the tabs and pageNo.
     */
    public void getBrowsingHistory(String tabs, int pageNo, ResultCallback<IMWatchRecordListNewBean> callback){
        new HttpClient()
                .get()
                .url(""+webImApiUrl+"getUserBrowsingHistory/v2")
                .addParam("tabs",tabs)
                .addIntParam("pageNo",pageNo)
                .addIntParam("pageSize",20)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * The Context argument, not the field, tags this request, so it may differ from the one given
     * to the constructor.
     */
    public void getUserInfo(Context context, String userName, String uid, ResultCallback<IMUserInfo> callback){
        new HttpClient()
                .get()
                .url(""+imServiceUrl+"common/jiuji/getUserInfo")
                .tag(context)
                .addParam("userName",userName)
                .addParam("uid",uid)
                .build()
                .execute(callback);
    }

    /**
     * Uses the same fixed page size of 20 as getBrowsingHistory; every filter, including
     * displayInvoice, goes out as a query parameter.
     */
    public void getUserOrders(String business, String keyword, String status, boolean displayInvoice, int pageNo, ResultCallback<IMOrderListNewBean> callback){
        new HttpClient()
                .get()
                .url(""+webImApiUrl+"getUserOrderByType/v2")
                .tag(context)
                .addParam("business",business)
                .addParam("keyword",keyword)
                .addParam("status",status)
                .addBoolParam("displayInvoice",displayInvoice)
                .addIntParam("pageNo",pageNo)
                .addIntParam("pageSize",20)
                .build()
                .execute(callback);
    }

    /**
     * Posts requestBody verbatim as the body with no other parameters, so the caller must supply
     * the whole serialized payload; the path is built on HostConfig's base URL instead of
     * imServiceUrl and carries an xservicename header.
     */
    public void getOrderByTypeAndUserId(String requestBody, ResultCallback<IMOrderDataListBean> callback){
        new HttpClient()
                .postString()
                .url( HostConfig.getBaseUrl() + "/cloudapi_nc/orderservice/InApi/webOrder/getOrderByTypeAndUserId/v2")
                .tag(context)
                .addHeader("xservicename","oa-orderservice")
                .content(requestBody)
                .build()
                .execute(callback);
    }

    public void getCommonWords(int type, ResultCallback<List<IMCommonWordsBean>> callback){
        new HttpClient()
                .get()
                .url(""+imServiceUrl+"imCommonlyUsedWords/getRecords/v1")
                .tag(context)
                .addIntParam("type",type)
                .build()
                .execute(callback);
    }

    /**
     * Mirrors deleteMessages with the same userType and msgIds fields, but sends userType as text.
     */
    public void recallMessages(String msgIds, ResultCallback<String> callback){
        new HttpClient()
                .post()
                .url(""+imServiceUrl+"messageTools/recall/messages/v1")
                .tag(context)
                .addParam("userType","0")
                .addParam("msgIds",msgIds)
                .build()
                .execute(callback);
    }

    /**
     * Posts with no parameters and passes the raw response text to the callback.
     */
    public void getExclusiveReportInfo(ResultCallback<String> callback){
        new HttpClient()
                .post()
                .url(""+imServiceUrl+"member/report/exclusive/info/v2")
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * Puts two entries in a map, a fixed serviceName and the message, and fastjson serializes it
     * into a JSON object such as {"serviceName":"app-jiuji-android","message":"boom"} that becomes
     * the raw POST body. The host is fixed and independent of HostConfig, and the Context argument
     * tags the request.
     */
    public void reportError(Context context, String message, ResultCallback<String> callback){
        HashMap params = new HashMap<>();
        params.put("serviceName","app-jiuji-android");
        params.put("message",message);
        new HttpClient()
                .postString()
                .url("https://img2.error-report.example/error-report/api/v1")
                .content(JSON.toJSONString(params))
                .tag(context)
                .build()
                .execute(callback);
    }

    public void setHistoryAsRead(String targetType, String targetId, ResultCallback<String> callback){
        new HttpClient()
                .post()
                .url(""+imServiceUrl+ "imMessageHistory/setHistoryAsRead/v1")
                .tag(context)
                .addParam("targetId",targetId)
                .addParam("targetType",targetType)
                .build()
                .execute(callback);
    }

    /**
     * Records where the user entered from as two form fields, fromType and fromId, sent exactly as
     * given.
     */
    public void uploadEntrance(String fromType, String fromId, ResultCallback<String> callback){
        new HttpClient()
                .post()
                .url(""+imServiceUrl+"entrance/upload/v1")
                .tag(context)
                .addParam("fromType",fromType)
                .addParam("fromId",fromId)
                .build()
                .execute(callback);
    }

    /**
     * Hands over the file when it is non-null and otherwise the uri, even if that is null as well;
     * the upload targets the "imservice" collection, and the callback receives a FileResultBean.
     */
    public void uploadFile(File file, Uri uri, ResultCallback<FileResultBean> callback){
        new CommonApi().uploadFileToCollection(
                context,
                file != null ? file : uri,
                "imservice",
                callback
        );
    }
}
