/*
 * Drives the confirmation form for approving an asset change (type CHJ_APV) or an asset return
 * (BCK_APV), with the asset record, initial remark and type taken from the launching intent.
 * initData creates the adapter over the row list, and getData fills it with rows in a fixed order.
 * confirm reads rows back by position, builds the request parameters including a Base64 signature
 * image, and calls the matching AssetsModel method. The parameter map is kept in a field so
 * retryOnSessionTimeOut can resend the same request, and onSuccess reports success to the view.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import com.gardevik.api.db.bean.AssetsChangeInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.result.LoginResult;
import com.gardevik.common.ImageUtils;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.AssetsModel;
import com.gardevik.glodonmain.staff.view.adapter.AssetsConfigAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.IApprovalConfirmView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class ApprovalConfirmPresenter extends AbsListPresenter<IApprovalConfirmView> {

    //变更类型，分为资产变更(CHJ_APV)和资产归还(BCK_APV)
    public String type;
    public AssetsChangeInfo info;
    private String comment;
    private ArrayList<ItemInfo> data;
    public AssetsConfigAdapter adapter;
    private HashMap<String, Object> parameter;
    public ItemInfo curItemInfo;
    public int curPosition;
    //签名地址
    public String signPath;

    public ApprovalConfirmPresenter(Context mContext, Activity activity, IApprovalConfirmView mViews) {
        super(mContext, activity, mViews);
        info = (AssetsChangeInfo) activity.getIntent().getSerializableExtra("value_info");
        comment = activity.getIntent().getStringExtra("comment");
        type = activity.getIntent().getStringExtra("type");
    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new AssetsConfigAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    public void confirm() {
        // Index 4 is the 审批备注 row that getData adds after the four read-only asset rows; a null or
        // empty remark is sent as an empty string.
        String cmments = data.get(4).value;
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        // The model class is the marker retryOnSessionTimeOut looks for to resend this approval.
        retryList.add(AssetsModel.class);
        parameter = new HashMap<>();
        parameter.put("asset_id", info.getGld_assetid());
        parameter.put("seq_nbr", info.getSeqnbr());
        parameter.put("comments", TextUtils.isEmpty(cmments) ? "" : cmments);
        //签名图片字符串
        Bitmap bitmap = ImageUtils.scaleBitmap(BitmapFactory.decodeFile(signPath), 168, 190);
        parameter.put("sign_image", ImageUtils.bitmapToBase64(bitmap));
        if ("CHJ_APV".equals(type)) {
            parameter.put("empid", info.getGst_chg_emplid());
            parameter.put("change_status", info.getGst_aset_chg_statu());
            // For asset type J on a change approval, row 5 is the 库存类型 row and its id must be set;
            // otherwise the dialog is dismissed, a toast is shown and no request is sent.
            if ("J".equals(info.getAsset_type())) {
                if (TextUtils.isEmpty(data.get(5).id)) {
                    mView.dismissDialog();
                    GardeVikToast.getInstance().makeText(mContext, "库存类型不可为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
                parameter.put("invtrytp2", data.get(5).id);
            }
            AssetsModel.agreeChange(parameter, this);
        } else if ("BCK_APV".equals(type)) {
            AssetsModel.agreeBack(parameter, this);
        }
    }

    public void getData() {
        // Row order matters because confirm reads rows by index: 0 name, 1 code, 2 type, 3 finance
        // code, 4 remark, then the optional inventory type and signature rows.
        ItemInfo info = new ItemInfo();
        info.type = 2;
        info.title = "资产名称";
        info.value = this.info.getGst_asset_name();
        info.editable = false;
        info.last = false;
        data.add(info);

        info = new ItemInfo();
        info.type = 2;
        info.title = "资产编码";
        info.value = this.info.getGld_assetid();
        info.editable = false;
        info.last = false;
        data.add(info);

        info = new ItemInfo();
        info.type = 2;
        info.title = "资产类型";
        info.value = this.info.getAsset_type_desc();
        info.editable = false;
        info.last = false;
        data.add(info);

        info = new ItemInfo();
        info.type = 2;
        info.title = "财务编码";
        info.value = this.info.getGst_fin_code();
        info.editable = false;
        info.last = false;
        data.add(info);

        info = new ItemInfo();
        info.type = 2;
        info.title = "审批备注";
        // The only editable row; it starts with the remark passed in the intent.
        info.value = comment;
        info.hint = "请输入审批备注";
        info.editable = true;
        info.last = false;
        data.add(info);

        // Added only for a change approval of asset type J, which puts it at index 5 as confirm
        // expects.
        if ("CHJ_APV".equals(type) && "J".equals(this.info.getAsset_type())) {
            info = new ItemInfo();
            info.type = 2;
            info.title = "库存类型";
            info.editable = false;
            info.arrow = true;
            info.last = false;
            data.add(info);
        }

        // && binds tighter than ||, so a change approval always gets the signature row, while a
        // return approval gets it only when getGst_sign is Y.
        if ("CHJ_APV".equals(type) || "BCK_APV".equals(type) && "Y".equals(this.info.getGst_sign())) {
            info = new ItemInfo();
            info.type = 2;
            info.title = "请签名确认";
            info.editable = false;
            info.arrow = true;
            info.last = false;
            data.add(info);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                Class<?> object = (Class<?>) retryList.pollFirst();
                // Matches by simple class name; entries of any other kind are polled and dropped
                // without a request.
                if (object != null && object.getSimpleName().equals(AssetsModel.class.getSimpleName())) {
                    if ("CHJ_APV".equals(type)) {
                        AssetsModel.agreeChange(parameter, this);
                    } else if ("BCK_APV".equals(type)) {
                        AssetsModel.agreeBack(parameter, this);
                    }
                }
            } while (retryList.size() > 0);
        }
    }


    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
        // Any BaseResult other than a LoginResult is taken as the approval having succeeded.
        if ((object instanceof BaseResult) && !(object instanceof LoginResult)) {
            mView.onSuccess();
        }
    }
}
