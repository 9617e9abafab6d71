package com.drarimex.McDonaldsDACH.utils;

import com.drarimex.McDonaldsDACH.App;
import com.drarimex.McDonaldsDACH.models.SendEmailResponse;
import com.drarimex.McDonaldsDACH.rest.KeyPinStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;

/**
 * Sends a multipart/form-data POST with HttpURLConnection. Build it with the add methods, then
 * call send() once. Blocking: use it off the main thread.
 */
public class MultipartUtility {

    private static final String LINE_FEED = "\r\n";
    private static final int CONNECT_TIMEOUT_MS = 30000;
    private static final int READ_TIMEOUT_MS = 60000;

    private final String boundary;
    private final String charset;
    private final HttpURLConnection connection;
    private final OutputStream outputStream;
    private final PrintWriter writer;

    /** Opens the connection and starts the request body. */
    public MultipartUtility(String requestUrl, String charset) throws IOException {
        this.charset = charset;
        boundary = "----" + UUID.randomUUID().toString().replace("-", "");

        connection = (HttpURLConnection) new URL(requestUrl).openConnection();
        // Like the REST calls (RestClient), HTTPS trusts only the certificates KeyPinStore loads.
        if (connection instanceof HttpsURLConnection) {
            ((HttpsURLConnection) connection).setSSLSocketFactory(
                    KeyPinStore.getInstance(App.instance).getContext().getSocketFactory());
        }
        connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
        connection.setReadTimeout(READ_TIMEOUT_MS);
        connection.setUseCaches(false);
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        outputStream = connection.getOutputStream();
        writer = new PrintWriter(new OutputStreamWriter(outputStream, charset), true);
    }

    public void addFormField(String name, String value) {
        writer.append("--").append(boundary).append(LINE_FEED);
        writer.append("Content-Disposition: form-data; name=\"").append(name).append("\"").append(LINE_FEED);
        writer.append("Content-Type: text/plain; charset=").append(charset).append(LINE_FEED);
        writer.append(LINE_FEED);
        writer.append(value == null ? "" : value).append(LINE_FEED);
        writer.flush();
    }

    /** One part per value, all with the same name. */
    public void addFormFieldList(String name, List<String> values) {
        for (String value : values) {
            addFormField(name, value);
        }
    }

    /** The file's content as a part, with its file name and a content type guessed from the name. */
    public void addFilePart(String fieldName, File uploadFile) throws IOException {
        String fileName = uploadFile.getName();
        String contentType = URLConnection.guessContentTypeFromName(fileName);
        if (contentType == null) {
            contentType = "application/octet-stream";
        }
        writer.append("--").append(boundary).append(LINE_FEED);
        writer.append("Content-Disposition: form-data; name=\"").append(fieldName)
                .append("\"; filename=\"").append(fileName).append("\"").append(LINE_FEED);
        writer.append("Content-Type: ").append(contentType).append(LINE_FEED);
        writer.append("Content-Transfer-Encoding: binary").append(LINE_FEED);
        writer.append(LINE_FEED);
        writer.flush();

        try (InputStream in = new FileInputStream(uploadFile)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
        } catch (IOException e) {
            writer.close();
            connection.disconnect();
            throw e;
        }
        outputStream.flush();
        writer.append(LINE_FEED);
        writer.flush();
    }

    /**
     * Ends the body, sends the request and returns the response body as text. The result is
     * successful for an HTTP 2xx status; otherwise it holds the error body.
     */
    public SendEmailResponse send() throws IOException {
        writer.append("--").append(boundary).append("--").append(LINE_FEED);
        writer.close();

        try {
            int status = connection.getResponseCode();
            boolean successful = status >= 200 && status < 300;
            InputStream body = successful ? connection.getInputStream() : connection.getErrorStream();
            String text = body == null ? "" : Utils.readStream(body);
            return new SendEmailResponse(text, successful);
        } finally {
            connection.disconnect();
        }
    }
}
