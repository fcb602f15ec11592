// Stand-in for Forge (stubs/, not Forge's code): the game's event bus.
package net.minecraftforge.eventbus.api.bus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import net.minecraftforge.eventbus.api.listener.SubscribeEvent;

public class EventBus {
    private final List<Method> listeners = new ArrayList<>();

    /** Registers the class's static @SubscribeEvent methods that take one event. */
    public void register(Class<?> subscriber) {
        Arrays.stream(subscriber.getDeclaredMethods())
                .filter(method -> method.isAnnotationPresent(SubscribeEvent.class)
                        && Modifier.isStatic(method.getModifiers()) && method.getParameterCount() == 1)
                .sorted(Comparator.comparing(Method::getName))
                .forEach(listeners::add);
    }

    /** Calls, in registration order, each listener whose parameter is the event's class or a supertype. */
    public void post(Object event) {
        for (Method listener : listeners) {
            if (listener.getParameterTypes()[0].isInstance(event)) {
                try {
                    listener.invoke(null, event);
                } catch (InvocationTargetException e) {
                    if (e.getCause() instanceof RuntimeException cause) {
                        throw cause;
                    }
                    throw new IllegalStateException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
