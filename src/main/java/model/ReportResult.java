/*
 * Holds the fields of an RPC report result as ReportCodec.toResult hands them over; the map is
 * stored as given, not copied.
 */
package model;

import java.util.Map;

/** The server's answer to a device-data report. */
public class ReportResult {

    private final boolean success;
    private final String resultCode;
    private final Map<String, String> resultData;

    public ReportResult(boolean success, String resultCode, Map<String, String> resultData) {
        this.success = success;
        this.resultCode = resultCode;
        this.resultData = resultData;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getResultCode() {
        return resultCode;
    }

    public Map<String, String> getResultData() {
        return resultData;
    }
}
