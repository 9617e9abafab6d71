/*
 * Declares a factory that creates a payload visitor for a given message.
 */
package com.mivilin.rescuesdk.internal;

import belsaTro.Message;
import belsaTro.Payload;

public interface VisitorFactory
{

   public Payload.Visitor createVisitor(Message message);

}
