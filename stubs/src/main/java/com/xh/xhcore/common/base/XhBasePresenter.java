// Stand-in for the maker's core library class com.xh.xhcore.common.base.XhBasePresenter; only the members this project calls.
package com.xh.xhcore.common.base;

/** Holds the attached view; mView is null while detached. */
public class XhBasePresenter<V> implements IBasePresenter {
    protected V mView;

    public void attach(V view) {
        mView = view;
    }

    /** For screens that attach themselves (their type is the view type V by contract). */
    @SuppressWarnings("unchecked")
    public final void attach(IBaseView view) {
        attach((V) view);
    }

    public void detach() {
        mView = null;
    }
}
