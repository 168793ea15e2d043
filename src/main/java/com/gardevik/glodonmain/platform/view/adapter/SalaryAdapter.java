/*
 * Renders salary items as expandable groups. A normal row shows title and value and an optional
 * arrow. Its content container holds one child row per child_list entry, followed by a one-pixel
 * divider. The container is visible only while info.toggle is true, and because toggle is read
 * only here, a change to it shows after the row is bound again. Child rows are rebuilt from
 * scratch on every bind through onBindChildViewHolder. A type 8 row is laid out as a block of tax
 * tip text with a coloured heading.
 */
package com.gardevik.glodonmain.platform.view.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.platform.view.viewholder.SalaryChildItemHolder;
import com.gardevik.glodonmain.platform.view.viewholder.SalaryItemHolder;

import java.util.ArrayList;

public class SalaryAdapter extends AbsBaseAdapter<ArrayList<ItemInfo>, SalaryItemHolder> {


    public SalaryAdapter(Context context, ArrayList<ItemInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public SalaryItemHolder onCreateViewHolder(ViewGroup viewGroup, int viewType, boolean isItem) {
        return new SalaryItemHolder(inflater.inflate(R.layout.item_salary_group, viewGroup, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(SalaryItemHolder salaryItemHolder, int position, boolean isItem) {
        ItemInfo info = data.get(position);
        salaryItemHolder.setData(info);
        // Margins are reset to zero first, because a type 8 row sets 20dp margins and its holder
        // may be reused for a normal row.
        RecyclerView.LayoutParams itemParams = (RecyclerView.LayoutParams) salaryItemHolder.itemView.getLayoutParams();
        itemParams.topMargin = 0;
        itemParams.bottomMargin = 0;
        salaryItemHolder.itemView.setLayoutParams(itemParams);
        salaryItemHolder.divider.setVisibility(View.VISIBLE);
        // type 8 is the tax tips row, every other type is a salary row
        if (info.type != 8) {
            salaryItemHolder.title.setText(info.title);
            salaryItemHolder.value.setText(info.value);
            salaryItemHolder.arrow.setVisibility(info.arrow ? View.VISIBLE : View.GONE);
            // toggle true gives the down arrow and a visible content area. false gives the up
            // arrow and hides the content. The image is set even when the arrow itself is hidden.
            salaryItemHolder.arrow.setImageResource(info.toggle ? R.mipmap.ic_salary_item_arrow_down : R.mipmap.ic_salary_item_arrow_up);
            salaryItemHolder.content.setVisibility(info.toggle ? View.VISIBLE : View.GONE);
            // The content is emptied on every bind, so children from an earlier item or bind never
            // pile up. Children are built even while collapsed, so only visibility changes on
            // expand.
            salaryItemHolder.content.removeAllViews();
            if (info.child_list != null && info.child_list.size() > 0) {
                salaryItemHolder.content.removeAllViews();
                // Each child gets its own freshly inflated holder with a dp10 top margin and is
                // added in list order. For example, three children give three child views plus one
                // divider, four views in all.
                for (int i = 0; i < info.child_list.size(); i++) {
                    ItemInfo item = info.child_list.get(i);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, context.getResources().getDimensionPixelSize(R.dimen.dp10), 0, 0);
                    // The child holder is created with no click listeners and is used only to fill
                    // the inflated view.
                    SalaryChildItemHolder childItemHolder = new SalaryChildItemHolder(inflater.inflate(R.layout.item_salary_child, salaryItemHolder.content, false), null, null);
                    View view = onBindChildViewHolder(childItemHolder, item);
                    salaryItemHolder.content.addView(view, params);
                }
                // The closing divider is exactly 1 raw pixel tall, not dp-scaled. It is inset dp16
                // from the left and sits dp16 below the last child.
                AppCompatImageView divider = new AppCompatImageView(context);
                divider.setBackgroundColor(context.getResources().getColor(R.color.color_979797));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.height = 1;
                params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp16), context.getResources().getDimensionPixelSize(R.dimen.dp16), 0, 0);
                salaryItemHolder.content.addView(divider, params);
            }
        } else {
            // The tips row gets dp20 above and below, and hides the arrow, divider and content. It
            // blanks the value, so only the title text remains.
            itemParams = (RecyclerView.LayoutParams) salaryItemHolder.itemView.getLayoutParams();
            itemParams.topMargin = context.getResources().getDimensionPixelSize(R.dimen.dp20);
            itemParams.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.dp20);

            salaryItemHolder.itemView.setLayoutParams(itemParams);
            salaryItemHolder.arrow.setVisibility(View.GONE);
            salaryItemHolder.divider.setVisibility(View.GONE);
            salaryItemHolder.content.setVisibility(View.GONE);
            salaryItemHolder.content.removeAllViews();
            salaryItemHolder.value.setText("");
            // The text is tax_explain, a blank line, then salay_tax_tip. Only the first part is
            // coloured: if tax_explain were 10 characters, the span would cover offsets 0 to 10 in
            // colorPrimary, and the rest keeps the default colour.
            String tips = context.getString(R.string.tax_explain) + "\n\n" + context.getString(R.string.salay_tax_tip);
            SpannableString ss = new SpannableString(tips);
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary)), 0, context.getString(R.string.tax_explain).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            salaryItemHolder.title.setText(ss);
        }
    }

    /**
     * Fills a child row's title and value and returns its root view for the caller to add with its
     * own layout params.
     */
    private View onBindChildViewHolder(SalaryChildItemHolder salaryChildItemHolder, ItemInfo info) {
        salaryChildItemHolder.title.setText(info.title);
        salaryChildItemHolder.value.setText(info.value);
        return salaryChildItemHolder.itemView;
    }
}
