package ads.logging;

import android.util.Log;

/**
 * Writes the ad library's messages to the Android log.
 */
public final class AdLogger {
    public static void logMessage(String message) {
        Log.i("AdLogger", message);
    }
}
