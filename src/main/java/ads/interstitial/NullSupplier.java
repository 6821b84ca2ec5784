package ads.interstitial;

/**
 * <code>ValueSupplier</code> that always returns null.
 */
public final class NullSupplier implements ValueSupplier {
    /** 
     * Always returns null.
     * 
     * @return null
     */
    @Override
    public Object get() {
        // Every call yields null, so callers must accept a null value.
        return null;
    }
}
