/*
 * Shows one row per month of a chat's document history, each row holding a nested RecyclerView
 * driven by an IMDocAdapter. On a month's first bind it works out the month's first and last
 * millisecond. It then queries the group or one-to-one table for that chat's messages with msgType
 * 5, owned by the stored "user_name", newest first. The list and its inner adapter are then cached
 * on the MonthInfo. setGroup and setKeyword should be called before months are bound, since the
 * values reach cached inner adapters only when their rows are bound again.
 */
package com.gardevik.glodonmain.platform.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardevik.api.db.bean.MessageBean;
import com.gardevik.api.db.bean.MonthInfo;
import com.gardevik.api.db.dao.GroupMessageDao;
import com.gardevik.api.db.dao.User2MessageDao;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.common.TimeUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.platform.view.viewholder.IMMonthItemHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class IMDocMonthAdapter extends AbsBaseAdapter<ArrayList<MonthInfo>, IMMonthItemHolder> {

    private boolean isGroup;

    private String keyword;

    public IMDocMonthAdapter(Context context, ArrayList<MonthInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public IMMonthItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isHead) {
        return new IMMonthItemHolder(
                inflater.inflate(R.layout.item_im_month, parent, false), itemClickListener,
                itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(final IMMonthItemHolder holder, int position, boolean isItem) {
        MonthInfo bean = data.get(position);
        holder.setData(bean);
        // Any time inside the month works here, because the day and time fields are overwritten
        // below.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTimeInMillis(bean.getTime());
        holder.month.setText(TimeUtils.getMonth(bean.getTime()));
        // Messages load only on the first bind of a MonthInfo. Later binds push the group flag
        // and keyword, attach the cached adapter to this row, then refresh.
        if (bean.getAdatper() != null) {
            // 已创建适配器，只刷新设置
            IMDocAdapter imDocAdapter = (IMDocAdapter) bean.getAdatper();
            imDocAdapter.setGroup(isGroup);
            imDocAdapter.setKeyword(keyword);
            // A recycled row keeps its layout manager, so a new one is made only when none is set.
            if (holder.mRecyclerView.getLayoutManager() == null) {
                holder.mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            }
            holder.mRecyclerView.setAdapter(imDocAdapter);
            // The refresh redraws the rows so that a changed keyword updates the highlighting.
            imDocAdapter.notifyDataSetChanged();
        } else {
            // The list is stored on the bean before the adapter is built around it, so the addAll
            // below fills the very list the adapter shows.
            bean.setMessageData(new ArrayList<MessageBean>());
            IMDocAdapter imDocAdapter = new IMDocAdapter(context, bean.getMessageData(), itemClickListener, itemLongClickListener);
            imDocAdapter.setKeyword(keyword);
            imDocAdapter.setGroup(isGroup);
            bean.setAdatper(imDocAdapter);
            // 设置开始时间
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
            long starTime = calendar.getTimeInMillis();
            // 设置结束时间
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            calendar.set(Calendar.MILLISECOND, 999);
            // getActualMaximum gives 28 to 31 for the calendar's own month and year; the month
            // stays unchanged because only the day and time fields were set.
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            long endTime = calendar.getTimeInMillis();
            // Both branches use the same bound range and argument order and differ only in the id
            // column, groupId or chatId; numeric values are passed as strings to fill the ?
            // placeholders.
            if (isGroup) {
                // 群聊
                bean.getMessageData().addAll(GroupMessageDao.queryRangMessage("groupId = ? and owner = ? and msgType = ? and msgTime >= ? and msgTime <= ?", new String[]{bean.getId(), AppInfoUtils.getInstance().getString("user_name"), String.valueOf(5), String.valueOf(starTime), String.valueOf(endTime)}, "msgTime desc"));
            } else {
                // 单聊
                bean.getMessageData().addAll(User2MessageDao.queryRangMessage("chatId = ? and owner = ? and msgType = ? and msgTime >= ? and msgTime <= ?", new String[]{bean.getId(), AppInfoUtils.getInstance().getString("user_name"), String.valueOf(5), String.valueOf(starTime), String.valueOf(endTime)}, "msgTime desc"));
            }
            // A new layout manager and the adapter are attached when the month's adapter is first
            // created.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);

            holder.mRecyclerView.setLayoutManager(linearLayoutManager);
            // The item animator is set only here, on the month's first bind; later binds reuse
            // whatever animator the row already has.
            holder.mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            holder.mRecyclerView.setAdapter(imDocAdapter);
        }
    }
}
