/*
 * A message whose name is always the fixed text "TYPING:0\n".
 */
package com.mivilin.rescuesdk.internal;

public class TypingMessage implements NameProvider {

	@Override
	public String getName() {
		return "TYPING:0\n";
	}

	public static class TypingMessageFactory extends PrefixFilter {

		public TypingMessageFactory() {
			// Built with the prefix minus the count; createFrame ignores the name, so every frame
			// yields the same fixed message.
			super("TYPING:");
		}

		@Override
		protected NameProvider createFrame(String name) {
			return newMessage(name);
		}

		protected TypingMessage newMessage(String name) {
			return new TypingMessage();
		}
	}
}
