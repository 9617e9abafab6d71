/*
 * Checks a TLS session in three steps. It verifies the hostname, then cleans the peer certificate
 * chain for that host, then checks the cleaned chain against OkHttp certificate pins looked up
 * under the host cut down to its last three labels. All three collaborators come in through the
 * constructor, and verify reports failure only by throwing.
 */
package com.mivilin.rescuesdk.internal;

import java.security.cert.Certificate;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

import okhttp3.CertificatePinner;
import okhttp3.internal.tls.CertificateChainCleaner;

@SuppressWarnings("WeakerAccess")
public class CertificatePinningVerifier {
    private final HostnameVerifier hostnameVerifier;
    private final CertificateChainCleaner certificateChainCleaner;
    private final CertificatePinner certificatePinner;

    public CertificatePinningVerifier(final HostnameVerifier hostnameVerifier,
                                      final CertificateChainCleaner certificateChainCleaner, final CertificatePinner certificatePinner) {
        this.hostnameVerifier = hostnameVerifier;
        this.certificateChainCleaner = certificateChainCleaner;
        this.certificatePinner = certificatePinner;
    }

    /**
     * Keeps only the last three dot-separated labels, so "a.b.example.com" becomes
     * "b.example.com"; hosts with three or fewer labels are returned unchanged.
     */
    private String reduceToThreeLabels(final String host) {
        String[] labels = host.split("\\.");
        int labelCount = labels.length;
        String finalHost = host;
        if (labelCount > 3) {
            finalHost = labels[labelCount - 3] + "." + labels[labelCount - 2] + "."
                    + labels[labelCount - 1];
        }
        return finalHost;
    }

    public void verify(final String host, final SSLSession sslSession) throws SSLPeerUnverifiedException {
        // A hostname mismatch is reported before any certificate work is done.
        if (!hostnameVerifier.verify(host, sslSession)) {
            throw new SSLPeerUnverifiedException("Unknown host name: " + host);
        }

        // CertificatePinner.check throws SSLPeerUnverifiedException when none of the cleaned
        // certificates matches a pin for the host.
        List<Certificate> cleanedCerts = certificateChainCleaner
                .clean(Arrays.asList(sslSession.getPeerCertificates()), host);

        // Pins are looked up under the shortened host, not the full one, so the pinner's host
        // patterns have to match the three-label form.
        certificatePinner.check(reduceToThreeLabels(host), cleanedCerts);
    }

}
