/*
 * Renders a visit's detail form as a typed list of ItemInfo rows, and turns user actions on those
 * rows into data changes and calls on the hosting VisitDetailActivity. Each row's type field picks
 * its view holder: label, field row, group row with children, comment or comment input.
 * onBindViewHolder then styles that holder for the row. The isNewVisit flag switches field rows
 * between an editable form (hints, arrows, asterisks, enabled switches) and a read-only display.
 * Toggling a group row's switch writes toggle_status, show_child and last into the ItemInfo held
 * in the switch's tag and rebinds the whole list, so the group's children are rebuilt from the
 * changed flags. The context passed in must be a VisitDetailActivity, because the switch and
 * comment-button callbacks cast it to call smoothToBottom and onCommentClick.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.VisitCommentInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.TimeUtils;
import com.gardevik.common.widget.SwitchButton;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.activity.VisitDetailActivity;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalBaseItemHolder;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalItemHolder;
import com.gardevik.glodonmain.sales.view.viewholder.ItemLabelHolder;
import com.gardevik.glodonmain.sales.view.viewholder.VisitCommentInputItemHolder;
import com.gardevik.glodonmain.sales.view.viewholder.VisitCommentItemHolder;
import com.gardevik.glodonmain.utils.ListEditTextWatcher;

import java.util.ArrayList;

/**
 * Acts as the listener for every field-row switch and for the comment input button, so the two
 * callbacks below find their row through the view's tag or id rather than through a holder.
 */
public class VisitDetailAdapter extends AbsBaseAdapter<ArrayList<ItemInfo>, AbsBaseViewHolder> implements SwitchButton.OnCheckedChangeListener, View.OnClickListener {
    private int or_size;
    /**
     * True puts field rows into editable mode. The setter only stores the value, so it affects
     * rows bound after it is set, and a list already on screen needs a rebind to pick it up.
     */
    private boolean isNewVisit;

    public void setNewVisit(boolean isNewVisit) {
        this.isNewVisit = isNewVisit;
    }

    public VisitDetailAdapter(Context context, ArrayList<ItemInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public AbsBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Types 2 and 3 share one layout and holder class but stay distinct view types, and
        // binding uses type 3 to put the value under the title instead of beside it. Any value
        // without a case here goes to the base adapter's two-argument factory.
        switch (viewType) {
            case 1:
                return new ItemLabelHolder(inflater.inflate(R.layout.item_label, parent, false), itemClickListener, itemLongClickListener);
            case 2:
                return new GlobalItemHolder(inflater.inflate(R.layout.item_layout, parent, false), itemClickListener, itemLongClickListener);
            case 3:
                return new GlobalItemHolder(inflater.inflate(R.layout.item_layout, parent, false), itemClickListener, itemLongClickListener);
            case 4:
                return new GlobalBaseItemHolder(inflater.inflate(R.layout.item_base_layout, parent, false), itemClickListener, itemLongClickListener);
            case 7:
                return new VisitCommentItemHolder(inflater.inflate(R.layout.item_visit_comment, parent, false), itemClickListener, itemLongClickListener);
            case 8:
                return new VisitCommentInputItemHolder(inflater.inflate(R.layout.item_visit_input, parent, false), itemClickListener, itemLongClickListener);
            default:
                return (AbsBaseViewHolder) super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(AbsBaseViewHolder holder, int position, boolean isItem) {
        // The holder's runtime class, not the row type, chooses the branch below. This lets the
        // group-row branch reuse the field-row branch by passing a freshly made GlobalItemHolder
        // for the same position.
        ItemInfo info = data.get(position);
        holder.setData(info);
        if (holder instanceof ItemLabelHolder) {

            ((ItemLabelHolder) holder).status.setVisibility(View.GONE);
            ((ItemLabelHolder) holder).label.setText(info.title);
            ((ItemLabelHolder) holder).status.setText("");

        } else if (holder instanceof GlobalItemHolder) {
            // A nonzero color_res means the left icon sits on a circular background that is tinted
            // with that color further down; zero clears the background so a plain image fills the
            // view.
            if (info.color_res != 0) {
                ((GlobalItemHolder) holder).left_iv.setBackgroundResource(R.drawable.bg_circular);
            } else {
                ((GlobalItemHolder) holder).left_iv.setBackgroundResource(0);
            }
            ((GlobalItemHolder) holder).info_layout.getLayoutParams().width = WindowManager.LayoutParams.WRAP_CONTENT;
            ((GlobalItemHolder) holder).right_et.setVisibility(View.GONE);
            ((GlobalItemHolder) holder).right_et.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
            ((GlobalItemHolder) holder).right_et.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            ((GlobalItemHolder) holder).right_et.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
            ((GlobalItemHolder) holder).right_et.setTextSize(14);
            ((GlobalItemHolder) holder).right_et.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            // A new ListEditTextWatcher is made for this holder on every bind and handed to attach
            // together with the edit field.
            ListEditTextWatcher.attach(((GlobalItemHolder) holder).right_et, new ListEditTextWatcher(((GlobalItemHolder) holder)));
            ((GlobalItemHolder) holder).title_right_tv.setVisibility(View.VISIBLE);
            ((GlobalItemHolder) holder).subtitle_tv.setSingleLine(false);
            // The edit field is placed right of the info block with dp12 margins on both sides,
            // and its size is reset to match-parent width and wrap-content height on every bind.
            RelativeLayout.LayoutParams
                    params = (RelativeLayout.LayoutParams) ((GlobalItemHolder) holder).right_et.getLayoutParams();
            params.addRule(RelativeLayout.RIGHT_OF, ((GlobalItemHolder) holder).info_layout.getId());
            params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, context.getResources().getDimensionPixelSize(R.dimen.dp12), 0);
            ((GlobalItemHolder) holder).right_et.setLayoutParams(params);
            // Type 3 shows the value in the subtitle area under the title and hides the right-hand
            // text. Other types place the right-hand text right of the title with a dp12 left
            // margin.
            if (info.type == 3) {
                ((GlobalItemHolder) holder).subtitle_layout.setVisibility(View.VISIBLE);
                ((GlobalItemHolder) holder).title_right_tv.setVisibility(View.GONE);
            } else {
                params =
                        (RelativeLayout.LayoutParams) ((GlobalItemHolder) holder).title_right_tv.getLayoutParams();
                params.addRule(RelativeLayout.RIGHT_OF, ((GlobalItemHolder) holder).title.getId());
                params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, 0, 0);
                ((GlobalItemHolder) holder).title_right_tv.setLayoutParams(params);
            }

            // The left icon is hidden only when both icon_res and color_res are zero. With a color
            // it draws the icon tinted white, centered inside, on a tinted circle; without one it
            // stretches the icon image to fill the view.
            if (info.icon_res == 0 && info.color_res == 0) {
                ((GlobalItemHolder) holder).left_iv.setVisibility(View.GONE);
            } else {
                ((GlobalItemHolder) holder).left_iv.setVisibility(View.VISIBLE);
                if (info.color_res != 0) {
                    ((GlobalItemHolder) holder).left_iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    DrawableTintUtils.setImageTintList(((GlobalItemHolder) holder).left_iv, info.icon_res, R.color.white);
                    DrawableTintUtils.setBackgroundTintList(((GlobalItemHolder) holder).left_iv, info.color_res);
                } else {
                    ((GlobalItemHolder) holder).left_iv.setScaleType(ImageView.ScaleType.FIT_XY);
                    ((GlobalItemHolder) holder).left_iv.setImageResource(info.icon_res);
                }
            }
            // The last row of a block gets no divider, the shadowed background and dp10 bottom
            // padding. Other rows show a divider only when show_divider is set.
            if (info.last) {
                ((GlobalItemHolder) holder).divider.setVisibility(View.GONE);
                ((GlobalItemHolder) holder).item_layout.setBackgroundResource(R.drawable.bg_white_shadow_selector);
                ((GlobalItemHolder) holder).item_layout.setPadding(0, 0, 0, (int)
                        context.getResources().getDimension(R.dimen.dp10));
            } else {
                if (info.show_divider) {
                    ((GlobalItemHolder) holder).divider.setVisibility(View.VISIBLE);
                } else {
                    ((GlobalItemHolder) holder).divider.setVisibility(View.GONE);
                }
                ((GlobalItemHolder) holder).item_layout.setBackgroundResource(R.drawable.bg_white_selector);
                ((GlobalItemHolder) holder).item_layout.setPadding(0, 0, 0, 0);
            }
            // The arrow appears only for arrow rows in a new visit. Its visibility set here is
            // read back by the editable check further down, so this block must run before that
            // check.
            if (info.arrow) {
                if (isNewVisit) {
                    ((GlobalItemHolder) holder).right_iv.setVisibility(View.VISIBLE);
                    DrawableTintUtils.setImageTintList(((GlobalItemHolder) holder).right_iv, R.drawable.ic_right_arrows,
                            R.color.color_787878);
                } else {
                    ((GlobalItemHolder) holder).right_iv.setVisibility(View.GONE);
                }
            } else {
                ((GlobalItemHolder) holder).right_iv.setVisibility(View.GONE);
            }

            if (isNewVisit) {
                // In a new visit, required rows get an asterisk drawable right of the title with
                // dp10 padding, and optional rows have their compound drawables cleared.
                if (info.major) {
                    ((GlobalItemHolder) holder).title.setCompoundDrawablePadding(context.getResources()
                            .getDimensionPixelSize(R.dimen.dp10));
                    ((GlobalItemHolder) holder).title.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            context.getResources().getDrawable(R.drawable.ic_asterisk), null);
                    ((GlobalItemHolder) holder).title.setGravity(Gravity.CENTER_VERTICAL);
                } else {
                    ((GlobalItemHolder) holder).title.setCompoundDrawablePadding(0);
                    ((GlobalItemHolder) holder).title.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                            null);
                }
            }
            //toggle
            if (info.toggle) {
                ((GlobalItemHolder) holder).switchButton.setOnCheckedChangeListener(null);
                ((GlobalItemHolder) holder).switchButton.showIndicator(false);
                ((GlobalItemHolder) holder).switchButton.setVisibility(View.VISIBLE);
                ((GlobalItemHolder) holder).switchButton.setChecked(info.toggle_status);
                ((GlobalItemHolder) holder).switchButton.setTag(info);
                ((GlobalItemHolder) holder).switchButton.setOnCheckedChangeListener(this);
                // The listener is cleared before setChecked and restored after it, and the row's
                // ItemInfo is stored as the tag. This way onCheckedChanged only handles toggles
                // made after binding and knows which row changed. In read-only mode the switch
                // still shows the stored state but is disabled.
                if (!isNewVisit) {
                    ((GlobalItemHolder) holder).switchButton.setEnabled(false);
                }
            } else {
                ((GlobalItemHolder) holder).switchButton.setVisibility(View.GONE);
            }

            // In a new visit, a row whose arrow is showing, or that is not editable, shows its
            // value as text. Every other row shows an edit field filled with the hint and the
            // current value.
            if (isNewVisit) {
                if (((GlobalItemHolder) holder).right_iv.getVisibility() == View.VISIBLE || !info.editable) {
                    if (info.type == 3) {
                        ((GlobalItemHolder) holder).subtitle_et.setVisibility(View.GONE);
                        ((GlobalItemHolder) holder).subtitle_tv.setVisibility(View.VISIBLE);
                        ((GlobalItemHolder) holder).subtitle_tv.setText(info.value);
                    } else {
                        ((GlobalItemHolder) holder).right_et.setVisibility(View.GONE);
                        ((GlobalItemHolder) holder).title_right_tv.setVisibility(View.VISIBLE);
                        ((GlobalItemHolder) holder).title_right_tv.setTextColor(context.getResources().getColor
                                (R.color.color_9A9A9A));
                        ((GlobalItemHolder) holder).title_right_tv.setTextSize(14);
                        ((GlobalItemHolder) holder).title_right_tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                        ((GlobalItemHolder) holder).title_right_tv.setText(info.value);
                    }
                } else {
                    if (info.type == 3) {
                        ((GlobalItemHolder) holder).subtitle_tv.setVisibility(View.GONE);
                        ((GlobalItemHolder) holder).subtitle_et.setVisibility(View.VISIBLE);
                        ((GlobalItemHolder) holder).subtitle_et.setHint(info.hint);
                        ((GlobalItemHolder) holder).subtitle_et.setText(info.value);
                    } else {
                        ((GlobalItemHolder) holder).title_right_tv.setVisibility(View.GONE);
                        ((GlobalItemHolder) holder).right_et.setVisibility(View.VISIBLE);
                        ((GlobalItemHolder) holder).right_et.setHint(info.hint);
                        ((GlobalItemHolder) holder).right_et.setText(info.value);
                    }
                }
            } else {

                // Read-only mode always shows the value as text: under the title for type 3, and
                // at the right for every other type.
                if (info.type == 3) {
                    ((GlobalItemHolder) holder).subtitle_tv.setVisibility(View.VISIBLE);
                    ((GlobalItemHolder) holder).subtitle_tv.setText(info.value);
                } else {
                    ((GlobalItemHolder) holder).right_et.setVisibility(View.GONE);
                    ((GlobalItemHolder) holder).title_right_tv.setVisibility(View.VISIBLE);
                    ((GlobalItemHolder) holder).title_right_tv.setTextColor(context.getResources().getColor
                            (R.color.color_9A9A9A));
                    ((GlobalItemHolder) holder).title_right_tv.setTextSize(14);
                    ((GlobalItemHolder) holder).title_right_tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    ((GlobalItemHolder) holder).title_right_tv.setText(info.value);
                }
            }

            // Rows with this exact title are always shown as read-only text, even in a new visit.
            // This block must stay after the mode branches because it overrides what they set.
            if ("客户名称".equals(info.title)) {
                ((GlobalItemHolder) holder).right_et.setVisibility(View.GONE);
                ((GlobalItemHolder) holder).title_right_tv.setVisibility(View.VISIBLE);
                ((GlobalItemHolder) holder).title_right_tv.setTextColor(context.getResources().getColor
                        (R.color.color_9A9A9A));
                ((GlobalItemHolder) holder).title_right_tv.setTextSize(14);
                ((GlobalItemHolder) holder).title_right_tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                ((GlobalItemHolder) holder).title_right_tv.setText(info.value);
            }

            // The title is padded with the literal's padding character until it has at least four
            // characters. For a two-character title, i runs over 1 and 2 and two characters are
            // added; a title of four or more characters is left as is. A null title throws here,
            // so every field row needs one.
            String title = new StringBuilder(info.title).toString();
            for (int i = title.length() - 1; i < 3; i++)
                title += "　";
            ((GlobalItemHolder) holder).title.setText(title);
            ((GlobalItemHolder) holder).right_et.setHint(info.hint);
            // The right-hand text shows the hint only in a new visit; clearing it otherwise keeps
            // read-only rows with an empty value blank.
            if (isNewVisit) {
                ((GlobalItemHolder) holder).title_right_tv.setHint(info.hint);
            } else {
                ((GlobalItemHolder) holder).title_right_tv.setHint(null);
            }
            ((GlobalItemHolder) holder).subtitle_et.setHint(info.hint);

        } else if (holder instanceof GlobalBaseItemHolder) {
            ((GlobalBaseItemHolder) holder).content_layout.removeAllViews();
            // A group row rebuilds its content on every bind. All old views are removed, then a
            // new header view and one new view per child are inflated and added in order, all with
            // match-parent width.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                    .MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            GlobalItemHolder item_holder = new GlobalItemHolder(inflater.inflate(R.layout.item_layout, ((GlobalBaseItemHolder) holder).content_layout, false), itemClickListener,
                    itemLongClickListener);
            // The recursive call reads the same position, so the header is styled by the field-row
            // branch from this row's own ItemInfo. Because its type is 4 rather than 3, it takes
            // the right-hand value paths.
            onBindViewHolder(item_holder, position, true);
            ((GlobalBaseItemHolder) holder).content_layout.addView(item_holder.itemView, params);
            // When show_child is set, as after the switch is turned on, children get full rows.
            // Otherwise they appear as compact caption rows, except that a group with this exact
            // title shows no children at all. child_list must be non-null whenever one of these
            // loops runs, and the title must be non-null for the comparison.
            if (info.show_child) {
                for (ItemInfo child_info : info.child_list) {
                    GlobalItemHolder child_holder = new GlobalItemHolder(inflater.inflate(R.layout.item_layout, ((GlobalBaseItemHolder) holder).content_layout, false), itemClickListener,
                            itemLongClickListener);
                    onBindChildViewHolder(child_holder, child_info);
                    ((GlobalBaseItemHolder) holder).content_layout.addView(child_holder.itemView, params);
                }
            } else if (!info.title.equals("施工拜访")) {////特殊处理
                for (ItemInfo child_info : info.child_list) {
                    GlobalItemHolder child_holder = new GlobalItemHolder(inflater.inflate(R.layout.item_layout, ((GlobalBaseItemHolder) holder).content_layout, false), itemClickListener,
                            itemLongClickListener);
                    onBindChidViewHolder2(child_holder, child_info);
                    ((GlobalBaseItemHolder) holder).content_layout.addView(child_holder.itemView, params);
                }
            }
        } else if (holder instanceof VisitCommentItemHolder) {
            // Comment rows carry a VisitCommentInfo in object. Its timestamp is parsed with the
            // full date-time pattern and shown as a date only.
            VisitCommentInfo info2 = (VisitCommentInfo) info.object;
            ((VisitCommentItemHolder) holder).content.setText(info2.getComments());
            ((VisitCommentItemHolder) holder).name.setText(info2.getName());
            ((VisitCommentItemHolder) holder).time.setText(TimeUtils.FormatTime(info2.getTimestamp(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd"));
        } else if (holder instanceof VisitCommentInputItemHolder) {
            ((VisitCommentInputItemHolder) holder).input.setHint(info.hint);
            ((VisitCommentInputItemHolder) holder).input.setText(info.value);
            // The send button uses this adapter as its click listener, and onClick forwards the
            // click to the activity.
            ListEditTextWatcher.attach(((VisitCommentInputItemHolder) holder).input, new ListEditTextWatcher(((VisitCommentInputItemHolder) holder)));
            ((VisitCommentInputItemHolder) holder).btn.setOnClickListener(this);
        }
    }

    /**
     * Binds a child as a compact caption: no icons, always a divider, at least dp30 high, and only
     * the title, in 13sp grey multi-line text with dp12 side padding and no padding characters.
     * Other parts of the holder are left alone, which relies on the group branch inflating every
     * child holder fresh.
     */
    private void onBindChidViewHolder2(GlobalItemHolder holder, ItemInfo info) {
        holder.setData(info);
        holder.left_iv.setVisibility(View.GONE);
        holder.right_iv.setVisibility(View.GONE);
        holder.divider.setVisibility(View.VISIBLE);
        holder.item_layout.setBackgroundResource(R.drawable.bg_white_selector);
        holder.item_layout.setPadding(0, 0, 0, 0);
        holder.content_layout.setMinimumHeight(context.getResources().getDimensionPixelSize(R.dimen.dp30));
        holder.title.setTextSize(13);
        holder.title.setSingleLine(false);
        holder.title.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, context.getResources().getDimensionPixelSize(R.dimen.dp12), 0);
        holder.title.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
        holder.title.setText(info.title);
    }

    /**
     * Binds a child as a full row for an expanded group. The value sits at the right in grey, the
     * left icon always gets the circular background tinted with color_res and a white icon tint,
     * and the title is padded as for field rows. The switch indicator and the title's compound
     * drawables are cleared.
     */
    private void onBindChildViewHolder(GlobalItemHolder holder, ItemInfo info) {
        holder.setData(info);
        holder.left_iv.setBackgroundResource(R.drawable.bg_circular);
        holder.contacts_layout.setVisibility(View.GONE);
        holder.switchButton.showIndicator(false);
        holder.title.setCompoundDrawablePadding(0);
        holder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        holder.right_iv.setVisibility(View.GONE);
        holder.item_layout.setBackgroundResource(R.drawable.bg_white_selector);
        holder.item_layout.setPadding(0, 0, 0, 0);
        holder.info_layout.getLayoutParams().width = WindowManager.LayoutParams.WRAP_CONTENT;
        holder.title_right_tv.setVisibility(View.VISIBLE);
        holder.title_right_tv.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
        holder.title_right_tv.setTextSize(14);
        holder.title_right_tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        holder.title_right_tv.setText(info.value);

        DrawableTintUtils.setImageTintList(holder.left_iv, info.icon_res, R.color.white);
        DrawableTintUtils.setBackgroundTintList(holder.left_iv, info.color_res);

        // The last child gets the shadow and dp10 bottom padding. Every other child has a divider,
        // whatever its show_divider says.
        if (info.last) {
            holder.divider.setVisibility(View.GONE);
            holder.item_layout.setBackgroundResource(R.drawable.bg_white_shadow_selector);
            holder.item_layout.setPadding(0, 0, 0, (int) context.getResources().getDimension(R.dimen.dp10));
        } else {
            holder.divider.setVisibility(View.VISIBLE);
            holder.item_layout.setBackgroundResource(R.drawable.bg_white_selector);
            holder.item_layout.setPadding(0, 0, 0, 0);
        }
        // When arrow is set outside a new visit, the arrow stays hidden because of the reset at
        // the top of this method.
        if (info.arrow) {
            if (isNewVisit) {
                holder.right_iv.setVisibility(View.VISIBLE);
                DrawableTintUtils.setImageTintList(holder.right_iv, R.drawable.ic_right_arrows, R.color.color_787878);
            }
        } else {
            holder.right_iv.setVisibility(View.GONE);
        }
        // Uses the same four-character padding as field rows; a null title throws here.
        String title = info.title;
        for (int i = title.length() - 1; i < 3; i++)
            title += "　";
        holder.title.setText(title);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // The row's type field is the view type. If the lookup throws, the exception is printed
        // and the base adapter's type for that position is used instead.
        try {
            return data.get(position).type;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getAdapterItemViewType(position);
    }


    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        // The tag is the ItemInfo stored when the switch was bound. Turning the switch on marks
        // the group as expanded and not last, so its children render as full rows. Turning it off
        // collapses the group and puts the shadow and bottom padding back on the header row.
        ItemInfo info = (ItemInfo) view.getTag();
        info.toggle_status = isChecked;
        info.show_child = isChecked;
        info.last = !isChecked;
        // The whole list is rebound because the group row builds its child views from these flags
        // only during binding. When the switch is turned on, the activity then scrolls to the
        // bottom.
        notifyDataSetChanged();
        if (isChecked) {
            ((VisitDetailActivity) context).smoothToBottom();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the comment button's id is handled; clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.item_visit_comment_btn:
                ((VisitDetailActivity) context).onCommentClick();
                break;
        }
    }


}
