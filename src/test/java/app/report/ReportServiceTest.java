/*
 * Checks ReportServiceImpl against the server rule. Two identical device reports are expected to
 * succeed, with the server counting them, and a report without device data is refused with code 1.
 * logCollect is expected to return true for a stored event and false for an empty key.
 */
package app.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;

import model.ReportData;
import model.ReportResult;
import shop.standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ReportServiceTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void reportsDeviceDataAndEventsToTheServer() throws Exception {
        // A service reporting under appName "shop", talking to the rule's server.
        ReportService service = ReportServiceImpl.getInstance(RuntimeEnvironment.getApplication(), "shop");
        Map<String, String> device = Collections.singletonMap("model", "Pixel");
        Map<String, String> biz = Collections.singletonMap("scene", "start");
        service.report(new ReportData("deviceInfo", biz, device));
        // The second report reads reportCount "2", and get(1) of the stored deviceReports is this
        // report.
        ReportResult second = service.report(new ReportData("deviceInfo", biz, device));
        assertTrue(second.isSuccess());
        assertEquals("2", second.getResultData().get("reportCount"));
        assertEquals("Pixel", server.store().all("deviceReports").get(1)
                .getAsJsonObject("deviceData").get("model").getAsString());

        // Null device data is refused by the server, and the service passes that on as resultCode
        // "1" with success false.
        ReportResult refused = service.report(new ReportData("deviceInfo", biz, null));
        assertFalse(refused.isSuccess());
        assertEquals("1", refused.getResultCode());

        assertTrue(service.logCollect("open"));
        assertEquals("open", server.store().all("eventLogs").get(0).get("eventKey").getAsString());
        // An empty event key is refused, so logCollect gives false.
        assertFalse(service.logCollect(""));
    }
}
