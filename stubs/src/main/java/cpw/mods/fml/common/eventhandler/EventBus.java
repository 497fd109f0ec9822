// Stand-in for FML's cpw.mods.fml.common.eventhandler.EventBus: calls @SubscribeEvent methods by event type.
package cpw.mods.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventBus {

    private static final class Listener {
        final Object target;
        final Method method;

        Listener(Object target, Method method) {
            this.target = target;
            this.method = method;
        }
    }

    private final List<Listener> listeners = new ArrayList<Listener>();

    public void register(Object target) {
        for (Method m : target.getClass().getMethods()) {
            if (m.isAnnotationPresent(SubscribeEvent.class) && m.getParameterTypes().length == 1
                    && Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                listeners.add(new Listener(target, m));
            }
        }
    }

    /** Objects registered, in order; the stand-in's view for the start's report. */
    public List<Object> registered() {
        List<Object> out = new ArrayList<Object>();
        for (Listener l : listeners) if (!out.contains(l.target)) out.add(l.target);
        return out;
    }

    /** Forgets every listener; the stand-in does this at each boot. */
    public void clear() {
        listeners.clear();
    }

    /** True when the event was canceled. */
    public boolean post(Event event) {
        for (Listener l : new ArrayList<Listener>(listeners)) {
            // Listeners run in registration order, and none of them sees an event once it is
            // canceled; FML orders listeners by priority and still calls those that ask for
            // canceled events.
            if (!l.method.getParameterTypes()[0].isInstance(event) || event.isCanceled()) continue;
            try {
                l.method.invoke(l.target, event);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                if (cause instanceof Error) throw (Error) cause;
                throw new IllegalStateException(cause);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return event.isCanceled();
    }
}
