/*
 * Presenter for a pick-list screen: it reads from the launching Intent which source to load,
 * whether to preselect entries and whether to filter them, then fetches the values. getData sends
 * exactly one request, chosen by the first true flag in a fixed order. onSuccess turns each kind
 * of result into ValueInfo rows, appends them to the shared data list and notifies the view.
 * initData must run before getData or onRefresh, because both use the data list it creates and
 * hands to the adapter.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.gardevik.api.db.bean.AssetsSelectInfo;
import com.gardevik.api.db.bean.EMTValueInfo;
import com.gardevik.api.db.bean.FeedBackValueInfo;
import com.gardevik.api.db.bean.InstallTypeInfo;
import com.gardevik.api.db.bean.InvoiceGmfmc;
import com.gardevik.api.db.bean.ValueInfo;
import com.gardevik.api.result.AreaListResult;
import com.gardevik.api.result.AssetsSelectListResult;
import com.gardevik.api.result.EMTValueListResult;
import com.gardevik.api.result.FeedBackValueListResult;
import com.gardevik.api.result.InstallTypeListResult;
import com.gardevik.api.result.OcrInvoiceGmfmcListResult;
import com.gardevik.api.result.ValueListResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.AssetsModel;
import com.gardevik.glodonmain.model.BIMModel;
import com.gardevik.glodonmain.model.EMTModel;
import com.gardevik.glodonmain.model.GlobalModel;
import com.gardevik.glodonmain.model.OCRInvoiceModel;
import com.gardevik.glodonmain.model.RepairModel;
import com.gardevik.glodonmain.sales.view.adapter.ValueListAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.IValueListView;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Every option comes from the starting Intent, so one instance serves one fixed source and
 * selection for its whole life.
 */
public class ValueListPresenter extends AbsListPresenter<IValueListView>{
    private String type_id;
    private String parent_id;
    private boolean is_parent_accnt;
    private boolean is_repaire;
    private boolean is_loaciton;
    private boolean is_bim;
    private boolean is_service_product;
    private boolean is_emt;
    private boolean is_install;
    private boolean is_change;
    private boolean is_assets;
    private boolean is_hongye;
    private boolean is_invoice;
    public boolean is_area;
    public boolean is_array;

    /**
     * Current selection passed in as "value_info": either one string or several joined by commas,
     * used to mark matching rows as selected.
     */
    private String value;

    public ArrayList<ValueInfo> data;
    public ValueListAdapter adapter;

    /**
     * Missing boolean extras default to false; missing string extras stay null, and both the
     * selection marking and the key filter test for that.
     */
    public ValueListPresenter(Context context, Activity activity,IValueListView mViews) {
        super(context, activity,mViews);
        type_id = activity.getIntent().getStringExtra("type_id");
        parent_id = activity.getIntent().getStringExtra("parent_id");
        value = activity.getIntent().getStringExtra("value_info");
        is_parent_accnt = activity.getIntent().getBooleanExtra("is_parent_accnt",false);
        is_area = activity.getIntent().getBooleanExtra("is_area",false);
        is_array = activity.getIntent().getBooleanExtra("is_array",false);
        is_bim = activity.getIntent().getBooleanExtra("is_bim",false);
        is_repaire = activity.getIntent().getBooleanExtra("is_repair",false);
        is_loaciton = activity.getIntent().getBooleanExtra("is_location",false);
        is_service_product = activity.getIntent().getBooleanExtra("is_service_product",false);
        is_emt = activity.getIntent().getBooleanExtra("is_emt", false);
        is_install = activity.getIntent().getBooleanExtra("is_install", false);
        is_change = activity.getIntent().getBooleanExtra("is_change", false);
        is_assets = activity.getIntent().getBooleanExtra("is_assets", false);
        is_invoice = activity.getIntent().getBooleanExtra("is_invoice", false);
        is_hongye = activity.getIntent().getBooleanExtra("is_hongye", false);
        key = activity.getIntent().getStringExtra("search_key");
    }

    /**
     * The adapter keeps a reference to this same list, so rows that onSuccess appends later land
     * in the list the adapter was built with.
     */
    public void initData() {
        data = new ArrayList<ValueInfo>();

        adapter = new ValueListAdapter(mContext,data,itemClickListener,itemLongClickListener);
        adapter.setIs_array(is_array);
    }

    /**
     * Clearing first matters because every onSuccess branch appends to data and never replaces it;
     * without it a refresh would duplicate rows.
     */
    public void onRefresh() {
        data.clear();
        getData();
    }

    /**
     * A single GlobalModel entry is put in retryList whichever request is sent, so a
     * session-timeout retry reissues exactly one request.
     */
    public void getData() {
        if(retryList == null){
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(GlobalModel.class);
        // The flags are tested in priority order and only the first true one counts; for example,
        // if is_bim and is_repaire are both true, only the GlobalModel.getNewValueList request is
        // sent. The area list is the fallback, used only when every other flag is false and
        // is_area is true.
        if (is_parent_accnt){
            BIMModel.getParentAccountList(this);
        }else if (is_bim){
            GlobalModel.getNewValueList(type_id, null,parent_id,this);
        }else if(is_repaire){
            RepairModel.getRepairType(type_id,parent_id,this);
        }else if (is_loaciton){
            RepairModel.getRepairLocation(this);
        }else if (is_service_product){
            BIMModel.getServiceProductList(type_id,this);
        }else if (is_emt){
            EMTModel.getOptions("TASK_AND_WORK", this);
        }else if(is_install){
            RepairModel.getInstallType(type_id,this);
        }else if (is_change){
            GlobalModel.getFeedBackValueList(type_id, null , null ,this);
        }else if(is_assets){
            AssetsModel.getAssetsSelect(type_id,this);
        }else if (is_invoice){
            OCRInvoiceModel.getGMFMC("",this);
        }else if (!is_area){
            GlobalModel.getValueList(type_id,null,parent_id,this);
        }else{
            GlobalModel.getAreaValueList("",this);
        }
    }


    @Override
    protected void retryOnSessionTimeOut() {
        if(retryList != null && retryList.size() > 0){
            do {
                retryList.pollFirst();
                if (is_parent_accnt){
                    BIMModel.getParentAccountList(this);
                }else if (is_bim){
                    GlobalModel.getNewValueList(type_id, null,parent_id,this);
                }else if(is_repaire){
                    RepairModel.getRepairType(type_id,parent_id,this);
                }else if (is_loaciton){
                    RepairModel.getRepairLocation(this);
                }else if (is_service_product) {
                    BIMModel.getServiceProductList(type_id, this);
                }else if (is_emt){
                    EMTModel.getOptions("TASK_AND_WORK", this);
                }else if(is_install){
                    RepairModel.getInstallType(type_id,this);
                }else if (is_change){
                    GlobalModel.getFeedBackValueList(type_id, null,null,this);
                }else if(is_assets){
                    AssetsModel.getAssetsSelect(type_id,this);
                }else if (is_invoice){
                    OCRInvoiceModel.getGMFMC("",this);
                }else if (!is_area){
                    GlobalModel.getValueList(type_id,null,parent_id,this);
                }else{
                    GlobalModel.getAreaValueList("",this);
                }
            }while (retryList.size() > 0);
        }
    }

    /**
     * Search text from the "search_key" extra; it is used only for is_hongye lists, as a
     * case-insensitive substring filter.
     */
    private String key;
    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        if(o instanceof ValueListResult){
            ValueListResult result = (ValueListResult)o;
            if(result.listdata.size() > 0){
                // With no preselected value the rows are taken as they are. For is_hongye they are
                // filtered, by the search key if one is given, otherwise by leaving out rows whose
                // text is one of two fixed labels.
                if (TextUtils.isEmpty(value)){
                    if (is_hongye&&!TextUtils.isEmpty(key)) {
                        for (ValueInfo info : result.listdata) {
                            // Both sides are lowercased, so key "ab" keeps a row whose text is
                            // "xABy".
                            if (info.value.toLowerCase().contains(key.toLowerCase())) {
                                data.add(info);
                            }
                        }
                    } else if (is_hongye) {
                        for (ValueInfo info : result.listdata) {
                            if (!info.value.equalsIgnoreCase("提醒") && !info.value.contains("为广联达代言")) {
                                data.add(info);
                            }
                        }
                    }else{
                        data.addAll(result.listdata);
                    }
                }else{
                    // data2 receives every row after its select flag is set, so the later filters
                    // work on rows whose selection is already marked.
                    ArrayList<ValueInfo> data2 = new ArrayList<>();
                    if (value.contains(",")){
                        String[] values = value.split(",");
                        for (ValueInfo info : result.listdata){
                            // The flag ends true if any listed value equals the row text. For
                            // example, with value "A,B" the row "B" is set false on "A", then true
                            // on "B", and the loop stops; the row "C" ends false.
                            for (String str : values){
                                if (str.equals(info.value)){
                                    info.setSelect(true);
                                    break;
                                }else{
                                    info.setSelect(false);
                                }
                            }
                            data2.add(info);
                        }
                    } else{
                        for (ValueInfo info : result.listdata){
                            // Exact, case-sensitive match on the display text.
                            if (value.equals(info.value)){
                                info.setSelect(true);
                            }else{
                                info.setSelect(false);
                            }
                            data2.add(info);
                        }
                    }
                    if (is_hongye&&!TextUtils.isEmpty(key)) {
                        for (ValueInfo info : data2) {
                            if (info.value.toLowerCase().contains(key.toLowerCase())) {
                                data.add(info);
                            }
                        }
                    } else if (is_hongye) {
                        // This loop reads result.listdata, but those are the same objects placed
                        // in data2, so the select flags set above still apply.
                        for (ValueInfo info : result.listdata) {
                            if (!info.value.equalsIgnoreCase("提醒") && !info.value.contains("为广联达代言")) {
                                data.add(info);
                            }
                        }
                    }else{
                        data.addAll(data2);
                    }
                }
            }
            // Called even when the list came back empty, unlike the area branch below, which
            // notifies the view only when it has rows.
            mView.finish_load();
            mView.OnLoadComplete();
        }else if (o instanceof AreaListResult){
            AreaListResult result = (AreaListResult)o;
            if(result.listdata.size() > 0){
                if (TextUtils.isEmpty(value)){
                    data.addAll(result.listdata);
                }else{
                    // Area rows support only a single preselected value and are matched on display
                    // text.
                    for (ValueInfo info : result.listdata){
                        if (value.equals(info.value)){
                            info.setSelect(true);
                        }else{
                            info.setSelect(false);
                        }
                        data.add(info);
                    }
                }
                mView.finish_load();
                mView.OnLoadComplete();
            }
        }else if (o instanceof EMTValueListResult){
            EMTValueListResult result = (EMTValueListResult)o;
            if (result.listdata == null || result.listdata.size() == 0){
                mView.OnLoadComplete();
            }else{
                for (EMTValueInfo info : result.listdata){
                    // The local name value shadows the field, so this.value below is the Intent
                    // selection string.
                    ValueInfo value = new ValueInfo();
                    value.value = info.getName();
                    value.id = info.getValue();

                    // equalsIgnoreCase returns false for a null argument, so when no value was
                    // passed no row is selected.
                    if (value.value.equalsIgnoreCase(this.value)){
                        value.setSelect(true);
                    }

                    data.add(value);
                }
                // Non-empty results call only finish_load, and empty ones only OnLoadComplete. The
                // install, feedback and assets branches follow the same pattern.
                mView.finish_load();
            }
        }else if (o instanceof InstallTypeListResult){
            InstallTypeListResult result = (InstallTypeListResult)o;
            if (result.listdata == null || result.listdata.size() == 0){
                mView.OnLoadComplete();
            }else{
                // Several comma-separated values are matched against the row id exactly; a single
                // value is matched against the id ignoring case.
                if (!TextUtils.isEmpty(value) && value.contains(",")){
                    String[] temp = value.split(",");
                    for (InstallTypeInfo info : result.listdata){
                        ValueInfo value = new ValueInfo();
                        // For type "ASST" the label also shows the code in full-width parentheses;
                        // for example, desc "Pump" with value "P1" gives "Pump（P1）".
                        if (type_id.equals("ASST")){
                            value.value = info.getReturn_desc1() + "（" + info.getReturn_value() + "）";
                        }else{
                            value.value = info.getReturn_desc1();
                        }
                        value.id = info.getReturn_value();

                        // Same any-match rule as the value list: a row stays selected once one
                        // listed id equals its id.
                        for (String str : temp){
                            if (str.equals(value.id)){
                                value.setSelect(true);
                                break;
                            }else
                                value.setSelect(false);

                        }
                        data.add(value);
                    }
                }else{
                    for (InstallTypeInfo info : result.listdata){
                        ValueInfo value = new ValueInfo();
                        if (type_id.equals("ASST")){
                            value.value = info.getReturn_desc1() + "（" + info.getReturn_value() + "）";
                        }else{
                            value.value = info.getReturn_desc1();
                        }
                        value.id = info.getReturn_value();

                        if (value.id.equalsIgnoreCase(this.value)){
                            value.setSelect(true);
                        }

                        data.add(value);
                    }
                }
                mView.finish_load();
            }
        }else if(o instanceof FeedBackValueListResult){
            FeedBackValueListResult result = (FeedBackValueListResult)o;
            if (result.listdata == null || result.listdata.size() == 0){
                mView.OnLoadComplete();
            }else{
                // Feedback rows take short_descr as their label and field_value as their id, and
                // the selection is matched against the id.
                if (!TextUtils.isEmpty(value) && value.contains(",")){
                    String[] temp = value.split(",");
                    for (FeedBackValueInfo info : result.listdata){
                        ValueInfo value = new ValueInfo();
                        value.value = info.short_descr;
                        value.id = info.field_value;

                        for (String str : temp){
                            if (str.equals(value.id)){
                                value.setSelect(true);
                                break;
                            }else
                                value.setSelect(false);
                        }
                        data.add(value);
                    }
                }else{
                    for (FeedBackValueInfo info : result.listdata){
                        ValueInfo value = new ValueInfo();
                        value.value = info.short_descr;
                        value.id = info.field_value;

                        // For a single selection the id is compared ignoring case; a null
                        // selection marks nothing.
                        if (value.id.equalsIgnoreCase(this.value)){
                            value.setSelect(true);
                        }

                        data.add(value);
                    }
                }
                mView.finish_load();
            }
        }else if(o instanceof AssetsSelectListResult){
            AssetsSelectListResult result = (AssetsSelectListResult)o;
            if (result.listdata == null || result.listdata.size() == 0){
                mView.OnLoadComplete();
            }else{
                for (AssetsSelectInfo info : result.listdata){
                    ValueInfo value = new ValueInfo();
                    value.value = info.getDescr_short();
                    value.id = info.getField_value();

                    // Assets rows are matched on the display text rather than the id, ignoring
                    // case.
                    if (value.value.equalsIgnoreCase(this.value)){
                        value.setSelect(true);
                    }

                    data.add(value);
                }
                mView.finish_load();
            }
        }else if (o instanceof OcrInvoiceGmfmcListResult){
            OcrInvoiceGmfmcListResult result = (OcrInvoiceGmfmcListResult)o;
            if (result.getDetail() == null || result.getDetail().size() == 0){
                mView.OnLoadComplete();
            }else{
                // Invoice rows use getGmfmc as the label and getGmfnsrsbh as the id, and no
                // selection is marked, so value_info has no effect here.
                for (InvoiceGmfmc info: result.getDetail()) {
                    ValueInfo value = new ValueInfo();
                    value.value = info.getGmfmc();
                    value.id = info.getGmfnsrsbh();
                    data.add(value);
                }
                mView.finish_load();
            }
        }
    }
}
