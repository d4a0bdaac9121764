/*
 * Declares the reporting contract: send a ReportData and get back a ReportResult, or log an event
 * key and get a boolean result.
 */
package app.report;

import model.ReportData;
import model.ReportResult;

import org.json.JSONException;

public interface ReportService {
    ReportResult report(ReportData reportData) throws InterruptedException;
    boolean logCollect(String eventKey) throws JSONException;
}
