/*
 * Opens outbound relay connections for a session and hands each one to a matching socket handler.
 * accept connects to the cookie's domain on port 443 and writes a RAHOST greeting. dispatchRequest
 * then reads a request-type line, and verifySession reads a session-ID line. If the ID matches and
 * some handler's isType accepts the type, that handler receives the channel; otherwise the channel
 * is closed. Disconnects run through a SubsystemManager holding the same handlers, and losing the
 * tech console connection closes every handler on the executor.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.eventbus.Subscribe;
import com.mivilin.rescuesdk.api.session.event.TechConsoleConnectionLostEvent;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RelaySocketHandler extends AbstractConnection implements PayloadSink
{
   private Logger log = LoggerFactory.getLogger(getClass());
   private ConnectionFactory socketFactory;
   /**
    * The constructor replaces this initial empty list with the passed list itself, not a copy.
    */
   private List<SocketHandler> handlers = new ArrayList<SocketHandler>();
   /**
    * Holds every handler given to the constructor; onDisconnect asks it to disconnect and waits
    * for its close notification.
    */
   private final SubsystemManager handlerRegistry;
   private final RequestInterceptor connector;
   private String sessionId;
   private final Executor executor;

   public RelaySocketHandler(final ExecutorService executor,
                             final ConnectionFactory socketFactory,
                             final List<SocketHandler> handlers,
                             final RequestInterceptor connector,
                             final String sessionId)
   {
      this.socketFactory = socketFactory;
      this.handlers = handlers;
      this.connector = connector;
      this.sessionId = sessionId;
      this.executor = executor;

      handlerRegistry = new SubsystemManager();
      for (SocketHandler handler : handlers)
      {
         handlerRegistry.addSubsystem(handler);
      }
   }

   /**
    * Reads the request type before the session check, so the type line must arrive first. The
    * channel is closed unless a handler takes it, including when the ID is wrong or the type line
    * is null at end of stream.
    */
   private void dispatchRequest(final OutputChannel socket) throws IOException
   {
      final LineReadingInputStream inputStream = socket.getReader();

      String sessionReq = inputStream.readLine();

      // verifySession runs and consumes its line even when sessionReq is null; the null type is
      // checked only afterwards.
      if (verifySession(socket) && sessionReq != null)
      {
         for (SocketHandler entry : handlers)
         {
            // The first handler in list order whose isType accepts the type wins. For example, if
            // handlers A and B both accept the type, only A receives the socket.
            if (entry.isType(sessionReq))
            {
               log.info("Handling {} socket request.", sessionReq); //first field is type
               // Returning here skips the close below, so from this point the handler owns the
               // channel.
               entry.attachSocket(socket);
               return;
            }
         }

         log.info("Unhandled {} socket request.", sessionReq); //first field is type
      }
      socket.close();
   }

   /**
    * Reads the next line and compares it exactly, case-sensitively, with the stored ID. On a
    * mismatch or end of stream it writes a FAIL reply ending in a blank line and returns false. An
    * IOException is logged and also gives false.
    */
   private boolean verifySession(final OutputChannel socket)
   {
      try
      {
         final LineReadingInputStream inputStream = socket.getReader();
         final OutputStreamWriter outputStream = socket.getWriter();

         // This local variable shadows the field, which is reached through this.sessionId.
         String sessionId = inputStream.readLine();
         if ((null != sessionId) && sessionId.equals(this.sessionId))
         {
            return true;
         }
         outputStream.write("FAIL\nUnauthorized request: bad session ID\n\n");
         outputStream.flush();
         return false;
      }
      catch (IOException e)
      {
         log.error("Failed to verify socket request.");
         return false;
      }
   }

   private void stopHandlers()
   {
      for (SocketHandler entry : handlers)
      {
         entry.close();
      }
   }

   /**
    * The port is fixed at 443. The interceptor produces the channel used for dispatch, while the
    * greeting is written straight to the raw socket's output stream.
    */
   @Override
   public void accept(final Cookie cookie)
   {
      RelayConnection socket = null;
      try
      {
         socket = socketFactory.openConnection(cookie.domain, 443);
         final OutputChannel channel = this.connector.intercept(socket);
         final OutputStreamWriter outputStream = new OutputStreamWriter(socket.getOutputStream());
         // A secure cookie sends a three-line RAWSSL greeting with the session ID, cookie value
         // and cookie name; any other cookie sends a two-line DATA greeting without the name.
         // Locale.US keeps formatting independent of the device locale.
         String firstMsg = cookie.secure ?
                 String.format(Locale.US, "RAHOST RAWSSL %s\n%s\n%s\n", sessionId, cookie.value, cookie.name) :
                 String.format(Locale.US, "RAHOST DATA %s\n%s\n", sessionId, cookie.value);
         outputStream.write(firstMsg);
         outputStream.flush();
         dispatchRequest(channel);
      }
      catch (IOException e)
      {
         // Any IOException, including one thrown during dispatch, closes the raw socket if it was
         // opened; errors from that close are ignored.
         log.error("Failed to process socket request. Exception: {}", e);
         if (socket != null)
         {
            try
            {
               socket.close();
            }
            catch (IOException ignored)
            {
            }
         }
      }
   }

   @Override
   protected void onDisconnect()
   {
      // The listener is registered before disconnect is requested, so a close signalled during
      // disconnect is not missed. It removes itself, so notifyDisconnected runs once for this
      // registration.
      handlerRegistry.addListener(new Connection.CloseListener()
      {
         @Override
         public void onClosed()
         {
            handlerRegistry.removeListener(this);
            notifyDisconnected();
         }
      });
      handlerRegistry.disconnect();
   }

   @Subscribe
   public void onTechConsoleConnectionLost(TechConsoleConnectionLostEvent techConsoleConnectionLostEvent)
   {
      // Closes each handler on the executor rather than on the event-delivering thread, calling
      // close directly instead of going through the registry.
      executor.execute(this::stopHandlers);
   }
}
