// Stand-in for the data binding runtime's ObservableArrayList: an ArrayList that tells its callbacks of additions.
package android.databinding;

import java.util.ArrayList;
import java.util.List;

public class ObservableArrayList<T> extends ArrayList<T> implements ObservableList<T> {
    private final List<OnListChangedCallback> callbacks = new ArrayList<>();

    @Override
    public void addOnListChangedCallback(OnListChangedCallback<? extends ObservableList<T>> callback) {
        callbacks.add(callback);
    }

    @Override
    public void removeOnListChangedCallback(OnListChangedCallback<? extends ObservableList<T>> callback) {
        callbacks.remove(callback);
    }

    /**
     * Only add(T) notifies here. The library also reports removals, sets, clears and inserts at an
     * index.
     */
    @Override
    @SuppressWarnings("unchecked")
    public boolean add(T item) {
        super.add(item);
        for (OnListChangedCallback callback : callbacks) {
            callback.onItemRangeInserted(this, size() - 1, 1);
        }
        return true;
    }
}
