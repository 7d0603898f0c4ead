/*
 * Streams a multipart/form-data request. The constructor opens the connection and its body stream,
 * addFormField writes one text part per call, and finish writes the closing delimiter, then
 * returns the response body lines on status 200 or throws. finish closes the writer, so it must be
 * the last call.
 */
package app.update;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class MultipartUploader
{
    public final String boundary;
    private static final String CRLF = "\r\n";
    /**
     * Declared in each part's Content-Type; the constructor's charset parameter shadows it and
     * sets the writer's encoding instead.
     */
    private static final String charset = "UTF-8";
    public final HttpURLConnection connection;
    public final OutputStream output;
    public final PrintWriter writer;

    public MultipartUploader(String requestURL, String charset)
        throws IOException
    {
        boundary = "===" + System.currentTimeMillis() + "===";
        URL url = new URL(requestURL);
        connection = (HttpURLConnection) url.openConnection();
        connection.setUseCaches(false);
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary="+this.boundary);

        // Calling getOutputStream connects and makes HttpURLConnection send a POST.
        output = connection.getOutputStream();
        // Autoflush covers only println, printf and format, so addFormField flushes itself after
        // its appends.
        writer = new PrintWriter(new OutputStreamWriter(output, charset), true);
    }

    public void addFormField(String name, String value)
    {
        writer.append("--"+boundary).append(CRLF);
        writer.append("Content-Disposition: form-data; name=\""+name+"\"").append(CRLF);
        writer.append("Content-Type: text/plain; charset="+charset).append(CRLF);
        writer.append(CRLF);
        writer.append(value).append(CRLF);
        writer.flush();
    }

    public List<String> finish()
        throws IOException
    {
        List<String> response = new ArrayList<>();
        writer.append(CRLF).flush();
        // The closing delimiter has "--" on both sides of the boundary, e.g. "--===123===--".
        writer.append("--" + boundary).append("--").append(CRLF);
        writer.close();
        int status = connection.getResponseCode();

        // Only 200 counts as success; any other status disconnects and throws.
        if (status == HttpURLConnection.HTTP_OK) {
            // Read with the platform default charset, with line separators dropped.
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String line = null;

            while ((line = reader.readLine()) != null) {
                response.add(line);
            }

            reader.close();
            connection.disconnect();
        } else {
            connection.disconnect();
            throw new IOException("Server returned non-OK status: " + status);
        }

        return response;
    }
}
