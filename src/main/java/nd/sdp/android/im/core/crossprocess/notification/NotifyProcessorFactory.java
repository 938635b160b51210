/*
 * Process-wide registry that maps a notification type string to its INotificationProcessor.
 * Callers register processors with registerProcessor, and getProcessor later picks one by reading
 * KEY_NOTIFY_TYPE from an incoming Bundle. Registration must happen before the matching
 * notifications arrive, or they find no processor.
 */
package nd.sdp.android.im.core.crossprocess.notification;

import android.os.Bundle;

import com.nd.sdp.im.transportlayer.crossprocess.notification.INotificationProcessor;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 跨进程通知的处理器工厂：按通知类型取处理器
 */
public class NotifyProcessorFactory {
    /**
     * 通知类型在Bundle中的key
     */
    public static final String KEY_NOTIFY_TYPE = "notify_type";

    /**
     * Eagerly created singleton, so every caller shares one registry.
     */
    private static final NotifyProcessorFactory sInstance = new NotifyProcessorFactory();

    /**
     * A concurrent map lets registration and lookup run on different threads; registering the same
     * type again replaces the earlier processor.
     */
    private final ConcurrentHashMap<String, INotificationProcessor> mProcessors = new ConcurrentHashMap<>();

    public static NotifyProcessorFactory getInstance() {
        return sInstance;
    }

    public void registerProcessor(String notifyType, INotificationProcessor processor) {
        mProcessors.put(notifyType, processor);
    }

    /**
     * @return 通知类型对应的处理器，未知类型为null
     */
    public INotificationProcessor getProcessor(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        String type = bundle.getString(KEY_NOTIFY_TYPE);
        // A null Bundle, a missing type or an unregistered type all give null, so callers must
        // handle that case.
        return type == null ? null : mProcessors.get(type);
    }
}
