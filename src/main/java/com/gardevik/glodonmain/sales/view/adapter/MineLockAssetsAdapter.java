/*
 * Shows lock-asset records as a list of label rows and four-column rows built in code.
 * getAdapterItemViewType returns each record's type. onCreateViewHolder maps type 1 to a label
 * holder and types 2 and 6 to a base holder. onBindViewHolder then fills the base holder's
 * content_layout with newly created views on every bind. Type 6 rows are shaded, shorter and have
 * no separators, while other non-label rows are white, taller and split by thin lines.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.api.db.bean.MineLockAssetsInfo;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalBaseItemHolder;
import com.gardevik.glodonmain.sales.view.viewholder.ItemLabelHolder;

import java.util.ArrayList;

public class MineLockAssetsAdapter extends AbsBaseAdapter<ArrayList<MineLockAssetsInfo>, AbsBaseViewHolder> {

    public MineLockAssetsAdapter(Context context, ArrayList<MineLockAssetsInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public AbsBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Types other than 1, 2 and 6 fall through to return null, so the data may only hold those
        // types.
        switch (viewType) {
            case 1: {
                return new ItemLabelHolder(inflater.inflate(R.layout.item_label, parent, false), itemClickListener, itemLongClickListener);
            }
            case 2:
            case 6: {
                return new GlobalBaseItemHolder(inflater.inflate(R.layout.item_base_layout, parent, false), itemClickListener, itemLongClickListener);
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(AbsBaseViewHolder holder, int position, boolean isItem) {
        MineLockAssetsInfo info = data.get(position);
        holder.setData(info);
        if (holder instanceof ItemLabelHolder) {
            ItemLabelHolder itemLabelHolder = (ItemLabelHolder) holder;
            // Label rows are bound with empty text; no field of the record is shown in them.
            itemLabelHolder.label.setText("");
        } else {
            GlobalBaseItemHolder holder1 = (GlobalBaseItemHolder) holder;
            // Cleared first because the holder is reused; without this, each bind would append
            // four more cells after the old ones.
            holder1.content_layout.removeAllViews();
            holder1.content_layout.setOrientation(LinearLayout.HORIZONTAL);

            if(info.type == 6){
                holder1.content_layout.setBackgroundResource(R.color.color_DBF1FF);
                // Four cells in fixed order: lock_num, lock_status, lock_using, channel_type.
                for(int i = 0;i<4;i++){
                    AppCompatTextView textView = new AppCompatTextView(context);
                    // A width of 0 with weight 1 makes the four cells share the row width equally,
                    // each at dp22 height.
                    LinearLayout.LayoutParams lP = new LinearLayout.LayoutParams(0,context.getResources().getDimensionPixelSize(R.dimen.dp22),1);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(context.getResources().getColor(R.color.color_333333));
                    switch (i){
                        case 0:
                            textView.setText(info.lock_num);
                            break;
                        case 1:
                            textView.setText(info.lock_status);
                            break;
                        case 2:
                            textView.setText(info.lock_using);
                            break;
                        case 3:
                            textView.setText(info.channel_type);
                            break;
                    }
                    holder1.content_layout.addView(textView,lP);
                }
            }else{
                holder1.content_layout.setBackgroundResource(R.color.white);
                // Same four fields in the same order as the type 6 branch, but each cell is dp35
                // tall on a white background.
                for(int i = 0;i<4;i++){
                    AppCompatTextView textView = new AppCompatTextView(context);
                    LinearLayout.LayoutParams lP = new LinearLayout.LayoutParams(0,context.getResources().getDimensionPixelSize(R.dimen.dp35),1);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(context.getResources().getColor(R.color.color_333333));
                    switch (i){
                        case 0:
                            textView.setText(info.lock_num);
                            break;
                        case 1:
                            textView.setText(info.lock_status);
                            break;
                        case 2:
                            textView.setText(info.lock_using);
                            break;
                        case 3:
                            textView.setText(info.channel_type);
                            break;
                    }
                    holder1.content_layout.addView(textView,lP);
                    // A separator follows each of the first three cells, giving cell, line, cell,
                    // line, cell, line, cell, which is seven children in total.
                    if(i!=3){
                        AppCompatImageView imageView = new AppCompatImageView(context);
                        // The separator is 1 pixel wide with no weight, so it keeps that fixed
                        // width while the weighted cells split the remaining space.
                        LinearLayout.LayoutParams lP1 = new LinearLayout.LayoutParams(1,context.getResources().getDimensionPixelSize(R.dimen.dp35));
                        imageView.setBackgroundResource(R.color.color_E4E4E4);
                        holder1.content_layout.addView(imageView,lP1);
                    }
                }
            }
        }
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // The base result is discarded; the record's own type decides both the holder class and
        // the bind branch.
        super.getAdapterItemViewType(position);
        return data.get(position).type;
    }

}
