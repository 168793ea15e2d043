/*
 * Binds a list of TopContactsInfo records into item_layout rows, one GlobalItemHolder per row. The
 * base adapter supplies the inflater, data list, context and click listeners. onCreateViewHolder
 * only inflates the row. onBindViewHolder restyles and fills the row on every bind, so a recycled
 * holder never keeps styling or text from an earlier position.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.gardevik.api.db.bean.TopContactsInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalItemHolder;

import java.util.ArrayList;

public class TopContactsListAdapter extends AbsBaseAdapter<ArrayList<TopContactsInfo>, GlobalItemHolder> {

    public TopContactsListAdapter(Context context, ArrayList<TopContactsInfo> data,//构造方法
                                  AbsBaseViewHolder.OnItemClickListener itemClickListener,
                                  AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public GlobalItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean headerOrFoot) {//创建视图
        return new GlobalItemHolder(inflater.inflate(R.layout.item_layout, parent, false),
                itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(final GlobalItemHolder holder, int position, boolean headerOrFoot) {//循环填入子项数据
        TopContactsInfo contactsInfo = data.get(position);//实体类
        holder.setData(contactsInfo);
        // Every visual property is set on each bind rather than once at creation, so a reused
        // holder always shows the same card: a white 5dp shadow background with 5dp bottom
        // padding, a 70dp-tall content area and a 36dp transparent right icon.
        holder.item_layout.setBackgroundResource(R.drawable.bg_white_shadow_5dp_selector);//子项背景
        holder.item_layout.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.dp5));//边距
        holder.content_layout.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen.dp70);
        holder.left_iv.setBackgroundResource(R.drawable.bg_circular);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.right_iv.getLayoutParams();
        params.width = context.getResources().getDimensionPixelSize(R.dimen.dp36);
        params.height = context.getResources().getDimensionPixelSize(R.dimen.dp36);
        holder.right_iv.setLayoutParams(params);
        holder.right_iv.setBackgroundResource(R.color.transparent);
        holder.info_layout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, 0, 0);
        DrawableTintUtils.setImageTintList(holder.right_iv, R.drawable.ic_right_arrows, R.color.color_9A9A9A);
        holder.title.setTextColor(Color.BLACK);
        holder.subtitle_layout.setVisibility(View.VISIBLE);
        holder.title_middle_tv.setVisibility(View.VISIBLE);
        holder.title_right_tv.setVisibility(View.VISIBLE);
        // The left circle is tinted red under a white contacts glyph, and the right icon above
        // shows the arrow glyph tinted grey.
        DrawableTintUtils.setBackgroundTintList(holder.left_iv, R.color.color_FE6A6C);
        DrawableTintUtils.setImageTintList(holder.left_iv, R.drawable.ic_contacts_list, R.color.white);
        // The last name is the title and the job title sits beside it. The right text is set to an
        // empty string so no earlier row's value remains. The phone number goes on the subtitle
        // line made visible above.
        holder.title.setText(contactsInfo.last_name);
        holder.title_middle_tv.setText(contactsInfo.job_title);
        holder.title_right_tv.setText("");
        holder.subtitle_tv.setText(contactsInfo.phone);
    }
}
