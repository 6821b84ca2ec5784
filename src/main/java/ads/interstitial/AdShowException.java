package ads.interstitial;

/**
 * An interstitial that could not be shown.
 */
public class AdShowException extends Exception {
    public AdShowException(Throwable cause) {
        super(cause);
    }
}
