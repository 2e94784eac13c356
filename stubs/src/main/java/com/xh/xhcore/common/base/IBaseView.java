// Stand-in for the maker's core library interface com.xh.xhcore.common.base.IBaseView; only the members this project calls.
package com.xh.xhcore.common.base;

public interface IBaseView {
    void showToast(String content);

    void showProgress(String... args);

    void hideProgress();
}
