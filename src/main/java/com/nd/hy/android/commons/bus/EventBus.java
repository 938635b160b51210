/*
 * Routes named events to two kinds of listeners. The first is registered objects whose annotated
 * methods are found by reflection on every delivery; the second is EventReceiver instances
 * registered per event name. A post from a background thread is queued to the main looper, while a
 * post on the main thread is delivered synchronously before postEvent returns. Sticky events keep
 * the latest data per name and are replayed to each new annotated subscriber when it registers.
 * The class lock guards the shared collections, and dispatch works on snapshots so listeners may
 * change registrations while they handle an event.
 */
package com.nd.hy.android.commons.bus;

import android.os.Handler;
import android.os.Looper;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.util.Ln;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 进程内事件总线：register 的对象中以 @ReceiveEvents 标注的方法在主线程收到同名事件；
 * 粘性事件在之后注册的接收者注册时送达，直到 clearStickyEvents。
 */
public final class EventBus {

    /**
     * Bound to the main looper, so a post from any thread runs there.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static final List<Object> sSubscribers = new ArrayList<>();
    private static final Map<String, List<EventReceiver>> sReceivers = new HashMap<>();
    /**
     * Keeps one value per name: a later sticky post replaces the earlier data, and null data is
     * still stored as sticky.
     */
    private static final Map<String, Object> sSticky = new HashMap<>();

    private EventBus() {
    }

    public static synchronized void register(Object subscriber) {
        // Registering twice does nothing, so repeated registration never causes double delivery.
        if (subscriber == null || sSubscribers.contains(subscriber)) {
            return;
        }
        sSubscribers.add(subscriber);
        // Replay runs on the registering thread while the lock is held, not on the main thread.
        // The copy protects the iteration if a handler posts a sticky event during replay.
        for (Map.Entry<String, Object> sticky : new HashMap<>(sSticky).entrySet()) {
            deliver(subscriber, sticky.getKey(), sticky.getValue());
        }
    }

    public static synchronized void unregister(Object subscriber) {
        sSubscribers.remove(subscriber);
    }

    /** Registers an object whose @ReceiveEvents methods receive the events they name. */
    public static void registerAnnotatedReceiver(Object subscriber) {
        register(subscriber);
    }

    public static void unregisterAnnotatedReceiver(Object subscriber) {
        unregister(subscriber);
    }

    /**
     * A receiver registered twice for one name is added twice and called twice per event. A name
     * without an entry gets a new list.
     */
    public static synchronized void registerReceiver(EventReceiver receiver, String... names) {
        for (String name : names) {
            List<EventReceiver> list = sReceivers.get(name);
            if (list == null) {
                list = new ArrayList<>();
                sReceivers.put(name, list);
            }
            list.add(receiver);
        }
    }

    /**
     * List.remove drops only the first match, so one occurrence per name is removed, and empty
     * lists stay in the map.
     */
    public static synchronized void unregisterReceiver(EventReceiver receiver) {
        for (List<EventReceiver> list : sReceivers.values()) {
            list.remove(receiver);
        }
    }

    public static void postEvent(String name) {
        postEvent(name, null);
    }

    public static void postEvent(final String name, final Object data) {
        // On the main thread, dispatch is immediate and may run inside another handler. Elsewhere
        // it is queued and runs after postEvent returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(name, data);
        } else {
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(name, data);
                }
            });
        }
    }

    public static void postEventSticky(String name) {
        postEventSticky(name, null);
    }

    public static void postEventSticky(String name, Object data) {
        synchronized (EventBus.class) {
            // The value is stored before posting, so a subscriber that registers while the event
            // is still queued can receive it twice: once by replay and once by the queued
            // dispatch.
            sSticky.put(name, data);
        }
        postEvent(name, data);
    }

    /**
     * This only stops future replays; subscribers already notified are unaffected.
     */
    public static synchronized void clearStickyEvents(String name) {
        sSticky.remove(name);
    }

    @SuppressWarnings("unchecked")
    private static void dispatch(String name, Object data) {
        List<Object> subscribers;
        List<EventReceiver> receivers;
        // The snapshots are taken under the lock so delivery runs unlocked. A subscriber removed
        // during dispatch still receives this event.
        synchronized (EventBus.class) {
            subscribers = new ArrayList<>(sSubscribers);
            List<EventReceiver> list = sReceivers.get(name);
            receivers = list == null ? new ArrayList<EventReceiver>() : new ArrayList<>(list);
        }
        // Annotated subscribers are served first, then object receivers, each group in
        // registration order.
        for (Object subscriber : subscribers) {
            deliver(subscriber, name, data);
        }
        for (EventReceiver receiver : receivers) {
            // An exception from a receiver is not caught here, so it skips the remaining receivers
            // and propagates to the poster or to the main looper.
            receiver.onEvent(name, data);
        }
    }

    private static void deliver(Object subscriber, String name, Object data) {
        // Walks superclasses up to Object, so annotated methods declared in base classes,
        // including private ones, also receive events.
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                ReceiveEvents ann = method.getAnnotation(ReceiveEvents.class);
                if (ann == null) {
                    continue;
                }
                // A method that lists the same name twice is invoked twice.
                for (String n : ann.name()) {
                    if (n.equals(name)) {
                        invoke(subscriber, method, name, data);
                    }
                }
            }
        }
    }

    /**
     * Picks the call shape by parameter count: none, data only, or name then data. Methods with
     * three or more parameters are skipped silently, as is data the parameter type cannot hold.
     */
    private static void invoke(Object subscriber, Method method, String name, Object data) {
        try {
            method.setAccessible(true);
            Class<?>[] types = method.getParameterTypes();
            if (types.length == 0) {
                method.invoke(subscriber);
            } else if (types.length == 1) {
                if (accepts(types[0], data)) {
                    method.invoke(subscriber, data);
                }
            } else if (types.length == 2) {
                if (accepts(types[1], data)) {
                    method.invoke(subscriber, name, data);
                }
            }
        } catch (Exception e) {
            // Any failure, including an exception thrown inside the handler, is logged and does
            // not stop the other handlers.
            Ln.e(e, "event %s to %s", name, method);
        }
    }

    /**
     * 参数类型收得下事件数据：null、同类，或基本类型收其包装类的值（如 int 收 Integer）
     */
    private static boolean accepts(Class<?> type, Object data) {
        // For a primitive type, this reads element 0 of a new one-element array, which returns the
        // boxed default, and uses its class as the wrapper. For int, Array.get returns Integer 0,
        // so Integer data is accepted. Null data passes the check but fails at invoke for a
        // primitive parameter, and that failure is logged.
        return data == null || type.isInstance(data)
                || type.isPrimitive() && Array.get(Array.newInstance(type, 1), 0).getClass().isInstance(data);
    }
}
