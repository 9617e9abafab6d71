/*
 * Chat message made of a header line and a body, where the id caps the body length. getName
 * rebuilds the text the message was read from (header, newline, body), so a reader can cut exactly
 * that many characters off its buffer. The nested parser checks its prefix, reads the id and
 * leaves construction to a subclass's build.
 */
package com.mivilin.rescuesdk.internal;

public abstract class ChatMessage2<T extends NameProvider> implements NameProvider {

   private int id;
   private String prefix;
   private String body;

   protected ChatMessage2(int id, String prefix, String body) {
      this.id = id;
      this.prefix = prefix;
      this.body = body;
   }

   @Override
   public String getName() {
      return getPrefixLine() + getBody();
   }

   public abstract RequestFactory<T> getParser();

   public int getId() {
      return id;
   }

   public String getBody() {
      return body;
   }

   public String getPrefixLine() {
      return prefix + '\n';
   }

   public abstract static class MessageParser<U extends NameProvider> implements RequestFactory {

      protected String prefix;

      public MessageParser(String prefix) {
         this.prefix = prefix;
      }

      /**
       * Returns null when the prefix is missing, or when there is no ':' or newline; non-digits
       * before the ':' throw NumberFormatException. Example: prefix "M" and input "M3:x\nabcdef"
       * give id 3, header "M3:x" and body "abc", so getName is "M3:x\nabc".
       */
      public ChatMessage2<U> parse(String message) {
         if (message.startsWith(prefix)) {
            int splitIndex = message.indexOf(':', prefix.length());
            if (splitIndex == -1) {
               return null;
            }
            int id = Integer.parseInt(message.substring(prefix.length(), splitIndex));
            int lf = message.indexOf('\n');
            if (lf == -1) {
               return null;
            }
            // This local shadows the field: the stored header is the whole first line, not the
            // parser's prefix.
            String prefix = message.substring(0, lf);
            String body = message.substring(lf + 1);
            body = body.substring(0, Math.min(body.length(), id));
            return build(id, prefix, body);
         }
         return null;
      }

      @Override
      public NameProvider create(String json) {
         return parse(json);
      }

      protected abstract ChatMessage2<U> build(int id, String prefix, String body);
   }
}
