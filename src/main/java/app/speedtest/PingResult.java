package app.speedtest;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The ping test: round trips of a small GET to the host, in milliseconds.
 */
public class PingResult {
    public double minPing;
    public double avgPing;
    private int count;

    /**
     * Times one GET of url and adds it to the lowest and average ping. Returns the round trip,
     * or -1 when the host does not answer.
     */
    public double measure(String url) {
        try {
            long start = System.nanoTime();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.getResponseCode();
            connection.disconnect();
            double rtt = (System.nanoTime() - start) / 1e6;
            minPing = count == 0 ? rtt : Math.min(minPing, rtt);
            avgPing = (avgPing * count + rtt) / (count + 1);
            count++;
            return rtt;
        } catch (Exception e) {
            return -1;
        }
    }
}
