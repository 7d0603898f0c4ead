/*
 * Sends a form as an HTTP POST and returns the response body as text. The fields are joined into
 * URL-encoded key=value pairs and written as the request body. The status is checked before
 * anything is read, and every exception is caught, so callers see only a string or null.
 */
package tv.galviren.core.network;

import common.android.core.api.ApiClient;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Form posts.
 */
public class Net {

    /**
     * Posts the fields url-encoded and returns the body, or null on any failure or a status other
     * than 200.
     */
    public static String post(String url, HashMap<String, String> form) {
        try {
            StringBuilder body = new StringBuilder();
            // Field order follows HashMap iteration. For example, {a=1, b=x y} encodes to
            // a=1&b=x+y or b=x+y&a=1, because URLEncoder turns a space into '+'.
            for (Map.Entry<String, String> field : form.entrySet()) {
                if (body.length() > 0) body.append('&');
                // A null key or value makes encode throw, and the catch below turns that into a
                // null result.
                body.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(field.getValue(), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Enabling output makes HttpURLConnection send a body, which also switches its default
            // method from GET to POST.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Try-with-resources closes the request stream before the response code is asked for.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            // Only 200 passes, so 201, 204 or a redirect left unfollowed also give null, and no
            // error body is read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // Copies the response in 8 KB chunks until read returns -1 at the end of the
                // stream.
                for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
                return out.toString("UTF-8");
            }
        } catch (Exception e) {
            return null;
        }
    }
}
