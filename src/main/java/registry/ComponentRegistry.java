package registry;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import bus.MessageBus;

/**
 * The Otto bus that subscribers (annotated with com.squareup.otto.Subscribe) are registered on.
 * Registering and posting happen on the main thread (activities and Retrofit callbacks), so Otto's
 * main-thread enforcer is kept.
 */
public class ComponentRegistry extends Bus {

    protected ComponentRegistry() {
        super(ThreadEnforcer.MAIN);
    }

    /**
     * The same instance as MessageBus.getInstance().
     */
    public static ComponentRegistry getDefault() {
        return MessageBus.getInstance();
    }
}
