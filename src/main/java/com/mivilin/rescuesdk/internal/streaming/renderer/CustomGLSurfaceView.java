/*
 * GLSurfaceView that installs one RendererProxy as its permanent renderer and swaps the
 * FrameRenderer behind it on the GL thread, so renderers can change after the surface exists.
 * Renderer swaps, blur-mask updates and release are all posted through queueEvent. The
 * ScaleController is refreshed on every size change.
 */
package com.mivilin.rescuesdk.internal.streaming.renderer;

import android.annotation.TargetApi;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.util.AttributeSet;

import com.google.common.annotations.VisibleForTesting;
import com.mivilin.rescuesdk.internal.ClearRenderer;
import com.mivilin.rescuesdk.internal.FrameRenderer;
import com.mivilin.rescuesdk.internal.RendererProxy;
import com.mivilin.rescuesdk.internal.ScaleController;
import com.mivilin.rescuesdk.internal.StateProvider;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class CustomGLSurfaceView extends GLSurfaceView implements StateProvider
{
    /**
     * Holds a ClearRenderer delegate until setRenderer supplies a FrameRenderer.
     */
    private RendererProxy renderer = new RendererProxy(new ClearRenderer());
    private ScaleController helper;

    public CustomGLSurfaceView(Context context)
    {
        super(context);
        helper = ScaleController.forView(this);
        configureSurface();
    }

    public CustomGLSurfaceView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        helper = ScaleController.forView(this);
        configureSurface();
    }

    private void configureSurface()
    {
        // The client version must be set before setRenderer, and setRenderMode only works after
        // it, so this order is required. GLSurfaceView also accepts a single setRenderer call,
        // which is why later swaps go through the proxy.
        setEGLContextClientVersion(2);

        super.setRenderer(renderer);

        setPreserveEGLContextOnPause(true);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        helper.refresh();
    }

    @Override
    public void setRenderer(final Renderer renderer)
    {
        // Any other Renderer is rejected with a RuntimeException on the calling thread, before
        // anything is queued.
        if (!(renderer instanceof FrameRenderer))
        {
            throw new RuntimeException("Must set an instance of " + FrameRenderer.class.getSimpleName());
        }
        queueEvent(() -> applyRenderer(renderer));
    }

    private void applyRenderer(Renderer renderer)
    {
        this.renderer.setDelegate((FrameRenderer) renderer);
    }

    private void applyBlurMask(float[] blurMask)
    {
        renderer.setTransform(blurMask);
    }

    @Override
    public ScaleController getState()
    {
        return helper;
    }

    @VisibleForTesting
    void setHelper(ScaleController helper)
    {
        this.helper = helper;
    }

    public void requestRelease()
    {
        queueEvent(renderer::release);
    }

    public void setBlurMask(final float[] blurMask) {
        // The lambda captures the array itself, so the GL thread reads whatever the array holds
        // when the event runs.
        queueEvent(() -> applyBlurMask(blurMask));
    }
}
