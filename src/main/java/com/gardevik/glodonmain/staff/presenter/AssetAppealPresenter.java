/*
 * Collects an asset appeal: the asset arrives as a Serializable extra, and its fields become five
 * read-only rows. The constructor maps type 1, 2 or 3 (default 1) to the page codes GST_ASET_APPE1
 * to 3; any other value leaves page null. initData must run before getData, which fills the list
 * and notifies the adapter. appeal sends the user's text with that page code and keeps the text so
 * retryOnSessionTimeOut can resend the same request. onSuccess reports any non-login BaseResult to
 * the view as success.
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
import com.gardevik.glodonmain.staff.view.viewImp.IAssetAppealView;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 资产申诉
 */
public class AssetAppealPresenter extends AbsListPresenter<IAssetAppealView> {
    //提交类型
    public int type;
    public AssetsConfigAdapter adapter;
    private ArrayList<ItemInfo> data;
    //资产具体信息
    public AssetsInfo info;
    //页面标识
    private String page;
    /**
     * Kept so that a resend after session timeout submits the same text.
     */
    private String content;//申诉内容

    public AssetAppealPresenter(Context mContext, Activity mActivity, IAssetAppealView mView) {
        super(mContext, mActivity, mView);
        info = (AssetsInfo) mActivity.getIntent().getSerializableExtra("value_info");
        type = mActivity.getIntent().getIntExtra("type", 1);
        switch (type) {
            case 1:
                page = "GST_ASET_APPE1";
                break;
            case 2:
                page = "GST_ASET_APPE2";
                break;
            case 3:
                page = "GST_ASET_APPE3";
                break;
        }
    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new AssetsConfigAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    /**
     * Requires the value_info extra, since every row reads from info; data is not cleared, so a
     * second call appends the five rows again.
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
        adapter.notifyDataSetChanged();
    }

    /**
     * The AssetsModel class object itself is the retry token; clearing first means only this
     * submission is resent.
     */
    public void appeal(String content) {
        this.content = content;
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(AssetsModel.class);
        AssetsModel.setAppeal(info.getGld_assetid(), content, page, this);
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                Object clazz = retryList.pollFirst();
                // Tokens are matched by simple class name, and any other queued object is dropped
                // without a request.
                if (clazz != null && ((Class) clazz).getSimpleName().equals(AssetsModel.class.getSimpleName())) {
                    AssetsModel.setAppeal(info.getGld_assetid(), content, page, this);
                }

            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        // LoginResult is excluded; every other BaseResult counts as a finished appeal.
        if (o instanceof BaseResult && !(o instanceof LoginResult)) {
            mView.success();
        }
    }
}
