/*
 * Performs the gateway login handshake on a MessageConnection. It sends the credentials, reads one
 * reply line, maps that line to success or an exception, and then asks for a session timeout.
 */
package com.mivilin.rescuesdk.internal;

import java.io.IOException;
import java.io.Writer;

import org.slf4j.Logger;

public class GatewayLoginHandler {
    /**
     * The value is 604,800,000 ms, which login sends in seconds as "TIMEOUT 604800".
     */
    private static int SESSION_TIMEOUT_MS = 1000 * 60 * 60 * 24 * 7; // one week
    private final Logger logger = InternalLoggerFactory.forClass(this.getClass());
    private LogonMessage credentials;

    public GatewayLoginHandler(LogonMessage loginData) {
        credentials = loginData;
    }

    private void checkLoginResponse(String response) throws SdkException {
        if (response == null) {
            throw new SdkException();
        }
        // Anything other than exactly "OK" fails. An "ERROR:" prefix is stripped first, so
        // "ERROR:GWFULL" is checked as "GWFULL" and raises SessionTimeoutException.
        if (!response.equals("OK")) {
            if (response.startsWith("ERROR:")) {
                response = response.substring(6);
            }

            logger.error("Gateway login error: "+response);
            if (response.equals("DBERROR")) {
                throw new SessionRecord();
            } else if (response.equals("GWFULL")) {
                throw new SessionTimeoutException();
            } else {
                throw new SdkException();
            }
        }
    }

    public void login(MessageConnection connection) throws SdkException, IOException {
        Writer writer = connection.getWriter();
        LineReadingInputStream in = connection.getState();

        writer.write(credentials.toString());
        writer.flush();

        checkLoginResponse(in.readLine());

        logger.info("Logged in to web gateway.");

        // Reached only after a successful check, because checkLoginResponse throws on every other
        // reply.
        writer.write("TIMEOUT "+Integer.toString(SESSION_TIMEOUT_MS/1000)+"\n");
        writer.flush();
    }
}
