package debug;

import android.util.Log;

/** Debug messages of the app's flows, written to the log. */
public class DebugLog {

    public static void print(String message) {
        Log.d("DebugLog", String.valueOf(message));
    }
}
