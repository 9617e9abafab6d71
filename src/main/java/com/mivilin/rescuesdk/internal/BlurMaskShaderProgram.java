/*
 * Builds a GLES 2.0 program from vertex and fragment source. computeValue compiles and attaches
 * both shaders, then links them. If linking fails, GlShaderCompiler.checkOrThrow receives the
 * program info log. On success it binds the samplers rgb_tex, blurred_tex and mask_tex to texture
 * units 0, 1 and 2, and returns the program handle.
 */
package com.mivilin.rescuesdk.internal;

import android.opengl.GLES20;

class BlurMaskShaderProgram
        extends TickingCallbackHolder
{

    private final String vertexSource;

    private final String fragmentSource;

    BlurMaskShaderProgram(String vertexSource, String fragmentSource)
    {
        this.vertexSource = vertexSource;
        this.fragmentSource = fragmentSource;
    }

    @Override
    public int computeValue()
    {
        int handle = GLES20.glCreateProgram();
        GlShaderCompiler.compileAndAttach(GLES20.GL_VERTEX_SHADER, vertexSource, handle);
        GlShaderCompiler.compileAndAttach(GLES20.GL_FRAGMENT_SHADER, fragmentSource, handle);
        GLES20.glLinkProgram(handle);

        // Link and check for an error.
        final int[] linkStatus = new int[] { 0 };

        linkStatus[0] = 0;
        GLES20.glGetProgramiv(handle, GLES20.GL_LINK_STATUS, linkStatus, 0);
        GlShaderCompiler.checkOrThrow (linkStatus[0] == GLES20.GL_TRUE, () -> BlurMaskShaderProgram
            .getProgramInfoLog(handle));
        // glUniform1i sets uniforms on the program currently in use, so the program must be made
        // current before the sampler units are assigned.
        GLES20.glUseProgram(handle);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(handle, "rgb_tex"), 0);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(handle, "blurred_tex"), 1);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(handle, "mask_tex"), 2);
        // The returned program is left as the current program.
        return handle;
    }

    private static String getProgramInfoLog(int handle)
    {
        return GLES20.glGetProgramInfoLog(handle);
    }
}
