/*
 * Singleton-scoped dependency graph wired from ApiModule that declares no accessor methods.
 */
package com.drarimex.McDonaldsDACH.data.api;

import dagger.Component;

import javax.inject.Singleton;

@Component(modules = ApiModule.class)
@Singleton public interface ApiComponent {

}
