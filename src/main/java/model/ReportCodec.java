/*
 * Maps between the app's report types and the RPC's model classes. A ReportData becomes a request
 * stamped with a fixed OS name and RPC version, and an RPC result becomes a ReportResult.
 */
package model;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

/** Turns a report into the RPC's request and the RPC's result into the app's. */
public class ReportCodec {

    /**
     * Fixed values written into every request built by toRequest.
     */
    public static final String OS = "android";
    public static final String RPC_VERSION = "1";

    public static DataReportRequest toRequest(ReportData data) {
        DataReportRequest request = new DataReportRequest();
        request.os = OS;
        request.rpcVersion = RPC_VERSION;
        // The maps are assigned by reference, so the request shares them with the ReportData.
        request.bizType = data.getBizType();
        request.bizData = data.getBizData();
        request.deviceData = data.getDeviceData();
        return request;
    }

    public static ReportResult toResult(DataReportResult result) {
        return new ReportResult(result.success, result.resultCode, result.resultData);
    }
}
