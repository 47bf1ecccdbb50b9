/*
 * Starts a single-probe ping process for the address, reads its merged output to the end, waits
 * for it to exit, and turns the text into a PingResult. The result counts as reachable only when
 * the exit code is 0 and a time figure appears. It then keeps the matched text and its millisecond
 * value; any other outcome is marked with a fixed "Unreachable" error.
 */
package net.galtator.result;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs the system ping once. Starting it throws IOException where there is no ping, and
 * PingHelper then falls back to isReachable.
 */
public class PingCommand {
    /**
     * Matches "time=12.3 ms" or "time=12.3ms". Group 1 accepts only digits and dots, so forms such
     * as "time<1 ms" do not match.
     */
    public static final Pattern TIME = Pattern.compile("time=([0-9.]+) ?ms");

    public static PingResult ping(final InetAddress address, final int timeoutMs) throws IOException, InterruptedException {
        // ping waits in whole seconds, at least one.
        int timeoutSeconds = Math.max(1, (timeoutMs + 999) / 1000);
        // For example, 1500 ms gives (1500+999)/1000 = 2 seconds, and 0 ms gives 1.
        ProcessBuilder builder = new ProcessBuilder("ping", "-c", "1", "-W", String.valueOf(timeoutSeconds),
                address.getHostAddress());
        // The C locale keeps the output untranslated with a dot as decimal point, which TIME
        // expects.
        builder.environment().put("LC_ALL", "C");
        Process process = builder.redirectErrorStream(true).start();

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // The output is drained before waitFor so the child cannot block on a full pipe.
        try (InputStream in = process.getInputStream()) {
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) != -1; ) {
                output.write(buffer, 0, n);
            }
        }
        int exitCode = process.waitFor();

        PingResult pingResult = new PingResult(address);
        pingResult.fullString = output.toString("UTF-8");
        Matcher time = TIME.matcher(pingResult.fullString);
        if (exitCode == 0 && time.find()) {
            pingResult.reachable = true;
            pingResult.result = time.group();
            // For "time=12.3 ms", result holds that whole text and timeTaken becomes 12.3f.
            pingResult.timeTaken = Float.parseFloat(time.group(1));
        } else {
            pingResult.reachable = false;
            pingResult.error = "Unreachable";
        }
        return pingResult;
    }
}
