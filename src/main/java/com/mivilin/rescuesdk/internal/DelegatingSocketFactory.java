/*
 * Provides a SocketFactory base whose four createSocket overloads each pass their arguments
 * unchanged to a wrapped factory and return its socket, so a subclass overrides only the calls it
 * needs to change.
 */
package com.mivilin.rescuesdk.internal;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.SocketFactory;

public abstract class DelegatingSocketFactory extends SocketFactory
{
   /**
    * Protected so subclasses can call the wrapped factory directly; it is not final, so subclasses
    * may also replace it.
    */
   protected SocketFactory delegate;

   /**
    * The delegate is stored as given; a null delegate fails only when a createSocket call reaches
    * it.
    */
   public DelegatingSocketFactory(SocketFactory delegate)
   {
      this.delegate = delegate;
   }

   @Override
   public Socket createSocket(String host, int port) throws IOException, UnknownHostException
   {
      return delegate.createSocket(host, port);
   }

   @Override
   public Socket createSocket(InetAddress host, int port) throws IOException
   {
      return delegate.createSocket(host, port);
   }

   @Override
   public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException
   {
      return delegate.createSocket(host, port, localHost, localPort);
   }

   @Override
   public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException
   {
      return delegate.createSocket(address, port, localAddress, localPort);
   }
}
