// Stand-in for the mod loader's IEventBus.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    void register(Object target);

    <T extends Event> void addListener(Consumer<T> listener);

    /** Calls every listener that takes the event; tells whether the event ended cancelled. */
    boolean post(Event event);
}
