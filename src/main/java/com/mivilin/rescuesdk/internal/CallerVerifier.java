package com.mivilin.rescuesdk.internal;

import java.util.HashSet;
import java.util.Set;

/**
 * Records the call stack at construction time and checks whether a given
 * class and method were among the callers.
 */
public class CallerVerifier {
    private Set<String> knownCallers;

    private Class<?> callerClass;
    private String methodName;

    public CallerVerifier() {
        // Stack snapshot taken now. verifyCaller checks against this snapshot, not against the
        // stack at verification time.
        StackTraceElement[] callers = Thread.currentThread().getStackTrace();
        knownCallers = new HashSet<>();
        for (StackTraceElement caller : callers) {
            knownCallers.add(toKey(caller));
        }
    }

    /**
     * Verify if Verifier contains the caller with is callerClass and methodName
     * values. If not then throws IllegalArgumentException.
     *
     * @throws IllegalArgumentException thrown if caller was not found
     */
    public void verifyCaller() {
        // setCallerClass and setMethodName must be called first; a null class throws
        // NullPointerException. Only class and method names are matched, so any overload or line
        // in that method counts. getName gives nested classes as Outer$Inner, the same form stack
        // frames use.
        String key = join(callerClass.getName(), methodName);
        if (!knownCallers.contains(key)) {
            throw new IllegalArgumentException();
        }
    }

    private String toKey(StackTraceElement stackTraceElement) {
        String className = stackTraceElement.getClassName();
        String methodName = stackTraceElement.getMethodName();
        return join(className, methodName);
    }

    private String join(String className, String methodName) {
        return String.format("%s.%s", className, methodName);
    }

    public CallerVerifier setMethodName(String methodName) {
        this.methodName = methodName;
        return this;
    }

    public CallerVerifier setCallerClass(Class<?> callerClass) {
        this.callerClass = callerClass;
        return this;
    }
}
