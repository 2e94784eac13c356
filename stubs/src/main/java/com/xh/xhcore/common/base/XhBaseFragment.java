// Stand-in for the maker's core library class com.xh.xhcore.common.base.XhBaseFragment; only the members this project calls.
package com.xh.xhcore.common.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * MVP fragment base: onCreate creates the presenter and reads the arguments (getBundleData);
 * the default onCreateView inflates layoutId() into mRootView, attaches the presenter and calls
 * initView; onDestroyView detaches it.
 */
public abstract class XhBaseFragment<V, P extends XhBasePresenter<V>> extends Fragment implements IBaseView {
    protected View mRootView;
    protected P presenter;

    protected abstract int layoutId();

    public abstract P initPresenter();

    public abstract void initView();

    public void getBundleData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = initPresenter();
        getBundleData();
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(layoutId(), container, false);
        presenter.attach((V) this);
        initView();
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detach();
    }

    @Override
    public void showToast(String content) {
        if (getContext() != null) {
            Toast.makeText(getContext(), content == null ? "" : content, Toast.LENGTH_SHORT).show();
        }
    }

    /** The base has no progress widget; subclasses show their own. */
    @Override
    public void showProgress(String... args) {
    }

    @Override
    public void hideProgress() {
    }
}
