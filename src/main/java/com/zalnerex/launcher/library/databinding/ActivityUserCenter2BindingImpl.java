/*
 * Concrete binding for the user-center layout. It maps the inflated view tree into an array of
 * thirteen slots, hands them to the parent constructor, and fills the nickname, school-name and
 * user-type text views from SessionData. Dirty state lives in mDirtyFlags under this object's
 * lock: invalidateAll raises bit 0x2 and requests a rebind, and executeBindings later snapshots
 * and clears the flags before reading SessionData and writing the texts. The view-model variable
 * is stored, but the texts read static session data, so setting it again does not change them.
 */
package com.zalnerex.launcher.library.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalnerex.launcher.library.BR;

public class ActivityUserCenter2BindingImpl extends ActivityUserCenter2Binding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids map to slots 4 to 12 of the bindings array; slot 0 holds the root and slots 1 to 3
        // hold the text views that carry expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zalnerex.launcher.library.R.id.userCenterToolbar, 4);
        sViewsWithIds.put(com.zalnerex.launcher.library.R.id.userCenterTitle, 5);
        sViewsWithIds.put(com.zalnerex.launcher.library.R.id.flMessageCenter, 6);
        sViewsWithIds.put(com.zalnerex.launcher.library.R.id.tvRedPoint, 7);
        sViewsWithIds.put(com.zalnerex.launcher.library.R.id.view1, 8);
        sViewsWithIds.put(com.zalnerex.launcher.library.R.id.iVavatar, 9);
        sViewsWithIds.put(com.zalnerex.launcher.library.R.id.imageview1, 10);
        sViewsWithIds.put(com.zalnerex.launcher.library.R.id.tvLogout, 11);
        sViewsWithIds.put(com.zalnerex.launcher.library.R.id.llContentLayout, 12);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public ActivityUserCenter2BindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the slot count: the root plus twelve child views, indices 0 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityUserCenter2BindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable is tracked, which is why onFieldChange
        // returns false. Slot order must match the parent constructor's parameter order; for
        // example, slot 1 goes to tvNickName and slot 3 to tvSchoolName.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.support.v7.widget.Toolbar) bindings[4]
            , (android.view.View) bindings[8]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the binding tags on the root and the three expression views once mapping is done.
        this.mboundView0.setTag(null);
        this.tvNickName.setTag(null);
        this.tvSchoolName.setTag(null);
        this.tvUserType.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first executeBindings fills the texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x2 is the only bit executeBindings tests, so it
                // replaces the all-ones starting value.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false so the caller can tell the variable is not part of this layout;
        // a non-null value of another type throws ClassCastException in the cast.
        if (BR.viewmodel == variableId) {
            setViewmodel((com.zalnerex.launcher.library.usercenter.UserCenterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable com.zalnerex.launcher.library.usercenter.UserCenterViewModel Viewmodel) {
        // Stores the reference only; no dirty bit is raised, so this call schedules no rebind.
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so no field change marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen under the lock so that an invalidate arriving during the
        // rebind sets a fresh bit instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewmodelStudentJavaLangObjectNullViewmodelTeacher = null;
        java.lang.String schoolNameSchoolName = null;
        java.lang.String viewmodelUsersUsername = null;

        // SessionData is read and the three texts are written only when bit 0x2 is set; otherwise
        // the strings stay null and the current texts are left untouched.
        if ((dirtyFlags & 0x2L) != 0) {



                // user type label: student or teacher
                viewmodelStudentJavaLangObjectNullViewmodelTeacher = ((com.zalnerex.launcher.common.cache.SessionData.isStudent()) ? ("\u5b66\u751f") : ("\u6559\u5e08"));
                schoolNameSchoolName = com.zalnerex.launcher.common.cache.SessionData.getSchoolName();
                viewmodelUsersUsername = com.zalnerex.launcher.common.cache.SessionData.getUsername();
        }
        if ((dirtyFlags & 0x2L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvNickName, viewmodelUsersUsername);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSchoolName, schoolNameSchoolName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserType, viewmodelStudentJavaLangObjectNullViewmodelTeacher);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
