/*
 * Posts JSON to ReportConfig.baseUrl() plus a path, using the shared OkHttp client. report()
 * serialises the request with Gson, adds appName, and enqueues the call. It then blocks on a
 * CountDownLatch until the callback has filled a one-slot result array. logCollect() uses a
 * synchronous call instead. Network errors, non-zero codes and unreadable answers become results
 * built by failure(), so callers check success rather than catch.
 */
package rpc;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The device-security RPC: posts reports (dataReport/v1) and event logs (logCollect/v1) as JSON. Answers
 * come in the envelope {"code":0,"data":…,"msg":""}; code 0 is success.
 */
public class ReportClient {

    /**
     * The media type of every body this client posts, utf-8 encoded JSON.
     */
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = com.scorpio.baselib.http.HttpClient.getOkHttpClient();

    private final String appName;
    private final Gson gson = new Gson();

    ReportClient(String appName) {
        this.appName = appName;
    }

    /**
     * Sends the report and waits for the answer; throws InterruptedException when the waiting thread is
     * interrupted. A failed request or a refusal gives an unsuccessful result whose data holds the message.
     */
    public DataReportResult report(DataReportRequest request) throws InterruptedException {
        // Gson turns the request's fields into a JSON object and appName is added next to them; a
        // field already named appName would be replaced.
        JsonObject body = gson.toJsonTree(request).getAsJsonObject();
        body.addProperty("appName", appName);
        // A one-element array lets the anonymous callback hand back the result, since captured
        // locals must be effectively final. The latch's countDown before await makes that write
        // visible to the waiting thread.
        DataReportResult[] result = new DataReportResult[1];
        CountDownLatch done = new CountDownLatch(1);
        Call call = CLIENT.newCall(post("dataReport/v1", body.toString()));
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // String.valueOf turns a null exception message into the text "null", so
                // resultData never holds a null message.
                result[0] = failure("network", String.valueOf(e.getMessage()));
                done.countDown();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the response on every path, including the parse
                // failures caught below.
                try (response) {
                    JsonObject answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
                    int code = answer.get("code").getAsInt();
                    // For example, {"code":0,"data":{…}} yields data parsed as DataReportResult,
                    // while {"code":1,"msg":"bad"} yields an unsuccessful result with resultCode
                    // "1" and msg "bad".
                    result[0] = code == 0 ? gson.fromJson(answer.get("data"), DataReportResult.class)
                            : failure(String.valueOf(code), answer.get("msg").getAsString());
                } catch (Exception e) {
                    // A body that is not a JSON object, or one lacking code or msg, lands here.
                    // The latch below is still counted down, so the caller is not left waiting.
                    result[0] = failure("response", String.valueOf(e.getMessage()));
                }
                done.countDown();
            }
        });
        try {
            // Blocks the calling thread with no timeout until OkHttp calls one of the two
            // callbacks.
            done.await();
        } catch (InterruptedException e) {
            // Cancelling stops the request. A late onFailure may still write result[0], but
            // nothing reads it after the throw.
            call.cancel();
            throw e;
        }
        return result[0];
    }

    /** Logs one event; true when the server took it, false when the request failed or was refused. */
    public boolean logCollect(String eventKey) throws JSONException {
        // time is the device clock in epoch milliseconds at the moment of the call.
        JSONObject body = new JSONObject().put("appName", appName).put("eventKey", eventKey)
                .put("time", System.currentTimeMillis());
        // execute() runs on the calling thread and returns only when the answer is in.
        try (Response response = CLIENT.newCall(post("logCollect/v1", body.toString())).execute()) {
            // optInt's -1 makes a body without a numeric code count as refused. A body that is not
            // JSON throws JSONException out of the method instead of returning false.
            return new JSONObject(response.body().string()).optInt("code", -1) == 0;
        } catch (IOException e) {
            return false;
        }
    }

    private Request post(String path, String json) {
        return new Request.Builder().url(ReportConfig.baseUrl() + path).post(RequestBody.create(json, JSON)).build();
    }

    /**
     * Builds the unsuccessful result with success false, the code as text, and the message under
     * "msg" in a fresh resultData map.
     */
    private static DataReportResult failure(String code, String msg) {
        DataReportResult result = new DataReportResult();
        result.success = false;
        result.resultCode = code;
        result.resultData = new HashMap<>();
        result.resultData.put("msg", msg);
        return result;
    }
}
