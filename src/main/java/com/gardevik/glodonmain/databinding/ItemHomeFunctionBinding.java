/*
 * Wraps the item_home_function layout, whose one exposed view is the RecyclerView
 * homeFunctionRecyclerview, stored once in the constructor. Each inflate overload reaches
 * inflateInternal with R.layout.item_home_function; the overloads without a component use
 * DataBindingUtil's default. bind wraps a view that was already inflated from the same layout.
 */
package com.gardevik.glodonmain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.glodonmain.R;

public abstract class ItemHomeFunctionBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView homeFunctionRecyclerview;

  /**
   * Stores the RecyclerView handed over by the subclass; the remaining arguments go straight to
   * ViewDataBinding.
   */
  protected ItemHomeFunctionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView homeFunctionRecyclerview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.homeFunctionRecyclerview = homeFunctionRecyclerview;
  }

  @NonNull
  public static ItemHomeFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomeFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false it is returned
    // unattached.
    return ViewDataBinding.<ItemHomeFunctionBinding>inflateInternal(inflater, R.layout.item_home_function, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHomeFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomeFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent, leaving the caller to add the returned view.
    return ViewDataBinding.<ItemHomeFunctionBinding>inflateInternal(inflater, R.layout.item_home_function, null, false, component);
  }

  public static ItemHomeFunctionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomeFunctionBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the generic binding for view to this type, which requires view to come from
    // item_home_function.
    return (ItemHomeFunctionBinding)bind(component, view, R.layout.item_home_function);
  }
}
