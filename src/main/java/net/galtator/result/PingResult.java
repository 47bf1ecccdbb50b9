package net.galtator.result;

import java.net.InetAddress;

/**
 * error is null only on success. hasError and the lost-packet count in Pinger both depend on any
 * failure setting a non-null error.
 */
@SuppressWarnings ({"WeakerAccess", "unused"})
public
class PingResult
{
    public final   InetAddress address;
    public boolean reachable;
    public String  error     = null;
    // Measured in milliseconds. It stays 0 when pingOnce catches an IOException.
    public float   timeTaken;
    public String  fullString;
    public String  result;


    public
    PingResult(InetAddress ia)
    {
        this.address = ia;
    }

    /**
     * The time taken in ms for the ping to return.
     *
     * @return the time in ms
     */
    public
    float getTimeTaken()
    {
        return timeTaken;
    }

    /**
     * @return true if there was an error, false if not
     */
    public
    boolean hasError()
    {
        return this.error != null;
    }

    @Override
    public
    String toString()
    {
        return "PingResult{" +
               "ia=" + address +
               ", isReachable=" + reachable +
               ", error='" + error + '\'' +
               ", timeTaken=" + timeTaken +
               ", fullString='" + fullString + '\'' +
               ", result='" + result + '\'' +
               '}';
    }
}
