/*
 * Two-method contract for something that can be paused and later resumed.
 */
package com.mivilin.rescuesdk.internal;

public interface PausableTask {

   void pause();

   void resume();
}
