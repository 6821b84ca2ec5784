package ads.interstitial;

import java.io.PrintWriter;

/**
 * Writes stack traces and records suppressed throwables.
 */
public abstract class ThrowableHandler {
    public abstract void printStackTrace(Throwable throwable, PrintWriter writer);

    public abstract void recordSuppressed(Throwable throwable, Throwable destination);
}
