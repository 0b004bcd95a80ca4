package app.viewmodel;

import action.UnshelveAction;

import androidx.lifecycle.ViewModel;

import collection.ObjectPool;
import util.QuantityFormatter;

public final class SpeechViewModel extends ViewModel {

    public final ObjectPool pool = new ObjectPool();

    /**
     * Static, so one executor is shared by every SpeechViewModel instance.
     */
    public final static UnshelveAction executor = new UnshelveAction(1);

    public SpeechViewModel() {}

    @Override
    public void onCleared() {
        // The Android lifecycle calls this once, when the owner is finished for good.
        var objectPool = this.pool;
        int last = objectPool.size;
        // A non-empty pool ends in an exception here
        if (last > 0) {
            Object obj = objectPool.items[0];
            QuantityFormatter.release(obj);
            throw null;
        }

        Object[] arr = objectPool.items;

        for (var i = 0; i < last; i++) {
           arr[i] = null;
        }
        objectPool.size = 0;
    }
}
