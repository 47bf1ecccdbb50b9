/*
 * Sends form POSTs to the provider API and delivers each reply to a ServerListener. request starts
 * a new thread for each call that runs post, then passes the result to the main looper through a
 * Handler, so listeners may touch views. fetchServers is the instance form, using the stored
 * credentials and the callback, which setCallback must supply before it runs. post opens
 * ServerConfig.apiUrl anew on each call, so a change to that static applies to the next request.
 */
package app.vpn.server;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import app.vpn.core.ui.listener.ServerListener;

/**
 * Asks the provider API for the user's server list. Every request to the API goes through
 * {@link #request}: a form POST off the main thread, answered on the main thread.
 */
public class ServerFetcher {
    /**
     * Applied to connecting and to each read separately, so a slow reply can take longer than 15
     * seconds in total.
     */
    public static final int HTTP_TIMEOUT_MS = 15000;

    public Context context;
    public String username;
    public String password;
    public ServerListener callback;

    public ServerFetcher(Context context, String username, String password) {
        this.context = context;
        this.username = username;
        this.password = password;
    }

    public void setCallback(ServerListener callback) {
        this.callback = callback;
    }

    public void fetchServers() {
        request("servers", username, password, callback);
    }

    /**
     * Hands the raw reply to onResponse, or the failure's message to onError, on the main thread.
     */
    public static void request(final String action, final String username, final String password, final ServerListener listener) {
        // Bound to the main looper rather than to the caller's thread, so request may be called
        // from any thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String response = post(action, username, password);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResponse(response);
                        }
                    });
                } catch (final IOException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // String.valueOf turns a null message into the text null rather than
                            // passing null on.
                            listener.onError(String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        }).start();
    }

    public static String post(String action, String username, String password) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(ServerConfig.apiUrl).openConnection();
        try {
            connection.setConnectTimeout(HTTP_TIMEOUT_MS);
            connection.setReadTimeout(HTTP_TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Each value is URL-encoded, so a password such as a b&c is sent as a+b%26c and cannot
            // split the form.
            String form = "action=" + encode(action) + "&username=" + encode(username) + "&password=" + encode(password);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            // Any status other than 200, including 204 and redirects, becomes an IOException,
            // which request turns into onError with text such as HTTP 500.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Reads 4 KB at a time until read returns -1, so the whole body is collected
                // before decoding and a UTF-8 character split across two chunks still decodes
                // correctly.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            }
        } finally {
            // Runs on every path, including the HTTP error throw.
            connection.disconnect();
        }
    }

    public static String encode(String value) throws IOException {
        // A null value is sent as an empty field rather than as the text null.
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }
}
