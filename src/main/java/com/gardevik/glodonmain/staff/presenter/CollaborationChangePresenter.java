/*
 * Hands a collaboration task over to another person. The task arrives as the value_info intent
 * extra, initData builds a three-row form, and update sends the chosen person and description
 * through CollaborationModel. update reads rows by fixed index, so it depends on the row order
 * setList uses. The built parameters stay in a field so a session-timeout retry resends the same
 * request, and any plain success tells the view the state change is done.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.CollaborationInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.result.LoginResult;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.CollaborationModel;
import com.gardevik.glodonmain.staff.view.adapter.CollaborationChangeAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.ICollaborationChangeView;
import com.gardevik.glodonmain.utils.CheckMajorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * 协同流转
 *
 */
public class CollaborationChangePresenter extends AbsListPresenter<ICollaborationChangeView> {

    public CollaborationChangeAdapter adapter;
    private ArrayList<ItemInfo> data;

    public ItemInfo cur_iteminfo;

    private HashMap<String, Object> parameters;

    private CollaborationInfo detail;

    public CollaborationChangePresenter(Context context, Activity activity, ICollaborationChangeView mViews) {
        super(context, activity, mViews);
        // The cast requires value_info to hold a CollaborationInfo; update later reads its
        // task_no.
        detail = (CollaborationInfo) activity.getIntent().getSerializableExtra("value_info");
    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new CollaborationChangeAdapter(mContext, data, itemClickListener, itemLongClickListener);

        setList();
    }

    private void setList() {
        ///////////////////基本////////////////////
        ItemInfo itemInfo;

        // Row 0 is a type 1 row with no title or value.
        itemInfo = new ItemInfo();
        itemInfo.type = 1;
        data.add(itemInfo);

        // Row 1: its id holds the selected person and is sent as gst_oprid.
        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "移交人";
        itemInfo.hint = "请选择移交人";
        itemInfo.arrow = true;
        itemInfo.major = true;
        data.add(itemInfo);

        // Row 2: its value holds the typed text and is sent as descr; it is the only row with last
        // set.
        itemInfo = new ItemInfo();
        itemInfo.type = 3;
        itemInfo.title = "详细描述";
        itemInfo.hint = "请输入描述信息";
        itemInfo.last = true;
        data.add(itemInfo);
    }

    public void update() {
        // Nothing is sent, and the retry queue is untouched, when CheckItemInfo returns false.
        if (CheckMajorUtils.CheckItemInfo(mContext, data)) {
            if (retryList == null) {
                retryList = new LinkedList<>();
            }
            retryList.clear();
            retryList.add(CollaborationModel.class);
            // A new map each time, so a retry after a later update sends the later values.
            parameters = new HashMap<>();
            parameters.put("gst_oprid", data.get(1).id);
            parameters.put("descr", data.get(2).value);
            parameters.put("task_no", detail.task_no);
            // The same fixed S and Y values go with every handover;
            // CollaborationDetailPresenter.update sends is_trans N instead.
            parameters.put("task_status", "S");
            parameters.put("is_trans", "Y");
            CollaborationModel.setCollaborationState(parameters, this);
        }
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                Object object = retryList.pollFirst();

                // Every entry is a Class object, so this check holds for each and resends with the
                // stored parameters.
                if (object.getClass().equals(CollaborationModel.class.getClass())) {
                    CollaborationModel.setCollaborationState(parameters, this);
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object obj) {
        super.onSuccess(obj);
        if (obj instanceof BaseResult && !(obj instanceof LoginResult)) {
            mView.state_success();
        }
    }
}
