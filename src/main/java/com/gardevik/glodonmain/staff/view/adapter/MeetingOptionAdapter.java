/*
 * Builds the meeting filter form as one row per option item. A SITE row shows the chosen site with
 * an arrow, a PEOPLE row shows a tinted seek bar, and a CONFIG row shows a nested horizontal list
 * of checkable options. The host wires behavior by calling bindItemListener for the seek bar and
 * the site click. The constructor's item click listeners go down to the nested CONFIG adapter
 * rather than to these rows. Binding also stores the latest PEOPLE seek bar, its text view and the
 * CONFIG adapter in public fields, so the host can read or update them later.
 */
package com.gardevik.glodonmain.staff.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardevik.api.db.bean.MeetingPoJo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.staff.view.activity.MeetingListActivity;
import com.gardevik.glodonmain.staff.view.viewholder.MeetingListOptionItemHolder;

import java.text.SimpleDateFormat;
import java.util.List;

public class MeetingOptionAdapter extends AbsBaseAdapter<List<MeetingPoJo.MeetingChildOptionItem>, MeetingListOptionItemHolder> {

    /**
     * Replaced by a new adapter each time a CONFIG row binds, so it refers to the adapter of the
     * last bound CONFIG row.
     */
    public MeetingMultiOptionAdapter configAdapter;
    public MeetingMultiOptionAdapter siteAdapter;
    /**
     * Set when a PEOPLE row binds; null until then, and afterwards it points at the views of the
     * last bound PEOPLE row.
     */
    public SeekBar meeting_option_select_people_count;
    public AppCompatTextView meeting_option_people_text;
    private SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener;
    private View.OnClickListener onClickListener;

    public MeetingOptionAdapter(Context context, List<MeetingPoJo.MeetingChildOptionItem> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    /**
     * Must be called before rows bind: the seek bar receives onSeekBarChangeListener at bind time,
     * and SITE rows bound earlier keep their fallback click listener until rebound.
     */
    public void bindItemListener(SeekBar.OnSeekBarChangeListener onSeekBarChangeListener, View.OnClickListener onClickListener){
        this.onSeekBarChangeListener = onSeekBarChangeListener;
        this.onClickListener = onClickListener;
    }

    @Override
    public MeetingListOptionItemHolder getViewHolder(View view) {
        return null;
    }

    @Override
    public MeetingListOptionItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Holders get no item click or long-click listeners; input comes only through the
        // right-side views wired in onBindViewHolder.
        return new MeetingListOptionItemHolder(inflater.inflate(R.layout.item_meeting_list_option_layout, parent, false), null, null);
    }

    @Override
    public void onBindViewHolder(MeetingListOptionItemHolder holder, int position, boolean isView) {
        MeetingPoJo.MeetingChildOptionItem item = data.get(position);
        // All right-side views are hidden first, so a recycled holder shows only the one its type
        // turns back on; a null item leaves none of them visible.
        holder.meeting_option_item_right_text_icon.setVisibility(View.GONE);
        holder.meeting_option_item_right_recycler_view.setVisibility(View.GONE);
        holder.meeting_option_item_right_seek_bar_text.setVisibility(View.GONE);
        holder.meeting_option_item_right_text.setVisibility(View.GONE);
        if (item != null) {
            switch (item.getType()) {
                case SITE:
                    // SITE and CONFIG rows have horizontal padding only, while PEOPLE rows are
                    // padded dp10 on all sides.
                    holder.meeting_option_item_layout.setPadding((int) context.getResources().getDimension(R.dimen.dp10), 0, (int) context.getResources().getDimension(R.dimen.dp10), 0);
                    holder.meeting_option_item_left.setText(R.string.meeting_list_option_site);
                    holder.meeting_option_item_right_text.setVisibility(View.VISIBLE);
                    holder.meeting_option_item_right_text.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.mipmap.ic_arrow), null);
                    if (item.getItems() != null) {
                        // The loop does not stop at a match, so if several sites are selected the
                        // last one's text is shown; with none selected the text is not set here.
                        for (int i = 0; i < item.getItems().size(); i++) {
                            if (item.getItems().get(i).isSelect()) {
                                holder.meeting_option_item_right_text.setText(item.getItems().get(i).getText());
                            }
                        }
                    }
                    // Uses the listener given to bindItemListener when there is one, otherwise the
                    // adapter's context when it is a MeetingListActivity.
                    View.OnClickListener siteClickListener = onClickListener;
                    if (siteClickListener == null && context instanceof MeetingListActivity) {
                        siteClickListener = (MeetingListActivity) context;
                    }
                    holder.meeting_option_item_right_text.setOnClickListener(siteClickListener);
                    break;
                case PEOPLE:
                    holder.meeting_option_item_layout.setPadding((int) context.getResources().getDimension(R.dimen.dp10), (int) context.getResources().getDimension(R.dimen.dp10), (int) context.getResources().getDimension(R.dimen.dp10), (int) context.getResources().getDimension(R.dimen.dp10));
                    holder.meeting_option_item_right_seek_bar_text.setVisibility(View.VISIBLE);
                    holder.meeting_option_item_left.setText(R.string.meeting_list_option_people);
                    // getThumb is only available from API 16, so older devices keep the default
                    // seek bar colors.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        // tint the seek bar thumb and track with the primary color
                        Drawable dr = holder.meeting_option_item_right_seek_bar_text_seek_bar.getThumb();
                        DrawableTintUtils.setTintList(dr, R.color.colorPrimary);
                        holder.meeting_option_item_right_seek_bar_text_seek_bar.setThumb(dr);

                        dr = holder.meeting_option_item_right_seek_bar_text_seek_bar.getProgressDrawable();
                        DrawableTintUtils.setTintList(dr, R.color.colorPrimary);
                        holder.meeting_option_item_right_seek_bar_text_seek_bar.setProgressDrawable(dr);
                    }
                    // value holds the maximum and text the current progress, both as decimal
                    // strings; with value 20 and text 8 the bar shows 8 of 20. A non-numeric or
                    // null string throws NumberFormatException.
                    holder.meeting_option_item_right_seek_bar_text_seek_bar.setMax(Integer.valueOf(item.getValue()));
                    holder.meeting_option_item_right_seek_bar_text_seek_bar.setProgress(Integer.valueOf(item.getText()));
                    meeting_option_select_people_count = holder.meeting_option_item_right_seek_bar_text_seek_bar;
                    meeting_option_people_text = holder.meeting_option_item_right_seek_bar_text_text;
                    // The listener is null if bindItemListener has not run, which leaves the bar
                    // without a change listener.
                    holder.meeting_option_item_right_seek_bar_text_seek_bar.setOnSeekBarChangeListener(onSeekBarChangeListener);
                    break;
                case CONFIG:
                    holder.meeting_option_item_layout.setPadding((int) context.getResources().getDimension(R.dimen.dp10), 0, (int) context.getResources().getDimension(R.dimen.dp10), 0);
                    holder.meeting_option_item_left.setText(R.string.meeting_list_option_config);
                    holder.meeting_option_item_right_recycler_view.setVisibility(View.VISIBLE);

                    // A new layout manager and a new MeetingMultiOptionAdapter over the item's own
                    // child list are built on every bind of this row, so option taps arrive at
                    // this adapter's item click listener.
                    LinearLayoutManager configManager = new LinearLayoutManager(context);
                    configManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    holder.meeting_option_item_right_recycler_view.setLayoutManager(configManager);
                    configAdapter = new MeetingMultiOptionAdapter(context, item.getItems(), itemClickListener, itemLongClickListener);
                    holder.meeting_option_item_right_recycler_view.setAdapter(configAdapter);
                    break;
            }
        }
    }

    public void remove(int position){
        data.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * position may range from 0 to the current size; notifying only the inserted index leaves the
     * other rows bound as they are.
     */
    public void add(int position, MeetingPoJo.MeetingChildOptionItem item){
        data.add(position, item);
        notifyItemInserted(position);
    }

    @Override
    public int getAdapterItemCount() {
        return data.size();
    }

}
