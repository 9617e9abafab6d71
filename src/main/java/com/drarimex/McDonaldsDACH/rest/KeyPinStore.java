/*
 * Builds one TLS SSLContext whose trust store holds only the X.509 certificates bundled as raw
 * resources, and hands out that context and its trust manager through a lazily created singleton.
 * The constructor reads each certificate, stores it under its subject name, then initialises the
 * context with the resulting trust manager. If construction throws, getInstance swallows the
 * exception and returns null, and the next call tries again.
 */
package com.drarimex.McDonaldsDACH.rest;

import android.content.Context;

import com.drarimex.McDonaldsDACH.R;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Store all the certificates to allow make secure connections to the servers.
 */

public class KeyPinStore {
    /**
     * Each resource is parsed as a single X.509 certificate; two certificates with the same
     * subject name share one alias, so the later entry replaces the earlier one.
     */
    private static final int CERTS_PATH[] = {

            R.raw.i3onecontact,
            R.raw.onecontactglobal,
            R.raw.usonecontact,
            R.raw.atosonecontactweb,
            R.raw.gmsonecontact,
            R.raw.eu2atosonecontact,
            R.raw.atosonecontactweb_com};
    private static KeyPinStore instance = null;
    private final SSLContext sslContext = SSLContext.getInstance("TLS");
    private static X509TrustManager x509TrustManager;


    private KeyPinStore(Context context) throws CertificateException, IOException, KeyStoreException, NoSuchAlgorithmException, KeyManagementException {
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading from a null stream creates an empty keystore, so nothing but the listed
        // certificates ends up trusted.
        keyStore.load(null, null);

        for (int caPath : CERTS_PATH) {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            InputStream caInput = new BufferedInputStream(context.getResources().openRawResource(caPath));
            Certificate ca;
            String id;
            try {
                ca = cf.generateCertificate(caInput);
                id = ((X509Certificate) ca).getSubjectX500Principal().getName();
                System.out.println(id + "=" + ((X509Certificate) ca).getSubjectDN());
            } finally {
                caInput.close();
            }
            keyStore.setCertificateEntry(id, ca);
        }

        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
        tmf.init(keyStore);
        // The first trust manager from the factory is also kept in the static field, so
        // getX509TrustManager returns the same instance that backs the context.
        sslContext.init(null, new TrustManager[]{x509TrustManager = (X509TrustManager) tmf.getTrustManagers()[0]}, null);
    }

    public static synchronized KeyPinStore getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new KeyPinStore(context);
            } catch (Exception e) {
            }
        }
        return instance;
    }

    public SSLContext getContext() {
        return this.sslContext;
    }

    public X509TrustManager getX509TrustManager() {
        return x509TrustManager;
    }
}
