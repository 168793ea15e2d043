/*
 * Shows product detail groups, one adapter position per group, with optional editing, per-row
 * switches and group deletion. Each data entry maps "content" to its ItemInfo rows. Position 0 is
 * a leading group without a product label or delete icon; later positions are numbered products.
 * onBindViewHolder builds a header plus one row per ItemInfo. The isEdit flag decides whether
 * delete icons respond, whether input fields take focus, and whether hints and required markers
 * appear. Switch changes are written back into the ItemInfo tagged on the switch. A row titled
 * "锁类型" also calls changeSubType on the context, so the context must be a
 * ProductDetailListActivity.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.widget.CustomDialog;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.SwitchButton;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.activity.ProductDetailListActivity;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalBaseItemHolder;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalItemHolder;
import com.gardevik.glodonmain.sales.view.viewholder.ItemLabelHolder;
import com.gardevik.glodonmain.utils.ListEditTextWatcher;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductDetailAdapter extends AbsBaseAdapter<ArrayList<HashMap<String, ArrayList<ItemInfo>>>, GlobalBaseItemHolder> implements View.OnClickListener, SwitchButton.OnCheckedChangeListener {
    /**
     * Read only during binding, so a change takes effect after the list is rebound.
     */
    private boolean isEdit;

    public ProductDetailAdapter(Context context, ArrayList<HashMap<String, ArrayList<ItemInfo>>> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    @Override
    public GlobalBaseItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new GlobalBaseItemHolder(inflater.inflate(R.layout.item_base_layout, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(GlobalBaseItemHolder holder, int position, boolean isItem) {
        // Each entry must hold a list under "content", because the loop below iterates it
        // directly.
        ArrayList<ItemInfo> items = data.get(position).get("content");

        // Holders are reused, so the previous position's header and rows are removed before new
        // ones are added.
        holder.content_layout.removeAllViews();
        AbsBaseViewHolder viewHolder;
        viewHolder = new ItemLabelHolder(inflater.inflate(R.layout.item_label, holder.content_layout, false), itemClickListener, itemLongClickListener);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ItemLabelHolder labelHolder = (ItemLabelHolder) viewHolder;
        // Position 0 gets a null tag, so onClick ignores its icon even if it is clicked. Product
        // numbering starts at position 1, which shows "- 1".
        if (position == 0) {  //第一个不显示
            labelHolder.label.setText("");
            labelHolder.status.setText("");
            labelHolder.icon.setTag(null);
            labelHolder.icon.setVisibility(View.GONE);
        } else {
            labelHolder.label.setText("产品 - " + position);
            labelHolder.status.setText("");
            labelHolder.icon.setTag(position);
            labelHolder.icon.setVisibility(View.VISIBLE);
            DrawableTintUtils.setBackgroundTintList(labelHolder.icon, R.color.color_FF8484);
            DrawableTintUtils.setImageTintList(labelHolder.icon, R.drawable.ic_minus, R.color.white);
        }
        // When not editing, the icon is made INVISIBLE, keeping its space, and no click listener
        // is attached. When editing, position 0's icon remains GONE from the branch above.
        if (isEdit) {
            labelHolder.icon.setOnClickListener(this);
        } else {
            labelHolder.icon.setVisibility(View.INVISIBLE);
        }
        holder.content_layout.addView(viewHolder.itemView, params);

        for (ItemInfo info : items) {
            viewHolder = new GlobalItemHolder(inflater.inflate(R.layout.item_layout, holder.content_layout, false), itemClickListener, itemLongClickListener);
            onBindChildViewHolder(viewHolder, info);
            holder.content_layout.addView(viewHolder.itemView, params);
        }
    }

    private void onBindChildViewHolder(final AbsBaseViewHolder holder, ItemInfo info) {
        if (holder instanceof GlobalItemHolder) {
            GlobalItemHolder itemHolder = (GlobalItemHolder) holder;
            itemHolder.setData(info);
            itemHolder.left_iv.setBackgroundResource(R.drawable.bg_circular);
            // The switch starts hidden and without an indicator; only rows with info.toggle show
            // it, further down.
            itemHolder.switchButton.setVisibility(View.GONE);
            itemHolder.switchButton.showIndicator(false);
            itemHolder.contacts_layout.setVisibility(View.GONE);    //设置联系人布局隐藏
            itemHolder.info_layout.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;    //设置信息栏自适应
            itemHolder.right_et.setVisibility(View.GONE);
            itemHolder.right_et.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
            itemHolder.right_et.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            itemHolder.right_et.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
            itemHolder.right_et.setTextSize(14);
            itemHolder.right_et.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            // A new watcher is added on every bind. Each row view is freshly inflated, so each
            // field ends up with one watcher.
            itemHolder.right_et.addTextChangedListener(new ListEditTextWatcher(holder));
            // In view mode the input field cannot take focus, so its value is shown but cannot be
            // typed into.
            if (!isEdit) {
                itemHolder.right_et.setFocusableInTouchMode(false);
                itemHolder.right_et.setFocusable(false);
                itemHolder.right_et.clearFocus();
            }
            //设置箭头图片
            DrawableTintUtils.setImageTintList(itemHolder.right_iv, R.drawable.ic_right_arrows, R.color.color_787878);
            // The input field is anchored between the info area and the switch, with 12dp margins
            // on both sides.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemHolder.right_et.getLayoutParams();
            //设置输入框在信息栏右边、开关左边
            params.addRule(RelativeLayout.RIGHT_OF, itemHolder.info_layout.getId());
            params.addRule(RelativeLayout.LEFT_OF, itemHolder.switchButton.getId());
            params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, context.getResources().getDimensionPixelSize(R.dimen.dp12), 0);
            itemHolder.right_et.setLayoutParams(params);
            params = (RelativeLayout.LayoutParams) itemHolder.info_layout.getLayoutParams();
            //设置info在箭头左边
            params.addRule(RelativeLayout.LEFT_OF, itemHolder.right_iv.getId());
            itemHolder.info_layout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, context.getResources().getDimensionPixelSize(R.dimen.dp12), 0);
            itemHolder.info_layout.setLayoutParams(params);
            //设置右边文本在标题右边
            params = (RelativeLayout.LayoutParams) itemHolder.title_right_tv.getLayoutParams();
            params.addRule(RelativeLayout.RIGHT_OF, itemHolder.title.getId());
            params.addRule(RelativeLayout.LEFT_OF, itemHolder.switchButton.getId());
            params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, 0, 0);
            itemHolder.title_right_tv.setLayoutParams(params);
            //箭头是否显示，一般显示箭头时，编辑框不显示
            if (info.arrow) {
                itemHolder.right_iv.setVisibility(View.VISIBLE);    //箭头显示
                itemHolder.right_et.setVisibility(View.GONE);     //编辑框不显示
                itemHolder.title_right_tv.setVisibility(View.VISIBLE);  //右边文本显示
                itemHolder.title_right_tv.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
                itemHolder.title_right_tv.setTextSize(14);
                itemHolder.title_right_tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                itemHolder.title_right_tv.setText(info.value);
            } else {    //编辑框显示，一般显示编辑框时，箭头图标不显示
                itemHolder.right_iv.setVisibility(View.GONE);     //箭头不显示
                itemHolder.title_right_tv.setVisibility(View.GONE);     //右边文本不显示
                itemHolder.right_et.setVisibility(View.VISIBLE);  //编辑框显示
                if (isEdit) {
                    itemHolder.right_et.setHint(info.hint);
                }
                itemHolder.right_et.setText(info.value);
            }
            if (info.last) {  //是否显示分割线
                itemHolder.divider.setVisibility(View.GONE);
                itemHolder.item_layout.setBackgroundResource(R.drawable.bg_white_shadow_selector);   //设置阴影
                itemHolder.item_layout.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.dp10));
            } else {
                itemHolder.divider.setVisibility(View.VISIBLE);
                itemHolder.item_layout.setBackgroundResource(R.drawable.bg_white_selector);
                itemHolder.item_layout.setPadding(0, 0, 0, 0);
            }
            // Required asterisks appear only while editing; in view mode the title drawables are
            // left as inflated.
            if (isEdit) {
                if (info.major) {      //是否显示必填
                    itemHolder.title.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.dp10));
                    itemHolder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.ic_asterisk), null);
                    itemHolder.title.setGravity(Gravity.CENTER_VERTICAL);
                } else {
                    itemHolder.title.setCompoundDrawablePadding(0);
                    itemHolder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }
            // The listener is removed while the stored state is applied and reattached afterwards,
            // so applying that state never reaches onCheckedChanged.
            if (info.toggle) { //是否显示Switch
                itemHolder.switchButton.setOnCheckedChangeListener(null);
                itemHolder.switchButton.setVisibility(View.VISIBLE);
                itemHolder.switchButton.setChecked(info.toggle_status);
                // onCheckedChanged reads this ItemInfo back from the tag to record the new state.
                itemHolder.switchButton.setTag(info);
                itemHolder.switchButton.setOnCheckedChangeListener(this);
                // Toggle rows override the arrow and input branches: the info area is anchored
                // left of the switch, the input field is hidden, and the value is shown as text.
                params = (RelativeLayout.LayoutParams) itemHolder.info_layout.getLayoutParams();
                params.addRule(RelativeLayout.LEFT_OF, itemHolder.switchButton.getId());
                itemHolder.info_layout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, context.getResources().getDimensionPixelSize(R.dimen.dp12), 0);
                itemHolder.info_layout.setLayoutParams(params);
                itemHolder.right_et.setVisibility(View.GONE);
                itemHolder.title_right_tv.setVisibility(View.VISIBLE);
                itemHolder.title_right_tv.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
                itemHolder.title_right_tv.setTextSize(14);
                itemHolder.title_right_tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                itemHolder.title_right_tv.setText(info.value);
            }
            //设置左边图标
            DrawableTintUtils.setImageTintList(itemHolder.left_iv, info.icon_res, R.color.white);
            //设置左边背景颜色
            DrawableTintUtils.setBackgroundTintList(itemHolder.left_iv, info.color_res);
            //设置标题
            String title = info.title;
            // Pads short titles with full-width spaces to four characters. For a 2-character
            // title, i takes 1 and 2, adding 2 spaces; titles of 4 or more characters are left
            // unchanged.
            for (int i = title.length() - 1; i < 3; i++) {
                title += "　";
            }
            itemHolder.title.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof Integer) {
            final int position = (int) v.getTag();
            // The limit is 2 rather than 1 because position 0 is not a product. With two entries,
            // only one product remains, so deletion is refused and a toast is shown.
            if (getItemCount() <= 2) {
                GardeVikToast.getInstance().makeText(context, "必须有一个产品", Toast.LENGTH_SHORT).show();
                return;
            }
            new CustomDialog.Builder(context)
                    .setTitle(R.string.title_dialog)
                    .setMessage(R.string.is_delete)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Removing the entry and refreshing the whole list rebinds every
                            // header, so the product numbers and position tags stay consistent.
                            data.remove(position);
                            notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();
        }
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        // The tag is the row's own ItemInfo, set during binding. The "锁类型" row notifies the
        // hosting activity first, and the new state is then saved into the ItemInfo so a later
        // rebind shows it.
        ItemInfo info= (ItemInfo) view.getTag();
        if("锁类型".equals(info.title)){
            ((ProductDetailListActivity)context).changeSubType(isChecked);
        }
        info.toggle_status=isChecked;
    }
}
