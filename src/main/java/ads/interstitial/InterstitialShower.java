package ads.interstitial;

import android.content.Context;

/**
 * Shows an interstitial ad.
 */
public interface InterstitialShower {
    void show(boolean intheater, Context context) throws AdShowException;
}
