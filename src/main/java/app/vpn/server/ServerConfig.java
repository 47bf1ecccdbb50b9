package app.vpn.server;

/**
 * Process-wide settings: the provider API's address, the secret the server list's sc is checked
 * against, the ping timeout and the server the user selected.
 */
public final class ServerConfig {
    /**
     * Where the provider API answers; runs and tests point it at the stand-in on this machine.
     */
    public static String apiUrl = "https://provider.example/api/";
    public static String secretKey = "YOUR_SECRET_KEY";
    // Ping timeout in milliseconds.
    public static int timeout = 1000;
    /**
     * Name and IP together pick the server in LaunchVPN_IKEV2.selectedServer; both empty means
     * none is selected.
     */
    public static String selectedServerName = "";
    public static String selectedServerIp = "";
}
