// Stand-in for the provider's API server: answers the app's form POSTs (action validate, servers,
// service) from the users and server groups in provider/provider-data.json, on 127.0.0.1.
// Its service answer is the billing system's, so it answers unpaid: no shipped user is Active, and
// only a test's own code sets one (through users).
package provider;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import app.vpn.server.AppUtils;
import app.vpn.server.ServerConfig;

public class ProviderApiStub {
    public final HttpServer server;
    public final JSONObject users;
    public final JSONObject groups;

    /**
     * Starts on the given port; 0 takes a free one.
     */
    public ProviderApiStub(int port) throws IOException, JSONException {
        JSONObject data = new JSONObject(read(ProviderApiStub.class.getResourceAsStream("/provider/provider-data.json")));
        users = data.getJSONObject("users");
        groups = data.getJSONObject("groups");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : read(exchange.getRequestBody()).split("&")) {
            String[] field = pair.split("=", 2);
            form.put(URLDecoder.decode(field[0], "UTF-8"), field.length > 1 ? URLDecoder.decode(field[1], "UTF-8") : "");
        }
        byte[] reply;
        try {
            reply = answer(form.get("action"), users.optJSONObject(String.valueOf(form.get("username"))),
                    form.get("password")).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    public JSONObject answer(String action, JSONObject user, String password) throws JSONException {
        if ("validate".equals(action)) {
            if (user == null || !user.getString("password").equals(password)) {
                return error("Invalid username or password");
            }
            return new JSONObject().put("result", "success").put("userid", user.getInt("userid"));
        }
        if ("servers".equals(action)) {
            if (user == null) {
                return error("No user found.");
            }
            String sc = AppUtils.md5("YOUR_SALT_2" + "*" + "YOUR_SALT_1" + "*" + ServerConfig.secretKey);
            return new JSONObject().put("result", "success").put("sc", sc)
                    .put("data", new JSONObject().put("Servers", groups));
        }
        if ("service".equals(action)) {
            if (user == null) {
                return error("No Service found.");
            }
            String status = user.getString("service");
            return "Active".equals(status) ? new JSONObject().put("result", "success").put("status", status) : error(status);
        }
        return error("Unknown action");
    }

    public static JSONObject error(String message) throws JSONException {
        return new JSONObject().put("result", "error").put("message", message);
    }

    public static String read(InputStream in) throws IOException {
        // The stand-in runs on the JDK, so it can read a whole stream at once.
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
}
