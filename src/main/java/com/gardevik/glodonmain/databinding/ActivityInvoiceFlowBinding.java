/*
 * Exposes typed view references for the activity_invoice_flow layout plus one bindable variable,
 * an IOcrInvoiceFlowEvent handler, that a concrete subclass wires to the views. A caller first
 * obtains an instance through inflate or bind, then passes the handler to setOcrInvoiceFlowEvent.
 * The subclass in this package stores the handler in mOcrInvoiceFlowEvent and schedules a rebind,
 * while getOcrInvoiceFlowEvent just returns the stored reference. Factory overloads without a
 * component fill in DataBindingUtil's default one and delegate to the overloads that take it.
 */
package com.gardevik.glodonmain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.staff.view.event.IOcrInvoiceFlowEvent;

/**
 * Abstract because storing the handler and rebinding the views happen in the concrete subclass.
 */
public abstract class ActivityInvoiceFlowBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView ocrInvoiceFlowDraft;

  @NonNull
  public final AppCompatTextView ocrInvoiceFlowModify;

  @NonNull
  public final RecyclerView ocrInvoiceFlowRecyclerView;

  @NonNull
  public final XRefreshView ocrInvoiceFlowRefreshView;

  @NonNull
  public final AppCompatTextView ocrInvoiceFlowReimbursed;

  @NonNull
  public final AppCompatTextView ocrInvoiceFlowReimbursementing;

  /**
   * Unlike the five tab text views, the slider, refresh view and recycler view get no click
   * listener from the binding, so callers manage them directly.
   */
  @NonNull
  public final AppCompatImageView ocrInvoiceFlowSlider;

  @NonNull
  public final AppCompatTextView ocrInvoiceFlowTermination;

  @Bindable
  protected IOcrInvoiceFlowEvent mOcrInvoiceFlowEvent;

  protected ActivityInvoiceFlowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView ocrInvoiceFlowDraft, AppCompatTextView ocrInvoiceFlowModify,
      RecyclerView ocrInvoiceFlowRecyclerView, XRefreshView ocrInvoiceFlowRefreshView,
      AppCompatTextView ocrInvoiceFlowReimbursed,
      AppCompatTextView ocrInvoiceFlowReimbursementing, AppCompatImageView ocrInvoiceFlowSlider,
      AppCompatTextView ocrInvoiceFlowTermination) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ocrInvoiceFlowDraft = ocrInvoiceFlowDraft;
    this.ocrInvoiceFlowModify = ocrInvoiceFlowModify;
    this.ocrInvoiceFlowRecyclerView = ocrInvoiceFlowRecyclerView;
    this.ocrInvoiceFlowRefreshView = ocrInvoiceFlowRefreshView;
    this.ocrInvoiceFlowReimbursed = ocrInvoiceFlowReimbursed;
    this.ocrInvoiceFlowReimbursementing = ocrInvoiceFlowReimbursementing;
    this.ocrInvoiceFlowSlider = ocrInvoiceFlowSlider;
    this.ocrInvoiceFlowTermination = ocrInvoiceFlowTermination;
  }

  /**
   * The implementation in this package stores the handler, marks the binding dirty and requests a
   * rebind, so the tab click listeners are rebuilt; passing null removes them.
   */
  public abstract void setOcrInvoiceFlowEvent(@Nullable IOcrInvoiceFlowEvent OcrInvoiceFlowEvent);

  @Nullable
  public IOcrInvoiceFlowEvent getOcrInvoiceFlowEvent() {
    // Returns whatever was last set, or null, and reading it never triggers a rebind.
    return mOcrInvoiceFlowEvent;
  }

  @NonNull
  public static ActivityInvoiceFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInvoiceFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id and the generic type must agree, or the returned object will not be this
    // binding class.
    return ViewDataBinding.<ActivityInvoiceFlowBinding>inflateInternal(inflater, R.layout.activity_invoice_flow, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityInvoiceFlowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and attachToRoot false, so the caller must add the returned root
    // view to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInvoiceFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityInvoiceFlowBinding>inflateInternal(inflater, R.layout.activity_invoice_flow, null, false, component);
  }

  /**
   * Attaches to an existing activity_invoice_flow root view instead of inflating a new one.
   */
  public static ActivityInvoiceFlowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityInvoiceFlowBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the base bind returning this class for the activity_invoice_flow layout
    // id.
    return (ActivityInvoiceFlowBinding)bind(component, view, R.layout.activity_invoice_flow);
  }
}
