/*
 * Sends files to a URL as one multipart/form-data POST over HttpURLConnection. The constructor
 * sets headers and opens the request body immediately. The required call order is therefore:
 * construct, call addFile for each file, then call readResponse once, which writes the closing
 * boundary, reads the reply and disconnects. Part headers go through the PrintWriter, while file
 * bytes go straight to the underlying stream, so the writer is flushed before each raw write.
 */
package abbi.io.abbisdk;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class MultipartUploader
{
    private final String boundary;
    private HttpURLConnection connection;
    private OutputStream outputStream;
    private PrintWriter writer;
    private String charset;

    public MultipartUploader(String requestURL, String charset, String xAbbiKey, String auth) throws IOException {
        this.charset = charset;
        // The boundary is "===" + current millis + "===", e.g. "===123===" at 123 ms, and
        // separates the parts in the body.
        boundary = TextBuilder.of("===").append(System.currentTimeMillis()).append("===").toString();
        URL url = (new URL(requestURL));
        connection = (HttpURLConnection) url.openConnection();
        connection.setUseCaches(false);
        connection.setDoOutput(true);
        connection.setDoInput(true);

        // All headers are set before getOutputStream below, because opening the body commits the
        // request headers.
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        connection.setRequestProperty("User-Agent", "NOVA SDK Agent");
        if(auth != null) {
            connection.setRequestProperty("auth", auth);
        }
        if(xAbbiKey != null) {
            connection.setRequestProperty("X-ABBI-KEY", xAbbiKey);
        }
        connection.setRequestProperty("OS", "Android");

        outputStream = connection.getOutputStream();
        // Wraps the same stream that addFile writes raw bytes to. Autoflush acts only on println,
        // printf and format, so the append calls elsewhere are followed by an explicit flush.
        writer = new PrintWriter(new OutputStreamWriter(outputStream, charset),
                true);

    }

    /**
     * Returns reply lines only for status 200. Any other status, or an exception, gives an empty
     * list and no error reaches the caller. Call it last: it closes the writer and the connection.
     */
    public List<String> readResponse() {

        List<String> response = new ArrayList<>();
        BufferedReader br = null;

        try {
            writer.append("\r\n").flush();
            // The closing delimiter "--boundary--" ends the body. Closing the writer also closes
            // the connection's output stream.
            writer.append("--").append(boundary).append("--").append("\r\n");
            writer.close();

            // Sends the request and waits for the server's status.
            int status = connection.getResponseCode();
            if (status == 200) {
                br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                String line;
                while ((line = br.readLine()) != null) {
                    response.add(line);
                }
                br.close();
                connection.disconnect();
            }

        } catch (Exception ignored) {

        } finally {
            if(br != null) {
                try {
                    br.close();
                } catch (Exception ignored) {

                }
            }
            connection.disconnect();
        }

        return response;
    }

    /**
     * Writes one part: boundary line, Content-Disposition with the field and file name, a
     * Content-Type guessed from name (e.g. "logs.txt" gives text/plain), a binary transfer
     * encoding, a blank line, the bytes, then CRLF. If the file cannot be opened, nothing is
     * written, because the stream is opened before the first header; other errors are swallowed.
     */
    public void addFile(String fieldName, File uploadFile, String name)
    {
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(uploadFile);
            writer.append("--").append(boundary).append("\r\n");
            writer.append("Content-Disposition: form-data; name=\"").append(fieldName).append("\"; filename=\"").append(name).append("\"")
                    .append("\r\n");
            writer.append("Content-Type: ").append(URLConnection.guessContentTypeFromName(name)).append("\r\n");
            writer.append("Content-Transfer-Encoding: binary").append("\r\n");
            writer.append("\r\n");
            // Flushing here puts the part headers on the stream before the raw file bytes written
            // below.
            writer.flush();
            // Copies the file in 4096-byte chunks until read returns -1.
            byte[] buffer = new byte[4096];
            int bytesRead = -1;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
            outputStream.flush();
            inputStream.close();

            // This CRLF ends the part's data before the next boundary or the closing delimiter.
            writer.append("\r\n");
            writer.flush();
        } catch (Exception ignored) {

        } finally {
            if(inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ignored) {

                }
            }
        }
    }
}
