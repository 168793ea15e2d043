/*
 * Builds and edits one sales visit as a list of typed ItemInfo rows shown by VisitDetailAdapter,
 * and sends loads and saves through VisitModel and ClientModel with itself as the callback. Intent
 * extras seed the ids and mode flags, and initData must run before any load because every builder
 * appends to the shared data list. parseMineDetail lays rows out from info at fixed positions that
 * save reads back by index, and isHongYe shifts those positions by one. Each network request
 * pushes a type tag onto retryList so retryOnSessionTimeOut can replay it, and onSuccess
 * dispatches on the result class, using cur_type to tell a comment post from a record save.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.VisitCommentInfo;
import com.gardevik.api.db.bean.VisitInfo;
import com.gardevik.api.result.ClientListResult;
import com.gardevik.api.result.LoginResult;
import com.gardevik.api.result.VisitCommentListResult;
import com.gardevik.api.result.VisitDetailResult;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.ClientModel;
import com.gardevik.glodonmain.model.VisitModel;
import com.gardevik.glodonmain.sales.view.adapter.VisitDetailAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.IVisitDetailView;
import com.gardevik.glodonmain.utils.CheckMajorUtils;

import java.util.ArrayList;
import java.util.LinkedList;

public class VisitDetailPresenter extends AbsListPresenter<IVisitDetailView> {


    /**
     * Tags stored in retryList to name the request to replay; TYPE_SET_DETAIL and TYPE_ADD_COMMENT
     * also go into cur_type, because both replies arrive in the same generic BaseResult branch of
     * onSuccess.
     */
    private static final int TYPE_GET_DETAIL = 1;
    private static final int TYPE_SET_DETAIL = 2;
    private static final int TYPE_CHECK_EXTENDED = 3;
    private static final int TYPE_GET_COMMENT = 4;
    private static final int TYPE_ADD_COMMENT = 5;


    /**
     * True when the intent carries no action_id; set once in the constructor, handed to the
     * adapter, and it keeps the comment label row out of parseMineDetail.
     */
    public boolean isNewVisit = false;
    public String account_id;
    public String account_name;
    public String sign_id;
    public String action_id;
    public boolean isTeam;
    public boolean isHongYe;

    public VisitDetailAdapter adapter;
    /**
     * Rows in display order; the adapter is built on this same list, so every change is made in
     * place and followed by an adapter notification.
     */
    public ArrayList<ItemInfo> data;


    public String parent_type;
    /**
     * Not read from the intent; it is filled from the loaded record and, when non-empty, overrides
     * info.contact_id on save.
     */
    public String contacts_id;
    public String visit_type;
    /**
     * The record being shown; null until getNewData or a detail reply supplies it, and save sends
     * nothing while it is null.
     */
    public VisitInfo info;
    public ItemInfo cur_Iteminfo;
    public int cur_position;
    public ArrayList<VisitInfo.VisitContentInfo> contentInfos;
    /**
     * Text of the last posted comment, kept so a session-timeout retry can resend it after the
     * input row has been cleared.
     */
    private String comment;
    private int cur_type;
    /**
     * Set by the ClientModel reply in onSuccess and turned into overtime_flag by save, so
     * checkExtended has to have returned before save for the flag to reflect the account.
     */
    private boolean is_extended;

    public VisitDetailPresenter(Context context, Activity activity, IVisitDetailView mView) {
        super(context, activity, mView);

        account_id = activity.getIntent().getStringExtra("account_id");
        account_name = activity.getIntent().getStringExtra("account_name");
        sign_id = activity.getIntent().getStringExtra("sign_id");
        action_id = activity.getIntent().getStringExtra("action_id");
        isTeam = activity.getIntent().getBooleanExtra("is_team",false);
        isHongYe = activity.getIntent().getBooleanExtra("is_hongye",false);

        isNewVisit = (action_id == null);

    }


    public void initData() {
        data = new ArrayList<>();
        // The adapter receives the presenter's click listeners and the same data list the builders
        // fill.
        adapter = new VisitDetailAdapter(mContext, data, itemClickListener, itemLongClickListener);
        adapter.setNewVisit(isNewVisit);
    }

    public void getData() {
        // retryList is created by whichever request comes first; unlike save, this does not clear
        // it, so tags already queued stay alongside the new one.
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.add(TYPE_GET_DETAIL);
        VisitModel.getvisitDetail(action_id, this);
    }

    public void getComments() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.add(TYPE_GET_COMMENT);
        VisitModel.getCommentList(action_id, this);
    }

    public void addComment() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.add(TYPE_ADD_COMMENT);
        cur_type = TYPE_ADD_COMMENT;
        // The text comes from the last row, which parseComment adds as the input row when fewer
        // than five comments exist; the row is emptied and redrawn before the request so the field
        // clears at once.
        ItemInfo info = data.get(data.size() - 1);
        comment = info.value;
        info.value = "";
        adapter.notifyItemChanged(data.size() - 1);
        VisitModel.addComment(action_id, comment, this);
    }

    public void getNewData() {
        // A blank record leaves every field empty, so parseMineDetail falls back to the intent's
        // customer name and id; the rows are built synchronously and the view is told loading is
        // done without a request.
        info = new VisitInfo();
        data.clear();
        parseMineDetail();
        mView.finish_load();
    }

    public void checkExtended() {

        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.add(TYPE_CHECK_EXTENDED);
        // Asks for the first page of up to 20 extended clients filtered by account_name and the
        // stored account_level; the reply sets is_extended when any client comes back.
        ClientModel.getClient(ClientModel.EXTENDED_CLIENT, 20, 1, account_name, 0.0f, 0.0, 0.0, AppInfoUtils.getInstance().getString("account_level"), this);

    }

    /**
     * Appends after the detail rows, so it must run after parseMineDetail. Example: 3 comments
     * give three type 7 rows plus one type 8 input row; 5 or more give no input row.
     */
    private void parseComment(ArrayList<VisitCommentInfo> comments) {

        // item type 7: a comment, 8: the comment input row
        for (VisitCommentInfo info : comments) {
            ItemInfo itemInfo = new ItemInfo();
            itemInfo.type = 7;
            itemInfo.object = info;
            data.add(itemInfo);
        }
        if (comments.size() < 5) {
            ItemInfo itemInfo = new ItemInfo();
            itemInfo.type = 8;
            itemInfo.hint = "请输入评论";
            data.add(itemInfo);
        }

    }

    /**
     * Appends rows in the fixed order save depends on: without isHongYe, header 0, topic 1, type
     * 2, customer 3, contact 4, opportunity 5, key action 6, key effect 7, summary 8, remark 9.
     * With isHongYe a stage row sits at 3, each later row moves one index up, and an existing
     * visit gets a comment label at 11. Changing the order means changing the indices in save.
     */
    private void parseMineDetail() {

        // item type 1: header, 2: content row, 4: row with a selection dialog
        ItemInfo itemInfo = new ItemInfo();
        itemInfo.title = "";
        itemInfo.type = 1;
        data.add(itemInfo);


        itemInfo = new ItemInfo();
        itemInfo.title = "拜访主题";
        itemInfo.color_res = R.color.color_4BD027;
        itemInfo.icon_res = R.drawable.ic_topic;
        itemInfo.major = true;
        itemInfo.hint = "请输入拜访主题";
        itemInfo.value = info.topic;
        itemInfo.type = 2;
        data.add(itemInfo);

        // With isHongYe the stage row carries the last flag of this group; otherwise the type row
        // does.
        if(isHongYe){
            itemInfo = new ItemInfo();
            itemInfo.title = "拜访类型";
            itemInfo.color_res = R.color.color_FED45B;
            itemInfo.icon_res = R.drawable.ic_category;
            itemInfo.major = true;
            itemInfo.arrow = true;
            itemInfo.value = info.type;
            itemInfo.type = 2;
            data.add(itemInfo);

            itemInfo = new ItemInfo();
            itemInfo.title = "商机阶段";
            itemInfo.color_res = R.color.color_3CBEF5;
            itemInfo.icon_res = R.drawable.ic_star;
            itemInfo.major = true;
            itemInfo.last = true;
            itemInfo.arrow = true;
            itemInfo.value = info.stage;
            itemInfo.type = 2;
            data.add(itemInfo);
        }else {

            itemInfo = new ItemInfo();
            itemInfo.title = "拜访类型";
            itemInfo.color_res = R.color.color_FED45B;
            itemInfo.icon_res = R.drawable.ic_category;
            itemInfo.major = true;
            itemInfo.last = true;
            itemInfo.arrow = true;
            itemInfo.value = info.type;
            itemInfo.type = 2;
            data.add(itemInfo);
        }


        itemInfo = new ItemInfo();
        itemInfo.title = "客户名称";
        itemInfo.color_res = R.color.color_FED45B;
        itemInfo.icon_res = R.drawable.ic_client;
        itemInfo.major = true;
        itemInfo.arrow = true;
        // Empty record fields fall back to the intent's customer name and id, and the chosen id is
        // written back to account_id for save.
        itemInfo.value = TextUtils.isEmpty(info.accnt_name) ? account_name : info.accnt_name;
        account_id = TextUtils.isEmpty(info.account_id) ? account_id : info.account_id;
        itemInfo.type = 2;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.title = "联系人";
        itemInfo.color_res = R.color.color_3CBEF5;
        itemInfo.icon_res = R.drawable.ic_contacts_list;
        itemInfo.arrow = true;
        itemInfo.major = true;
        itemInfo.value = info.contact_name;
        // contacts_id keeps its current value when the record has no contact id.
        contacts_id = TextUtils.isEmpty(info.contact_id) ? contacts_id : info.contact_id;
        itemInfo.type = 2;
        data.add(itemInfo);


        itemInfo = new ItemInfo();
        itemInfo.title = "我的商机";
        itemInfo.color_res = R.color.color_FD6F5C;
        itemInfo.icon_res = R.drawable.ic_mine_business;
        itemInfo.arrow = true;
        itemInfo.major = true;

        // An existing visit with no opportunity shows a fixed placeholder instead of an empty
        // value, while a new visit keeps the record's value; the row id carries opty_id, which
        // save reads back.
        if (!TextUtils.isEmpty(action_id)) {
            itemInfo.value = TextUtils.isEmpty(info.opty_name) ? "无" : info.opty_name;
        } else {
            itemInfo.value = info.opty_name;
        }
        itemInfo.id = info.opty_id;
        itemInfo.type = 2;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.title = "关键动作";
        itemInfo.color_res = R.color.color_4BD027;
        itemInfo.icon_res = R.drawable.ic_key_action;
        itemInfo.arrow = true;
        itemInfo.major = true;
        // key_action must be non-null here; the hint appears only for an empty list, and each
        // action becomes a child row whose title holds the text that save turns back into
        // KeyActionInfo.
        if (info.key_action.size() == 0) {
            itemInfo.hint = "请选择关键动作";
        }
        itemInfo.type = 4;
        itemInfo.child_list = new ArrayList<ItemInfo>();
        data.add(itemInfo);

        for (int i = 0; i < info.key_action.size(); i++) {
            ItemInfo childinfo = new ItemInfo();
            childinfo.title = info.key_action.get(i).action;
            childinfo.type = 2;
            itemInfo.child_list.add(childinfo);
        }

        itemInfo = new ItemInfo();
        itemInfo.title = "关键效果";
        itemInfo.color_res = R.color.color_4BD027;
        itemInfo.icon_res = R.drawable.ic_key_effect;
        itemInfo.arrow = true;
        itemInfo.major = true;
        if (info.key_effect.size() == 0) {
            itemInfo.hint = "请选择关键效果";
        }
        itemInfo.type = 4;
        itemInfo.child_list = new ArrayList<ItemInfo>();
        data.add(itemInfo);

        // Key effects are stored the same way, as child row titles, and the hint above appears
        // only when there are none.
        for (int i = 0; i < info.key_effect.size(); i++) {
            ItemInfo childinfo = new ItemInfo();
            childinfo.title = info.key_effect.get(i).effect;
            childinfo.type = 2;
            itemInfo.child_list.add(childinfo);
        }

        itemInfo = new ItemInfo();
        itemInfo.title = "拜访总结";
        itemInfo.color_res = R.color.color_4BD027;
        itemInfo.icon_res = R.drawable.ic_summary;
        itemInfo.last = true;
        itemInfo.hint = "请输入拜访总结";
        itemInfo.value = info.summary;
        itemInfo.type = 2;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.title = "备注";
        itemInfo.color_res = 0;
        itemInfo.icon_res = R.mipmap.ic_visit_remarks;
        itemInfo.last = true;
        itemInfo.hint = "请输入备注";
        itemInfo.value = info.comments;
        itemInfo.type = 2;
        data.add(itemInfo);

        // The comment label row is added only for an existing visit with isHongYe, just ahead of
        // the rows parseComment appends.
        if (!isNewVisit && isHongYe) {
            itemInfo = new ItemInfo();
            itemInfo.title = "评论";
            itemInfo.color_res = 0;
            itemInfo.show_divider = false;
            itemInfo.icon_res = R.mipmap.ic_visit_comment;
            itemInfo.type = 2;
            data.add(itemInfo);
        }

        ArrayList<ItemInfo> child_list = new ArrayList<ItemInfo>();
        itemInfo = new ItemInfo();
        itemInfo.title = "拜访目的";
        itemInfo.color_res = R.color.color_3CBEF5;
        itemInfo.icon_res = R.drawable.ic_purpose;
        itemInfo.arrow = true;
        itemInfo.value = info.purpose;
        itemInfo.type = 2;
        child_list.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.title = "价传内容";
        itemInfo.color_res = R.color.color_3CBEF5;
        itemInfo.icon_res = R.drawable.ic_content;
        itemInfo.arrow = true;
        itemInfo.last = true;
        itemInfo.type = 2;
        child_list.add(itemInfo);
    }

    public void save() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        // Any queued tags are cleared so a session-timeout retry resends only this record; the tag
        // is queued even when validation below fails.
        retryList.clear();
        retryList.add(TYPE_SET_DETAIL);
        cur_type = TYPE_SET_DETAIL;
        // The two key rows are named as exceptions to the generic check by title; their choices
        // live in child lists, which are checked separately below.
        boolean finish = CheckMajorUtils.CheckItemInfoWithExcpet(mContext, data, new String[]{"关键动作", "关键效果"});

        if (finish) {
            // Intent or loaded ids override the record's own only when non-empty, and a missing
            // sign_id is sent as an empty string; row values are read at the non-HongYe indices
            // from parseMineDetail.
            if (info != null && !isHongYe) {
                info.action_id = action_id;
                info.account_id = TextUtils.isEmpty(account_id) ? info.account_id : account_id;
                info.sign_id = TextUtils.isEmpty(sign_id) ? "" : sign_id;
                info.contact_id = TextUtils.isEmpty(contacts_id) ? info.contact_id : contacts_id;
                info.topic = data.get(1).value;
                info.type = data.get(2).value;
                info.opty_id = data.get(5).id;
                info.summary = data.get(8).value;
                info.comments = data.get(9).value;
                info.construct_flag = "N";
                // overtime_flag is Y only if an earlier checkExtended reply found extended
                // clients.
                info.overtime_flag = is_extended ? "Y" : "N";

                if (info.construct_flag.equals("Y")) {
                    info.purpose = data.get(9).child_list.get(0).value;
                    info.delivery = contentInfos;
                }

                // An empty key-action list shows a toast and calls failed without sending;
                // otherwise the record's list is cleared first so repeated saves do not pile up
                // duplicates.
                if (data.get(6).child_list == null || data.get(6).child_list.size() <= 0) {
                    GardeVikToast.getInstance().makeText(mContext, "关键动作不可为空", Toast.LENGTH_SHORT).show();
                    mView.failed();
                    return;
                } else {
                    info.key_action.clear();
                    for (ItemInfo iteminfo : data.get(6).child_list) {
                        VisitInfo.KeyActionInfo actionInfo = info.new KeyActionInfo();
                        actionInfo.action = iteminfo.title;
                        info.key_action.add(actionInfo);
                    }
                }

                if (data.get(7).child_list == null || data.get(7).child_list.size() <= 0) {
                    GardeVikToast.getInstance().makeText(mContext, "关键效果不可为空", Toast.LENGTH_SHORT).show();
                    mView.failed();
                    return;
                } else {
                    info.key_effect.clear();
                    for (ItemInfo iteminfo : data.get(7).child_list) {
                        VisitInfo.KeyEffectInfo effectInfo = info.new KeyEffectInfo();
                        effectInfo.effect = iteminfo.title;
                        info.key_effect.add(effectInfo);
                    }
                }

                // The reply reaches the generic BaseResult branch of onSuccess, where cur_type,
                // set above, routes it to mView.saved().
                VisitModel.setVisitRecord(info, this);

            } else if (info != null) {

                // With isHongYe every row after type sits one index higher because of the stage
                // row, so stage is 3, opportunity 6, key rows 7 and 8, summary 9 and remark 10;
                // the remark goes to info.comment here, not info.comments.
                info.action_id = action_id;
                info.account_id = TextUtils.isEmpty(account_id) ? info.account_id : account_id;
                info.sign_id = TextUtils.isEmpty(sign_id) ? "" : sign_id;
                info.contact_id = TextUtils.isEmpty(contacts_id) ? info.contact_id : contacts_id;
                info.topic = data.get(1).value;
                info.type = data.get(2).value;
                info.stage = data.get(3).value;
                info.opty_id = data.get(6).id;
                info.summary = data.get(9).value;
                info.comment = data.get(10).value;
                info.construct_flag = "N";
                info.overtime_flag = is_extended ? "Y" : "N";

                if (info.construct_flag.equals("Y")) {
                    info.purpose = data.get(10).child_list.get(0).value;
                    info.delivery = contentInfos;
                }

                if (data.get(7).child_list == null || data.get(7).child_list.size() <= 0) {
                    GardeVikToast.getInstance().makeText(mContext, "关键动作不可为空", Toast.LENGTH_SHORT).show();
                    mView.failed();
                    return;
                } else {
                    info.key_action.clear();
                    for (ItemInfo iteminfo : data.get(7).child_list) {
                        VisitInfo.KeyActionInfo actionInfo = info.new KeyActionInfo();
                        actionInfo.action = iteminfo.title;
                        info.key_action.add(actionInfo);
                    }
                }

                if (data.get(8).child_list == null || data.get(8).child_list.size() <= 0) {
                    GardeVikToast.getInstance().makeText(mContext, "关键效果不可为空", Toast.LENGTH_SHORT).show();
                    mView.failed();
                    return;
                } else {
                    info.key_effect.clear();
                    for (ItemInfo iteminfo : data.get(8).child_list) {
                        VisitInfo.KeyEffectInfo effectInfo = info.new KeyEffectInfo();
                        effectInfo.effect = iteminfo.title;
                        info.key_effect.add(effectInfo);
                    }
                }

                VisitModel.setVisitRecord(info, this);

            }
        } else {
            // A failed generic check sends nothing and only tells the view.
            mView.failed();
        }
    }

    /**
     * For a positive position the value is written straight into that row, which save later reads;
     * the adapter is not notified here.
     */
    public void changeData(int position, String value) {
        ItemInfo info;
        if (position <= 0) {
            info = data.get(data.size() - 1).child_list.get(0);
        } else {
            info = data.get(position);
        }
        if (info != null) {
            info.value = value;
        }
    }

    @Override
    protected void retryOnSessionTimeOut() {
        // Drains the queue in order, reissuing each tagged request with the current field values;
        // each tag is removed as it is replayed, so every queued request is resent once per
        // timeout. TYPE_SET_DETAIL resends info as save last filled it, without validating again.
        if (retryList != null && retryList.size() > 0) {
            do {
                Integer type = (Integer) retryList.pollFirst();
                if (type == TYPE_GET_DETAIL) {
                    VisitModel.getvisitDetail(action_id, this);
                } else if (type == TYPE_SET_DETAIL) {
                    if (info != null) {
                        VisitModel.setVisitRecord(info, this);
                    }
                } else if (type == TYPE_CHECK_EXTENDED) {
                    ClientModel.getClient(ClientModel.EXTENDED_CLIENT, 20, 1, account_name, 0.0f, 0.0, 0.0, AppInfoUtils.getInstance().getString("account_level"), this);
                } else if (type == TYPE_GET_COMMENT) {
                    VisitModel.getCommentList(action_id, this);
                } else if (type == TYPE_ADD_COMMENT) {
                    VisitModel.addComment(action_id, comment, this);
                }

            } while (retryList.size() > 0);

        }
    }

    @Override
    public void onSuccess(Object result) {
        // super.onSuccess runs first; the branches then match by result class, and the generic
        // BaseResult branch is checked last with LoginResult kept out of it.
        super.onSuccess(result);
        if (result instanceof VisitDetailResult) {
            VisitDetailResult detailResult = (VisitDetailResult) result;
            // The server record replaces info, and its ids overwrite any taken from the intent when present.
            // data is not cleared first, so this relies on data being empty before the first load.
            info = detailResult.detail;
            account_id = TextUtils.isEmpty(info.account_id) ? account_id : info.account_id;
            // Unlike account_id, contacts_id takes the record's value even when that value is
            // empty.
            contacts_id = info.contact_id;
            contentInfos = info.delivery;
            parseMineDetail();
            // With isHongYe, finish_load waits for the comment list, whose reply appends the
            // comment rows before finishing.
            if (isHongYe) {
                getComments();
            } else {
                mView.finish_load();
            }
        } else if (result instanceof ClientListResult) {
            ClientListResult clientListresult = (ClientListResult) result;
            // Any returned client marks the account extended, and checkFinish tells the view the
            // flag is ready.
            is_extended = clientListresult.listdata != null && clientListresult.listdata.size() > 0;
            mView.checkFinish();
        } else if (result instanceof VisitCommentListResult) {
            VisitCommentListResult commentListResult = (VisitCommentListResult) result;
            // A null comment list still finishes the load, leaving only the detail rows.
            if (commentListResult.listdata != null) {
                parseComment(commentListResult.listdata);
            }
            mView.finish_load();
        } else if (result instanceof BaseResult && !(result instanceof LoginResult)) {
            // cur_type holds whichever of save or addComment ran last, which decides between
            // refreshing comments and reporting the record saved.
            if (cur_type == TYPE_ADD_COMMENT) {
                mView.saveComment();
                // Rows are rebuilt from the current info on the UI thread and the adapter is told.
                // The comment list is then fetched again so the new comment and a fresh input row
                // are appended.
                UIHandlerUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        data.clear();
                        parseMineDetail();
                        adapter.notifyDataSetChanged();
                        getComments();
                    }
                });
            } else {
                mView.saved();
            }
        }
    }
}
