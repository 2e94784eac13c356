/*
 * Implements the binding by mapping views from the inflated tree into the base fields. It records
 * pending work as bits in a dirty-flag mask and, on rebind, shows or hides the empty and
 * network-error panels from two Boolean LiveData on the view model. setViewmodel, invalidateAll
 * and LiveData changes each set bits and request a rebind. executeBindings takes and clears the
 * bits under the object lock, re-registers the LiveData observers, and updates only the panels
 * whose bits are set.
 */
package com.zalnerex.launcher.application.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnerex.launcher.application.BR;
import com.zalnerex.launcher.application.R;

public class ActivityAppLockListBindingImpl extends ActivityAppLockListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps view ids to slots in the bindings array; slots 0 to 2 (root, error panel, empty panel)
   * are absent here and are found through their binding tags instead.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.toolbar, 3);
    sViewsWithIds.put(R.id.tvTitle, 4);
    sViewsWithIds.put(R.id.refreshlayout, 5);
    sViewsWithIds.put(R.id.flCloseAppLock, 6);
    sViewsWithIds.put(R.id.tvHintCloseAppLock, 7);
    sViewsWithIds.put(R.id.flChangePassword, 8);
    sViewsWithIds.put(R.id.tvAppLockHint, 9);
    sViewsWithIds.put(R.id.rvCanLockAppList, 10);
    sViewsWithIds.put(R.id.tvRefreshButton, 11);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;

  public ActivityAppLockListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 12 is the size of the bindings array, covering slots 0 through 11.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private ActivityAppLockListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 2 is the number of observable sources, local ids 0 (empty-page LiveData) and 1 (error-page
    // LiveData), which onFieldChange and updateLiveDataRegistration both use.
    super(bindingComponent, root, 2
        , (android.widget.FrameLayout) bindings[8]
        , (android.widget.FrameLayout) bindings[6]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.LinearLayout) bindings[1]
        , (com.zalnerex.launcher.common.widget.refresh.PullToRefreshView) bindings[5]
        , (android.support.v7.widget.RecyclerView) bindings[10]
        , (android.support.v7.widget.Toolbar) bindings[3]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[4]
        );
    // The binding tags were needed only to locate these views, so they are cleared once the views
    // are mapped.
    this.llEmpty.setTag(null);
    this.llNetworkError.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding on the root view so a later bind(view) on the same root finds it.
    setRootTag(root);
    // Marks everything dirty so the first pass sets both panels' visibility.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning 0x8 alone is enough: both masks 0xd and 0xe include it, so both panels are
        // recomputed even though earlier bits are overwritten.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True while any bit is set, including the all-ones starting value.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Only BR.viewmodel is accepted; any other id returns false so the caller knows the layout has
    // no such variable.
    boolean variableSet = true;
    if (BR.viewmodel == variableId) {
      setViewmodel((com.zalnerex.launcher.applock.locklist.AppLockListViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewmodel(@Nullable com.zalnerex.launcher.applock.locklist.AppLockListViewModel Viewmodel) {
    this.mViewmodel = Viewmodel;
    synchronized(this) {
      // Bit 0x4 is in both 0xd and 0xe, so both LiveData are re-read and re-registered from the
      // new model.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.viewmodel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewmodelIsShowEmptyPage((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
      case 1 :
        return onChangeViewmodelIsShowErrorPage((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewmodelIsShowEmptyPage(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> ViewmodelIsShowEmptyPage, int fieldId) {
    // A LiveData value change arrives as BR._all; returning true makes the framework schedule a
    // rebind.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewmodelIsShowErrorPage(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> ViewmodelIsShowErrorPage, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Snapshot and clear under the lock so changes arriving mid-pass set fresh bits and cause
    // another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.zalnerex.launcher.applock.locklist.AppLockListViewModel viewmodel = mViewmodel;
    java.lang.Boolean viewmodelIsShowErrorPageGetValue = null;
    int viewmodelIsShowErrorPageViewGONEViewVISIBLE = 0;
    int viewmodelIsShowEmptyPageViewGONEViewVISIBLE = 0;
    android.arch.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelIsShowErrorPage = null;
    java.lang.Boolean viewmodelIsShowEmptyPageGetValue = null;
    boolean viewmodelIsShowEmptyPageViewModelIsShowEmptyPageGetValue = false;
    boolean viewmodelIsShowErrorPageViewModelIsShowErrorPageGetValue = false;
    android.arch.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelIsShowEmptyPage = null;

    // 0xf covers the four input bits; without any of them nothing is recomputed.
    if ((dirtyFlags & 0xfL) != 0) {



        // 0xd is 0x1 | 0x4 | 0x8: the empty-page LiveData changed, the model was replaced, or
        // everything was invalidated.
        if ((dirtyFlags & 0xdL) != 0) {

                if (viewmodel != null) {
                    // read viewmodel.isShowEmptyPage()
                    viewmodelIsShowEmptyPage = viewmodel.isShowEmptyPage();
                }
            // Moves the slot 0 observer onto the current LiveData, and passing null drops the old
            // observer; updates reach onFieldChange only once a lifecycle owner is set on the
            // binding.
            updateLiveDataRegistration(0, viewmodelIsShowEmptyPage);


                // A missing value stays null and safeUnbox turns it into false, so a null view
                // model leaves the empty panel GONE.
                if (viewmodelIsShowEmptyPage != null) {
                    // read viewmodel.isShowEmptyPage().getValue()
                    viewmodelIsShowEmptyPageGetValue = viewmodelIsShowEmptyPage.getValue();
                }


                // read ViewModel.isShowEmptyPage().getValue()
                viewmodelIsShowEmptyPageViewModelIsShowEmptyPageGetValue = android.databinding.ViewDataBinding.safeUnbox(viewmodelIsShowEmptyPageGetValue);
            if((dirtyFlags & 0xdL) != 0) {
                if(viewmodelIsShowEmptyPageViewModelIsShowEmptyPageGetValue) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read ViewModel.isShowEmptyPage().getValue() ? View.VISIBLE : View.GONE
                viewmodelIsShowEmptyPageViewGONEViewVISIBLE = ((viewmodelIsShowEmptyPageViewModelIsShowEmptyPageGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0xe is 0x2 | 0x4 | 0x8, the error-page counterpart of 0xd.
        if ((dirtyFlags & 0xeL) != 0) {

                if (viewmodel != null) {
                    // read viewmodel.isShowErrorPage()
                    viewmodelIsShowErrorPage = viewmodel.isShowErrorPage();
                }
            updateLiveDataRegistration(1, viewmodelIsShowErrorPage);


                if (viewmodelIsShowErrorPage != null) {
                    // read viewmodel.isShowErrorPage().getValue()
                    viewmodelIsShowErrorPageGetValue = viewmodelIsShowErrorPage.getValue();
                }


                // read ViewModel.isShowErrorPage().getValue()
                viewmodelIsShowErrorPageViewModelIsShowErrorPageGetValue = android.databinding.ViewDataBinding.safeUnbox(viewmodelIsShowErrorPageGetValue);
            if((dirtyFlags & 0xeL) != 0) {
                if(viewmodelIsShowErrorPageViewModelIsShowErrorPageGetValue) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read ViewModel.isShowErrorPage().getValue() ? View.VISIBLE : View.GONE
                viewmodelIsShowErrorPageViewGONEViewVISIBLE = ((viewmodelIsShowErrorPageViewModelIsShowErrorPageGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
    }
    // Each panel is touched only when its mask matches: an error-page change alone (0x2) gives 0x2
    // & 0xd = 0, so llEmpty keeps its visibility.
    if ((dirtyFlags & 0xdL) != 0) {

        this.llEmpty.setVisibility(viewmodelIsShowEmptyPageViewGONEViewVISIBLE);
    }
    if ((dirtyFlags & 0xeL) != 0) {

        this.llNetworkError.setVisibility(viewmodelIsShowErrorPageViewGONEViewVISIBLE);
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewmodel.isShowEmptyPage
      flag 1 (0x2L): viewmodel.isShowErrorPage
      flag 2 (0x4L): viewmodel
      flag 3 (0x8L): null
      flag 4 (0x10L): ViewModel.isShowErrorPage().getValue() is false
      flag 5 (0x20L): ViewModel.isShowErrorPage().getValue() is true
      flag 6 (0x40L): ViewModel.isShowEmptyPage().getValue() is false
      flag 7 (0x80L): ViewModel.isShowEmptyPage().getValue() is true
    flag mapping end*/
}
