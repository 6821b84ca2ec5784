/*
 * Runs InterstitialDisplayer over an AdHolder whose ad is one InterstitialAdWrapper, and swaps in
 * a different adapter for each case. In the first case the show succeeds: the adapter must be
 * called exactly once and no failure may be logged. In the second, a RuntimeException and then an
 * Error are thrown from the adapter. Each must come out as an AdShowException whose cause is that
 * same object, and each must log one failure line under AdLogger.
 */
package com.brarovio.vadivelu.telugusticker.stickers.wasticker;

import ads.interstitial.*;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class InterstitialDisplayerTest {
    private final InterstitialAdWrapper wrapper = new InterstitialAdWrapper();
    private final InterstitialDisplayer displayer;

    public InterstitialDisplayerTest() {
        AdHolder<InterstitialAdWrapper> holder = new AdHolder<>();
        holder.ad = wrapper;
        displayer = new InterstitialDisplayer(holder);
    }

    /**
     * ShadowLog keeps every line logged during the test, so this count covers all shows made so
     * far and matches only that exact message.
     */
    private static long failures() {
        return ShadowLog.getLogsForTag("AdLogger").stream().filter(l -> l.msg.equals("Cannot show interstitial.")).count();
    }

    @Test
    public void showReachesTheAdapterOnce() throws Exception {
        AtomicInteger shown = new AtomicInteger();
        wrapper.adapter = shown::incrementAndGet;
        displayer.show(false, null);
        assertEquals(1, shown.get());
        assertEquals(0, failures());
    }

    @Test
    public void anyThrowableFromTheAdapterBecomesAdShowExceptionWithThatCauseAndIsLogged() {
        Throwable[] thrown = {new IllegalStateException("no fill"), new OutOfMemoryError("big")};
        for (Throwable t : thrown) {
            wrapper.adapter = () -> {
                if (t instanceof Error) throw (Error) t;
                throw (RuntimeException) t;
            };
            try {
                displayer.show(true, null);
                fail();
            } catch (AdShowException e) {
                assertSame(t, e.getCause());
            }
        }
        // Each of the two thrown objects logs one failure, so the count is 2.
        assertEquals(2, failures());
    }
}
