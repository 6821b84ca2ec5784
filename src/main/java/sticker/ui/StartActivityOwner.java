/*
 * Wraps a Start_Activity as an ActivityOwner, keeping a reference to it and adding no behaviour.
 */
package sticker.ui;

import sticker.callback.ActivityOwner;

import com.brarovio.vadivelu.telugusticker.stickers.wasticker.Activity.Start_Activity;

public class StartActivityOwner implements ActivityOwner {
    public final Start_Activity activity;

    public StartActivityOwner(Start_Activity activity) {
        this.activity = activity;
    }
}
