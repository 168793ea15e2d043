/*
 * Keeps references to the six id-bearing views of activity_huazhu and to its root. The constructor
 * gathers all views into one array indexed by slot, passes slots one to six to the base class,
 * keeps slot zero as the root and marks the binding dirty; the dirty flag only records whether a
 * rebind is still pending.
 */
package com.gardevik.glodonmain.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gardevik.glodonmain.R;

/**
 * Binding of activity_huazhu (normally generated). The layout has no expressions: the views are only
 * found by id, so nothing is bound on rebind.
 */
public class ActivityHuazhuBindingImpl extends ActivityHuazhuBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its slot in the mapBindings array, and the private constructor must cast
        // the same slot, e.g. huazhu_btn is slot 2, read as bindings[2].
        sViewsWithIds.put(R.id.huazhu_bottom_layout, 1);
        sViewsWithIds.put(R.id.huazhu_btn, 2);
        sViewsWithIds.put(R.id.huazhu_recycler_view, 3);
        sViewsWithIds.put(R.id.huazhu_refresh_view, 4);
        sViewsWithIds.put(R.id.huazhu_tips, 5);
        sViewsWithIds.put(R.id.huazhu_titlebar, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityHuazhuBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: slot zero for the root plus the six ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityHuazhuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatButton) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.andview.refreshview.XRefreshView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (android.view.View) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag before setRootTag attaches this binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means pending; this replaces the initial all-bits value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is all a rebind does, so hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }
}
