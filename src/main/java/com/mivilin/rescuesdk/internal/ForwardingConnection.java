/*
 * A RelayConnection that passes each of its methods unchanged to a wrapped delegate, so subclasses
 * can override single calls and inherit the rest. The delegate is fixed at construction and is
 * exposed to subclasses as a protected field.
 */
package com.mivilin.rescuesdk.internal;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ForwardingConnection implements RelayConnection {

    protected final RelayConnection delegate;

    public ForwardingConnection(RelayConnection delegate) {
        this.delegate = delegate;
    }

    @Override
    public void write(String prefix) {
        delegate.write(prefix);
    }

    @Override
    public void close() throws IOException {
        delegate.close();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return delegate.getInputStream();
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        return delegate.getOutputStream();
    }

    @Override
    public boolean isClosed() {
        return delegate.isClosed();
    }

    @Override
    public boolean isConnected() {
        return delegate.isConnected();
    }

}
