/*
 * Shows an approval record and its actions for an asset id and a type code, both taken from the
 * launching Intent. The type code (CHJ_APV, CHJ_SUB, BCK_APV or BCK_SUB) picks which AssetsModel
 * call fetches the detail and which record fields fill each row. initData must run before getData,
 * because parseList appends to the list the adapter was built with. The kept fields (info, seqnbr)
 * and the editable remark row at index 9 then feed revoke, reject and agree. Each request first
 * records a token in retryList so retryOnSessionTimeOut can resend it, and cur_type tells
 * onSuccess which message to show.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.gardevik.api.db.bean.AssetsChangeInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.result.AssetsChangeListResult;
import com.gardevik.api.result.LoginResult;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.AssetsModel;
import com.gardevik.glodonmain.staff.view.activity.ApprovalConfirmActivity;
import com.gardevik.glodonmain.staff.view.adapter.AssetsConfigAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.IApprovalDetailView;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 审批流程
 */
public class ApprovalDetailPresenter extends AbsListPresenter<IApprovalDetailView> {
    /**
     * Tokens stored in retryList, and for REVOKE and REJECT also in cur_type, so a resend after
     * session timeout and onSuccess know which request was made last.
     */
    private final int GET_DETAIL = 0x01;
    private final int REVOKE = 0x02;
    private final int REJECT = 0x03;
    //资产具体信息
    public String asset_id;
    //审批类型
    public String type;
    /**
     * Built by initData over the same list object that parseList later fills.
     */
    public AssetsConfigAdapter adapter;
    /**
     * Flattened rows for every record; index 9 is the first record's approval-remark row, read by
     * reject, agree and the reject resend.
     */
    private ArrayList<ItemInfo> data;
    //list详情
    private AssetsChangeInfo info;
    /**
     * Sent with revoke and reject; set only by parseList, so it stays null until a detail load has
     * returned at least one record.
     */
    public String seqnbr;
    /**
     * Holds REVOKE or REJECT for the latest action and is 0 before either runs, in which case
     * onSuccess takes its else branch.
     */
    private int cur_type;

    /**
     * Both extras are read once here; a missing extra leaves the field null, and a null or
     * unlisted type makes getData send no request.
     */
    public ApprovalDetailPresenter(Context mContext, Activity mActivity, IApprovalDetailView mView) {
        super(mContext, mActivity, mView);
        asset_id = mActivity.getIntent().getStringExtra("value_info");
        type = mActivity.getIntent().getStringExtra("type");
    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new AssetsConfigAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    /**
     * The list is cleared before the token is added, so a timeout resend repeats only this load
     * and not an earlier action.
     */
    public void getData() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(GET_DETAIL);
        if ("CHJ_APV".equals(type)) {
            AssetsModel.getAssetsChangeDetail(asset_id, this);
        } else if ("CHJ_SUB".equals(type)) {
            AssetsModel.getMyAssetsChangeDetail(asset_id, this);
        } else if ("BCK_APV".equals(type)) {
            AssetsModel.getAssetsBackDetail(asset_id, this);
        } else if ("BCK_SUB".equals(type)) {
            AssetsModel.getMyAssetsBackDetail(asset_id, this);
        }
    }

    /**
     * 撤销
     */
    public void revoke() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(REVOKE);
        cur_type = REVOKE;
        // Only the two _SUB types have a revoke call; for any other type nothing is sent here.
        if ("CHJ_SUB".equals(type)) {
            AssetsModel.revokeChange(asset_id, seqnbr, this);
        } else if ("BCK_SUB".equals(type)) {
            AssetsModel.revokeBack(asset_id, seqnbr, this);
        }
    }

    /**
     * 驳回
     */
    public void reject() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(REJECT);
        cur_type = REJECT;
        // An empty remark stops here with a toast and a dismissed dialog, and no request goes out.
        if (TextUtils.isEmpty(data.get(9).value)) {
            GardeVikToast.getInstance().makeText(mContext, "审批备注不可为空！", Toast.LENGTH_SHORT).show();
            mView.dismissDialog();
        } else {
            // Any type other than CHJ_APV takes the rejectBack call in this branch.
            if ("CHJ_APV".equals(type)) {
                AssetsModel.rejectChang(asset_id, seqnbr, data.get(9).value, this);
            } else {
                AssetsModel.rejectBack(asset_id, seqnbr, data.get(9).value, this);
            }
        }
    }

    /**
     * 同意
     */
    public void agree() {
        // No request is made here: the remark, the first record and the type go as extras to
        // ApprovalConfirmActivity.
        Intent intent = new Intent(mActivity, ApprovalConfirmActivity.class);
        intent.putExtra("comment", data.get(9).value);
        intent.putExtra("value_info", info);
        intent.putExtra("type", type);
        mActivity.startActivity(intent);
        mView.dismissDialog();
    }

    /**
     * Appends ten display rows (type 2) per record, each followed by a separator row (type 1),
     * then drops the trailing separator. Example: two records give 11 + 11 - 1 = 21 rows, with the
     * remark rows at indexes 9 and 20. An empty list would make the final remove use index -1;
     * onSuccess only calls this for a non-empty list.
     */
    private void parseList(ArrayList<AssetsChangeInfo> data) {
        for (int i = 0; i < data.size(); i++) {
            AssetsChangeInfo info = data.get(i);
            // The first record is the one agree passes on.
            if (i == 0) {
                this.info = info;
            }
            // seqnbr is overwritten on each matching record, so the last one wins: for _SUB types
            // the last record whose is_back is "Y", for _APV types simply the last record.
            if ("CHJ_SUB".equals(type) || "BCK_SUB".equals(type)) {//我提交
                if ("Y".equals(info.getIs_back())) {
                    seqnbr = info.getSeqnbr();
                }
            } else if ("CHJ_APV".equals(type) || "BCK_APV".equals(type)) {//我审批
                seqnbr = info.getSeqnbr();
            }
            ItemInfo infoA = new ItemInfo();
            infoA.type = 2;
            infoA.title = "资产名称";
            infoA.value = info.getGst_asset_name();
            infoA.editable = false;
            infoA.last = false;
            this.data.add(infoA);
            infoA = new ItemInfo();
            infoA.type = 2;
            infoA.title = "资产编码";
            infoA.value = info.getGld_assetid();
            infoA.editable = false;
            infoA.last = false;
            this.data.add(infoA);
            infoA = new ItemInfo();
            infoA.type = 2;
            infoA.title = "资产类型";
            infoA.value = info.getAsset_type_desc();
            infoA.editable = false;
            infoA.last = false;
            this.data.add(infoA);
            infoA = new ItemInfo();
            infoA.type = 2;
            infoA.title = "资产配置";
            infoA.value = info.getDescr254();
            infoA.editable = false;
            infoA.last = false;
            this.data.add(infoA);
            infoA = new ItemInfo();
            infoA.type = 2;
            if ("CHJ_APV".equals(type) || "BCK_APV".equals(type)) {
                infoA.title = "发起人";
                infoA.value = info.getCreate_oprid_name();
            } else if ("CHJ_SUB".equals(type) || "BCK_SUB".equals(type)) {
                infoA.title = "变更人";
                // Falls back to the logged-in user's name when the record has no display name.
                infoA.value = TextUtils.isEmpty(info.getName_display()) ? MainApplication.userInfo.empl_name : info.getName_display();
            }
            infoA.editable = false;
            infoA.last = false;
            this.data.add(infoA);
            infoA = new ItemInfo();
            infoA.type = 2;
            infoA.title = "发起时间";
            infoA.value = info.getSubmit_dttm();
            infoA.editable = false;
            infoA.last = false;
            this.data.add(infoA);
            infoA = new ItemInfo();
            infoA.type = 2;
            infoA.title = "变更备注";
            if ("CHJ_APV".equals(type)) {
                infoA.value = info.getGst_apply_comments();
            } else if ("CHJ_SUB".equals(type) || "BCK_SUB".equals(type) || "BCK_APV".equals(type)) {
                infoA.value = info.getApply_comments();
            }
            infoA.editable = false;
            infoA.last = false;
            this.data.add(infoA);
            infoA = new ItemInfo();
            infoA.type = 2;
            infoA.title = "流程状态";
            if ("CHJ_APV".equals(type)) {
                infoA.value = info.getAset_chg_statu_desc();
            } else if ("CHJ_SUB".equals(type)) {
                infoA.value = info.getAset_chg_statu();
            } else if ("BCK_APV".equals(type)) {
                infoA.value = info.getAset_bck_statu_desc();
            } else if ("BCK_SUB".equals(type)) {
                infoA.value = info.getAset_bck_statu_desc();
            }
            // A null status text is switched on as an empty string. Text not listed gets
            // color_res 0.
            switch (infoA.value == null ? "" : infoA.value) {
                case "已提交":
                    infoA.color_res = R.color.color_7FDB65;
                    break;
                case "已拒绝":
                    infoA.color_res = R.color.color_FE4848;
                    break;
                case "已撤回":
                    infoA.color_res = R.color.colorPrimary;
                    break;
                default:
                    infoA.color_res = 0;
                    break;
            }
            infoA.editable = false;
            infoA.last = false;
            this.data.add(infoA);
            infoA = new ItemInfo();
            infoA.type = 2;
            infoA.title = "审批时间";
            if ("CHJ_APV".equals(type)) {
                infoA.value = info.getGst_approve_dttm();
            } else if ("CHJ_SUB".equals(type)) {
                infoA.value = info.getApprove_dttm();
            } else if ("BCK_APV".equals(type)) {
                infoA.value = info.getAppr_dttm();
            } else if ("BCK_SUB".equals(type)) {
                infoA.value = info.getAppr_dttm();
            }
            infoA.editable = false;
            infoA.last = false;
            this.data.add(infoA);
            infoA = new ItemInfo();
            infoA.type = 2;
            infoA.title = "审批备注";
            // Only the CHJ types read a stored remark here; for BCK types the value stays null
            // unless the next step clears it.
            if ("CHJ_APV".equals(type)) {
                infoA.value = TextUtils.isEmpty(info.getPtafcomments_200()) ? "无备注信息" : info.getPtafcomments_200();
            } else if ("CHJ_SUB".equals(type)) {
                infoA.value = TextUtils.isEmpty(info.getComments_2000()) ? "无备注信息" : info.getComments_2000();
            }
            // For approvers the first record's remark row becomes an empty editable input,
            // replacing any stored remark; this is the row that reject and agree read.
            if (("CHJ_APV".equals(type) || "BCK_APV".equals(type)) && i == 0) {
                infoA.value = "";
                infoA.hint = "请输入审批备注";
                infoA.editable = true;
            } else {
                infoA.editable = false;
            }
            infoA.last = false;
            this.data.add(infoA);
            infoA = new ItemInfo();
            // Separator row between records; it gets no title or value.
            infoA.type = 1;
            this.data.add(infoA);
        }
        // Removes the separator added after the last record.
        this.data.remove(this.data.size() - 1);
    }

    /**
     * Drains retryList, resending each queued request with the current asset_id, seqnbr and
     * remark; each action in this class leaves exactly one token before it sends.
     */
    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                // The cast relies on only the Integer constants above being queued by this class.
                int i = (Integer) retryList.pollFirst();
                if (i == GET_DETAIL) {
                    if ("CHJ_APV".equals(type)) {
                        AssetsModel.getAssetsChangeDetail(asset_id, this);
                    } else if ("CHJ_SUB".equals(type)) {
                        AssetsModel.getMyAssetsChangeDetail(asset_id, this);
                    } else if ("BCK_APV".equals(type)) {
                        AssetsModel.getAssetsBackDetail(asset_id, this);
                    } else if ("BCK_SUB".equals(type)) {
                        AssetsModel.getMyAssetsBackDetail(asset_id, this);
                    }
                } else if (i == REVOKE) {
                    if ("CHJ_SUB".equals(type)) {
                        AssetsModel.revokeChange(asset_id, seqnbr, this);
                    } else if ("BCK_SUB".equals(type)) {
                        AssetsModel.revokeBack(asset_id, seqnbr, this);
                    }
                } else if (i == REJECT) {
                    if ("CHJ_APV".equals(this.type)) {
                        AssetsModel.rejectChang(asset_id, seqnbr, data.get(9).value, this);
                    } else if ("BCK_APV".equals(type)) {
                        AssetsModel.rejectBack(asset_id, seqnbr, data.get(9).value, this);
                    }
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        // Rows are built only for a non-empty list, but onLoadFinish is called in both cases.
        if (o instanceof AssetsChangeListResult) {
            AssetsChangeListResult result = (AssetsChangeListResult) o;
            if (result.listdata != null && result.listdata.size() > 0) {
                parseList(result.listdata);
            }
            mView.onLoadFinish();
        } else if (o instanceof BaseResult && !(o instanceof LoginResult)) {
            if (cur_type == REVOKE) {
                mView.onSuccess("撤销成功");
            } else {
                mView.onSuccess("驳回成功");
            }
        }
    }
}
