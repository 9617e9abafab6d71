/*
 * Guice module wiring the HTTP client for web API calls. It binds the resource loader and
 * credentials, and builds a singleton certificate pinner and hostname verifier from one shared
 * list of known domains. It adds a singleton proxy authenticator that uses the credentials. An
 * OkHttpClient is then assembled from these parts, with fixed timeouts, the system proxy and
 * request logging. ServerSetting gets a chance to extend the pinner, the client builder and the
 * hostname check.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Singleton;

import java.net.ProxySelector;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;

import okhttp3.Authenticator;
import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import java.io.IOException;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import org.slf4j.Logger;

public class NetworkModule extends AbstractModule {

    /**
     * Both timeouts are in seconds and apply to every client this module builds.
     */
    private static final int CONNECT_TIMEOUT_SECONDS = 10;
    private static final int READ_TIMEOUT_SECONDS = 10;

    // sha256 pin of trusted server certificate
    private static final String SHA256_PIN = "sha256/cGuxAXyFXFkWm61cF4HPWX8S0srS9j0aSqN0k4AP+4A=";

    // sha1 pin of trusted server certificate
    private static final String SHA1_PIN = "sha1/h9vUX7CSjU4d+BVn5/Krr9YrZ3U=";


    @Override
    protected void configure() {
        // Resource downloads go through OkHttpDownloader, which can obtain the client provided
        // below.
        bind(ResourceLoader.class).to(OkHttpDownloader.class);

        bind(Credentials2.class).to(DefaultCredentials.class);
    }

    @Provides
    @Singleton
    public CertificatePinner provideCertificatePinner(StringArrayProvider names) {
        CertificatePinner.Builder builder = new CertificatePinner.Builder();
        String[] hosts = names.getNames();
        for (String host : hosts) {
            // Each host gets a leading "*" and both pins; OkHttp accepts a certificate chain that
            // matches either pin for a host.
            builder.add("*" + host, SHA1_PIN);
            builder.add("*" + host, SHA256_PIN);
        }
        // ServerSetting.pin receives the builder after the known-host pins are added and before
        // build, so its additions are part of the returned pinner.
        ServerSetting.pin(builder);
        return builder.build();
    }

    /**
     * Not a singleton, so each injection builds a new client; the pinner, authenticator and
     * verifier it uses are shared singletons.
     */
    @Provides
    public OkHttpClient provideOkHttpClient(Authenticator authenticator, CertificatePinner certificatePinner, HostnameVerifier hostnameVerifier) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .proxySelector(ProxySelector.getDefault())
                .proxyAuthenticator(authenticator)
                .addInterceptor(new RequestInterceptor())
                .certificatePinner(certificatePinner)
                .hostnameVerifier(hostnameVerifier);
        // ServerSetting.trust runs last, so anything it sets replaces earlier settings of the same
        // option.
        ServerSetting.trust(builder);
        return builder.build();
    }

    @Provides
    @Singleton
    public Authenticator provideAuthenticator(Credentials2 credentials) {
        return new ProxyAuthenticator(credentials);
    }

    @Provides
    @Singleton
    public HostnameVerifier provideHostnameVerifier(StringArrayProvider names) {
        HostnameVerifier vendorDomains = new DomainHostnameVerifier(names);
        // A host is accepted if either check accepts it; ServerSetting.verify runs first, and the
        // known-domain check only runs when it rejects.
        return (host, session) -> ServerSetting.verify(host, session) || vendorDomains.verify(host, session);
    }

    /**
     * This is a singleton, so the pinner and the hostname verifier read the same KnownDomains
     * instance.
     */
    @Provides
    @Singleton
    public StringArrayProvider provideHostList() {
        return new KnownDomains();
    }

    /**
     * Logs each web API request and the status of its response at debug level.
     */
    static final class RequestInterceptor implements Interceptor {
        /**
         * The logger comes from the internal factory, not directly from slf4j.
         */
        private final Logger logger = InternalLoggerFactory.forClass(getClass());

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Logs before proceeding, so a call that throws still leaves its "-->" line but no
            // "<--" line.
            logger.debug("--> {} {}", request.method(), request.url());
            Response response = chain.proceed(request);
            logger.debug("<-- {} {}", response.code(), request.url());
            return response;
        }
    }
}
