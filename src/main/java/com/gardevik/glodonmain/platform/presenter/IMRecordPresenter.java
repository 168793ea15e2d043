/*
 * Searches the messages of one chat room by keyword. The room is read from the activity's intent,
 * and it is searched as a group chat when its chat type is 1 and as a one-to-one chat otherwise.
 * initData creates the list and the adapter. initDefault fills the list with filter entries, and
 * search(String), onRefresh and onLoadMore page through the matching messages 20 at a time.
 */
package com.gardevik.glodonmain.platform.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.gardevik.api.db.bean.ChatRoomInfo;
import com.gardevik.api.db.bean.GroupMessageBean;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.User2MessageBean;
import com.gardevik.api.db.dao.GroupMessageDao;
import com.gardevik.api.db.dao.User2MessageDao;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.platform.view.adapter.IMRecordAdapter;
import com.gardevik.glodonmain.platform.view.viewImp.IIMRecordView;
import com.quabelix.gardevik.im.PBJsonFormat;

import java.util.ArrayList;

public class IMRecordPresenter extends AbsListPresenter<IIMRecordView> {
    /**
     * This is the 1-based page of the current keyword search. A new search resets it to 1, and
     * each load more adds 1.
     */
    private int page = 1;
    private ArrayList<Object> data;
    public IMRecordAdapter adapter;
    public ChatRoomInfo roomInfo;
    public boolean isGroup;
    public String keyword;

    public IMRecordPresenter(Context context, Activity activity, IIMRecordView iimRecordView) {
        super(context, activity, iimRecordView);
        // The activity must pass the room under "room_info", because the next line reads its
        // chatType.
        roomInfo = (ChatRoomInfo) activity.getIntent().getSerializableExtra("room_info");
        isGroup = roomInfo.chatType ==1;
    }

    @Override
    protected void retryOnSessionTimeOut() {

    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new IMRecordAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    /**
     * Replaces the list with a header row followed by three filter entries for images and videos,
     * files and date. All four rows are item type 2, and only the date row is marked as last.
     */
    public void initDefault(){
        data.clear();
        ItemInfo info = new ItemInfo();
        info.type = 2;
        info.arrow = false;
        info.title = "按以下方式查找";
        data.add(info);
        info = new ItemInfo();
        info.type = 2;
        info.icon_res = R.mipmap.ic_record_image;
        info.title = "图片与视频";
        info.arrow = true;
        data.add(info);
        info = new ItemInfo();
        info.type = 2;
        info.icon_res = R.mipmap.ic_record_document;
        info.title = "文件";
        info.arrow = true;
        data.add(info);
        info = new ItemInfo();
        info.type = 2;
        info.icon_res = R.mipmap.ic_record_date;
        info.title = "日期";
        info.last = true;
        info.arrow = true;
        data.add(info);
        adapter.notifyDataSetChanged();
    }

    public void getData() {

    }

    /**
     * Without a keyword there is nothing to reload, so the view is only told that loading has
     * finished and the list stays as it is.
     */
    public void onRefresh() {
        if(!TextUtils.isEmpty(keyword)){
            data.clear();
            page =1;
            search();
        }else {
            mView.onLoadFinish();
        }
    }

    public void onLoadMore() {
        if(TextUtils.isEmpty(keyword)){
            mView.onLoadFinish();
            return;
        }
        page ++;
        search();
    }

    /**
     * A non-empty keyword starts over at page 1 with an empty list. An empty keyword leaves the
     * current list as it is.
     */
    public void search(String k){
        keyword = k;
        if(!TextUtils.isEmpty(keyword)){
            data.clear();
            page =1;
            search();
        }else {
            mView.onLoadFinish();
        }
    }

    /**
     * Each database page is checked again against the decoded message text, and only messages
     * whose readable text contains the keyword are kept. For example, if page 1 returns 20 rows
     * and 3 of them contain the keyword, only those 3 are appended.
     */
    private void search(){
        adapter.setKeyword(keyword);
        if(isGroup){
            ArrayList<GroupMessageBean> temps = new ArrayList<>();
            ArrayList<GroupMessageBean> beans = GroupMessageDao.queryGroupMessage(roomInfo.domain_account, AppInfoUtils.getInstance().getString("user_name"),keyword,2,20,page);
            for(GroupMessageBean bean:beans){
                String text = PBJsonFormat.getMessageText(bean.content);
                if(text.contains(keyword)){
                    temps.add(bean);
                }
            }
            if(temps.size()>0){
                data.addAll(temps);
                mView.onLoadFinish();
            }else {
                // No matches on page 1 means the keyword has no results. No matches on a later
                // page means the end of the results.
                if(page==1){
                    mView.isEmpty(keyword);
                }else {
                    mView.onCompleteLoad();
                }
            }
        }else {
            ArrayList<User2MessageBean> temps = new ArrayList<>();
            ArrayList<User2MessageBean> beans = User2MessageDao.queryU2Message(roomInfo.domain_account, AppInfoUtils.getInstance().getString("user_name"),keyword,2,20,page);
            for(User2MessageBean bean:beans){
                String text = PBJsonFormat.getMessageText(bean.content);
                if(text.contains(keyword)){
                    temps.add(bean);
                }
            }
            if(temps.size()>0){
                data.addAll(temps);
                mView.onLoadFinish();
            }else {
                if(page==1){
                    mView.isEmpty(keyword);
                }else {
                    mView.onCompleteLoad();
                }
            }
        }
    }
}
