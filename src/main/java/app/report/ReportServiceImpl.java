/*
 * Puts one shared ReportClient behind the ReportService interface. getInstance must run first,
 * because it creates the client that both methods use. report turns a ReportData into a
 * DataReportRequest through ReportCodec, sends it with the client, and turns the reply back into a
 * ReportResult.
 */
package app.report;

import android.content.Context;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;

import rpc.ReportClient;
import rpc.ReportConfig;

import model.ReportCodec;
import model.ReportData;
import model.ReportResult;

import org.json.JSONException;

public class ReportServiceImpl implements ReportService {

    public static ReportService instance = null;
    public static ReportClient reporter;

    /**
     * A null context returns null and creates nothing. Otherwise only the first call builds the
     * client from context and appName, and later calls return the same instance without reading
     * their arguments.
     */
    public static ReportService getInstance(Context context, String appName) {
        if (context == null) {
            return null;
        }
        if (instance == null) {
            reporter = ReportConfig.getClient(context, appName);
            instance = new ReportServiceImpl();
        }
        return instance;
    }

    @Override
    public ReportResult report(ReportData reportData) throws InterruptedException {
        DataReportRequest request = ReportCodec.toRequest(reportData);
        // Uses the static reporter that getInstance set, so every instance sends through the same
        // client.
        return ReportCodec.toResult(reporter.report(request));
    }

    @Override
    public boolean logCollect(String eventKey) throws JSONException {
        // Passes the key straight to the shared client, and any JSONException from the client
        // reaches the caller.
        return reporter.logCollect(eventKey);
    }
}
