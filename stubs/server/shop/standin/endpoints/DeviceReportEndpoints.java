package shop.standin.endpoints;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;
import shop.standin.Req;
import shop.standin.StandInServer;

/**
 * Stand-in endpoints of the device-security RPC (rpc.ReportClient): device-data reports and event logs,
 * kept in the collections "deviceReports" and "eventLogs".
 */
public class DeviceReportEndpoints implements StandInServer.Endpoints {

    @Override
    public void register(StandInServer server) {
        server.register("/web/api/security/dataReport/v1", DeviceReportEndpoints::report);
        server.register("/web/api/security/logCollect/v1", DeviceReportEndpoints::logCollect);
    }

    /**
     * Keeps a report that names its app, kind and device data; data is the result: success, resultCode and
     * resultData.reportCount, the reports of this app and kind so far.
     */
    static MockResponse report(Req req) {
        JsonObject body = req.body().startsWith("{") ? req.json() : null;
        if (!"POST".equals(req.method()) || body == null || blank(body, "appName") || blank(body, "bizType")
                || !body.has("deviceData") || !body.get("deviceData").isJsonObject()) {
            return StandInServer.error(1, "appName, bizType and deviceData are required");
        }
        req.store().insert("deviceReports", body);
        int count = 0;
        for (JsonObject row : req.store().all("deviceReports")) {
            if (row.get("appName").equals(body.get("appName")) && row.get("bizType").equals(body.get("bizType"))) {
                count++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("reportCount", String.valueOf(count));
        JsonObject result = new JsonObject();
        result.addProperty("success", true);
        result.addProperty("resultCode", "OK");
        result.add("resultData", data);
        return StandInServer.ok(result);
    }

    /** Keeps one event of an app; data is true. */
    static MockResponse logCollect(Req req) {
        JsonObject body = req.body().startsWith("{") ? req.json() : null;
        if (!"POST".equals(req.method()) || body == null || blank(body, "appName") || blank(body, "eventKey")) {
            return StandInServer.error(1, "appName and eventKey are required");
        }
        req.store().insert("eventLogs", body);
        return StandInServer.ok(true);
    }

    private static boolean blank(JsonObject body, String field) {
        JsonElement e = body.get(field);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty();
    }
}
