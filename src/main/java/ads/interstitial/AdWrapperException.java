package ads.interstitial;

/**
 * A failure inside an <code>InterstitialAdWrapper</code>.
 */
public class AdWrapperException extends Exception {
    public AdWrapperException(Throwable cause) {
        super(cause);
    }
}
