/*
 * Keeps references to the six id-bearing views of item_huazhu, five text views and one image view,
 * plus the root LinearLayout. The constructor gathers all views into one array by slot, passes
 * slots one to six to the base class in order, keeps slot zero as the root and marks the binding
 * dirty; the flag only records whether a rebind is pending.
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
 * Binding of item_huazhu (normally generated). The layout has no expressions: the views are only
 * found by id, so nothing is bound on rebind.
 */
public class ItemHuazhuBindingImpl extends ItemHuazhuBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each slot must match the cast in the private constructor, e.g. item_huazhu_icon is slot
        // 3, the only one read as an AppCompatImageView.
        sViewsWithIds.put(R.id.item_huazhu_arrive, 1);
        sViewsWithIds.put(R.id.item_huazhu_end, 2);
        sViewsWithIds.put(R.id.item_huazhu_icon, 3);
        sViewsWithIds.put(R.id.item_huazhu_name, 4);
        sViewsWithIds.put(R.id.item_huazhu_num, 5);
        sViewsWithIds.put(R.id.item_huazhu_start, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemHuazhuBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root's slot zero plus the six listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemHuazhuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag before setRootTag attaches this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending; this replaces the initial all-bits value.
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
            // Clearing the flag is all a rebind does; hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }
}
