/*
 * Lists SpeakInfo phrases one per row, drawing the first entry in the primary colour and the rest
 * in grey.
 */
package com.gardevik.glodonmain.staff.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.SpeakInfo;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.staff.view.viewholder.SpeakItemHolder;

import java.util.ArrayList;

public class SpeakAdapter extends AbsBaseAdapter<ArrayList<SpeakInfo>, SpeakItemHolder> {

    public SpeakAdapter(Context context, ArrayList<SpeakInfo> speakInfos, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, speakInfos, itemClickListener, itemLongClickListener);
    }

    @Override
    public SpeakItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new SpeakItemHolder(inflater.inflate(R.layout.item_speak, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(SpeakItemHolder itemHolder, int position, boolean isItem) {
        SpeakInfo data = this.data.get(position);
        itemHolder.setData(data);
        // Both branches set the colour because holders are recycled; without the else, a reused
        // first-row holder would keep the highlight on a later row.
        if (position == 0) {
            itemHolder.label.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            itemHolder.label.setTextColor(context.getResources().getColor(R.color.color_787878));
        }
        // The row text is the phrase; any other SpeakInfo fields reach the holder only through
        // setData.
        itemHolder.label.setText(data.phrase);
    }
}
