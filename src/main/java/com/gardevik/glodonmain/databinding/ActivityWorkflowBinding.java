/*
 * Gives typed access to the views of the activity_workflow layout and holds one bindable
 * IWorkFlowEvent variable that a concrete subclass wires into those views. Callers get an instance
 * from inflate or bind, then call setWorkflowEvent, while getWorkflowEvent returns the stored
 * reference and is null until a handler is set. Overloads without a component argument pass
 * DataBindingUtil's default component to the overloads that take one. Those overloads hand
 * R.layout.activity_workflow to ViewDataBinding, which builds the instance.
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

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.staff.view.event.IWorkFlowEvent;

/**
 * Abstract, so instances come only from a concrete subclass created through the inflate and bind
 * factories below.
 */
public abstract class ActivityWorkflowBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView workFlowDoing;

  @NonNull
  public final AppCompatTextView workFlowFinish;

  @NonNull
  public final AppCompatTextView workFlowNotice;

  @NonNull
  public final RecyclerView workFlowRecyclerView;

  @NonNull
  public final AppCompatImageView workFlowSlider;

  @NonNull
  public final AppCompatTextView workFlowWaiting;

  @NonNull
  public final AppCompatTextView workFlowWaitingCount;

  @Bindable
  protected IWorkFlowEvent mWorkflowEvent;

  /**
   * The seven view references are final and assigned once, after the base class has been set up
   * with the tracked-field count.
   */
  protected ActivityWorkflowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView workFlowDoing, AppCompatTextView workFlowFinish,
      AppCompatTextView workFlowNotice, RecyclerView workFlowRecyclerView,
      AppCompatImageView workFlowSlider, AppCompatTextView workFlowWaiting,
      AppCompatTextView workFlowWaitingCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.workFlowDoing = workFlowDoing;
    this.workFlowFinish = workFlowFinish;
    this.workFlowNotice = workFlowNotice;
    this.workFlowRecyclerView = workFlowRecyclerView;
    this.workFlowSlider = workFlowSlider;
    this.workFlowWaiting = workFlowWaiting;
    this.workFlowWaitingCount = workFlowWaitingCount;
  }

  /**
   * Abstract here, so how the handler reaches the views, and what a null handler does to them, is
   * decided by the subclass.
   */
  public abstract void setWorkflowEvent(@Nullable IWorkFlowEvent workflowEvent);

  @Nullable
  public IWorkFlowEvent getWorkflowEvent() {
    // Returns the last handler set, or null, without triggering any rebind.
    return mWorkflowEvent;
  }

  @NonNull
  public static ActivityWorkflowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Pass attachToRoot true to add the inflated tree to root; with a null root there is nothing
    // to attach to.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWorkflowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id and the generic type must agree, or the returned object will not be this
    // binding class.
    return ViewDataBinding.<ActivityWorkflowBinding>inflateInternal(inflater, R.layout.activity_workflow, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWorkflowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and attachToRoot false, so the caller must place the returned
    // root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWorkflowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWorkflowBinding>inflateInternal(inflater, R.layout.activity_workflow, null, false, component);
  }

  /**
   * Attaches to an existing activity_workflow root view instead of inflating a new one.
   */
  public static ActivityWorkflowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWorkflowBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the base bind returning this class for the activity_workflow layout id.
    return (ActivityWorkflowBinding)bind(component, view, R.layout.activity_workflow);
  }
}
