/*
 * Loads the user's group list page by page from IM responses, saves each group into the local
 * GroupProfileDao store, and feeds an IMGroupAdapter. onIMResponse merges each returned profile
 * into data, the list handed to the adapter, and into allGroup, the unfiltered copy, then tells
 * the view whether groups arrived. search rebuilds data from allGroup without a request. onRefresh
 * and onLoadMore set the page counters before each request. initData must run first, because both
 * lists and the adapter are created there.
 */
package com.gardevik.glodonmain.platform.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.gardevik.api.db.bean.GroupProfileInfo;
import com.gardevik.api.db.dao.GroupProfileDao;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.glodonmain.base.AbsIMPresenter;
import com.gardevik.glodonmain.platform.view.adapter.IMGroupAdapter;
import com.gardevik.glodonmain.platform.view.viewImp.IGroupListView;
import com.gardevik.proto.core.Group;
import com.gardevik.proto.server.ApiGroupList;
import com.quabelix.gardevik.im.error.CommonError;

import java.util.ArrayList;

public class GroupListPresenter extends AbsIMPresenter<IGroupListView> {
    public IMGroupAdapter adapter;

    /**
     * List handed to the adapter; it holds either every loaded group or, after a search with a
     * key, only the matches.
     */
    private ArrayList<GroupProfileInfo> data;
    /**
     * Every group loaded since the last refresh, in load order; search filters from here.
     */
    private ArrayList<GroupProfileInfo> allGroup;

    public GroupListPresenter(Context context, Activity mActivity, IGroupListView mViews) {
        super(context, mActivity, mViews);
    }

    @Override
    protected void onIMResponse(int i, Object... objects) {
        switch (i) {
            case 1:
                // Code 1 carries a group-list page as its first argument; a null or empty page
                // goes to load_complete instead of being merged.
                ApiGroupList.ApiGroupListResponse info = (ApiGroupList.ApiGroupListResponse) objects[0];
                if (info != null && info.getProfilesCount() > 0) {
                    for (Group.PublicGroupProfile profile : info.getProfilesList()) {
                        // Local rows are looked up by group id and the current user name, so rows
                        // stored for another account are left alone.
                        GroupProfileInfo info1 = GroupProfileDao.queryById(profile.getGroupId(), AppInfoUtils.getInstance().getString("user_name"));
                        if (info1 != null) {
                            info1.groupAvatar = profile.getAvatar();
                            info1.groupName = profile.getGroupName();
                            info1.groupNameInLatin = profile.getNameInLatin();
                            info1.isMute = profile.getIsMute() ? 1 : 0;
                            GroupProfileDao.updateGroupProfile(info1);
                        } else {
                            // With no local row yet, a new one is built, owned by the current
                            // user, and inserted before being shown.
                            info1 = new GroupProfileInfo();
                            info1.groupId = profile.getGroupId();
                            info1.groupAvatar = profile.getAvatar();
                            info1.groupName = profile.getGroupName();
                            info1.groupNameInLatin = profile.getNameInLatin();
                            info1.isMute = profile.getIsMute() ? 1 : 0;
                            info1.owner = AppInfoUtils.getInstance().getString("user_name");
                            GroupProfileDao.insert(info1);
                        }
                        data.add(info1);
                        allGroup.add(info1);
                    }
                    loadedPage = page;
                    // load_finish reports that a page with groups arrived; load_complete below
                    // reports that none came back.
                    mView.load_finish();
                } else {
                    mView.load_complete();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onIMRequestError(CommonError commonError) {
        // Errors end the view's loading state just as a page does, without changing either list.
        mView.load_finish();
    }

    public void initData() {
        data = new ArrayList<>();
        allGroup = new ArrayList<>();
        adapter = new IMGroupAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    public void getGroupList() {
        getGroupList(page);
    }

    /**
     * Paging starts at 1. onRefresh resets it, and onLoadMore asks for the page after the last one
     * that loaded (loadedPage, 0 when none), so a failed page is asked for again.
     */
    private int page = 1;
    private int loadedPage = 0;
    /**
     * True while a non-empty search key is filtering data; an empty key sets it back to false.
     */
    public boolean isSearch = false;

    public void search(String key) {
        if (!TextUtils.isEmpty(key)) {
            isSearch = true;
            data.clear();
            for (GroupProfileInfo oo : allGroup) {
                // Matching is a case-sensitive substring test on the group name, e.g. key "dev"
                // matches "devteam" but not "Dev".
                if (oo.groupName.contains(key)) {
                    data.add(oo);
                }
            }
        } else {
            isSearch = false;
            data.clear();
            // An empty or null key restores every loaded group in load order.
            data.addAll(allGroup);
        }
        mView.search_finish();
    }

    public void onRefresh() {
        // Both lists are emptied before page 1 is requested, so the new page is not appended to
        // old rows.
        data.clear();
        allGroup.clear();
        page = 1;
        loadedPage = 0;
        getGroupList();
    }

    public void onLoadMore() {
        page = loadedPage + 1;
        getGroupList();
    }
}
