package ads.interstitial;

/**
 * Supplies a value.
 */
public interface ValueSupplier {
    Object get();
}
