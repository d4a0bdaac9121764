/*
 * Holds one report's fields in final fields for ReportCodec.toRequest; the maps are kept as
 * passed, not copied, so later changes by the caller show through.
 */
package model;

import java.util.Map;

/** One device-data report: what kind (bizType), its business fields and the device's data. */
public class ReportData {

    private final String bizType;
    private final Map<String, String> bizData;
    private final Map<String, String> deviceData;

    public ReportData(String bizType, Map<String, String> bizData, Map<String, String> deviceData) {
        this.bizType = bizType;
        this.bizData = bizData;
        this.deviceData = deviceData;
    }

    public String getBizType() {
        return bizType;
    }

    public Map<String, String> getBizData() {
        return bizData;
    }

    public Map<String, String> getDeviceData() {
        return deviceData;
    }
}
