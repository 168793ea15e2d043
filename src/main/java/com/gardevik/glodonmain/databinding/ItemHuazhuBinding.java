/*
 * Exposes six views of the item_huazhu layout: five AppCompatTextView fields and one
 * AppCompatImageView, each assigned once in the constructor and final afterwards. The inflate
 * overloads lead to inflateInternal with R.layout.item_huazhu; when no component is passed,
 * DataBindingUtil's default component is used. The bind overloads wrap an already inflated view of
 * that layout and cast the result.
 */
package com.gardevik.glodonmain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gardevik.glodonmain.R;

public abstract class ItemHuazhuBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView itemHuazhuArrive;

  @NonNull
  public final AppCompatTextView itemHuazhuEnd;

  @NonNull
  public final AppCompatImageView itemHuazhuIcon;

  @NonNull
  public final AppCompatTextView itemHuazhuName;

  @NonNull
  public final AppCompatTextView itemHuazhuNum;

  @NonNull
  public final AppCompatTextView itemHuazhuStart;

  /**
   * Receives all six views from the subclass in the order shown and passes only the first three
   * arguments to ViewDataBinding.
   */
  protected ItemHuazhuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView itemHuazhuArrive, AppCompatTextView itemHuazhuEnd,
      AppCompatImageView itemHuazhuIcon, AppCompatTextView itemHuazhuName,
      AppCompatTextView itemHuazhuNum, AppCompatTextView itemHuazhuStart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemHuazhuArrive = itemHuazhuArrive;
    this.itemHuazhuEnd = itemHuazhuEnd;
    this.itemHuazhuIcon = itemHuazhuIcon;
    this.itemHuazhuName = itemHuazhuName;
    this.itemHuazhuNum = itemHuazhuNum;
    this.itemHuazhuStart = itemHuazhuStart;
  }

  @NonNull
  public static ItemHuazhuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so the result matches what the deprecated overload returns with
    // that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHuazhuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot behave as in LayoutInflater: true adds the new view to root, and false
    // only returns it.
    return ViewDataBinding.<ItemHuazhuBinding>inflateInternal(inflater, R.layout.item_huazhu, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHuazhuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHuazhuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the returned view must be placed by the caller.
    return ViewDataBinding.<ItemHuazhuBinding>inflateInternal(inflater, R.layout.item_huazhu, null, false, component);
  }

  public static ItemHuazhuBinding bind(@NonNull View view) {
    // Delegates to the two-argument bind with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHuazhuBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires view to be the root of an item_huazhu layout.
    return (ItemHuazhuBinding)bind(component, view, R.layout.item_huazhu);
  }
}
