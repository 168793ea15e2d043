/*
 * Connects the workflow screen's layout to an IWorkFlowEvent handler. The constructor locates
 * views through mapBindings, and setting the handler marks a dirty bit and requests a rebind.
 * executeBindings later copies and clears the dirty bits under the object lock, then wires four
 * click listeners that forward taps to the handler's wait, doing, finish and notice tab methods.
 * Each listener object is created once per binding and reused on later rebinds, with setValue
 * swapping the handler it forwards to. The methods read and write mDirtyFlags only inside
 * synchronized(this) blocks.
 */
package com.gardevik.glodonmain.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.staff.view.event.IWorkFlowEvent;

public class ActivityWorkflowBindingImpl extends ActivityWorkflowBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. The constructor reads
        // slots 5 to 8 by index, so a changed number here must match the cast there.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.work_flow_waiting, 5);
        sViewsWithIds.put(R.id.work_flow_waiting_count, 6);
        sViewsWithIds.put(R.id.work_flow_slider, 7);
        sViewsWithIds.put(R.id.work_flow_recycler_view, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    /**
     * Cached listener objects, one per tab. Each is created on the first bind with a non-null
     * handler and reused afterwards, holding the handler it forwards to.
     */
    private com.gardevik.glodonmain.databinding.ActivityWorkflowBindingImpl.OnClickListenerImpl mWorkflowEventOnWaitTabClickAndroidViewViewOnClickListener;
    private com.gardevik.glodonmain.databinding.ActivityWorkflowBindingImpl.OnClickListenerImpl1 mWorkflowEventOnDoingTabClickAndroidViewViewOnClickListener;
    private com.gardevik.glodonmain.databinding.ActivityWorkflowBindingImpl.OnClickListenerImpl2 mWorkflowEventOnFinishTabClickAndroidViewViewOnClickListener;
    private com.gardevik.glodonmain.databinding.ActivityWorkflowBindingImpl.OnClickListenerImpl3 mWorkflowEventOnNoticeTabClickAndroidViewViewOnClickListener;
    // dirty flags
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
    flag 0 (0x1L): workflowEvent
    flag 1 (0x2L): null
    flag mapping end*/


    public ActivityWorkflowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for 9 slots (0 to 8) from the inflated tree, using the id table above
        // for views that carry ids, then hands the array to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityWorkflowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares 0 observed local fields, which matches onFieldChange below returning false for
        // every call.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that let mapBindings find this view, now that the view is held in a
        // field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.workFlowDoing.setTag(null);
        this.workFlowFinish.setTag(null);
        this.workFlowNotice.setTag(null);
        // Stores this binding on the root view, so a later lookup or bind on that view returns
        // this instance.
        setRootTag(root);
        // Marks the binding dirty so the first executeBindings pass sets the click listeners even
        // if no handler is ever set; in that case all four are set to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits, including the all-ones starting value, with 0x2
                // alone. Because executeBindings tests 0x3, this bit is enough to rerun the
                // listener wiring.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, whether 0x1, 0x2 or the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is accepted, the same id this class passes to notifyPropertyChanged.
        // Any other id leaves the binding untouched and returns false, telling the caller the
        // value was not applied.
        if (2 == variableId) {
            setWorkflowEvent((IWorkFlowEvent) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setWorkflowEvent(@Nullable IWorkFlowEvent WorkflowEvent) {
        // The field is assigned before the dirty bit is set, so the next executeBindings sees the
        // new handler together with bit 0x1.
        this.mWorkflowEvent = WorkflowEvent;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setWorkflowEvent arriving during this
            // pass sets a fresh bit and causes another pass, rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        IWorkFlowEvent workflowEvent = mWorkflowEvent;
        // The listeners start as null, so a null handler clears all four click listeners.
        android.view.View.OnClickListener workflowEventOnWaitTabClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener workflowEventOnDoingTabClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener workflowEventOnFinishTabClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener workflowEventOnNoticeTabClickAndroidViewViewOnClickListener = null;

        // Bit 0x1 (handler set) or 0x2 (full invalidation) both lead to rewiring. For example,
        // after the constructor the flags are 0x2, and 0x2 & 0x3 = 0x2, so the first pass sets the
        // listeners.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null handler no listener is created or updated, and the four locals stay
                // null.
                if (workflowEvent != null) {
                    // read workflowEvent::onWaitTabClick
                    workflowEventOnWaitTabClickAndroidViewViewOnClickListener = (((mWorkflowEventOnWaitTabClickAndroidViewViewOnClickListener == null) ? (mWorkflowEventOnWaitTabClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mWorkflowEventOnWaitTabClickAndroidViewViewOnClickListener).setValue(workflowEvent));
                    // read workflowEvent::onDoingTabClick
                    workflowEventOnDoingTabClickAndroidViewViewOnClickListener = (((mWorkflowEventOnDoingTabClickAndroidViewViewOnClickListener == null) ? (mWorkflowEventOnDoingTabClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mWorkflowEventOnDoingTabClickAndroidViewViewOnClickListener).setValue(workflowEvent));
                    // read workflowEvent::onFinishTabClick
                    workflowEventOnFinishTabClickAndroidViewViewOnClickListener = (((mWorkflowEventOnFinishTabClickAndroidViewViewOnClickListener == null) ? (mWorkflowEventOnFinishTabClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mWorkflowEventOnFinishTabClickAndroidViewViewOnClickListener).setValue(workflowEvent));
                    // read workflowEvent::onNoticeTabClick
                    workflowEventOnNoticeTabClickAndroidViewViewOnClickListener = (((mWorkflowEventOnNoticeTabClickAndroidViewViewOnClickListener == null) ? (mWorkflowEventOnNoticeTabClickAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mWorkflowEventOnNoticeTabClickAndroidViewViewOnClickListener).setValue(workflowEvent));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The wait tab listener goes on the RelativeLayout mboundView1, while the other three
            // go on views held by the superclass. Passing null removes any earlier listener.
            this.mboundView1.setOnClickListener(workflowEventOnWaitTabClickAndroidViewViewOnClickListener);
            this.workFlowDoing.setOnClickListener(workflowEventOnDoingTabClickAndroidViewViewOnClickListener);
            this.workFlowFinish.setOnClickListener(workflowEventOnFinishTabClickAndroidViewViewOnClickListener);
            this.workFlowNotice.setOnClickListener(workflowEventOnNoticeTabClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The handler that onClick forwards to; setValue replaces it on every rebind that has a
         * non-null handler.
         */
        private IWorkFlowEvent value;
        public OnClickListenerImpl setValue(IWorkFlowEvent value) {
            this.value = value;
            // Returns this for a non-null handler and null otherwise, so the result can go
            // straight to setOnClickListener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the tapped view to onWaitTabClick of the handler last passed to setValue.
            this.value.onWaitTabClick(arg0); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, forwarding taps to onDoingTabClick.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private IWorkFlowEvent value;
        public OnClickListenerImpl1 setValue(IWorkFlowEvent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onDoingTabClick(arg0); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, forwarding taps to onFinishTabClick.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private IWorkFlowEvent value;
        public OnClickListenerImpl2 setValue(IWorkFlowEvent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onFinishTabClick(arg0); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, forwarding taps to onNoticeTabClick.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private IWorkFlowEvent value;
        public OnClickListenerImpl3 setValue(IWorkFlowEvent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onNoticeTabClick(arg0); 
        }
    }

}
