/*
 * Sends URIs with the socket scheme through an HTTP proxy built from proxySettings, with a direct
 * connection as fallback. Every other URI goes to the wrapped default selector. connectFailed
 * splits the same way, and failures for the socket scheme are only logged.
 */
package com.mivilin.rescuesdk.internal;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;

public class SocketProxySelector extends ProxySelector {
    private final Logger logger = ExternalLoggerFactory.forClass(SocketProxySelector.class);
    private final ProxySelector defaultSelector;
    private final Identified proxySettings;

    public SocketProxySelector(ProxySelector defaultSelector, Identified proxySettings) {
        this.defaultSelector = defaultSelector;
        this.proxySettings = proxySettings;
    }

    private Proxy createSocketProxy() {
        Proxy result = null;

        try {
            String host = proxySettings.getName();
            // The name and id of proxySettings serve as host and port. Any exception, such as a
            // port outside 0 to 65535, makes the result null.
            int port = proxySettings.getId();
            result = new Proxy(Proxy.Type.HTTP , new InetSocketAddress(host, port));
        } catch (Exception e) {
            //reset result to null in case an exception has thrown
            result = null;
        }

        return result;
    }

    @Override
    public List<Proxy> select(URI uri) {
        List<Proxy> result = null;

        // equalsIgnoreCase is false for a URI without a scheme, so such a URI goes to the default
        // selector.
        if ("socket".equalsIgnoreCase(uri.getScheme())) {
            result = new ArrayList<Proxy>();
            Proxy socketProxy = createSocketProxy();

            if (socketProxy != null) {
                result.add(socketProxy);
            }

            // NO_PROXY always comes last, so a socket URI gets either [proxy, NO_PROXY] or just
            // [NO_PROXY].
            result.add(Proxy.NO_PROXY);
        } else {
            result = defaultSelector.select(uri);
        }

        return result;
    }

    @Override
    public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
        if ("socket".equalsIgnoreCase(uri.getScheme())) {
            logger.error(String.format(Locale.US,"connectFailed to %s, using: %s with exception: %s", uri, sa, ioe));
        } else {
            defaultSelector.connectFailed(uri, sa, ioe);
        }
    }
}
