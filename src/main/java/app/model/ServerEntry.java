/*
 * Holds a server's name, port and details as public mutable fields. The constructor sets all
 * three, and each getter returns its field unchanged, so direct field writes show through the
 * getters.
 */
package app.model;

import app.server.ServerDetails;

public
class ServerEntry
{
    public int           port;
    public ServerDetails details;
    public String        name;


    public
    ServerEntry(final String name,
                final int port,
                final ServerDetails details)
    {
        this.name = name;
        this.port = port;
        this.details = details;
    }

    public
    int getPort()
    {
        return port;
    }

    public
    ServerDetails getDetails()
    {
        return details;
    }

    public
    String getName()
    {
        return name;
    }
}
