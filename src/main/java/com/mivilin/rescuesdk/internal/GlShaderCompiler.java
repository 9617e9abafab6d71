/*
 * Compiles GLSL source into a shader, attaches it to a program and checks for GL errors, turning
 * any failure into a RuntimeException. Every call needs a current OpenGL ES context on the calling
 * thread.
 */
package com.mivilin.rescuesdk.internal;

import android.opengl.GLES20;

public class GlShaderCompiler {

    /**
     * Compiles the shader and attaches it to the given program.
     *
     * @param shaderType
     *            shader type
     * @param code
     *            the source code of the shader
     * @param program
     *            the target program to attach to
     */
    public static void compileAndAttach(final int shaderType, final String code, final int program)
            {
        int[] status = new int[1];
        int shader = GLES20.glCreateShader(shaderType);

        GLES20.glShaderSource(shader, code);
        GLES20.glCompileShader(shader);

        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] != GLES20.GL_TRUE) {
            // The info log is read before the shader is deleted, and the message carries both the
            // log and the source.
            String log = shaderLog(shader, code);
            GLES20.glDeleteShader(shader);
            checkOrThrow(false, () -> log);
        }

        GLES20.glAttachShader(program, shader);

        // Deleting after attach only marks the shader; GL frees it once it is no longer attached
        // to any program.
        GLES20.glDeleteShader(shader);

        checkGlError();
    }

    static void checkGlError() {
        int status = GLES20.glGetError();

        checkOrThrow(status == GLES20.GL_NO_ERROR, () -> glErrorMessage(status));
    }

    private static String shaderLog(int shader, String code) {
        return GLES20.glGetShaderInfoLog(shader) + ", source: " + code;
    }

    /**
     * The message supplier runs only on failure, so no string is built on success.
     */
    static void checkOrThrow(boolean valid, com.annimon.stream.function.Supplier<String> message) {
        if (!valid) {
            throw new RuntimeException(message.get());
        }
    }

    private static String glErrorMessage(int status) {
        return "GLES20 error: " + status;
    }

}
