package com.brarovio.vadivelu.telugusticker.stickers.wasticker;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Waits for work on real background threads (HTTP, AsyncTask) and runs what it posts to the main
 * looper, until the condition holds (about five seconds at most).
 */
public final class Await {
    public static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
