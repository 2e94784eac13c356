/*
 * Base for fragments: requireView throws instead of returning null, getDimen gives pixel sizes,
 * and the message helpers forward to CustomToast in the same way as AbsActivity.
 */
package com.zalnerex.launcher.common.base;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zalnerex.launcher.common.widget.CustomToast;

/**
 * Base of the MVVM fragments.
 */
public abstract class AbsFragment extends Fragment {

    /**
     * The root view, failing when it is not created yet or already destroyed.
     */
    @NonNull
    public View requireView() {
        View view = getView();
        if (view == null) {
            // Thrown both before onCreateView and after the view is destroyed, since getView is
            // null in both cases.
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
        return view;
    }

    public int getDimen(int resId) {
        // getDimensionPixelSize rounds to whole pixels, and a nonzero size gives at least 1.
        return getResources().getDimensionPixelSize(resId);
    }

    public void showError(@Nullable String message) {
        CustomToast.showErrorToast(message);
    }

    public void showError(int resId) {
        CustomToast.showErrorToast(resId);
    }

    public void showToast(@Nullable String message) {
        CustomToast.showToast(message);
    }
}
