package com.mivilin.rescuesdk.internal;

import android.opengl.GLES20;

import com.mivilin.rescuesdk.internal.VideoFrameListeners.I420Frame;
import com.mivilin.rescuesdk.internal.streaming.renderer.CustomGLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws I420 preview frames on a CustomGLSurfaceView. The view gets this renderer once; frames
 * come in through getRenderControl() on any thread and are drawn on the GL thread. The scale of
 * the render control is the picture's opacity, 0 at first.
 */
public class YuvGlRenderer implements FrameRenderer {

    private static final String VERTEX_SHADER =
            "attribute vec4 in_pos;\n"
            + "attribute vec2 in_tc;\n"
            + "varying vec2 interp_tc;\n"
            + "void main() {\n"
            + "  gl_Position = in_pos;\n"
            + "  interp_tc = in_tc;\n"
            + "}\n";

    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
            + "varying vec2 interp_tc;\n"
            + "uniform sampler2D y_tex;\n"
            + "uniform sampler2D u_tex;\n"
            + "uniform sampler2D v_tex;\n"
            + "uniform float alpha;\n"
            + "void main() {\n"
            + "  float y = texture2D(y_tex, interp_tc).r * 1.16438;\n"
            + "  float u = texture2D(u_tex, interp_tc).r;\n"
            + "  float v = texture2D(v_tex, interp_tc).r;\n"
            + "  gl_FragColor = vec4(y + 1.59603 * v - 0.874202,\n"
            + "                      y - 0.391762 * u - 0.812968 * v + 0.531668,\n"
            + "                      y + 2.01723 * u - 1.08563, alpha);\n"
            + "}\n";

    /**
     * A quad over the whole surface; the frame's top row is drawn at the top.
     */
    private static final float[] POSITIONS = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};

    private final CustomGLSurfaceView view;
    private final Control control = new Control();
    private final float[] clearColor = {0f, 0f, 0f, 1f};
    private final FloatBuffer positions = floatBuffer(POSITIONS);

    /**
     * The newest frame, guarded by control; drawn frames are copied out of it on the GL thread.
     */
    private I420Frame pending;
    private boolean fresh;
    private I420Frame drawn;
    private float alpha;

    private int program;
    private int[] textures;

    public YuvGlRenderer(CustomGLSurfaceView view) {
        this.view = view;
        view.setRenderer(this);
    }

    public RenderControl getRenderControl() {
        return control;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        new YuvShaderProgram(VERTEX_SHADER, FRAGMENT_SHADER).addListener(value -> program = value).clear();
        textures = new int[3];
        GLES20.glGenTextures(3, textures, 0);
        for (int texture : textures) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClearColor(clearColor[0], clearColor[1], clearColor[2], clearColor[3]);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        float opacity;
        synchronized (control) {
            if (fresh && pending != null) {
                if (drawn == null || !drawn.sameFormat(pending)) {
                    drawn = new I420Frame(pending.width, pending.height, pending.strides, null);
                }
                drawn.copyFrom(pending);
                fresh = false;
            }
            opacity = alpha;
        }
        if (drawn == null || program == 0) {
            return;
        }

        GLES20.glUseProgram(program);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "alpha"), opacity);
        for (int plane = 0; plane < 3; plane++) {
            int planeHeight = plane == 0 ? drawn.height : (drawn.height + 1) / 2;
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + plane);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[plane]);
            // A texture row spans the whole stride; the texture coordinates cut off the padding.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, drawn.strides[plane], planeHeight, 0,
                    GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, drawn.planes[plane]);
        }

        float right = (float) drawn.width / drawn.strides[0];
        FloatBuffer texCoords = floatBuffer(new float[] {0f, 1f, right, 1f, 0f, 0f, right, 0f});
        int position = GLES20.glGetAttribLocation(program, "in_pos");
        int texCoord = GLES20.glGetAttribLocation(program, "in_tc");
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, positions);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 0, texCoords);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(texCoord);
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    /**
     * Sets the colour the surface is cleared with, as red, green, blue and alpha.
     */
    @Override
    public void setTransform(float[] matrix) {
        System.arraycopy(matrix, 0, clearColor, 0, Math.min(matrix.length, clearColor.length));
    }

    @Override
    public void release() {
        if (textures != null) {
            GLES20.glDeleteTextures(3, textures, 0);
            textures = null;
        }
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
        drawn = null;
    }

    private static FloatBuffer floatBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values);
        buffer.position(0);
        return buffer;
    }

    private class Control implements RenderControl {
        @Override
        public synchronized void setScale(float factor) {
            alpha = factor;
            view.requestRender();
        }

        @Override
        public synchronized float getScale() {
            return alpha;
        }

        @Override
        public void setSize(int width, int height) {
        }

        @Override
        public void setListener(I420Frame frame) {
            synchronized (this) {
                if (pending == null || !pending.sameFormat(frame)) {
                    pending = new I420Frame(frame.width, frame.height, frame.strides, null);
                }
                // copyFrom writes from the planes' positions (as fill does, they are rewound first):
                // drawing copied the last frame out of pending and left them at their ends.
                for (ByteBuffer plane : pending.planes) {
                    ((java.nio.Buffer) plane).rewind();
                }
                pending.copyFrom(frame);
                fresh = true;
            }
            view.requestRender();
        }
    }
}
