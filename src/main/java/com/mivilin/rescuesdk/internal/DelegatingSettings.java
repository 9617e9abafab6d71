/*
 * Passes every RenderControl call to a replaceable delegate. The delegate starts as a ProxyFactory
 * default, so calls made before setDelegate still have a target.
 */
package com.mivilin.rescuesdk.internal;

public abstract class DelegatingSettings implements RenderControl {
    private RenderControl delegate = ProxyFactory.createDefault(RenderControl.class);

    @Override
    public void setScale(float factor) {
        delegate.setScale(factor);
    }

    @Override
    public void setListener(VideoFrameListeners.I420Frame listener) {
        delegate.setListener(listener);
    }

    @Override
    public float getScale() { return delegate.getScale(); }

    @Override
    public void setSize(int maxWidth, int maxHeight) {
        delegate.setSize(maxWidth, maxHeight);
    }

    /**
     * Later calls go to the new delegate; nothing is carried over from the old one.
     */
    public void setDelegate(RenderControl delegate) {
        this.delegate = delegate;
    }
}
