package ads.interstitial;

/**
 * An interstitial ad, shown through its adapter.
 */
public class InterstitialAdWrapper {
    public InterstitialAdapter adapter;

    /**
     * Readies the ad to be shown. The adapter loads its own ad, so there is nothing to do here.
     *
     * @param intheater Whether the ad shows in theater mode
     */
    public void prepare(boolean intheater) throws AdWrapperException {
    }
}
