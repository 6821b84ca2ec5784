/*
 * Checks that the three AppConfig flags each read "1" before anything is stored, and that each
 * reads back only its own value after being set.
 */
package com.brarovio.vadivelu.telugusticker.stickers.wasticker;

import android.content.Context;

import app.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {
    @Test
    public void flagsReadOneWhenUnsetAndEachKeepsItsOwnValue() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("1", AppConfig.getExitFlag(context));
        assertEquals("1", AppConfig.getInterstitialFlag(context));
        assertEquals("1", AppConfig.getSplashFlag(context));
        // The three values 0, 2 and 3 all differ, so any two flags sharing one stored value would
        // fail the reads below.
        AppConfig.setExitFlag(context, "0");
        AppConfig.setInterstitialFlag(context, "2");
        AppConfig.setSplashFlag(context, "3");
        assertEquals("0", AppConfig.getExitFlag(context));
        assertEquals("2", AppConfig.getInterstitialFlag(context));
        assertEquals("3", AppConfig.getSplashFlag(context));
    }
}
