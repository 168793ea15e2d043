/*
 * Builds the message-box settings list: the boxes pinned in the launching intent come first,
 * followed by the other boxes the server returns, and saving sends the pinned box ids back.
 * initData must run before getData or onRefresh, since it creates the data and allData lists those
 * fill. onSuccess merges the server list into allData, sorts it, and parseData turns both lists
 * into data, which the adapter shows. save reads the user's switches from data and stores the
 * resulting id array in listData, which retryOnSessionTimeOut reuses; retryList holds one request
 * code at a time, so a retry repeats only the last call.
 */
package com.gardevik.glodonmain.platform.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.gardevik.api.db.bean.MessageBoxInfo;
import com.gardevik.api.result.LoginResult;
import com.gardevik.api.result.MessageBoxListResult;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.HomeModel;
import com.gardevik.glodonmain.platform.view.adapter.MessageBoxAllAdapter;
import com.gardevik.glodonmain.platform.view.viewImp.IMessageBoxVidew;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;

/**
 * Description :消息盒子的布局
 */
public class MessageBoxPresenter extends AbsListPresenter<IMessageBoxVidew> {
    /**
     * Rows shown by the adapter, in display order; this same list instance is handed to the
     * adapter, so it is cleared and refilled rather than replaced.
     */
    public ArrayList<MessageBoxInfo> data;

    /**
     * Request codes stored in retryList so that retryOnSessionTimeOut knows which call to resend.
     */
    private final int GET_MESSAGE = 1;


    private final int SET_MESSAGE = 2;


    public MessageBoxAllAdapter adapter;
    /**
     * 上次拖拽的位置
     */
    public int lastMove = 0;
    //我固定的消息
    public ArrayList<MessageBoxInfo> mineData;
    //所有消息
    private ArrayList<MessageBoxInfo> allData;
    private String[] listData;

    /**
     * mineData is read from the "date_info" serializable extra and is null when that extra is
     * absent; save creates an empty list in that case.
     */
    public MessageBoxPresenter(Context mContext, Activity mActivity, IMessageBoxVidew mView) {
        super(mContext, mActivity, mView);
        Intent intent = mActivity.getIntent();
        mineData = (ArrayList<MessageBoxInfo>) intent.getSerializableExtra("date_info");

    }

    public void initData() {
        data = new ArrayList<>();
        allData = new ArrayList<MessageBoxInfo>();
        adapter = new MessageBoxAllAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    /**
     * The retry queue is reset to GET_MESSAGE before the request, so a session timeout replays the
     * fetch; data is not cleared here, so calling this twice without onRefresh appends the boxes
     * again.
     */
    public void getData() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(GET_MESSAGE);
        HomeModel.getAllMessageBox(this);
    }

    /**
     * 刷新
     */
    public void onRefresh() {
        // Both lists are emptied first because onSuccess and parseData only append; without this a
        // refresh would show every box twice.
        data.clear();
        allData.clear();
        getData();
    }

    public void save() {
        if (mineData == null) {
            mineData = new ArrayList<>();
        }
        mineData.clear();
        // seqnbr becomes the row's current position, so a dragged order is kept; for example, a
        // box moved to the top row gets 0.
        for (int i = 0; i < data.size(); i++) {
            MessageBoxInfo info = data.get(i);
            info.seqnbr = i;
            // Only switched-on boxes and boxes marked fixed with "Y" count as mine, and they are
            // kept in display order.
            if (info.toggle || (info.is_fix_box != null && info.is_fix_box.equals("Y"))) {
                mineData.add(info);
            }
        }
        //排序
        Collections.sort(allData);
        // The pinned box ids go into a field rather than a local so that a retry after a session
        // timeout can send the same array.
        listData = new String[mineData.size()];
        for (int i = 0; i < mineData.size(); i++) {
            MessageBoxInfo info = mineData.get(i);
            listData[i] = info.box_id;
        }
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(SET_MESSAGE);
        HomeModel.setMessageBox(listData, this);
    }

    /**
     * 处理数据
     */
    private void parseData() {
        // Every pinned box is shown switched on; lastMove ends as fix_order of the last pinned box
        // whose is_fix_order is "Y". A box is editable only when is_fix_box is null or "N".
        for (MessageBoxInfo info : mineData) {
            info.toggle = true;
            if (info.is_fix_order != null && info.is_fix_order.equals("Y")) {
                lastMove = info.fix_order;
            }
            info.editable = info.is_fix_box == null || info.is_fix_box.equals("N");
            data.add(info);
        }

        for (MessageBoxInfo info : allData) {
            // contains decides by MessageBoxInfo's equals, so a box that is in mineData is not
            // added a second time; the rest follow the pinned ones, switched off.
            if (!mineData.contains(info)) {
                info.editable = info.is_fix_box == null || info.is_fix_box.equals("N");
                info.toggle = false;
                data.add(info);
            }
        }

    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        // A list result is merged, sorted (Collections.sort needs MessageBoxInfo to be
        // Comparable), expanded into data, and the view is told loading finished. Any other
        // BaseResult except a LoginResult is taken as the reply to save.
        if (o instanceof MessageBoxListResult) {
            MessageBoxListResult msg = (MessageBoxListResult) o;
            allData.addAll(msg.listdata);
            Collections.sort(allData);
            parseData();
            mView.load_finish();
        } else if (o instanceof BaseResult && !(o instanceof LoginResult)) {
            //修改返回处理
            mView.save_success();
        }
    }

    @Override
    protected void retryOnSessionTimeOut() {
        // Drains the queue and resends each request by its code; the Integer is unboxed for ==, so
        // the codes compare by value.
        if (retryList != null && retryList.size() > 0) {
            do {
                Integer object = (Integer) retryList.pollFirst();
                if (object == GET_MESSAGE) {
                    HomeModel.getAllMessageBox(this);
                } else if (object == SET_MESSAGE) {
                    HomeModel.setMessageBox(listData,this);
                }
            } while (retryList.size() > 0);
        }
    }
}
