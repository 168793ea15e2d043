/*
 * Loads one asset's detail by the id passed in through the intent and turns it into a flat list of
 * read-only ItemInfo rows for AssetsConfigAdapter. initData() must run first, because it creates
 * the list that the adapter shares with parseDetail(). getData() records AssetsModel in retryList
 * and requests the detail. onSuccess() then fills the rows and tells the view to finish loading.
 * retryOnSessionTimeOut() sends the same detail request again.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.AssetsInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.result.AssetsDetailResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.AssetsModel;
import com.gardevik.glodonmain.staff.view.adapter.AssetsConfigAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.IAssetConfigView;

import java.util.ArrayList;
import java.util.LinkedList;

public class AssetConfigPresenter extends AbsListPresenter<IAssetConfigView> {

    public AssetsConfigAdapter adapter;
    /**
     * The same instance is handed to the adapter in initData(), so rows added here show up in the
     * adapter without a new list being passed in.
     */
    private ArrayList<ItemInfo> data;
    public String assetsId;
    /**
     * Read from the intent, defaulting to false; when true, parseDetail adds the user-name row.
     */
    private boolean isQrCode;
    /**
     * Read from the intent and defaults to 1 when the extra is absent.
     */
    public int type;

    public AssetConfigPresenter(Context context, Activity activity, IAssetConfigView mViews) {
        super(context, activity, mViews);
        assetsId = activity.getIntent().getStringExtra("asset_id");
        isQrCode = activity.getIntent().getBooleanExtra("is_qrcode", false);
        type = activity.getIntent().getIntExtra("type", 1);
    }

    /**
     * Must be called before getData(), or parseDetail would add to a null list when the response
     * arrives.
     */
    public void initData() {
        data = new ArrayList<>();
        adapter = new AssetsConfigAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    /**
     * Clears any earlier retry entry so that a session timeout replays only this detail request.
     */
    public void getData() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(AssetsModel.class);
        AssetsModel.getAssetsDetail(assetsId, this);
    }

    /**
     * Builds the rows in a fixed order: six fixed fields, then one row per attachment, then the
     * optional user, serial and PC-hardware rows. Rows are appended to the existing list and the
     * list is not cleared here.
     */
    private void parseDetail(AssetsInfo detail) {
        ItemInfo item = new ItemInfo();
        // Type 2 marks a plain label and value row; the attachment rows below use type 3 and also
        // carry the EnclosureInfo in object.
        item.type = 2;
        item.title = "资产名称";
        item.value = detail.getGst_asset_name();
        item.editable = false;
        item.last = false;
        data.add(item);
        item = new ItemInfo();
        item.type = 2;
        item.title = "资产编码";
        item.value = detail.getGld_assetid();
        item.editable = false;
        item.last = false;
        data.add(item);
        item = new ItemInfo();
        item.type = 2;
        item.title = "资产类型";
        item.value = detail.getAsset_type_desc();
        item.editable = false;
        item.last = false;
        data.add(item);
        item = new ItemInfo();
        item.type = 2;
        item.title = "财务编码";
        item.value = detail.getGst_fin_code();
        item.editable = false;
        item.last = false;
        data.add(item);
        item = new ItemInfo();
        item.type = 2;
        item.title = "分配日期";
        item.value = detail.getGst_effdt();
        item.editable = false;
        item.last = false;
        data.add(item);
        item = new ItemInfo();
        item.type = 2;
        item.title = "详细描述";
        item.value = detail.getDescr254();
        item.editable = false;
        item.last = false;
        data.add(item);
        // The attachment list is read without a null check, so the response must always include
        // it, even when it is empty.
        for (int i = 0; i < detail.getAttach().size(); i++) {
            AssetsInfo.EnclosureInfo info = detail.getAttach().get(i);
            // Only the first attachment gets the section title; later ones get an empty title so
            // they appear under it. For example, three attachments give one titled row followed by
            // two untitled rows.
            if (i == 0) {
                item = new ItemInfo();
                item.type = 3;
                item.title = "设备确认单";
                item.value = info.getFile_name();
                item.object = info;
                item.editable = false;
                item.last = false;
                data.add(item);
            } else {
                item = new ItemInfo();
                item.type = 3;
                item.title = "";
                item.value = info.getFile_name();
                item.object = info;
                item.editable = false;
                item.last = false;
                data.add(item);
            }
        }
        if (isQrCode) {
            item = new ItemInfo();
            item.type = 2;
            item.title = "使用人";
            item.value = detail.getUser_name();
            item.editable = false;
            item.last = false;
            data.add(item);
        }
        // Comparing with "Y".equals stays false when the flag is null, so a missing flag hides the
        // row instead of throwing.
        if ("Y".equals(detail.getGst_vw_serial())) {
            item = new ItemInfo();
            item.type = 2;
            item.title = "设备序列号";
            item.value = detail.getAsset_serial();
            item.editable = false;
            // This is the only row built with last set to true.
            item.last = true;
            data.add(item);
        }
        // When this flag is "Y", the seven hardware rows are added in this fixed order after the
        // serial row.
        if ("Y".equals(detail.getGst_vw_pc_info())) {
            item = new ItemInfo();
            item.type = 2;
            item.title = "CPU类型";
            item.value = detail.getCpu_type();
            item.editable = false;
            item.last = false;
            data.add(item);
            item = new ItemInfo();
            item.type = 2;
            item.title = "CPU序列号";
            item.value = detail.getCpu_serial();
            item.editable = false;
            item.last = false;
            data.add(item);
            item = new ItemInfo();
            item.type = 2;
            item.title = "主板类型";
            item.value = detail.getMontherborad_type();
            item.editable = false;
            item.last = false;
            data.add(item);
            item = new ItemInfo();
            item.type = 2;
            item.title = "硬盘类型";
            item.value = detail.getHd_type();
            item.editable = false;
            item.last = false;
            data.add(item);
            item = new ItemInfo();
            item.type = 2;
            item.title = "硬盘序列号";
            item.value = detail.getHd_serial();
            item.editable = false;
            item.last = false;
            data.add(item);
            item = new ItemInfo();
            item.type = 2;
            item.title = "内存大小";
            item.value = detail.getGst_memory_size();
            item.editable = false;
            item.last = false;
            data.add(item);
            item = new ItemInfo();
            item.type = 2;
            item.title = "MAC序列号";
            item.value = detail.getMac_serial();
            item.editable = false;
            item.last = false;
            data.add(item);
        }
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                // Each entry is a Class that was put in by getData(); entries are matched by
                // simple name and the loop runs until the list is empty.
                Class object = (Class) retryList.pollFirst();
                if (object != null) {
                    if (object.getSimpleName().equals(AssetsModel.class.getSimpleName())) {
                        AssetsModel.getAssetsDetail(assetsId, this);
                    }
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        // Other result types still go through the base handling in super.onSuccess, but they don't
        // add rows or end loading.
        if (o instanceof AssetsDetailResult) {
            AssetsDetailResult result = (AssetsDetailResult) o;
            System.out.println(result.detail);
            parseDetail(result.detail);
            mView.finish_load();
        }
    }
}
