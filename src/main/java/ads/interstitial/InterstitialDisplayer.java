package ads.interstitial;

import android.content.Context;

import ads.logging.AdLogger;

/**
 * Shows the interstitial ad kept by an <code>AdHolder</code>.
 */
public final class InterstitialDisplayer implements InterstitialShower {
    /** Place to get the interstitial. */
    public final AdHolder<InterstitialAdWrapper> holder;

    /**
     * Creates a displayer for the interstitial kept by the passed holder.
     * 
     * @param holder The place to get the interstitial
     */
    public InterstitialDisplayer(final AdHolder<InterstitialAdWrapper> holder) {
        this.holder = holder;
    }

    /** {@inheritDoc} */
    @Override
    public void show(final boolean intheater, final Context context) throws AdShowException {
        try {
            holder.ad.prepare(intheater);
            final InterstitialAdWrapper wrapper = holder.ad;
            // Any Throwable from the adapter, errors included, is wrapped so the catch below logs
            // and converts it.
            try {
                wrapper.adapter.showInterstitial();
            } catch (final Throwable t) {
                throw new AdWrapperException(t);
            }
        } catch (final AdWrapperException e) {
            AdLogger.logMessage("Cannot show interstitial.");
            // Passes on the original cause, so callers see the adapter's throwable rather than the
            // wrapper.
            throw new AdShowException(e.getCause());
        }
    }
}
