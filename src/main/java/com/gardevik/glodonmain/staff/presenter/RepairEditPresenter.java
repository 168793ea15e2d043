/*
 * Backs a repair request form made of nine fixed rows: a header, the user's name, repair type,
 * device type, item, location, place, fault content and fault description. getData builds the
 * rows, prefilled from an asset passed in the intent. getAssetDetail can later fetch another asset
 * and overwrite rows 2 to 6, and submit validates the rows and sends them as a parameter map.
 * Because the row order is fixed and both parseAsset and submit read rows by index, the rows must
 * be built once, after initData, before any other call.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.AssetInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.result.AssetDetailResult;
import com.gardevik.api.result.LoginResult;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.RepairModel;
import com.gardevik.glodonmain.staff.view.adapter.RepairEditAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.IRepairEditView;
import com.gardevik.glodonmain.utils.CheckMajorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class RepairEditPresenter extends AbsListPresenter<IRepairEditView> {

    /**
     * 获取资产详情
     */
    private final int GET_ASSET = 1;
    /**
     * 设置报修详情
     */
    private final int SET_DETAIL = 2;
    /**
     * 数据
     */
    private ArrayList<ItemInfo> data;
    /**
     * 适配器
     */
    public RepairEditAdapter adapter;
    /**
     * 资产信息
     */
    public AssetInfo assetInfo;
    /**
     * 当前点击的子项
     */
    public ItemInfo curItemInfo;
    /**
     * 资产编号
     */
    private String asset_id;
    /**
     * 请求参数
     */
    private HashMap<String, String> parameters;

    public RepairEditPresenter(Context context, Activity activity, IRepairEditView view) {
        super(context, activity,view);
        // The asset may be absent; in that case parseDetail fills the asset rows with empty
        // strings.
        assetInfo = (AssetInfo) activity.getIntent().getSerializableExtra("value_info");
    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new RepairEditAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    public void getData() {
        // The view is told the form is ready right away, since the rows are built locally without
        // a request.
        parseDetail();
        mView.load_finish();
    }

    /**
     * 获取资产详情
     *
     * @param assets_id
     */
    public void getAssetDetail(String assets_id) {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(GET_ASSET);
        // The id is kept so a retry asks for the same asset.
        asset_id = assets_id;
        RepairModel.getAssetDetail(assets_id, this);
    }

    /**
     * 提交报维
     */
    public void submit() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(SET_DETAIL);
        //校验成功后再请求结果
        if (CheckMajorUtils.CheckItemInfo(mContext, data)) {
            // The map is kept in a field so a session-timeout retry resends exactly what was
            // submitted.
            parameters = new HashMap<>();
            // Picked rows send their id and typed rows send their value; for example, row 4 sends
            // the item name typed by the user and row 5 sends the chosen location id.
            parameters.put("repair_type", data.get(2).id);      //报维类型
            parameters.put("device_type", data.get(3).id);      //设备类型
            parameters.put("repair_name", data.get(4).value);   //名称
            parameters.put("location", data.get(5).id);         //地点
            parameters.put("place", data.get(6).value);         //位置
            parameters.put("fault_content", data.get(7).id);    //故障内容
            parameters.put("fault_desc", data.get(8).value);    //故障描述
            RepairModel.setRepairDetail(parameters, this);
        } else {
            mView.failed();
        }
    }

    /**
     * 根据位置获取Id
     *
     * @param position
     * @return
     */
    public String getId(int position) {
        return data.get(position).id;
    }

    /**
     * 清除当前位置的内容
     *
     * @param positions
     */
    public void clearValue(int... positions) {
        // Both id and value are set to null at each given position; with no positions, nothing
        // changes.
        for (int position : positions) {
            data.get(position).id = null;
            data.get(position).value = null;
        }
    }

    private void parseDetail() {
        ItemInfo info;
        info = new ItemInfo();
        // Row 0 is a header of type 1; the rows below use type 2 for fields, 3 for the item input
        // and 4 for the description.
        info.type = 1;
        data.add(info);

        info = new ItemInfo();
        info.type = 2;
        info.title = "姓名";
        info.editable = false;
        // If no user is logged in, the name row shows an empty string, and the row is marked not
        // editable.
        info.value = MainApplication.userInfo != null ? MainApplication.userInfo.empl_name : "";
        data.add(info);

        info = new ItemInfo();
        info.type = 2;
        info.title = "报维类型";
        info.arrow = true;
        info.major = true;
        info.hint = "请选择";
        // Each asset field falls back to an empty string when no asset was passed in.
        info.value = assetInfo!=null?assetInfo.repair_type_name:"";
        info.id = assetInfo!=null?assetInfo.repair_type:"";
        data.add(info);

        info = new ItemInfo();
        info.type = 2;
        info.title = "报维&设备类型";
        info.arrow = true;
        info.hint = "请选择";
        info.value = assetInfo!=null?assetInfo.repair_dev_type_name:"";
        info.id = assetInfo!=null?assetInfo.repair_dev_type:"";
        info.major = true;
        data.add(info);

        info = new ItemInfo();
        info.type = 3;
        info.title = "报维物品";
        info.hint = "请输入物品名称";
        info.value = assetInfo!=null?assetInfo.asset_name:"";
        info.id = assetInfo!=null?assetInfo.asset_id:"";
        data.add(info);

        info = new ItemInfo();
        info.type = 2;
        info.title = "地点";
        info.hint = "请输入地点";
        info.value = assetInfo!=null?assetInfo.location_descr:"";
        info.id = assetInfo!=null?assetInfo.location:"";
        info.arrow = true;
        info.major = true;
        data.add(info);

        info = new ItemInfo();
        info.type = 2;
        info.title = "位置";
        info.hint = "请输入位置信息";
        info.value = assetInfo!=null?assetInfo.place:"";
        data.add(info);

        info = new ItemInfo();
        info.type = 2;
        info.title = "故障内容";
        info.arrow = true;
        info.hint = "请选择";
        // The fault content row starts with no value or id, so it must be chosen by the user; it
        // is marked major like the type and location rows.
        info.major = true;
        data.add(info);

        info = new ItemInfo();
        info.type = 4;
        info.title = "故障描述";
        info.hint = "请输入描述信息";
        // Only this final row has last set.
        info.last = true;
        data.add(info);
    }

    /**
     * 更新设备信息
     */
    private void parseAsset() {
        // Writes rows 2 to 6 in the same order parseDetail built them; a null asset clears them to
        // empty strings, while rows 7 and 8 keep what the user entered.
        data.get(2).value = assetInfo!=null?assetInfo.repair_type_name:"";
        data.get(2).id =assetInfo!=null?assetInfo.repair_type:"";
        data.get(3).value = assetInfo!=null?assetInfo.repair_dev_type_name:"";
        data.get(3).id = assetInfo!=null?assetInfo.repair_dev_type:"";
        data.get(4).value = assetInfo!=null?assetInfo.asset_name:"";
        data.get(4).id = assetInfo!=null?assetInfo.asset_id:"";
        data.get(5).value = assetInfo!=null?assetInfo.location_descr:"";
        data.get(5).id = assetInfo!=null?assetInfo.location:"";
        data.get(6).value = assetInfo!=null?assetInfo.place:"";
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                Integer object = (Integer) retryList.pollFirst();
                if (object == null) {
                    continue;
                }
                if (object == GET_ASSET) {
                    RepairModel.getAssetDetail(asset_id, this);
                } else if (object == SET_DETAIL) {
                    RepairModel.setRepairDetail(parameters, this);
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        if (o instanceof AssetDetailResult) {
            AssetDetailResult result = (AssetDetailResult) o;
            // The fetched asset replaces the one from the intent before the rows are rewritten.
            assetInfo = result.detail;
            parseAsset();
            mView.success();
        } else if (o instanceof BaseResult) {
            if (!(o instanceof LoginResult)) {
                mView.save_success();
            }
        }
    }
}
