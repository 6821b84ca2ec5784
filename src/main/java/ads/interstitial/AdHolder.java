package ads.interstitial;

/**
 * Keeps an ad.
 *
 * @param <T> The kind of ad kept
 */
public class AdHolder<T> {
    public T ad;
}
