/*
 * Collects an asset return: the asset arrives as a Serializable extra, and getData turns it into
 * six rows ending with a return-location row. The constructor maps type 1, 2 or 3 (default 1) to
 * the page codes GST_B_AST_BCK1 to 3; other values leave page null. initData must run before
 * getData, and getData before submit, because submit reads row 5. submit sends the asset id and
 * type, that row's id, the comment and the page code. The comment is kept so retryOnSessionTimeOut
 * can resend the same submission, and onSuccess reports any non-login BaseResult as success.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.AssetsInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.result.LoginResult;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.AssetsModel;
import com.gardevik.glodonmain.staff.view.adapter.AssetsConfigAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.IAssetBackView;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 资产退回
 */
public class AssetBackPresenter extends AbsListPresenter<IAssetBackView> {
    //list当前position与info
    public int curPosition;
    public ItemInfo curInfo;
    //提交类型
    public int type;
    public AssetsConfigAdapter adapter;
    private ArrayList<ItemInfo> data;
    //资产具体信息
    private AssetsInfo info;
    //页面标识
    private String page;
    private String comment;//退回备注

    public AssetBackPresenter(Context mContext, Activity mActivity, IAssetBackView mView) {
        super(mContext, mActivity, mView);
        info = (AssetsInfo) mActivity.getIntent().getSerializableExtra("value_info");
        type = mActivity.getIntent().getIntExtra("type", 1);
        switch (type) {
            case 1:
                page = "GST_B_AST_BCK1";
                break;
            case 2:
                page = "GST_B_AST_BCK2";
                break;
            case 3:
                page = "GST_B_AST_BCK3";
                break;
        }
    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new AssetsConfigAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    /**
     * Requires the value_info extra, since the first five rows read from info; data is not
     * cleared, so repeated calls append more rows.
     */
    public void getData() {
        ItemInfo infoA = new ItemInfo();
        infoA.type = 2;
        infoA.title = "资产名称";
        infoA.value = info.getGst_asset_name();
        infoA.editable = false;
        infoA.last = false;
        data.add(infoA);
        infoA = new ItemInfo();
        infoA.type = 2;
        infoA.title = "资产编码";
        infoA.value = info.getGld_assetid();
        infoA.editable = false;
        infoA.last = false;
        data.add(infoA);
        infoA = new ItemInfo();
        infoA.type = 2;
        infoA.title = "资产类型";
        infoA.value = info.getAsset_type_desc();
        infoA.editable = false;
        infoA.last = false;
        data.add(infoA);
        infoA = new ItemInfo();
        infoA.type = 2;
        infoA.title = "财务编码";
        infoA.value = info.getGst_fin_code();
        infoA.editable = false;
        infoA.last = false;
        data.add(infoA);
        infoA = new ItemInfo();
        infoA.type = 2;
        infoA.title = "详细描述";
        infoA.value = info.getDescr254();
        infoA.editable = false;
        infoA.last = false;
        data.add(infoA);
        // Index 5, the sixth row added, is the one submit reads; no value or id is set here, only
        // the hint and the arrow.
        infoA = new ItemInfo();
        infoA.type = 2;
        infoA.title = "退回地点";
        infoA.hint = "请选择退回地点";
        infoA.editable = false;
        infoA.arrow = true;
        infoA.last = false;
        data.add(infoA);
        adapter.notifyDataSetChanged();
    }

    /**
     * Reads the location id from row 5 at call time; the resend reads it again, so a row changed
     * in between is resent with its new id.
     */
    public void submit(String comment) {
        this.comment = comment;
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(AssetsModel.class);
        AssetsModel.setBack(info.getGld_assetid(), info.getAsset_type(), data.get(5).id, comment, page, this);
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                Object entity = retryList.pollFirst();
                // Matched by simple class name; any other token is dropped without a request.
                if (entity != null && ((Class) entity).getSimpleName().equals(AssetsModel.class.getSimpleName())) {
                    AssetsModel.setBack(info.getGld_assetid(), info.getAsset_type(), data.get(5).id, comment, page, this);
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        // LoginResult is excluded; every other BaseResult counts as a finished return.
        if (o instanceof BaseResult && !(o instanceof LoginResult)) {
            mView.onSuccess();
        }
    }
}
