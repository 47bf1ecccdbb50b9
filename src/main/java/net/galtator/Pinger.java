/*
 * Pings a host either once on the calling thread or repeatedly on a new background thread,
 * reporting through a PingListener. Settings come from the public fields and setters, and the
 * worker thread reads them when it runs. The host is resolved to an address on first use and that
 * address is cached. Each ping goes through PingHelper.ping, while the loop gathers counts, losses
 * and times into one PingStats.
 */
package net.galtator;

import java.net.InetAddress;
import java.net.UnknownHostException;

import net.galtator.result.PingHelper;
import net.galtator.result.PingResult;
import net.galtator.result.PingStats;

/**
 * Pings hosts.
 * <p/>
 * Default time out is 1 second, count is 1
 */
@SuppressWarnings ("unused")
public
class Pinger
{
    public int     timeout  = 1000;
    // Milliseconds slept between pings in pingAsync; 0 means no pause. No setter exists, so
    // callers write the field directly.
    public int     interval = 0;
    // How many pings pingAsync sends; 0 means keep pinging until stopped becomes true.
    public int     count    = 1;
    public String  host     = null;
    // volatile so a stop request from another thread reaches the ping loop. Each run resets it to
    // false when it begins.
    public volatile boolean stopped  = false;

    // Once set, resolveAddress never looks up host again, so a later setHost does not change the
    // target.
    public InetAddress address;

    public
    Pinger()
    {
    }

    public static
    Pinger forHost(final String host)
    {
        final Pinger pinger = new Pinger();
        pinger.setHost(host);

        return pinger;
    }

    public
    Pinger pingAsync(final PingListener listener)
    {
        new Thread(new Runnable()
        {
            @Override
            public
            void run()
            {
                try
                {
                    resolveAddress();
                }
                catch (final UnknownHostException e)
                {
                    listener.onError(e);
                    return;
                }

                // A null host leaves address null, which is reported as an error instead of
                // pinging.
                if (address == null)
                {
                    listener.onError(new NullPointerException("Address is null"));
                    return;
                }

                // -1 means no answered ping yet, so the first answer sets both; with no answers,
                // PingStats receives -1 for both.
                float max = -1;
                float min = -1;
                float totalTimeTaken = 0;
                long packetsLost = 0;
                long pingCount = 0;

                stopped = false;

                int i = count;
                // With count 3 the loop runs for i = 3, 2 and 1; with count 0 the condition stays
                // true until the stopped check breaks out.
                while (i > 0 || count == 0)
                {
                    PingResult result = PingHelper.ping(address, timeout);
                    if (listener != null)
                    {
                        listener.onPingResult(result);
                    }

                    pingCount++;

                    // Failed pings count as lost and add nothing to the time total, so the average
                    // covers answered pings only.
                    if (result.hasError())
                    {
                        packetsLost++;
                    }
                    else
                    {
                        float current = result.getTimeTaken();

                        totalTimeTaken += current;

                        if (max == -1 || current > max)
                        {
                            max = current;
                        }

                        if (min == -1 || current < min)
                        {
                            min = current;
                        }
                    }

                    i--;

                    // Checked after each ping and before the pause, so a stop ends the run without
                    // waiting out the interval.
                    if (stopped)
                    {
                        break;
                    }

                    try
                    {
                        Thread.sleep(interval);
                    }
                    catch (final InterruptedException e)
                    {
                        // An interrupt during the pause is only printed; the loop goes on to the
                        // next ping.
                        e.printStackTrace();
                    }
                }

                // Sent once, whether the loop ended by reaching count or by stopped.
                if (listener != null)
                {
                    listener.onStats(new PingStats(address, pingCount, packetsLost, totalTimeTaken,
                                                   min, max));
                }
            }
        }).start();

        // Returns at once; all listener calls happen on the background thread.
        return this;
    }

    // Blocking single ping; throws UnknownHostException when the host cannot be resolved.
    public
    PingResult ping() throws UnknownHostException
    {
        this.stopped = false;

        resolveAddress();
        return PingHelper.ping(address, timeout);
    }

    public final
    void resolveAddress() throws UnknownHostException
    {
        if (this.address == null && host != null)
        {
            this.address = InetAddress.getByName(host);
        }
    }


    public final
    void setHost(final String host)
    {
        this.host = host;
    }

    public
    Pinger setTimeout(final int timeout)
    {
        if (timeout < 0)
        {
            throw new IllegalArgumentException("Times cannot be less than 0");
        }

        this.timeout = timeout;
        return this;
    }

    public
    Pinger setCount(final int count)
    {
        // 0 passes this check and makes pingAsync run until stopped.
        if (count < 0)
        {
            throw new IllegalArgumentException("Times cannot be less than 0");
        }

        this.count = count;
        return this;
    }

    // Called from the pingAsync thread. Either onError alone, or onPingResult per ping followed by
    // one onStats.
    public
    interface PingListener
    {
        /**
         * @param exception the error that occurred
         */
        void onError(Exception exception);

        @SuppressWarnings ("NullableProblems")
        void onPingResult(PingResult pingResult);

        void onStats(PingStats stats);
    }
}
