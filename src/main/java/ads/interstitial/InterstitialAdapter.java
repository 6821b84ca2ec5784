package ads.interstitial;

/**
 * The ad network's side of an interstitial, handed in by the library's caller.
 */
public interface InterstitialAdapter {
    void showInterstitial();
}
