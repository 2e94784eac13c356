// Stand-in for the maker's core library class com.xh.xhcore.common.statistic.BuryFileListener; only the members this project calls.
package com.xh.xhcore.common.statistic;

import android.os.FileObserver;

/** Watches one file and reports when a writer closes it (the save is complete). */
public class BuryFileListener extends FileObserver {
    public interface BurySaveListener {
        void saveFinish();
    }

    private BurySaveListener burySaveListener;

    public BuryFileListener(String path) {
        super(path, CLOSE_WRITE);
    }

    public void setBurySaveListener(BurySaveListener listener) {
        this.burySaveListener = listener;
    }

    @Override
    public void onEvent(int event, String path) {
        if ((event & CLOSE_WRITE) != 0) {
            BurySaveListener listener = burySaveListener;
            if (listener != null) {
                listener.saveFinish();
            }
            stopWatching();
        }
    }
}
