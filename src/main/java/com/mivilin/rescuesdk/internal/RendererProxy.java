/*
 * Fans each renderer call out to a primary renderer, wrapped in a GlEventRecorder, and then to an
 * optional delegate. The primary always runs first, and the delegate is skipped while it is unset.
 * setDelegate attaches the new delegate to the recorder before storing it, and expects to run on
 * the thread that holds the current EGL context.
 */
package com.mivilin.rescuesdk.internal;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RendererProxy implements FrameRenderer {

	private final Logger log = LoggerFactory.getLogger(getClass().getName());
	private FrameRenderer delegate;
	private AttachableSink primaryRenderer;

	public RendererProxy(FrameRenderer primaryRenderer) {
		this.primaryRenderer = new GlEventRecorder(primaryRenderer);
	}

	@Override
	public void release() {
		primaryRenderer.release();
		if (delegate != null) {
			delegate.release();
		}
	}

	@Override
	public void setTransform(float[] m) {
		primaryRenderer.setTransform(m);
		if (delegate != null) {
			delegate.setTransform(m);
		}
	}

	public void setDelegate(FrameRenderer newDelegate) {
		// Null is ignored, so this method cannot clear a delegate that is already set.
		if (newDelegate == null) {
			return;
		}
		EGL10 egl = (EGL10) EGLContext.getEGL();
		// This check only logs when no EGL context is current; the delegate is attached either
		// way.
		if (egl.eglGetCurrentContext().equals(EGL10.EGL_NO_CONTEXT)) {
			log.debug("This method must be called from the GLThread!");
		}
		primaryRenderer.attach(newDelegate);
		delegate = newDelegate;
	}

	// GLSurfaceView.Renderer implementation
	@Override
	public void onDrawFrame(GL10 gl) {
		primaryRenderer.onDrawFrame(gl);
		if (delegate != null) {
			delegate.onDrawFrame(gl);
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		primaryRenderer.onSurfaceChanged(gl, width, height);
		if (delegate != null) {
			delegate.onSurfaceChanged(gl, width, height);
		}
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig eglConfig) {
		primaryRenderer.onSurfaceCreated(gl, eglConfig);
		if (delegate != null) {
			delegate.onSurfaceCreated(gl, eglConfig);
		}
	}
}
