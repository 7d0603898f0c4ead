package app.speedtest;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

/**
 * The upload test: POSTs of filler bytes to the host for a while, as megabits per second.
 */
public class UploadResult {
    private double mbps;

    public double getMbps() {
        return mbps;
    }

    /**
     * Posts 64 KiB bodies to url again and again for about millis milliseconds and sets mbps from
     * the bytes sent; 0 when nothing could be sent.
     */
    public double measure(String url, long millis) {
        long bytes = 0;
        long start = System.nanoTime();
        byte[] body = new byte[65536];
        Arrays.fill(body, (byte) '0');
        try {
            while (System.nanoTime() - start < millis * 1000000L) {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(body.length);
                connection.setRequestProperty("Content-Type", "application/octet-stream");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
                connection.getResponseCode();
                connection.disconnect();
                bytes += body.length;
            }
        } catch (Exception e) {
            // what was sent before the failure still counts
        }
        mbps = bytes * 8 / ((System.nanoTime() - start) / 1e9) / 1e6;
        return mbps;
    }
}
