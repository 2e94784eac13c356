/*
 * Forwards each click to a shared Listener together with the fixed sourceId given at construction,
 * so one Listener can tell apart the views that share it.
 */
package com.zalnerex.launcher.control.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener mListener;
    final int mSourceId;
    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }
    @Override
    public void onClick(android.view.View callerArg0) {
        mListener._internalCallbackOnClick(mSourceId, callerArg0);
    }
    public interface Listener {
        void _internalCallbackOnClick(int sourceId, android.view.View callerArg0);
    }
}
