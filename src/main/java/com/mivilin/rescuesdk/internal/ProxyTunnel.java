/*
 * openTunnel writes the CONNECT request, then reads the reply one byte at a time. It reads the
 * status line, checks the code, and skips headers up to the blank line. Because single bytes are
 * read straight from the socket stream, nothing after that blank line is consumed, and the socket
 * is left at the first tunnelled byte. A malformed or non-200 reply, or an early end of stream,
 * surfaces as IOException.
 */
package com.mivilin.rescuesdk.internal;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Locale;

/**
 * Opens a tunnel through an explicit HTTP proxy by sending a CONNECT request for the target address
 * and checking that the proxy answers with status 200.
 */
public class ProxyTunnel {
    private static final String crlf = "\r\n";

    private final Credentials2 credentials;

    public ProxyTunnel(Credentials2 credentials) {
        this.credentials = credentials;
    }

    private String parseStatusCode(String statusLine) throws IOException {
        // Splits on runs of spaces into at most three parts, so "HTTP/1.1 200 Connection
        // established" yields "200". A line without a space throws.
        String[] parts = statusLine.split(" +", 3);
        if (parts.length >= 2) {
            return parts[1];
        }
        throw new IOException("Invalid status line format from proxy.");
    }

    private void checkConnectResponse(InputStream in) throws IOException {
        String statusLine = readStatusLine(in);

        String resultCode = parseStatusCode(statusLine);
        if (!"200".equals(resultCode)) {
            throw new IOException("Failed to establish connection via proxy. Status line: " + statusLine);
        }
    }

    private void appendConnectLine(String relayIPDomain, StringBuilder request) {
        request.append("CONNECT ");
        request.append(relayIPDomain);
        request.append(" HTTP/1.1");
        request.append(crlf);
    }


    private void appendProxyAuthorization(StringBuilder request) {
        String username = credentials.getUsername();
        String password = credentials.getPassword();
        if (username != null) {
            if (password == null) {
                password = "";
            }
            // okhttp3 builds "Basic " followed by the Base64 of username:password. A null password
            // becomes empty, while a null username leaves the header out.
            String proxyAuthStr = okhttp3.Credentials.basic(username, password);
            request.append("Proxy-Authorization: ");
            request.append(proxyAuthStr);
            request.append(crlf);
        }
    }

    private void readConnectResponse(Socket socket) throws IOException {
        InputStream in = socket.getInputStream();

        checkConnectResponse(in);

        skipHeaders(in);
    }

    private String readStatusLine(InputStream in) throws IOException {
        String statusLine = readLine(in);

        if (statusLine == null || statusLine.isEmpty()) {
            throw new IOException("Invalid response from proxy");
        }
        return statusLine;
    }

    /**
     * For host h and port 443 the request is "CONNECT h:443 HTTP/1.1", then "Host: h:443", then an
     * optional Proxy-Authorization line, then an empty line, each ended by CRLF.
     */
    private String buildConnectRequest(String domain, int port) {
        String relayIPDomain = formatAuthority(domain, port);

        StringBuilder request = new StringBuilder();
        appendConnectLine(relayIPDomain, request);
        appendHostHeader(relayIPDomain, request);
        appendProxyAuthorization(request);
        request.append(crlf);

        return request.toString();
    }

    private void appendHostHeader(String relayIPDomain, StringBuilder request) {
        request.append("Host: ");
        request.append(relayIPDomain);
        request.append(crlf);
    }

    private void sendConnectRequest(Socket socket, String domain, int port) throws IOException {
        String requestStr = buildConnectRequest(domain, port);

        OutputStream out = socket.getOutputStream();
        // getBytes uses the platform default charset.
        out.write(requestStr.getBytes());
        out.flush();
    }

    private void skipHeaders(InputStream in) throws IOException {
        // starts as if a line had just ended, so an empty first line ends the headers
        int ch = '\n';
        int prevCh = 0;

        for (;;) {
            prevCh = ch;
            ch = in.read();
            if (ch == -1) {
                throw new EOFException(
                    "The end of the stream from the proxy server was reached unexpectedly.");
            }
            else if (ch == '\r') {
                ch = in.read();
                if (ch == -1) {
                    throw new EOFException(
                        "The end of the stream from the proxy server was reached unexpectedly after a carriage return.");
                }
            }
            if (ch == '\n' && prevCh == '\n') {
                break;
            }
        }
    }

    /**
     * Returns the line without its terminator, which is CRLF or LF. A CR before any other byte is
     * kept, and a CR at end of stream is kept as the last character. End of stream with nothing
     * read returns null.
     */
    private String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        for (;;) {
            int ch = in.read();

            switch (ch) {
                case '\r':
                    ch = in.read();
                    if (ch == -1) {
                        out.write('\r');
                        return out.toString();
                    }
                    if (ch != '\n'){
                        out.write('\r');
                        out.write(ch);
                        continue;
                    }
                    // no break here, going on
                case '\n':
                case -1:
                    // A CRLF falls through here with ch set to '\n', so only a real end of stream
                    // with an empty buffer gives null.
                    if (ch == -1 && out.size() == 0) {
                        return null;
                    }

                    return out.toString();
            }

            out.write(ch);
        }
    }

    public void openTunnel(Socket socket, String domain, int port) throws IOException {
        sendConnectRequest(socket, domain, port);

        readConnectResponse(socket);
    }

    private String formatAuthority(final String host, final int port) {
        // Locale.US keeps the port in ASCII digits whatever the default locale is.
        return String.format(Locale.US, "%s:%d", host, port);
    }
}
