/*
 * Makes the overridden ArrayList operations synchronized on the list itself. Only these methods
 * take the lock; inherited ones such as iterator, set, and add or remove by index do not.
 * Combining several calls into one atomic step needs an outer synchronized block on the list.
 */
package nd.sdp.android.im.core.utils;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 线程安全的ArrayList：增删查都同步在自身上
 */
public class SyncArrayList<E> extends ArrayList<E> {

    @Override
    public synchronized boolean add(E e) {
        return super.add(e);
    }

    @Override
    public synchronized boolean addAll(Collection<? extends E> c) {
        return super.addAll(c);
    }

    @Override
    public synchronized boolean remove(Object o) {
        return super.remove(o);
    }

    @Override
    public synchronized boolean contains(Object o) {
        return super.contains(o);
    }

    @Override
    public synchronized void clear() {
        super.clear();
    }

    @Override
    public synchronized boolean isEmpty() {
        return super.isEmpty();
    }

    @Override
    public synchronized E get(int index) {
        return super.get(index);
    }

    @Override
    public synchronized int size() {
        return super.size();
    }
}
