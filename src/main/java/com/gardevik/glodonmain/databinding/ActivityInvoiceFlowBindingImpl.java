/*
 * Connects the activity_invoice_flow layout to an IOcrInvoiceFlowEvent handler by giving five tab
 * text views click listeners that forward to that handler. setOcrInvoiceFlowEvent stores the
 * handler, sets dirty bit 0x1 and requests a rebind, and invalidateAll sets bit 0x2.
 * executeBindings later takes and clears mDirtyFlags under the object lock and, if either bit is
 * set, rebuilds all five listeners. Each listener class holds one handler reference and is cached
 * in a field, so rebinding reuses the same object and only swaps the handler. A null handler
 * yields null listeners, which removes click handling from the tabs.
 */
package com.gardevik.glodonmain.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.staff.view.event.IOcrInvoiceFlowEvent;

public class ActivityInvoiceFlowBindingImpl extends ActivityInvoiceFlowBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Only these three views are looked up by id; mapBindings fills the remaining slots 0 to 5,
    // which are the root and the five tab views.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ocr_invoice_flow_slider, 6);
    sViewsWithIds.put(R.id.ocr_invoice_flow_refresh_view, 7);
    sViewsWithIds.put(R.id.ocr_invoice_flow_recycler_view, 8);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;
  /**
   * Cached listener objects, one per handler method, created on the first pass with a non-null
   * handler and reused on every later pass.
   */
  private OnClickListenerImpl mOcrInvoiceFlowEventOnDoingTabClickAndroidViewViewOnClickListener;
  private OnClickListenerImpl1 mOcrInvoiceFlowEventOnModifyTabClickAndroidViewViewOnClickListener;
  private OnClickListenerImpl2 mOcrInvoiceFlowEventOnFinishTabClickAndroidViewViewOnClickListener;
  private OnClickListenerImpl3 mOcrInvoiceFlowEventOnDraftTabClickAndroidViewViewOnClickListener;
  private OnClickListenerImpl4 mOcrInvoiceFlowEventOnTerminationTabClickAndroidViewViewOnClickListener;
  /**
   * Starts with all bits set, so a binding counts as pending before invalidateAll narrows it; bit
   * 0x1 means the handler changed and bit 0x2 means a full refresh.
   */
  private long mDirtyFlags = -1;

  public ActivityInvoiceFlowBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 9 is the size of the bindings array, one slot for each index 0 to 8 read in the constructor
    // below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private ActivityInvoiceFlowBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 0 observable fields are tracked, matching onFieldChange, which handles none; each array
    // index must match sViewsWithIds, for example slot 7 is the refresh view and slot 8 the
    // recycler view.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[8]
        , (com.andview.refreshview.XRefreshView) bindings[7]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Tags on the root and the five tab views are cleared once their slots are filled, then
    // setRootTag records this binding on root so a later bind on the same view can find it.
    this.mboundView0.setTag(null);
    this.ocrInvoiceFlowDraft.setTag(null);
    this.ocrInvoiceFlowModify.setTag(null);
    this.ocrInvoiceFlowReimbursed.setTag(null);
    this.ocrInvoiceFlowReimbursementing.setTag(null);
    this.ocrInvoiceFlowTermination.setTag(null);
    setRootTag(root);
    // Schedules the first executeBindings, so listeners are applied even if no handler is ever
    // set, in which case they stay null.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites rather than ORs, so a pending 0x1 is dropped; this changes nothing because
        // executeBindings treats both bits the same through its 0x3 mask.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Read under the same lock the setters and executeBindings use, so a flag change from
        // another thread is seen.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 1 is the id this binding uses for the handler variable, the same number passed to
    // notifyPropertyChanged; any other id returns false so the caller can tell nothing was set.
    if (1 == variableId) {
      // A value of any other type makes this cast throw ClassCastException.
      setOcrInvoiceFlowEvent((IOcrInvoiceFlowEvent) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setOcrInvoiceFlowEvent(@Nullable IOcrInvoiceFlowEvent OcrInvoiceFlowEvent) {
    this.mOcrInvoiceFlowEvent = OcrInvoiceFlowEvent;
    synchronized(this) {
      // The field is written before the lock, but the dirty bit is set inside it, so
      // executeBindings, which clears flags under the same lock, sees the change.
      mDirtyFlags |= 0x1L;
    }
    // Notifies observers of property 1 first; requestRebind then schedules executeBindings to
    // apply the new handler.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so every change callback is reported as unhandled.
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and clear under the lock, so a setter call arriving during this pass sets a fresh
    // bit and triggers another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Read once, so all five listeners get the same handler even if the field changes during the
    // pass.
    IOcrInvoiceFlowEvent ocrInvoiceFlowEvent = mOcrInvoiceFlowEvent;
    android.view.View.OnClickListener ocrInvoiceFlowEventOnDoingTabClickAndroidViewViewOnClickListener = null;
    android.view.View.OnClickListener ocrInvoiceFlowEventOnModifyTabClickAndroidViewViewOnClickListener = null;
    android.view.View.OnClickListener ocrInvoiceFlowEventOnFinishTabClickAndroidViewViewOnClickListener = null;
    android.view.View.OnClickListener ocrInvoiceFlowEventOnDraftTabClickAndroidViewViewOnClickListener = null;
    android.view.View.OnClickListener ocrInvoiceFlowEventOnTerminationTabClickAndroidViewViewOnClickListener = null;

    // 0x3 covers both the handler-change bit and the full-refresh bit; after invalidateAll the
    // flags are 0x2, and 0x2 & 0x3 = 2, so the listeners are rebuilt.
    if ((dirtyFlags & 0x3L) != 0) {

              // With a null handler the five locals stay null, so the tabs below lose their
              // listeners.
              if (ocrInvoiceFlowEvent != null) {
                  // read ocrInvoiceFlowEvent.onDoingTabClick
                  ocrInvoiceFlowEventOnDoingTabClickAndroidViewViewOnClickListener = (((mOcrInvoiceFlowEventOnDoingTabClickAndroidViewViewOnClickListener == null) ? (mOcrInvoiceFlowEventOnDoingTabClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mOcrInvoiceFlowEventOnDoingTabClickAndroidViewViewOnClickListener).setValue(ocrInvoiceFlowEvent));
                  // read ocrInvoiceFlowEvent.onModifyTabClick
                  ocrInvoiceFlowEventOnModifyTabClickAndroidViewViewOnClickListener = (((mOcrInvoiceFlowEventOnModifyTabClickAndroidViewViewOnClickListener == null) ? (mOcrInvoiceFlowEventOnModifyTabClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mOcrInvoiceFlowEventOnModifyTabClickAndroidViewViewOnClickListener).setValue(ocrInvoiceFlowEvent));
                  // read ocrInvoiceFlowEvent.onFinishTabClick
                  ocrInvoiceFlowEventOnFinishTabClickAndroidViewViewOnClickListener = (((mOcrInvoiceFlowEventOnFinishTabClickAndroidViewViewOnClickListener == null) ? (mOcrInvoiceFlowEventOnFinishTabClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mOcrInvoiceFlowEventOnFinishTabClickAndroidViewViewOnClickListener).setValue(ocrInvoiceFlowEvent));
                  // read ocrInvoiceFlowEvent.onDraftTabClick
                  ocrInvoiceFlowEventOnDraftTabClickAndroidViewViewOnClickListener = (((mOcrInvoiceFlowEventOnDraftTabClickAndroidViewViewOnClickListener == null) ? (mOcrInvoiceFlowEventOnDraftTabClickAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mOcrInvoiceFlowEventOnDraftTabClickAndroidViewViewOnClickListener).setValue(ocrInvoiceFlowEvent));
                  // read ocrInvoiceFlowEvent.onTerminationTabClick
                  ocrInvoiceFlowEventOnTerminationTabClickAndroidViewViewOnClickListener = (((mOcrInvoiceFlowEventOnTerminationTabClickAndroidViewViewOnClickListener == null) ? (mOcrInvoiceFlowEventOnTerminationTabClickAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mOcrInvoiceFlowEventOnTerminationTabClickAndroidViewViewOnClickListener).setValue(ocrInvoiceFlowEvent));
              }
    }
    // Draft gets onDraftTabClick, Modify gets onModifyTabClick, Reimbursed gets onFinishTabClick,
    // Reimbursementing gets onDoingTabClick and Termination gets onTerminationTabClick, so names
    // on the two sides do not line up one to one.
    if ((dirtyFlags & 0x3L) != 0) {
      this.ocrInvoiceFlowDraft.setOnClickListener(ocrInvoiceFlowEventOnDraftTabClickAndroidViewViewOnClickListener);
      this.ocrInvoiceFlowModify.setOnClickListener(ocrInvoiceFlowEventOnModifyTabClickAndroidViewViewOnClickListener);
      this.ocrInvoiceFlowReimbursed.setOnClickListener(ocrInvoiceFlowEventOnFinishTabClickAndroidViewViewOnClickListener);
      this.ocrInvoiceFlowReimbursementing.setOnClickListener(ocrInvoiceFlowEventOnDoingTabClickAndroidViewViewOnClickListener);
      this.ocrInvoiceFlowTermination.setOnClickListener(ocrInvoiceFlowEventOnTerminationTabClickAndroidViewViewOnClickListener);
    }
  }

  /**
   * Forwards a click to onDoingTabClick on the stored handler; one instance is reused across
   * rebinds.
   */
  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
    private IOcrInvoiceFlowEvent value;
    public OnClickListenerImpl setValue(IOcrInvoiceFlowEvent value) {
        this.value = value;
        // Returning null for a null handler makes executeBindings install no listener, rather than
        // one whose onClick would dereference null.
        return value == null ? null: this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      this.value.onDoingTabClick(arg0); 
    }
  }
  /**
   * Same pattern as OnClickListenerImpl, forwarding clicks to onModifyTabClick.
   */
  public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
    private IOcrInvoiceFlowEvent value;
    public OnClickListenerImpl1 setValue(IOcrInvoiceFlowEvent value) {
        this.value = value;
        return value == null ? null: this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      this.value.onModifyTabClick(arg0); 
    }
  }
  /**
   * Same pattern, forwarding clicks to onFinishTabClick, which is bound to the reimbursed tab.
   */
  public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
    private IOcrInvoiceFlowEvent value;
    public OnClickListenerImpl2 setValue(IOcrInvoiceFlowEvent value) {
        this.value = value;
        return value == null ? null: this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      this.value.onFinishTabClick(arg0); 
    }
  }
  /**
   * Same pattern, forwarding clicks to onDraftTabClick.
   */
  public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
    private IOcrInvoiceFlowEvent value;
    public OnClickListenerImpl3 setValue(IOcrInvoiceFlowEvent value) {
        this.value = value;
        return value == null ? null: this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      this.value.onDraftTabClick(arg0); 
    }
  }
  /**
   * Same pattern, forwarding clicks to onTerminationTabClick.
   */
  public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
    private IOcrInvoiceFlowEvent value;
    public OnClickListenerImpl4 setValue(IOcrInvoiceFlowEvent value) {
        this.value = value;
        return value == null ? null: this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      this.value.onTerminationTabClick(arg0); 
    }
  }
}
