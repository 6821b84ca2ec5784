package ads.interstitial;

import java.io.PrintWriter;

/**
 * Implementation of <code>ThrowableHandler</code> that writes stack traces directly.
 */
public final class StackTraceWriter extends ThrowableHandler {
    /**
     * Writes, to the passed writer, a stack trace for the passed <code>throwable</code>.
     *
     * @param throwable The throwable whose stack trace we are writing
     * @param writer The writer we're writing it to
     */
    @Override
    public void printStackTrace(final Throwable throwable, final PrintWriter writer) {
        // Uses the throwable's own printStackTrace, so its causes and suppressed throwables are
        // printed in the standard format.
        throwable.printStackTrace(writer);
    }

    /**
     * Does nothing.
     * 
     * @param throwable The first throwable
     * @param destination The second throwable
     */
    @Override
    public void recordSuppressed(final Throwable throwable, final Throwable destination) { }
}
