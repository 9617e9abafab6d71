/*
 * Builds a GL program from the vertex and fragment sources given at construction. computeValue
 * compiles and attaches both shaders, links them, checks the link status, then binds the three
 * sampler uniforms to texture units 0, 1 and 2. Like any GLES20 call, it needs a current GL
 * context on the calling thread.
 */
package com.mivilin.rescuesdk.internal;

import android.opengl.GLES20;

class YuvShaderProgram extends TickingCallbackHolder {

    final String vertexSource;
    final String fragmentSource;

    YuvShaderProgram(final String vertexSource, final String fragmentSource) {
        this.vertexSource = vertexSource;
        this.fragmentSource = fragmentSource;

    }

    private static String getProgramInfoLog(final int program) {
        return GLES20.glGetProgramInfoLog(program);
    }

    @Override
    public int computeValue() {
        final int program = GLES20.glCreateProgram();
        GlShaderCompiler.compileAndAttach(GLES20.GL_VERTEX_SHADER, vertexSource, program);
        GlShaderCompiler.compileAndAttach(GLES20.GL_FRAGMENT_SHADER, fragmentSource, program);
        GLES20.glLinkProgram(program);
        int[] statusBuffer = {0};
        statusBuffer[0] = 0;
        // The link status is written into the one-element array, and any value other than 1 makes
        // checkOrThrow fail. The program info log is passed as a lambda.
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, statusBuffer, 0);
        GlShaderCompiler.checkOrThrow(
                0x1 == statusBuffer[0], () -> getProgramInfoLog(program));

        // The program has to be in use for glUniform1i to set its samplers. The y, u and v planes
        // must then be bound to texture units 0, 1 and 2 when drawing.
        GLES20.glUseProgram(program);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "y_tex"), 0);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "u_tex"), 1);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "v_tex"), 2);
        return program;
    }

}
