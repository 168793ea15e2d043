/*
 * Wraps the item_assets_inventory layout and exposes its single LinearLayout,
 * itemAssetsInventoryLayout, as a final field set in the constructor. The inflate overloads route
 * to inflateInternal with R.layout.item_assets_inventory, using DataBindingUtil's default
 * component when none is given. The bind overloads attach to a view already inflated from that
 * layout.
 */
package com.gardevik.glodonmain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gardevik.glodonmain.R;

public abstract class ItemAssetsInventoryBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout itemAssetsInventoryLayout;

  /**
   * The layout view is supplied by the subclass after it has located it; the other two arguments
   * pass to ViewDataBinding as they are.
   */
  protected ItemAssetsInventoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout itemAssetsInventoryLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemAssetsInventoryLayout = itemAssetsInventoryLayout;
  }

  @NonNull
  public static ItemAssetsInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAssetsInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate paths end here or in the two-argument variant below, both fixed to the
    // item_assets_inventory layout.
    return ViewDataBinding.<ItemAssetsInventoryBinding>inflateInternal(inflater, R.layout.item_assets_inventory, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAssetsInventoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAssetsInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the new item view is detached and its container must add
    // it.
    return ViewDataBinding.<ItemAssetsInventoryBinding>inflateInternal(inflater, R.layout.item_assets_inventory, null, false, component);
  }

  public static ItemAssetsInventoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAssetsInventoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of an item_assets_inventory layout.
    return (ItemAssetsInventoryBinding)bind(component, view, R.layout.item_assets_inventory);
  }
}
