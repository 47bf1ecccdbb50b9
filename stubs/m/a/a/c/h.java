// Stand-in for the OpenVPN engine's profile (obfuscated name kept): the server a tunnel is
// started for.
package m.a.a.c;

public class h {

    public final String name;
    public final String serverIp;
    public final String port;
    public final String config;

    public h(String name, String serverIp, String port, String config) {
        this.name = name;
        this.serverIp = serverIp;
        this.port = port;
        this.config = config;
    }
}
