/*
 * Maps layout resource ids to binding classes for seven layouts, and maps root tags back to
 * resource ids. getDataBinder first turns the resource id into a small internal constant through a
 * SparseIntArray, then switches on that constant and builds the binding only if the root view
 * carries the matching tag. getLayoutId and convertBrIdToString read two lookup tables that are
 * built on first use. collectDependencies adds the base adapters library's mapper as well.
 */
package com.gardevik.glodonmain;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gardevik.glodonmain.databinding.ActivityHuazhuBindingImpl;
import com.gardevik.glodonmain.databinding.ActivityInvoiceFlowBindingImpl;
import com.gardevik.glodonmain.databinding.ActivityWorkflowBindingImpl;
import com.gardevik.glodonmain.databinding.DialogHotelBindingImpl;
import com.gardevik.glodonmain.databinding.ItemAssetsInventoryBindingImpl;
import com.gardevik.glodonmain.databinding.ItemHomeFunctionBindingImpl;
import com.gardevik.glodonmain.databinding.ItemHuazhuBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The app's data binding mapper (normally generated): layout id -> binding class. A layout is
 * recognised by the tag "layout/<name>_0" on its root view.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * The internal constants start at 1 because SparseIntArray.get returns 0 for an id it does not
     * hold.
     */
    private static final int LAYOUT_ACTIVITYHUAZHU = 1;
    private static final int LAYOUT_ACTIVITYINVOICEFLOW = 2;
    private static final int LAYOUT_ACTIVITYWORKFLOW = 3;
    private static final int LAYOUT_DIALOGHOTEL = 4;
    private static final int LAYOUT_ITEMASSETSINVENTORY = 5;
    private static final int LAYOUT_ITEMHOMEFUNCTION = 6;
    private static final int LAYOUT_ITEMHUAZHU = 7;

    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_huazhu, LAYOUT_ACTIVITYHUAZHU);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_invoice_flow, LAYOUT_ACTIVITYINVOICEFLOW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_workflow, LAYOUT_ACTIVITYWORKFLOW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_hotel, LAYOUT_DIALOGHOTEL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_assets_inventory, LAYOUT_ITEMASSETSINVENTORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_function, LAYOUT_ITEMHOMEFUNCTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_huazhu, LAYOUT_ITEMHUAZHU);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An unknown layout id yields 0 and goes straight to the null return.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A known layout whose root has no tag is an error rather than a null result.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_ACTIVITYHUAZHU:
                    // A tag naming any other layout means the view does not match this layout, so
                    // an exception is thrown instead of building a binding.
                    if ("layout/activity_huazhu_0".equals(tag)) {
                        return new ActivityHuazhuBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_huazhu is invalid. Received: " + tag);
                case LAYOUT_ACTIVITYINVOICEFLOW:
                    if ("layout/activity_invoice_flow_0".equals(tag)) {
                        return new ActivityInvoiceFlowBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_invoice_flow is invalid. Received: " + tag);
                case LAYOUT_ACTIVITYWORKFLOW:
                    if ("layout/activity_workflow_0".equals(tag)) {
                        return new ActivityWorkflowBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_workflow is invalid. Received: " + tag);
                case LAYOUT_DIALOGHOTEL:
                    if ("layout/dialog_hotel_0".equals(tag)) {
                        return new DialogHotelBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_hotel is invalid. Received: " + tag);
                case LAYOUT_ITEMASSETSINVENTORY:
                    if ("layout/item_assets_inventory_0".equals(tag)) {
                        return new ItemAssetsInventoryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_assets_inventory is invalid. Received: " + tag);
                case LAYOUT_ITEMHOMEFUNCTION:
                    if ("layout/item_home_function_0".equals(tag)) {
                        return new ItemHomeFunctionBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_home_function is invalid. Received: " + tag);
                case LAYOUT_ITEMHUAZHU:
                    if ("layout/item_huazhu_0".equals(tag)) {
                        return new ItemHuazhuBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_huazhu is invalid. Received: " + tag);
            }
        }
        // null tells the caller that this mapper has no binding for the id.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // None of the app's layouts has a merge root.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // null and unknown tags both map to 0.
        if (tag == null) {
            return 0;
        }
        // Reading sKeys here is what loads InnerLayoutIdLookup the first time.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // An id outside 0 to 2 gives null.
        return InnerBrLookup.sKeys.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // A new instance of the library's own mapper, returned as this mapper's only dependency.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * A nested holder class, so its table is built only when convertBrIdToString first touches it.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(3);

        static {
            // Index 0 is the catch-all name; the others are the names of the variables bound in
            // the layouts.
            sKeys.put(0, "_all");
            sKeys.put(1, "ocrInvoiceFlowEvent");
            sKeys.put(2, "workflowEvent");
        }
    }

    /**
     * The inverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by root tag and built on first use by
     * getLayoutId.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

        static {
            sKeys.put("layout/activity_huazhu_0", R.layout.activity_huazhu);
            sKeys.put("layout/activity_invoice_flow_0", R.layout.activity_invoice_flow);
            sKeys.put("layout/activity_workflow_0", R.layout.activity_workflow);
            sKeys.put("layout/dialog_hotel_0", R.layout.dialog_hotel);
            sKeys.put("layout/item_assets_inventory_0", R.layout.item_assets_inventory);
            sKeys.put("layout/item_home_function_0", R.layout.item_home_function);
            sKeys.put("layout/item_huazhu_0", R.layout.item_huazhu);
        }
    }
}
