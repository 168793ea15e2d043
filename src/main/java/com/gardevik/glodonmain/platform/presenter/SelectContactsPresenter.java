/*
 * Lets the user pick contacts by keyword search and then add them to an existing room, create a
 * group, or open a direct chat. Search results are fetched 20 per page into data, which
 * ContactsNewAdapter shows. The chosen contacts are kept in data_select, which
 * SelectContactsAdapter shows. initData must run before any search or selection change, because it
 * builds both lists and both adapters. Each request leaves a marker in retryList, so
 * retryOnSessionTimeOut can reissue the search with the current keyword and page.
 */
package com.gardevik.glodonmain.platform.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.gardevik.api.db.bean.ChatRoomInfo;
import com.gardevik.api.db.bean.GroupMemberInfo;
import com.gardevik.api.db.bean.GroupProfileInfo;
import com.gardevik.api.db.bean.PlatformContactsInfo;
import com.gardevik.api.result.PlatformContactsListResult;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.base.AbsIMPresenter;
import com.gardevik.glodonmain.model.IMModel;
import com.gardevik.glodonmain.model.PlatformContactsModel;
import com.gardevik.glodonmain.platform.view.activity.IMMessageActivity;
import com.gardevik.glodonmain.platform.view.adapter.ContactsNewAdapter;
import com.gardevik.glodonmain.platform.view.adapter.SelectContactsAdapter;
import com.gardevik.glodonmain.platform.view.viewImp.ISelectContactsView;
import com.gardevik.proto.core.MessageProto;
import com.google.gson.Gson;
import com.quabelix.gardevik.im.error.CommonError;

import java.util.ArrayList;
import java.util.LinkedList;

public class SelectContactsPresenter extends AbsIMPresenter<ISelectContactsView> {

    /**
     * Search results shared with adapter; the search methods clear it and onSuccess appends each
     * returned page.
     */
    private ArrayList<PlatformContactsInfo> data;
    /**
     * Chosen contacts shared with selectAdapter; lookups use contains and indexOf, so
     * PlatformContactsInfo equality decides what counts as the same contact.
     */
    private ArrayList<PlatformContactsInfo> data_select;

    private String keyword;
    /**
     * page_num is the page being requested; loaded_page is the last page that returned rows, with
     * 0 meaning none yet.
     */
    private int page_num;
    private int loaded_page;

    public ContactsNewAdapter adapter;
    public SelectContactsAdapter selectAdapter;

    private GroupMemberInfo defaultInfo;

    public SelectContactsPresenter(Context context, Activity activity, ISelectContactsView mViews) {
        super(context, activity, mViews);
        // Without a "value_info" extra this is null, and initData starts with nothing selected.
        defaultInfo = (GroupMemberInfo) activity.getIntent().getSerializableExtra("value_info");
        roomInfo = (ChatRoomInfo)activity.getIntent().getSerializableExtra("room_info");
        page_num = 1;
    }

    public void initData() {
        data = new ArrayList<>();
        data_select = new ArrayList<>();

        // Copies the group member's four fields into a contact so that member starts out selected.
        if (defaultInfo != null) {
            PlatformContactsInfo info = new PlatformContactsInfo();
            info.domain_account = defaultInfo.domain_account;
            info.empl_name = defaultInfo.empl_name;
            info.emplid = defaultInfo.emplid;
            info.photo_url = defaultInfo.photo_url;
            data_select.add(info);
        }

        selectAdapter = new SelectContactsAdapter(mContext, data_select, itemClickListener, itemLongClickListener);
        adapter = new ContactsNewAdapter(mContext, data, itemClickListener, itemLongClickListener);
        adapter.setSelect(true);
    }

    /**
     * A new keyword starts again at page 1 and empties the old results before the request goes
     * out.
     */
    public void search(String keyword) {
        this.keyword = keyword;
        page_num = 1;
        loaded_page = 0;
        data.clear();
        search();
    }

    private void search() {
        if (retryList == null)
            retryList = new LinkedList<>();
        retryList.clear();
        retryList.add(PlatformContactsModel.class);
        // Asks for 20 rows of the current page; the reply arrives in onSuccess.
        PlatformContactsModel.searchPlatformContacts(keyword, 20, page_num, this);
    }

    public void onRefresh() {
        page_num = 1;
        loaded_page = 0;
        data.clear();
        search();
    }

    /**
     * The page number follows the last page that loaded, so a failed page is asked for again, and
     * the new results are appended in onSuccess.
     */
    public void onLoadMore() {
        page_num = loaded_page + 1;
        search();
    }

    /**
     * Uses roomInfo from the "room_info" extra; an empty selection shows an error instead of
     * sending a request.
     */
    public void addMembers() {
        if (data_select.size() == 0) {
            mView.RequestFailed("请选择群组成员后保存");
        } else {
            addGroupMembers(roomInfo.domain_account, data_select);
        }
    }

    /**
     * With no selection an error is shown. With one contact a direct chat opens and no group is
     * made. With two or more, the current user is added to a copy of data_select, then the group is
     * created.
     */
    public void createGroup() {
        if (data_select.size() == 0) {
            mView.RequestFailed("请选择群组成员后保存");
        } else if (data_select.size() == 1) {
            Intent intent = new Intent(mActivity, IMMessageActivity.class);
            intent.putExtra("value_info", data_select.get(0));
            mActivity.startActivity(intent);
        } else {
            if (retryList == null)
                retryList = new LinkedList<>();
            retryList.clear();
            retryList.add(IMModel.class);
            PlatformContactsInfo mineInfo = new PlatformContactsInfo();
            mineInfo.emplid = MainApplication.userInfo.emplid;
            mineInfo.domain_account = MainApplication.userInfo.domain_account;
            mineInfo.empl_name = MainApplication.userInfo.empl_name;
            mineInfo.photo_url = MainApplication.userInfo.photo_url;
            ArrayList<PlatformContactsInfo> members = new ArrayList<>(data_select);
            // mineInfo is a fresh object, so whether the current user counts as already selected
            // depends on PlatformContactsInfo equality.
            if (!members.contains(mineInfo))
                members.add(mineInfo);
            createGroup(members);
        }
    }

    /**
     * Toggles the contact and reports the exact index to selectAdapter. The selected count then
     * picks the view change: exactly 5 gives onViewChange(true), fewer gives onViewChange(false),
     * and more calls needScroll. For example, adding a sixth contact calls needScroll.
     */
    public void addOrDeleteSelect(PlatformContactsInfo info) {
        if (data_select.contains(info)) {
            int position = data_select.indexOf(info);
            data_select.remove(info);
            // The index is taken before removal, so the adapter is told where the item used to be.
            selectAdapter.notifyItemRemoved(position);
        } else {
            int position = data_select.size();
            data_select.add(info);
            selectAdapter.notifyItemInserted(position);
        }

        if (data_select.size() == 5) {
            mView.onViewChange(true);
        } else if (data_select.size() < 5) {
            mView.onViewChange(false);
        } else {
            mView.needScroll();
        }
    }

    public ChatRoomInfo roomInfo;

    @Override
    protected void onIMRequestError(CommonError error) {
        mView.RequestFailed(error.getInfo());
    }

    @Override
    protected void onIMResponse(int requestType, Object... object) {
        Gson gson = new Gson();
        switch (requestType) {
            case 2:
                GroupProfileInfo info = (GroupProfileInfo) object[2];
                mView.finishCreateGroup(info, roomInfo);
                break;
            case 5:
                MessageProto.NoticeMessage.Builder builder = MessageProto.NoticeMessage.newBuilder();
                builder.setBody(gson.toJson(object[1]));
                builder.setType(MessageProto.MsgNoticeType.GroupAddMembers);
                MessageProto.NoticeMessage noticeMessage = builder.build();
                sendNotice(1, roomInfo, noticeMessage);
                mView.finishAddMembers();
                break;
        }
    }

    @Override
    protected void retryOnSessionTimeOut() {
        super.retryOnSessionTimeOut();
        // Drains the queue and reissues the search for a PlatformContactsModel marker; other
        // markers are polled without a request.
        if (retryList != null && retryList.size() > 0) {
            while (true) {
                Class object = (Class) retryList.pollFirst();
                if (object != null) {
                    if (object.getSimpleName().equals(PlatformContactsModel.class.getSimpleName()))
                        PlatformContactsModel.searchPlatformContacts(keyword, 20, page_num, this);
                }
                if (retryList.size() == 0)
                    break;
            }
        }
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        if (o instanceof PlatformContactsListResult) {
            PlatformContactsListResult result = (PlatformContactsListResult) o;
            // Results already in data_select get isSelect set so they show as picked. loaded_page
            // moves only when rows arrive, so if page 3 comes back empty, loaded_page stays 2 and
            // the next load asks for page 3 again.
            if (result.listdata.size() > 0) {
                for (PlatformContactsInfo info : result.listdata) {
                    if (data_select.contains(info))
                        info.isSelect = true;
                    data.add(info);
                }
                loaded_page = page_num;
                mView.finish_load();
            } else {
                mView.onLoadComplete();
            }
        }
    }
}
