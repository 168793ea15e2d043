/*
 * Lists reception requests: each ReceptionInfo is bound into an item_reception row showing its
 * fields, plus manager and invite buttons whose visibility depends on the flow status. The adapter
 * itself is the buttons' click listener. Each bind tags both buttons with the row position and
 * data, and onClick reads those tags back and forwards them to the hosting ReceptionListActivity.
 */
package com.gardevik.glodonmain.staff.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.ReceptionInfo;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.staff.view.activity.ReceptionListActivity;
import com.gardevik.glodonmain.staff.view.viewholder.ReceptionListItemHolder;

import java.util.ArrayList;

public class ReceptionListAdapter extends AbsBaseAdapter<ArrayList<ReceptionInfo>, ReceptionListItemHolder> implements View.OnClickListener {
    private int type;

    public ReceptionListAdapter(Context context, ArrayList<ReceptionInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public ReceptionListItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean lastPosition) {
        return new ReceptionListItemHolder(inflater.inflate(R.layout.item_reception, parent, false),
                itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(ReceptionListItemHolder itemHolder, int position, boolean lastPosition) {
        ReceptionInfo info = data.get(position);
        itemHolder.setData(info);
        itemHolder.title.setText(info.getLfrdw());
        itemHolder.code.setText("流水号：" + info.getLsh());
        itemHolder.type.setText(info.getType());
        itemHolder.time.setText(info.getFwrq());
        itemHolder.size.setText(info.getLfrs() + "人");
        itemHolder.location.setText(info.getCgdd());

        // Every bind sets the button bar back to visible, because a recycled row may have had it
        // hidden by an earlier status.
        itemHolder.btn_layout.setVisibility(View.VISIBLE);
        itemHolder.manager.setOnClickListener(this);
        // Tags are rewritten on each bind so a recycled button reports the row it now shows, not
        // the one it was created for.
        itemHolder.manager.setTag(R.id.tag_position, position);
        itemHolder.manager.setTag(R.id.tag_data, info);
        itemHolder.invite.setOnClickListener(this);
        itemHolder.invite.setTag(R.id.tag_position, position);
        itemHolder.invite.setTag(R.id.tag_data, info);
        itemHolder.btn_layout.setVisibility(View.VISIBLE);
        // Status 110 or 130 shows both buttons, 170, 200 or 210 shows only manager, and any other
        // status hides the whole bar.
        if (info.getFlow_status().equals("110") || info.getFlow_status().equals("130")) {
            itemHolder.manager.setVisibility(View.VISIBLE);
            itemHolder.invite.setVisibility(View.VISIBLE);
        } else if (info.getFlow_status().equals("170") || info.getFlow_status().equals("200") || info.getFlow_status().equals("210")) {
            itemHolder.manager.setVisibility(View.VISIBLE);
            itemHolder.invite.setVisibility(View.GONE);
        } else {
            itemHolder.btn_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Reads back the tags set in onBindViewHolder; the context passed to the constructor must
        // be a ReceptionListActivity, or the casts below throw ClassCastException.
        int position = (int) v.getTag(R.id.tag_position);
        ReceptionInfo data = (ReceptionInfo) v.getTag(R.id.tag_data);
        if (v.getId() == R.id.item_reception_btn_manager) {
            ((ReceptionListActivity) context).onReceptionManager(position, data);
        } else if (v.getId() == R.id.item_reception_btn_invite) {
            ((ReceptionListActivity) context).onReceptionInvite(position, data);
        }
    }
}
