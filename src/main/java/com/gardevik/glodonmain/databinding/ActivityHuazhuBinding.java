/*
 * Holds typed references to the views of the activity_huazhu layout and offers static factories
 * that either inflate that layout or attach to a view tree that already exists. Each inflate or
 * bind overload without a component argument fills in DataBindingUtil's default component and
 * delegates to the overload that takes one. Those overloads pass R.layout.activity_huazhu to
 * ViewDataBinding, which builds the instance. The view fields are final and set once in the
 * constructor, so callers can read them directly after any factory returns.
 */
package com.gardevik.glodonmain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.gardevik.glodonmain.R;

/**
 * Abstract, so instances come only from a concrete subclass that ViewDataBinding's inflate and
 * bind machinery constructs for this layout.
 */
public abstract class ActivityHuazhuBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout huazhuBottomLayout;

  @NonNull
  public final AppCompatButton huazhuBtn;

  @NonNull
  public final RecyclerView huazhuRecyclerView;

  @NonNull
  public final XRefreshView huazhuRefreshView;

  @NonNull
  public final AppCompatTextView huazhuTips;

  /**
   * Typed as a plain View, so callers that need a specific widget API must cast it themselves.
   */
  @NonNull
  public final View huazhuTitlebar;

  protected ActivityHuazhuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout huazhuBottomLayout, AppCompatButton huazhuBtn, RecyclerView huazhuRecyclerView,
      XRefreshView huazhuRefreshView, AppCompatTextView huazhuTips, View huazhuTitlebar) {
    // _localFieldCount tells the base class how many observable fields it must track; the view
    // references are stored only after the base constructor has run.
    super(_bindingComponent, _root, _localFieldCount);
    this.huazhuBottomLayout = huazhuBottomLayout;
    this.huazhuBtn = huazhuBtn;
    this.huazhuRecyclerView = huazhuRecyclerView;
    this.huazhuRefreshView = huazhuRefreshView;
    this.huazhuTips = huazhuTips;
    this.huazhuTitlebar = huazhuTitlebar;
  }

  @NonNull
  public static ActivityHuazhuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Pass attachToRoot true to add the inflated tree to root; with a null root there is nothing
    // to attach to.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHuazhuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_huazhu and returns the binding built for it, so
    // the generic type argument must match that layout.
    return ViewDataBinding.<ActivityHuazhuBinding>inflateInternal(inflater, R.layout.activity_huazhu, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHuazhuBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload, which inflates with a null parent and attachToRoot
    // false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHuazhuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityHuazhuBinding>inflateInternal(inflater, R.layout.activity_huazhu, null, false, component);
  }

  /**
   * Use when the view tree already exists, for example after setContentView; the view should be
   * the root of an activity_huazhu layout.
   */
  public static ActivityHuazhuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHuazhuBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the base bind returning this class for the activity_huazhu layout id
    // passed here.
    return (ActivityHuazhuBinding)bind(component, view, R.layout.activity_huazhu);
  }
}
