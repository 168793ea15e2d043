/*
 * Shows one row per month, and each row holds a four-column grid of that month's image messages.
 * On a month's first bind, an IMGalleryAdapter is created and cached on the MonthInfo along with
 * its message list. The month's first and last millisecond are then computed, and the list is
 * filled from the group or one-to-one message table depending on isGroup. Later binds find the
 * cached adapter and only reattach and refresh it, so each MonthInfo is queried on just one bind.
 * setGroup has to be called before rows bind, because the flag is read only when a month is first
 * loaded.
 */
package com.gardevik.glodonmain.platform.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import com.gardevik.api.db.bean.MonthInfo;
import com.gardevik.api.db.dao.GroupMessageDao;
import com.gardevik.api.db.dao.User2MessageDao;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.common.TimeUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.platform.view.viewholder.IMMonthItemHolder;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class IMGalleryMonthAdapter extends AbsBaseAdapter<ArrayList<MonthInfo>, IMMonthItemHolder> {

    /**
     * Chooses GroupMessageDao or User2MessageDao for the query and is passed to each new
     * IMGalleryAdapter. A month that is already loaded keeps the data it was loaded with, even if
     * this flag changes later.
     */
    private boolean isGroup;

    public IMGalleryMonthAdapter(Context context, ArrayList<MonthInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public IMMonthItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new IMMonthItemHolder(inflater.inflate(R.layout.item_im_month, parent, false), itemClickListener, itemLongClickListener);
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    @Override
    public void onBindViewHolder(IMMonthItemHolder holder, int position, boolean isItem) {
        MonthInfo info = data.get(position);
        holder.setData(info);
        // Calendar.getInstance uses the default time zone, so the month bounds computed below are
        // local-time boundaries.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTimeInMillis(info.getTime());
        holder.month.setText(TimeUtils.getMonth(info.getTime()));
        // A month that is already loaded keeps its adapter and list; it is attached to this row's
        // grid and told to refresh here.
        if(info.getAdatper()!=null) {
            IMGalleryAdapter adapter = (IMGalleryAdapter) info.getAdatper();
            // Grid setup runs only when the recycled row has no layout manager yet. A row reused
            // from another month keeps its grid and spacing decoration, so the decoration is not
            // added a second time.
            if (holder.mRecyclerView.getLayoutManager() == null) {
                holder.mRecyclerView.setLayoutManager(new GridLayoutManager(context,4,1,false));
                holder.mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                holder.mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4,context.getResources().getDimensionPixelSize(R.dimen.dp1),true));
            }
            holder.mRecyclerView.setAdapter(adapter);
            // Makes the reattached adapter rebind its cells from the month's already loaded
            // messages.
            adapter.notifyDataSetChanged();
        }else {
            // The adapter is created and cached on info before the query runs. Because of this,
            // any later bind of this month takes the reuse branch above instead of querying again.
            info.setMessageData(new ArrayList<>());
            IMGalleryAdapter adapter = new IMGalleryAdapter(context, info.getMessageData(), itemClickListener, itemLongClickListener);
            adapter.setGroup(isGroup);
            info.setAdatper(adapter);

            // Builds an inclusive range from the first day at 00:00:00.000 to the last day at
            // 23:59:59.999 of the month in info.getTime().
            calendar.set(Calendar.HOUR_OF_DAY,0);
            calendar.set(Calendar.MINUTE,0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            // DATE is set after the time fields, once for the first day and once for the last. For
            // example, a time on 15 March yields 1 March 00:00:00.000 to 31 March 23:59:59.999.
            // For February in a leap year, getActualMaximum gives 29.
            calendar.set(Calendar.DATE, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
            long starTime = calendar.getTimeInMillis();
            calendar.set(Calendar.HOUR_OF_DAY,23);
            calendar.set(Calendar.MINUTE,59);
            calendar.set(Calendar.SECOND, 59);
            calendar.set(Calendar.MILLISECOND, 999);
            calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            long endTime = calendar.getTimeInMillis();

            // Both queries match info.getId() against the group or chat id, with owner equal to
            // the stored user_name and msgType 3. Both use the inclusive start/end range and
            // return newest first. All arguments are passed as strings.
            if(isGroup){
                info.getMessageData().addAll(GroupMessageDao.queryRangMessage("groupId = ? and owner = ? and msgType = ? and msgTime >= ? and msgTime <= ?",
                        new String[]{ info.getId(), AppInfoUtils.getInstance().getString("user_name"),String.valueOf(3),String.valueOf(starTime),String.valueOf(endTime)}, "msgTime desc"));
            }else {
                info.getMessageData().addAll(User2MessageDao.queryRangMessage("chatId = ? and owner = ? and msgType = ? and msgTime >= ? and msgTime <= ?",
                        new String[]{ info.getId(), AppInfoUtils.getInstance().getString("user_name"),String.valueOf(3),String.valueOf(starTime),String.valueOf(endTime)}, "msgTime desc"));
            }

            GridLayoutManager gridLayoutManager = new GridLayoutManager(context,4,1,false);
            GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(4,context.getResources().getDimensionPixelSize(R.dimen.dp1),true);
            holder.mRecyclerView.setLayoutManager(gridLayoutManager);
            holder.mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // A recycled row may already carry a decoration from an earlier bind. Adding another
            // would double the spacing between cells.
            if(holder.mRecyclerView.getItemDecorationCount()==0) {
                holder.mRecyclerView.addItemDecoration(itemDecoration);
            }
            holder.mRecyclerView.setAdapter(adapter);
        }
    }
}
