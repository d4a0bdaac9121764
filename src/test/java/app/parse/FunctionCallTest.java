/*
 * Checks FunctionCall parsing and its tid updates. The "name" string holds ';'-separated
 * statements with single-quoted, comma-separated arguments. Unknown statements are dropped, and a
 * bare known statement keeps null args. applyTid on update('tid', key, value) is expected to store
 * the value in the TidManager of the current Session's tid.
 */
package app.parse;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import session.Session;
import tid.TidManager;

@RunWith(RobolectricTestRunner.class)
public class FunctionCallTest {

    @Test
    public void keepsKnownStatementsWithTheirQuotedArgsAndDropsUnknownOnes() throws Exception {
        // Three statements. The comma inside 'a,b' stays within one argument, and spaces around
        // separators go. open('x') is expected to be dropped, leaving the bare update as the
        // second call.
        JSONObject json = new JSONObject().put("name", "update('tid' , 'key','a,b');open('x');update;");
        List<FunctionCall> calls = FunctionCall.fromJson(json);
        assertEquals(2, calls.size());
        assertEquals(FunctionKind.Update, calls.get(0).getKind());
        assertArrayEquals(new String[]{"tid", "key", "a,b"}, calls.get(0).getArgs());
        assertNull(calls.get(1).getArgs());
        // A null object, or one without "name", gives an empty list rather than an error.
        assertTrue(FunctionCall.fromJson(null).isEmpty());
        assertTrue(FunctionCall.fromJson(new JSONObject()).isEmpty());
    }

    @Test
    public void storesATidValueForTheSession() throws Exception {
        // The value is stored without its surrounding double quotes, and the update with an empty
        // key is expected to store nothing.
        JSONObject json = new JSONObject().put("name", "update('tid','channel','\"shop\"');update('tid','','x')");
        for (FunctionCall call : FunctionCall.fromJson(json)) FunctionCall.applyTid(call);
        // The Session's tid is read here to find where applyTid put the values.
        TidManager values = TidManager.forKey(Session.getInstance().getTid());
        assertEquals("shop", values.getValue("channel"));
        assertNull(values.getValue(""));
    }
}
