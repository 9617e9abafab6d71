package bus;

import registry.ComponentRegistry;

/**
 * The process-wide event bus. Managers are registered on it through ComponentRegistry and post
 * their replies here; both names give this one instance.
 */
public class MessageBus extends ComponentRegistry {

    private static final MessageBus INSTANCE = new MessageBus();

    private MessageBus() {
    }

    public static MessageBus getInstance() {
        return INSTANCE;
    }
}
