package com.gardevik.glodonmain.platform.view.viewImp;

import com.gardevik.api.db.bean.GroupMessageBean;
import com.gardevik.glodonmain.base.IBaseViews;

import java.util.ArrayList;

/**
 * Group message view: position, history count, member size and loaded GroupMessageBean list
 * callbacks.
 */
public interface IIMGroupMessageView extends IBaseViews {
    void loadPosition(int position);
    void onLoadHistory(int count);
    void onMemberSize(int size);
    void onLoadContactsFinish(ArrayList<GroupMessageBean> contactsInfos);
}
