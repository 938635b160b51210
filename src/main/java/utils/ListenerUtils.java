/*
 * Keeps login listeners in a single registry, grouped by a string key. A listener is registered at
 * most once per key. notifyLoginSuccess calls onLogin on a snapshot of that key's listeners.
 * register, unregister and the snapshot share one lock, so the registry can be used from several
 * threads.
 */
package utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 社交模块的登录回调：界面按模块的键登记，模块收到登录后通知它们
 */
public final class ListenerUtils {

    private ListenerUtils() {
    }

    public interface ISocialLoginListener {
        void onLogin();

        void onLoginCancel();
    }

    public static final class SocialLoginListenerUtils {

        private static final SocialLoginListenerUtils sInstance = new SocialLoginListenerUtils();

        /**
         * Maps each key to its listeners in registration order; lists are created on first
         * registration for a key.
         */
        private final Map<String, List<ISocialLoginListener>> mListeners = new HashMap<String, List<ISocialLoginListener>>();

        public static SocialLoginListenerUtils getInstance() {
            return sInstance;
        }

        public synchronized void register(String key, ISocialLoginListener listener) {
            List<ISocialLoginListener> listeners = mListeners.get(key);
            if (listeners == null) {
                listeners = new ArrayList<ISocialLoginListener>();
                mListeners.put(key, listeners);
            }
            // Registering the same listener twice under one key keeps a single entry, so it is
            // notified once.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        public synchronized void unregister(String key, ISocialLoginListener listener) {
            List<ISocialLoginListener> listeners = mListeners.get(key);
            if (listeners != null) {
                // The key's list stays in the map even when it becomes empty.
                listeners.remove(listener);
            }
        }

        public void notifyLoginSuccess(String key) {
            List<ISocialLoginListener> listeners;
            synchronized (this) {
                listeners = mListeners.get(key);
                if (listeners == null) {
                    return;
                }
                // The list is copied under the lock and the listeners are called outside it. A
                // listener may then register or unregister during onLogin without changing the
                // list being iterated.
                listeners = new ArrayList<ISocialLoginListener>(listeners);
            }
            for (ISocialLoginListener listener : listeners) {
                listener.onLogin();
            }
        }
    }
}
