package app.speedtest;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The download test: GETs of the host for a while, as megabits per second.
 */
public class DownloadResult {
    public double mbps;

    /**
     * Downloads url again and again for about millis milliseconds and sets mbps from the bytes
     * read; 0 when nothing could be read.
     */
    public double measure(String url, long millis) {
        long bytes = 0;
        long start = System.nanoTime();
        byte[] buffer = new byte[8192];
        try {
            while (System.nanoTime() - start < millis * 1000000L) {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                try (InputStream in = connection.getInputStream()) {
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        bytes += n;
                    }
                } finally {
                    connection.disconnect();
                }
            }
        } catch (Exception e) {
            // what was read before the failure still counts
        }
        mbps = bytes * 8 / ((System.nanoTime() - start) / 1e9) / 1e6;
        return mbps;
    }
}
