/*
 * Shows activity records in two-column rows, with the first row drawn as a coloured header. The
 * second column shows either sign-in results or sub-activity ids, depending on the flag passed to
 * setSign. Set the flag before the list binds, because setSign does not rebind any rows.
 */
package com.gardevik.glodonmain.staff.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.ActivityRecordInfo;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.staff.view.viewholder.ActivityRecordItemHolder;

import java.util.ArrayList;

public class ActivityRecordAdapter extends AbsBaseAdapter<ArrayList<ActivityRecordInfo>, ActivityRecordItemHolder> {

    /**
     * When true, rows after the header show signin_result in the second column instead of
     * sub_activity_id.
     */
    private boolean isSign;

    public ActivityRecordAdapter(Context context, ArrayList<ActivityRecordInfo> mData, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, mData, itemClickListener, itemLongClickListener);
    }

    public void setSign(boolean sign) {
        isSign = sign;
    }

    @Override
    public ActivityRecordItemHolder onCreateViewHolder(ViewGroup viewGroup, int viewType, boolean isItem) {
        return new ActivityRecordItemHolder(inflater.inflate(R.layout.item_activity_record, viewGroup, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(ActivityRecordItemHolder activityRecordItemHolder, int position, boolean isItem) {
        ActivityRecordInfo info = data.get(position);
        activityRecordItemHolder.setData(info);

        // Both labels are reset to white backgrounds and grey text on every bind, so a reused
        // holder that last showed the header row loses its primary-colour styling.
        activityRecordItemHolder.label.setBackgroundResource(R.drawable.bg_login_white);
        activityRecordItemHolder.label2.setBackgroundResource(R.drawable.bg_login_white);
        activityRecordItemHolder.label.setTextColor(context.getResources().getColor(R.color.color_787878));
        activityRecordItemHolder.label2.setTextColor(context.getResources().getColor(R.color.color_787878));

        // Row 0 is the header and shows sub_activity_id whatever isSign holds.
        if (position == 0) {
            activityRecordItemHolder.label.setBackgroundResource(R.drawable.bg_round_rect_color_primary);
            activityRecordItemHolder.label2.setBackgroundResource(R.drawable.bg_round_rect_color_primary);
            activityRecordItemHolder.label.setTextColor(context.getResources().getColor(R.color.white));
            activityRecordItemHolder.label2.setTextColor(context.getResources().getColor(R.color.white));
            activityRecordItemHolder.label.setText(info.sub_activity);
            activityRecordItemHolder.label2.setText(String.valueOf(info.sub_activity_id));
        } else {
            // isSign affects only the second column; the first column always shows sub_activity.
            if (isSign) {
                activityRecordItemHolder.label.setText(info.sub_activity);
                activityRecordItemHolder.label2.setText(info.signin_result);
            } else {
                activityRecordItemHolder.label.setText(info.sub_activity);
                activityRecordItemHolder.label2.setText(String.valueOf(info.sub_activity_id));
            }
        }
    }
}
