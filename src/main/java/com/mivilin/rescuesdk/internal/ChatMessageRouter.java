/*
 * Turns incoming chunks into typed chat messages. onData sends each chunk through an installed
 * decoder if there is one, then to processIncoming. That method appends the text to a running
 * buffer and, once a line break arrives, asks each parser in turn to read a message off the front.
 * Each message is dispatched to the Visitor registered for its exact class. Nested ChatMessage2
 * types of registered ChatEvent3 classes get a HandlerAdapter. The adapter installs a ChatBuffer
 * as decoder, so the following chunks feed that buffer until it completes.
 */
package com.mivilin.rescuesdk.internal;

import com.google.common.annotations.VisibleForTesting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import com.annimon.stream.Stream;

public class ChatMessageRouter {
   private Logger logger = InternalLoggerFactory.forClass(getClass());

   /**
    * Non-null only between a HandlerAdapter installing a ChatBuffer and takeDecoded clearing it.
    */
   private ChatBuffer<? extends NameProvider> decoder;
   private List<RequestFactory<? extends NameProvider>> handlers = new ArrayList<>();
   /**
    * Text received but not yet consumed; after each round it holds no line break.
    */
   private String buffer = "";
   private LinkedHashMap<Class<? extends NameProvider>, Visitor<? extends NameProvider>>
                                                  handlersByType = new LinkedHashMap<>();

   class HandlerAdapter<U extends NameProvider> implements Visitor<ChatMessage2<U>> {

      public void dispatch(ChatMessage2<U> message) {
         // Any message the ChatBuffer hands to this callback is dispatched by the router like a
         // parsed one.
         ChatBuffer<U> chatBuffer = new ChatBuffer<U>(msg -> dispatchTo(ChatMessageRouter.this, msg));
         // Replaces any decoder still pending, so only the latest adapted message collects further
         // chunks.
         installDecoder(chatBuffer);
         chatBuffer.setMessage(message);
      }

      private void installDecoder(ChatBuffer<? extends NameProvider> chatBuffer) {
         decoder = chatBuffer;
      }

      @Override
      public void visit(ChatMessage2<U> message) {
         dispatch(message);
      }
   }

   private static void dispatchTo(ChatMessageRouter router, NameProvider message) {
      router.dispatch(message);
   }

   private byte[] takeDecoded() {
      byte[] decoded = decoder.getBytes2();
      resetDecoder();
      return decoded;
   }

   private void registerHandlers(Map<Class<? extends NameProvider>,
                                 Visitor<? extends NameProvider>> handlers) {
      final Map<Class<? extends NameProvider>, Visitor<? extends NameProvider>> byType = new HashMap<>();

      // Example: a ChatEvent3 key Foo declaring nested Foo.A (a ChatMessage2) and Foo.B (not)
      // gains an adapter for Foo.A only; keys outside ChatEvent3 add nothing.
      Stream.of(handlers)
              .map(Map.Entry::getKey)
              .filter(ChatEvent3.class::isAssignableFrom)
              .map(Class::getDeclaredClasses)
              .flatMap(Stream::of)
              .filter(ChatMessage2.class::isAssignableFrom)
              .forEach(type -> registerHandler(byType, type));

      // Added after the caller's entries, so adapters replace any caller visitor under the same
      // nested class.
      handlersByType.putAll(byType);
   }

   /**
    * Lookup is by exact runtime class, so a subclass of a registered type is not matched and
    * yields false.
    */
   private boolean dispatch(NameProvider message) {
      Visitor<NameProvider> visitor =
              (Visitor<NameProvider>) handlersByType.get(message.getClass());
      if (visitor != null) {
         visitor.visit(message);
         return true;
      }
      return false;
   }

   /**
    * Returns the decoded bytes once the decoder yields a non-empty result, and the raw chunk
    * otherwise. Taking the result clears the decoder. If the decoder was already complete, this
    * chunk is not appended to it and follows the decoded bytes instead.
    */
   private byte[] decodeChunk(byte[] data) {
      byte[] decoded;
      if (decoder.isComplete()) {
         byte[] taken = takeDecoded();
         decoded = Arrays.copyOf(taken, taken.length + data.length);
         System.arraycopy(data, 0, decoded, taken.length, data.length);
      } else {
         decoder.appendBytes(data);
         decoded = decoder.isComplete() ? takeDecoded() : null;
      }

      return decoded != null && decoded.length > 0 ? decoded : data;
   }

   private void processIncoming(byte[] bytes) {
      // Uses the platform default charset and decodes each chunk on its own.
      String data = new String(bytes);
      boolean hasBreak = hasLineBreak(data);
      buffer += data;

      if (!hasBreak) return;

      // Each pass consumes one message from the front, until the buffer is empty or holds no
      // further line break.
      do {
         buffer = extractMessages(buffer);
      }
      while (buffer.length() > 0 && hasLineBreak(buffer));
   }

   private String extractMessages(String message) {
      boolean handled = false;
      String rest = "";

      // Parsers are tried in list order. A parse whose dispatch fails does not stop the search,
      // but its length still sets the remainder unless a later parser succeeds.
      for (RequestFactory<? extends NameProvider> handler : handlers) {
         NameProvider parsed = handler.create(message);
         if (parsed == null)
            continue;

         // The name is taken as the exact text consumed. With no parser matching, the remainder
         // stays empty and the whole buffer is discarded.
         String prefix = parsed.getName();
         if (message.length() >= prefix.length())
            rest = message.substring(prefix.length());

         if (dispatch(parsed)) {
            handled = true;
            break;
         }
      }

      // The buffer field still holds the text being parsed, because processIncoming assigns the
      // result only after this returns.
      if (!handled)
         logger.warn("Unhandled chat message: {}", buffer);

      return rest;
   }

   public void setHandlers(
           Map<Class<? extends NameProvider>, Visitor<? extends NameProvider>> handlers) {

      // Copies into a fresh map, dropping previous registrations; later changes to the caller's
      // map are not seen.
      handlersByType = new LinkedHashMap<>();
      handlersByType.putAll(handlers);

      registerHandlers(handlers);
   }

   /**
    * Without a decoder the payload goes straight to the text path.
    */
   public void onData(byte[] payload) {
      byte[] data = decoder != null
              ? decodeChunk(payload)
              : payload;
      processIncoming(data);
   }

   private void resetDecoder() {
      decoder = null;
   }

   private void registerHandler(Map<Class<? extends NameProvider>, Visitor<? extends NameProvider>> map,
                                  Class<?> type) {
      map.put((Class<? extends NameProvider>) type, new HandlerAdapter());
   }

   private boolean hasLineBreak(String data) {
      return data.indexOf('\n') != -1;
   }

   /**
    * Keeps the list itself, not a copy; until this is called the list is empty and every line is
    * dropped with a warning.
    */
   public void setParsers(List<RequestFactory<? extends NameProvider>> parsers) {
      handlers = parsers;
   }

   @VisibleForTesting
   public void setLogger(Logger logger) {
      this.logger = logger;
   }
}
