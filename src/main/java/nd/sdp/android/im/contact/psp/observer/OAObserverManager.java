package nd.sdp.android.im.contact.psp.observer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 公众号状态的观察者
 */
public class OAObserverManager {
    private static final OAObserverManager INSTANCE = new OAObserverManager();
    private final List<IOAStatusObserver> mStatusObservers = new CopyOnWriteArrayList<>();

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
}
