/*
 * Offers three ways to ping an address. pingStrict delegates to PingCommand, pingOnce times
 * InetAddress.isReachable, and ping tries pingStrict first. If pingStrict fails with anything
 * other than an interrupt, ping falls back to pingOnce.
 */
package net.galtator.result;

import java.io.IOException;
import java.net.InetAddress;

@SuppressWarnings ("WeakerAccess")
public
class PingHelper
{
    public static
    PingResult pingOnce(final InetAddress address, final int timeout)
    {
        final PingResult pingResult = new PingResult(address);

        try
        {
            long timeBefore = System.nanoTime();
            boolean output = address.isReachable(timeout);
            // Nanoseconds divided by 1e6 give milliseconds, e.g. 25,000,000 ns becomes 25.0; the
            // time is recorded even on a timeout.
            pingResult.timeTaken = (System.nanoTime() - timeBefore) / 1e6f;

            pingResult.reachable = output;

            if (!output)
            {
                // A non-null error makes hasError true, which Pinger counts as a lost packet.
                pingResult.error = "Timed Out";
            }
        }
        catch (final IOException e)
        {
            pingResult.reachable = false;
            pingResult.error = "IOException: " + e.getMessage();
        }

        return pingResult;
    }

    public static
    PingResult pingStrict(final InetAddress address, final int timeout) throws IOException, InterruptedException
    {
        return PingCommand.ping(address, timeout);
    }

    public static
    PingResult ping(final InetAddress address, final int timeout)
    {
        try
        {
            return pingStrict(address, timeout);
        }
        catch (final InterruptedException e)
        {
            // An interrupt gives a failed result with no fallback, so the call returns without a
            // second attempt.
            final PingResult pingResult = new PingResult(address);
            pingResult.reachable = false;
            pingResult.error = "Interrupted";
            return pingResult;
        }
        catch (final Exception e)
        {
            // fall back to InetAddress.isReachable
            return pingOnce(address, timeout);
        }
    }
}
