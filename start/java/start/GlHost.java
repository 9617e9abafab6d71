package start;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowGLES20;
import org.robolectric.shadows.ShadowGLSurfaceView;

import java.lang.reflect.Proxy;
import java.nio.Buffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

/**
 * The device's GL stack, which Robolectric lacks (its GLSurfaceView starts a GL thread that dies on the
 * missing native EGL). A GLSurfaceView gets a GL thread that calls its renderer as Android's does: the
 * surface is created and changed once the view has a size, a frame is drawn on each requestRender, and
 * queued events run there. The GL calls reach a GPU that draws nothing, but records per surface what a
 * frame drew: a frame in which the renderer issued a draw call counts as drawn, with the size of the
 * largest texture uploaded for it. EGL is the stand-in com.google.android.gles_jni.EGLImpl (start/java).
 * Installed with @Config(shadows = {GlHost.class, GlHost.Gles.class}).
 */
@Implements(GLSurfaceView.class)
public class GlHost extends ShadowGLSurfaceView {
    private static final ThreadLocal<GlHost> drawing = new ThreadLocal<>();
    /** GL10 of the surface: every call goes to the GPU, which draws nothing. */
    private static final GL10 GL = (GL10) Proxy.newProxyInstance(GlHost.class.getClassLoader(),
            new Class<?>[]{GL10.class}, (proxy, method, args) -> null);

    @RealObject
    private GLSurfaceView view;
    private GLSurfaceView.Renderer renderer;
    private ExecutorService glThread;
    private final AtomicBoolean renderRequested = new AtomicBoolean();
    private final AtomicBoolean waitingForSize = new AtomicBoolean();
    private boolean created;
    private int width;
    private int height;
    private boolean drew;
    private int textureWidth;
    private int textureHeight;
    private volatile int framesDrawn;
    private volatile String frameSize = "";

    public static GlHost of(GLSurfaceView view) {
        return Shadow.extract(view);
    }

    /** Frames the renderer drew on this surface. */
    public int framesDrawn() {
        return framesDrawn;
    }

    /** Size (width x height) of the largest texture the last drawn frame uploaded. */
    public String frameSize() {
        return frameSize;
    }

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
        glThread = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "GLThread");
            t.setDaemon(true);
            return t;
        });
        // A render requested before the view had a size is drawn once the view is laid out.
        view.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            if (waitingForSize.getAndSet(false)) requestRender();
        });
        // As GLSurfaceView's EglHelper: the GL thread makes an EGL context current before anything runs.
        glThread.execute(() -> {
            EGL10 egl = (EGL10) EGLContext.getEGL();
            EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            egl.eglInitialize(display, new int[2]);
            egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE,
                    egl.eglCreateContext(display, null, EGL10.EGL_NO_CONTEXT, null));
        });
    }

    @Implementation
    protected void setRenderMode(int renderMode) {
    }

    @Implementation
    protected void requestRender() {
        if (glThread != null && renderRequested.compareAndSet(false, true)) glThread.execute(this::drawFrame);
    }

    @Implementation
    protected void queueEvent(Runnable r) {
        if (glThread != null) glThread.execute(r);
    }

    private void drawFrame() {
        renderRequested.set(false);
        int w = view.getWidth(), h = view.getHeight();
        if (w == 0 || h == 0) { // no surface before the view is laid out
            waitingForSize.set(true);
            return;
        }
        drawing.set(this);
        try {
            if (!created) {
                created = true;
                renderer.onSurfaceCreated(GL, null);
            }
            if (w != width || h != height) {
                width = w;
                height = h;
                renderer.onSurfaceChanged(GL, w, h);
            }
            drew = false;
            textureWidth = textureHeight = 0;
            renderer.onDrawFrame(GL);
            if (drew) {
                frameSize = textureWidth + "x" + textureHeight;
                framesDrawn++;
            }
        } finally {
            drawing.remove();
        }
    }

    /** GLES20 of the GPU: records uploads and draw calls for the surface being drawn. */
    @Implements(GLES20.class)
    public static class Gles extends ShadowGLES20 {
        @Implementation
        protected static void glTexImage2D(int target, int level, int internalformat, int width, int height,
                                           int border, int format, int type, Buffer pixels) {
            GlHost surface = drawing.get();
            if (surface != null && pixels != null && width * height > surface.textureWidth * surface.textureHeight) {
                surface.textureWidth = width;
                surface.textureHeight = height;
            }
        }

        @Implementation
        protected static void glDrawArrays(int mode, int first, int count) {
            GlHost surface = drawing.get();
            if (surface != null && count > 0) surface.drew = true;
        }
    }
}
