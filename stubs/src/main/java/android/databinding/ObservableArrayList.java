// Stand-in for the data-binding runtime's ObservableArrayList; only the members this project calls.
package android.databinding;

import java.util.ArrayList;
import java.util.Collection;

public class ObservableArrayList<T> extends ArrayList<T> implements ObservableList<T> {
    private transient CallbackRegistry<OnListChangedCallback, ObservableList<T>, int[]> mListeners;

    @Override
    public void addOnListChangedCallback(OnListChangedCallback<? extends ObservableList<T>> callback) {
        if (mListeners == null) {
            mListeners = new CallbackRegistry<>(new CallbackRegistry.NotifierCallback<OnListChangedCallback, ObservableList<T>, int[]>() {
                @SuppressWarnings("unchecked")
                @Override
                public void onNotifyCallback(OnListChangedCallback callback, ObservableList<T> sender, int kind, int[] range) {
                    // Kind 1 reports a change, 2 an insert and 3 a removal, and anything else a
                    // full change. The library's list registry numbers these differently (3 is a
                    // move, 4 a removal), but the codes never leave this class, so callbacks see
                    // the same calls.
                    switch (kind) {
                        case 1: callback.onItemRangeChanged(sender, range[0], range[1]); break;
                        case 2: callback.onItemRangeInserted(sender, range[0], range[1]); break;
                        case 3: callback.onItemRangeRemoved(sender, range[0], range[1]); break;
                        default: callback.onChanged(sender);
                    }
                }
            });
        }
        mListeners.add(callback);
    }

    @Override
    public void removeOnListChangedCallback(OnListChangedCallback<? extends ObservableList<T>> callback) {
        if (mListeners != null) mListeners.remove(callback);
    }

    private void notify(int kind, int start, int count) {
        if (mListeners != null) mListeners.notifyCallbacks(this, kind, new int[]{start, count});
    }

    @Override
    public boolean add(T object) {
        super.add(object);
        notify(2, size() - 1, 1);
        return true;
    }

    @Override
    public void add(int index, T object) {
        super.add(index, object);
        notify(2, index, 1);
    }

    @Override
    public boolean addAll(Collection<? extends T> collection) {
        int start = size();
        boolean added = super.addAll(collection);
        if (added) notify(2, start, size() - start);
        return added;
    }

    @Override
    public boolean addAll(int index, Collection<? extends T> collection) {
        boolean added = super.addAll(index, collection);
        if (added) notify(2, index, collection.size());
        return added;
    }

    @Override
    public void clear() {
        int oldSize = size();
        super.clear();
        if (oldSize != 0) notify(3, 0, oldSize);
    }

    @Override
    public T remove(int index) {
        T val = super.remove(index);
        notify(3, index, 1);
        return val;
    }

    @Override
    public boolean remove(Object object) {
        int index = indexOf(object);
        if (index < 0) return false;
        remove(index);
        return true;
    }

    @Override
    public T set(int index, T object) {
        T val = super.set(index, object);
        notify(1, index, 1);
        return val;
    }

    @Override
    protected void removeRange(int fromIndex, int toIndex) {
        super.removeRange(fromIndex, toIndex);
        notify(3, fromIndex, toIndex - fromIndex);
    }
}
