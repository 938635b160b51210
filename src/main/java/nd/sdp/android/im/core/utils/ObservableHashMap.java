/*
 * Concurrent map that calls a DataSetObserver's onChanged after each overridden mutation, so a
 * listener can refresh when entries change. The observer is fixed at construction and called with
 * no null check, so it must not be null.
 */
package nd.sdp.android.im.core.utils;

import android.database.DataSetObserver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 可被观察的Map,当Map改变时被观察者收到回调
 */
public class ObservableHashMap<K, V> extends ConcurrentHashMap<K, V> {

    private final DataSetObserver mObserver;

    public ObservableHashMap(DataSetObserver observer) {
        super();
        mObserver = observer;
    }

    @Override
    public V put(K key, V value) {
        V preValue = super.put(key, value);
        mObserver.onChanged();
        return preValue;
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        super.putAll(map);
        mObserver.onChanged();
    }

    @Override
    public void clear() {
        super.clear();
        mObserver.onChanged();
    }

    @Override
    public boolean remove(Object key, Object value) {
        // The callback fires after the super call even when nothing changed, such as removing an
        // absent key or a replace whose old value does not match.
        boolean isRemove = super.remove(key, value);
        mObserver.onChanged();
        return isRemove;
    }

    @Override
    public boolean replace(K key, V oldValue, V newValue) {
        boolean isReplace = super.replace(key, oldValue, newValue);
        mObserver.onChanged();
        return isReplace;
    }

    @Override
    public V replace(K key, V value) {
        V preValue = super.replace(key, value);
        mObserver.onChanged();
        return preValue;
    }

    @Override
    public V remove(Object key) {
        V value = super.remove(key);
        mObserver.onChanged();
        return value;
    }

    @Override
    public boolean equals(Object object) {
        return super.equals(object);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
