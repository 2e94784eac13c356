// Stand-in for the maker's core library class com.xh.xhcore.common.base.XhBaseActivity; only the members this project calls.
package com.xh.xhcore.common.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.xh.xhcore.common.config.DensityAdaptationMode;
import com.xh.xhcore.common.config.XHAppConfigProxy;
import com.xh.xhcore.common.util.DensityUtil;

/**
 * MVP screen base: onCreate applies the configured density, creates and attaches the presenter,
 * sets the content view, then calls initView. onDestroy detaches the presenter.
 */
public abstract class XhBaseActivity<V, P extends XhBasePresenter<V>> extends AppCompatActivity implements IBaseView {
    protected P presenter;

    public abstract int getLayoutResId();

    public abstract P initPresenter();

    public abstract void initView();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (XHAppConfigProxy.getInstance().getDensityConfigBuilder().getDensityAdaptationMode()
                == DensityAdaptationMode.ADAPTATION_MODE_WIDTH) {
            DensityUtil.applyAdaptationDensity(this);
        }
        super.onCreate(savedInstanceState);
        presenter = initPresenter();
        if (presenter != null) {
            presenter.attach((V) this);
        }
        setXHContentView();
        initView();
    }

    protected void setXHContentView() {
        setContentView(getLayoutResId());
    }

    /** Whether this screen belongs to a launcher (home) app. */
    public boolean isLauncherActivity() {
        return false;
    }

    @Override
    public void showToast(String content) {
        Toast.makeText(this, content == null ? "" : content, Toast.LENGTH_SHORT).show();
    }

    /** The base has no progress widget; subclasses show their own. */
    @Override
    public void showProgress(String... args) {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }
}
