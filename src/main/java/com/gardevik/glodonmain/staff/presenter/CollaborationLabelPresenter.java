/*
 * Builds three label lists for a picker, each shown by its own CollaborationLabelAdapter: labels
 * already chosen (passed in the launching Intent, at most three), frequently used labels, and the
 * user's own labels. getData requests all labels with CollaborationModel.getLabelList. onSuccess
 * splits the reply by running parseHigh on the frequent list and then parseMine on the user list.
 * Both parsers consume selectLabel: parseHigh pulls out the chosen labels it finds and leaves the
 * rest, while parseMine places every remaining one, so the order of the two calls matters.
 * initData must run before a reply arrives, because the parsers fill the lists it creates.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.CollaborationLabelInfo;
import com.gardevik.api.result.CollaborationLabelListResult;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.CollaborationModel;
import com.gardevik.glodonmain.sales.view.adapter.CollaborationLabelAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.ICollaborationLabelView;

import java.util.ArrayList;
import java.util.LinkedList;

public class CollaborationLabelPresenter extends AbsListPresenter<ICollaborationLabelView> {

    /**
     * Each list backs the adapter with the same prefix. Entries in selectData carry a type and a
     * last_position that record which list they came from and at what index.
     */
    public ArrayList<CollaborationLabelInfo> selectData, highData, mineData;
    public CollaborationLabelAdapter selectAdapter, highAdapter, mineAdapter;

    /**
     * Chosen label texts still to be placed; parseHigh and parseMine consume it, and it is empty
     * once parseMine has run.
     */
    private ArrayList<String> selectLabel;

    /**
     * type values for labels from the frequent list and from the user list; parseMine uses -1 for
     * a chosen label found in neither.
     */
    public static final int TYPE_HIGH = 1;
    public static final int TYPE_MINE = 2;

    public CollaborationLabelPresenter(Context mContext, Activity mActivity, ICollaborationLabelView mView) {
        super(mContext, mActivity, mView);

        // Copies only the first three chosen labels into a new list. With three or fewer, the
        // Intent's list object itself is kept and the parsers remove from it.
        ArrayList<String> select = (ArrayList<String>) mActivity.getIntent().getSerializableExtra("value_info");
        if (select.size() > 3) {
            selectLabel = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                selectLabel.add(select.get(i));
            }
        } else {
            selectLabel = select;
        }
    }

    public void initData(AbsBaseViewHolder.OnItemClickListener selectClick) {
        selectData = new ArrayList<>();
        highData = new ArrayList<>();
        mineData = new ArrayList<>();
        // The selected-label adapter gets the caller's click listener and no long-click listener,
        // while the other two use the presenter's inherited listeners.
        selectAdapter = new CollaborationLabelAdapter(mContext, selectData, selectClick, null);
        highAdapter = new CollaborationLabelAdapter(mContext, highData, itemClickListener, itemLongClickListener);
        mineAdapter = new CollaborationLabelAdapter(mContext, mineData, itemClickListener, itemLongClickListener);

    }

    /**
     * Nothing is cleared here, so each successful reply appends to the three lists.
     */
    public void getData() {
        if (null == retryList) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(CollaborationModel.class);

        CollaborationModel.getLabelList(this);
    }

    private void parseHigh(ArrayList<CollaborationLabelInfo> list) {
        // Move already selected labels out of the list; unmatched ones are kept for parseMine
        if (selectLabel.size() > 0) {
            // num fixes the pass count before the loop because removing and re-adding changes the
            // size; the outer size check is needed because a do-while body runs at least once.
            int num = selectLabel.size();
            do {
                String select = selectLabel.remove(0);
                CollaborationLabelInfo selectInfo = new CollaborationLabelInfo();
                selectInfo.label_list = select;
                selectInfo.isSelect = true;
                // Matching relies on CollaborationLabelInfo.equals, because selectInfo is a new
                // object that holds only the label text and the selected flag.
                if (list.contains(selectInfo)) {
                    selectInfo.type = TYPE_HIGH;
                    // last_position is the label's index in the received frequent list before it
                    // is removed.
                    selectInfo.last_position = list.indexOf(selectInfo);
                    selectData.add(selectInfo);
                    list.remove(selectInfo);
                } else {
                    // Unmatched labels go to the back, so after num passes they keep their order.
                    // With [a, b, c] and only b found, the list goes [b, c, a], then [c, a], then
                    // [a, c].
                    selectLabel.add(select);
                }
            } while (--num > 0);
        }
        // The remaining labels are renumbered after the removals, so last_position is each label's
        // index in this reply's list without the chosen ones.
        for (int i = 0; i < list.size(); i++) {
            CollaborationLabelInfo info = list.get(i);
            info.type = TYPE_HIGH;
            info.last_position = i;
        }

        highData.addAll(list);
    }

    /**
     * Unlike parseHigh, this places every chosen label left over: found ones get TYPE_MINE and
     * their index, unfound ones get type -1 and position 0, so selectLabel ends empty.
     */
    private void parseMine(ArrayList<CollaborationLabelInfo> list) {
        if (selectLabel.size() > 0) {
            int num = selectLabel.size();
            do {
                String select = selectLabel.remove(0);
                CollaborationLabelInfo selectInfo = new CollaborationLabelInfo();
                selectInfo.label_list = select;
                selectInfo.isSelect = true;
                if (list.contains(selectInfo)) {
                    selectInfo.type = TYPE_MINE;
                    selectInfo.last_position = list.indexOf(selectInfo);
                    selectData.add(selectInfo);
                    list.remove(selectInfo);
                } else {
                    selectInfo.type = -1;
                    selectInfo.last_position = 0;
                    selectData.add(selectInfo);
                }
            } while (--num > 0);
        }
        for (int i = 0; i < list.size(); i++) {
            CollaborationLabelInfo info = list.get(i);
            info.type = TYPE_MINE;
            info.last_position = i;
        }

        mineData.addAll(list);
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (null != retryList && retryList.size() > 0) {
            do {
                Object object = retryList.pollFirst();
                // The queued entry is a Class object, so the getClass comparison matches and the
                // label list is requested again.
                if (object.getClass().equals(CollaborationModel.class.getClass())) {
                    CollaborationModel.getLabelList(this);
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);

        if (object instanceof CollaborationLabelListResult) {
            CollaborationLabelListResult result = (CollaborationLabelListResult) object;
            // parseHigh must run first, because parseMine treats any label still in selectLabel as
            // missing from the frequent list.
            parseHigh(result.listdata_often);
            parseMine(result.listdata_my);
            mView.finish_load();
        }
    }
}
