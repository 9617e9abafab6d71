/*
 * NameProvider visitor whose visit does nothing.
 */
package com.mivilin.rescuesdk.internal;

public class NoOpEventListener implements Visitor<NameProvider> {
  @Override
  public void visit(NameProvider name) {
  }
}
