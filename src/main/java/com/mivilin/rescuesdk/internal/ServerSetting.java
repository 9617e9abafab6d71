package com.mivilin.rescuesdk.internal;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * The setting that points the SDK at another session server than the vendor's, such as a stand-in on
 * this machine. Two system properties make it:
 * <ul>
 * <li>{@value #HOST}: host[:port] of the web API, in place of the vendor host the configs name;</li>
 * <li>{@value #CERTIFICATE}: a file with that server's certificate (PEM or DER). The SDK then trusts it
 * for that host name (WebSocket URLs the server hands out included) and pins it there, next to its
 * own pins for the vendor domains.</li>
 * <li>{@value #GATEWAY_PORT} (optional): the port of the gateway sockets on that host.</li>
 * </ul>
 * Unset, nothing changes: the SDK talks to the vendor hosts only.
 */
public final class ServerSetting {
    public static final String HOST = "rescuesdk.api.host";
    public static final String CERTIFICATE = "rescuesdk.api.certificate";
    /** Port of the gateway sockets on the set server (the vendor's are on 443). */
    public static final String GATEWAY_PORT = "rescuesdk.gateway.port";

    private ServerSetting() {
    }

    /**
     * The web API host to use: the set one, or the given default.
     */
    public static String apiHost(String defaultHost) {
        return System.getProperty(HOST, defaultHost);
    }

    /**
     * Host name (no port) of the set server, or null.
     */
    static String hostName() {
        String host = System.getProperty(HOST);
        if (host == null || System.getProperty(CERTIFICATE) == null) {
            return null;
        }
        int colon = host.lastIndexOf(':');
        return colon < 0 ? host : host.substring(0, colon);
    }

    private static X509Certificate certificate() {
        try (InputStream in = new FileInputStream(System.getProperty(CERTIFICATE))) {
            return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("cannot read the certificate of " + CERTIFICATE, e);
        }
    }

    /**
     * Pins the set server's certificate for its host name.
     */
    static void pin(CertificatePinner.Builder builder) {
        if (hostName() != null) {
            builder.add(hostName(), CertificatePinner.pin(certificate()));
        }
    }

    /**
     * Makes the client trust the set server's certificate besides the platform's trusted ones.
     */
    static void trust(OkHttpClient.Builder builder) {
        X509TrustManager trustManager = trustManager();
        if (trustManager == null) {
            return;
        }
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new javax.net.ssl.TrustManager[]{trustManager}, null);
            builder.sslSocketFactory(context.getSocketFactory(), trustManager);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("cannot trust the certificate of " + CERTIFICATE, e);
        }
    }

    /**
     * The platform's trusted certificates plus the set server's, or null when no server is set.
     */
    static X509TrustManager trustManager() {
        if (hostName() == null) {
            return null;
        }
        try {
            TrustManagerFactory platform = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            platform.init((KeyStore) null);
            KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
            trusted.load(null, null);
            int n = 0;
            for (X509Certificate ca : ((X509TrustManager) platform.getTrustManagers()[0]).getAcceptedIssuers()) {
                trusted.setCertificateEntry("ca" + n++, ca);
            }
            trusted.setCertificateEntry("server", certificate());
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init(trusted);
            return (X509TrustManager) factory.getTrustManagers()[0];
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException("cannot trust the certificate of " + CERTIFICATE, e);
        }
    }

    /**
     * The port of a gateway socket: the set {@value #GATEWAY_PORT} when host is the set server's host
     * name, else port unchanged (the vendor's gateways stay on theirs).
     */
    static int gatewayPort(String host, int port) {
        String set = System.getProperty(GATEWAY_PORT);
        return set != null && host.equals(hostName()) ? Integer.parseInt(set) : port;
    }

    /**
     * Whether host is the set server and presents a certificate for its name.
     */
    static boolean verify(String host, SSLSession session) {
        return host.equals(hostName()) && OkHostnameVerifier.INSTANCE.verify(host, session);
    }
}
