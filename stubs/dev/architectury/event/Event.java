package dev.architectury.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Architectury's Event: its invoker calls the listeners in order until one
 * interrupts, and returns that result, or pass.
 */
public final class Event<T> {
    private final List<T> listeners = new ArrayList<>();
    private final T invoker;

    /**
     * Architectury's Event is an interface made by EventFactory; here a class constructor builds
     * the invoker.
     */
    @SuppressWarnings("unchecked")
    public Event(Class<T> type) {
        invoker = (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            for (T listener : listeners) {
                try {
                    if (method.invoke(listener, args) instanceof EventResult result && result.interruptsFurtherEvaluation()) return result;
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
            return method.getReturnType() == EventResult.class ? EventResult.pass() : null;
        });
    }

    public void register(T listener) { listeners.add(listener); }
    public T invoker() { return invoker; }
}
