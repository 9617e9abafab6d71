/*
 * An unchecked exception for a failed reflective call; its message names the subject's class and
 * the method, and it keeps the cause.
 */
package com.mivilin.rescuesdk.internal;

import java.lang.reflect.Method;

class InvocationFailedException extends RuntimeException {

	InvocationFailedException(Object subject, Method method,
			Throwable cause) {
		super(String.format("Failed to invoke %s.%s(...)", subject.getClass().getName(),
				method.getName()), cause);
	}

}
