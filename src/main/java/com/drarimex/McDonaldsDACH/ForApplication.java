/*
 * A runtime-retained javax.inject qualifier that separates injected bindings sharing one type.
 */
package com.drarimex.McDonaldsDACH;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ForApplication {

}
