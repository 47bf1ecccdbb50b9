/*
 * Holds a fixed summary of a ping run: the address, the ping and loss counts, the minimum and
 * maximum times, and an average that the constructor works out once.
 */
package net.galtator.result;

import java.net.InetAddress;

@SuppressWarnings ("WeakerAccess")
public
class PingStats
{
    public final InetAddress address;
    // Counts every ping sent, lost ones included; packetsLost is part of this count.
    public final long        pingCount;
    public final long        packetsLost;
    public final float       averageTime;
    // Pinger passes -1 here and for maxTime when no ping was answered.
    public final float       minTime;
    public final float       maxTime;

    public
    PingStats(final InetAddress address,
              final long pingCount,
              final long packetsLost,
              final float totalTime,
              final float minTime,
              final float maxTime)
    {
        this.address = address;
        this.pingCount = pingCount;
        this.packetsLost = packetsLost;
        // Float division over the pings that answered, computed once. For example, totalTime 30
        // over 3 answered pings gives 10. No answered ping gives NaN instead of throwing.
        this.averageTime = totalTime / (pingCount - packetsLost);
        this.minTime = minTime;
        this.maxTime = maxTime;
    }

    public
    InetAddress getAddress()
    {
        return address;
    }

    public
    float getAverageTime()
    {
        return averageTime;
    }

    @Override
    public
    String toString()
    {
        // Labels differ from field names: pingCount prints as noPings and the three times print
        // with a Taken suffix, e.g. minTimeTaken.
        return "PingStats{" +
               "ia=" + address +
               ", noPings=" + pingCount +
               ", packetsLost=" + packetsLost +
               ", averageTimeTaken=" + averageTime +
               ", minTimeTaken=" + minTime +
               ", maxTimeTaken=" + maxTime +
               '}';
    }
}
