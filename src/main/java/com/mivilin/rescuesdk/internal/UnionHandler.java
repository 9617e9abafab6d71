/*
 * One-method callback that receives a belsaTro Union message.
 */
package com.mivilin.rescuesdk.internal;

import belsaTro.Union;

public interface UnionHandler {
   void onMessage(Union message);
}
