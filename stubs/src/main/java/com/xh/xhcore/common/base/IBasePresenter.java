// Stand-in for the maker's core library interface com.xh.xhcore.common.base.IBasePresenter; only the members this project calls.
package com.xh.xhcore.common.base;

/** Marker for presenter contracts. */
public interface IBasePresenter {
}
