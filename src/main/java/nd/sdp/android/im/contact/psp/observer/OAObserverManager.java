/*
 * Process-wide registry of official account observers, with separate copy-on-write lists for
 * account status and for sync status. Registration skips observers already present. Notifications
 * loop over a list on the caller's thread, so observers can unregister during a callback without
 * disturbing the loop.
 */
package nd.sdp.android.im.contact.psp.observer;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 公众号状态的观察者
 */
public class OAObserverManager {
    /**
     * Created eagerly and returned by getInstance.
     */
    private static final OAObserverManager INSTANCE = new OAObserverManager();
    private final List<IOAStatusObserver> mStatusObservers = new CopyOnWriteArrayList<>();
    private final List<IOALoadingStatusObserver> mLoadingStatusObservers = new CopyOnWriteArrayList<>();

    public static OAObserverManager getInstance() {
        return INSTANCE;
    }

    public void addOAStatusObserver(IOAStatusObserver observer) {
        if (!mStatusObservers.contains(observer)) {
            mStatusObservers.add(observer);
        }
    }

    public void removeOAStatusObserver(IOAStatusObserver observer) {
        mStatusObservers.remove(observer);
    }

    public void addOALoadingStatusObserver(IOALoadingStatusObserver observer) {
        if (!mLoadingStatusObservers.contains(observer)) {
            mLoadingStatusObservers.add(observer);
        }
    }

    public void removeOALoadingStatusObserver(IOALoadingStatusObserver observer) {
        mLoadingStatusObservers.remove(observer);
    }

    public void notifyLoadingStatus(int status) {
        for (IOALoadingStatusObserver observer : mLoadingStatusObservers) {
            observer.onLoadingStatusChange(status);
        }
    }

    /**
     * 订阅或退订了公众号
     */
    public void notifySubscribeChanged(OfficialAccountDetail account, boolean subscribed) {
        // Each status observer gets the subscribed or the unsubscribed callback, chosen by the
        // flag.
        for (IOAStatusObserver observer : mStatusObservers) {
            if (subscribed) {
                observer.onOfficialAccountSubed(account);
            } else {
                observer.onOfficialAccountUnsubed(account);
            }
        }
    }
}
