/*
 * Gives typed access to four views of the dialog_hotel layout: two LinearLayout containers and two
 * AppCompatTextView fields, each assigned once in the constructor. The static inflate overloads
 * all end in inflateInternal with R.layout.dialog_hotel, and the overloads without a component
 * pass DataBindingUtil's default one. The bind overloads attach to a view already inflated from
 * that layout and cast the result. The class is abstract, so the instance these factories return
 * is of a concrete subclass.
 */
package com.gardevik.glodonmain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gardevik.glodonmain.R;

public abstract class DialogHotelBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout dialogHotelCtripLayout;

  @NonNull
  public final AppCompatTextView dialogHotelHuazhu;

  @NonNull
  public final LinearLayout dialogHotelHuazhuLayout;

  @NonNull
  public final AppCompatTextView dialogHotelReserve;

  /**
   * Receives views already located by the subclass; _localFieldCount goes to ViewDataBinding
   * unchanged.
   */
  protected DialogHotelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout dialogHotelCtripLayout, AppCompatTextView dialogHotelHuazhu,
      LinearLayout dialogHotelHuazhuLayout, AppCompatTextView dialogHotelReserve) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogHotelCtripLayout = dialogHotelCtripLayout;
    this.dialogHotelHuazhu = dialogHotelHuazhu;
    this.dialogHotelHuazhuLayout = dialogHotelHuazhuLayout;
    this.dialogHotelReserve = dialogHotelReserve;
  }

  @NonNull
  public static DialogHotelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component, so callers need not supply
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogHotelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot keep their LayoutInflater meaning: with attachToRoot true, the new
    // view is added to root.
    return ViewDataBinding.<DialogHotelBinding>inflateInternal(inflater, R.layout.dialog_hotel, root, attachToRoot, component);
  }

  @NonNull
  public static DialogHotelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogHotelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view itself.
    return ViewDataBinding.<DialogHotelBinding>inflateInternal(inflater, R.layout.dialog_hotel, null, false, component);
  }

  public static DialogHotelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogHotelBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds view as the root of a dialog_hotel layout and casts the result to this type.
    return (DialogHotelBinding)bind(component, view, R.layout.dialog_hotel);
  }
}
