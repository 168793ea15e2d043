/*
 * Binds ValueInfo options into item_layout rows as a choice list. Each row shows the option's
 * value as its title and a 24dp circular tick on the right that reflects whether the item is
 * selected. The is_array flag is set through setIs_array and read only during binding, where it
 * decides how unselected rows look.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.ValueInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalItemHolder;

import java.util.ArrayList;

//列表数据adapter
public class ValueListAdapter extends AbsBaseAdapter<ArrayList<ValueInfo>, GlobalItemHolder> {
    /**
     * Defaults to false, so unselected rows hide their tick unless setIs_array(true) is called
     * before the rows are bound.
     */
    private boolean is_array;

    public ValueListAdapter(Context context, ArrayList<ValueInfo> data,//构造方法
                            AbsBaseViewHolder.OnItemClickListener itemClickListener,
                            AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    public void setIs_array(boolean is) {//多选的设置
        this.is_array = is;
    }

    @Override
    public GlobalItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean headerOrFoot) {//重写创建子项视图方法
        return new GlobalItemHolder(inflater.inflate(R.layout.item_layout, parent, false),
                itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(final GlobalItemHolder holder, int position, boolean headerOrFoot) {//填充子项布局方法
        ValueInfo valueInfo = data.get(position);//实体类
        holder.setData(valueInfo);
        holder.left_iv.setVisibility(View.GONE);
        holder.right_iv.setVisibility(View.VISIBLE);
        holder.right_iv.getLayoutParams().width = context.getResources().getDimensionPixelSize(R.dimen.dp24);
        holder.right_iv.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen.dp24);
        holder.right_iv.setBackgroundResource(R.drawable.bg_circular);
        DrawableTintUtils.setBackgroundTintList(holder.right_iv, R.color.colorPrimary);
        DrawableTintUtils.setImageTintList(holder.right_iv, R.drawable.ic_tick, R.color.white);
        // The else pairs with if (is_array). A selected row keeps the primary-colored tick. An
        // unselected row shows the tick on a grey circle when is_array is true and hides the icon
        // otherwise. The primary tint is applied before this check so a recycled row never keeps
        // the grey tint.
        if (!valueInfo.isSelect())
            if (is_array)
                DrawableTintUtils.setBackgroundTintList(holder.right_iv, R.color.color_9A9A9A);
            else
                holder.right_iv.setVisibility(View.GONE);
        holder.title.setText(valueInfo.value);
    }
}
