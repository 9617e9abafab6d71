/*
 * Declares reset and freeze operations for a task.
 */
package com.mivilin.rescuesdk.internal;

public interface ResettableTask {

   void reset();

   void freeze();
}
