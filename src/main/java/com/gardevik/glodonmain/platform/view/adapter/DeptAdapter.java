/*
 * Shows departments as simple rows. Each row binds its PlatformDeptInfo to the holder and shows
 * only dept_name. Clicks and long clicks go to the listeners given to the base adapter.
 */
package com.gardevik.glodonmain.platform.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.PlatformDeptInfo;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.platform.view.viewholder.DeptItemHolder;

import java.util.ArrayList;

public class DeptAdapter extends AbsBaseAdapter<ArrayList<PlatformDeptInfo>, DeptItemHolder> {

    public DeptAdapter(Context context, ArrayList<PlatformDeptInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public DeptItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new DeptItemHolder(inflater.inflate(R.layout.item_dept, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(DeptItemHolder itemHolder, int position, boolean isItem) {
        PlatformDeptInfo info = data.get(position);
        itemHolder.setData(info);
        itemHolder.name.setText(info.dept_name);
    }
}
