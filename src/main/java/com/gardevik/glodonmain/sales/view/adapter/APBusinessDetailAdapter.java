/*
 * Renders ItemInfo entries as label and value rows on a detail screen, with call and text actions
 * for phone rows. onCreateViewHolder attaches one ListEditTextWatcher to each holder's editable
 * field. onBindViewHolder first returns every view it touches to a base state, because holders are
 * recycled. It then applies the last-row layout (editable field with hint) or the value-row
 * layout, and then the phone layout. The adapter is itself the click listener for the contact
 * buttons: onClick reads the phone number from the view tag and opens SMS or the dialer.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalItemHolder;
import com.gardevik.glodonmain.utils.ListEditTextWatcher;

import java.util.ArrayList;

public class APBusinessDetailAdapter extends
		AbsBaseAdapter<ArrayList<ItemInfo>, GlobalItemHolder> implements
		View.OnClickListener {

	public APBusinessDetailAdapter(Context context, ArrayList<ItemInfo> data,
			AbsBaseViewHolder.OnItemClickListener itemClickListener,
			AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
		super(context, data, itemClickListener, itemLongClickListener);
	}

	@Override
	public GlobalItemHolder onCreateViewHolder(ViewGroup parent, int type,
			boolean isItem) {
		GlobalItemHolder holder = new GlobalItemHolder(inflater.inflate(R.layout.item_layout,
				parent, false), itemClickListener,
				itemLongClickListener);
		// The watcher is attached once, when the holder is created, rather than on each bind, so a
		// recycled holder never collects several watchers on the same field.
		holder.right_et.addTextChangedListener(new ListEditTextWatcher(holder));
		return holder;
	}

	@Override
	public void onBindViewHolder(GlobalItemHolder holder, int position,
			boolean isItem) {
		ItemInfo info = data.get(position);
		holder.setData(info);

		// This block is the reset. Without it, a holder last bound to a phone or last row would
		// keep its contact buttons, field layout or background when it shows a plain row.
		holder.left_iv.setVisibility(View.GONE);
		holder.contacts_layout.setVisibility(View.GONE);
		holder.right_iv.setVisibility(View.GONE);
		holder.item_layout.setBackgroundResource(R.color.transparent);
		holder.item_layout.setPadding(0, 0, 0, 0);
		holder.info_layout.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
		((RelativeLayout.LayoutParams) holder.info_layout.getLayoutParams()).addRule(RelativeLayout.LEFT_OF, 0);
		holder.info_layout.setPadding(0, 0, 0, 0);
		holder.right_et.setVisibility(View.GONE);
		holder.right_et.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
		holder.right_et.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		holder.right_et.setTextColor(context.getResources().getColor(
				R.color.color_9A9A9A));
		holder.right_et.setTextSize(14f);
		holder.right_et.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		holder.title_right_tv.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
        holder.title_right_tv.setTextSize(14f);
        holder.title_right_tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        
        // Each addRule call replaces that verb's anchor in the same params object, so repeated
        // binds do not pile up rules. right_et sits right of info_layout with 12dp side margins.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.right_et.getLayoutParams();
        params.addRule(RelativeLayout.RIGHT_OF, holder.info_layout.getId());
        params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, context.getResources().getDimensionPixelSize(R.dimen.dp12), 0);
        holder.right_et.setLayoutParams(params);
        
        params = (RelativeLayout.LayoutParams) holder.title_right_tv.getLayoutParams();
        params.addRule(RelativeLayout.RIGHT_OF, holder.title.getId());
        params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, 0, 0);
        holder.title_right_tv.setLayoutParams(params);

		// Only the last row shows the editable field with its hint, a shadow background, 10dp of
		// bottom padding and no divider. Every other row shows the value as plain text with a
		// divider.
		if (info.last) {
			holder.divider.setVisibility(View.INVISIBLE);
			holder.item_layout
					.setBackgroundResource(R.drawable.bg_white_shadow_selector);
			holder.item_layout.setPadding(0, 0, 0, context.getResources()
					.getDimensionPixelSize(R.dimen.dp10));
			holder.right_et.setVisibility(View.VISIBLE);
			holder.title_right_tv.setVisibility(View.GONE);
			holder.right_et.setHint(info.hint);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
			holder.item_layout.setBackgroundResource(R.color.transparent);
			holder.item_layout.setPadding(0, 0, 0, 0);
			holder.right_et.setVisibility(View.GONE);
			holder.title_right_tv.setVisibility(View.VISIBLE);
			holder.title_right_tv.setText(info.value);
		}

		// A phone row puts info_layout left of the contact buttons and forces the value text
		// visible. On a row that is both last and phone, the field and the value therefore both
		// show. The value doubles as the number stored in both button tags.
		if (info.phone) {
			params = (RelativeLayout.LayoutParams) holder.info_layout.getLayoutParams();
			params.addRule(RelativeLayout.LEFT_OF, holder.contacts_layout.getId());
			holder.info_layout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, 0, 0);
			holder.title_right_tv.setVisibility(View.VISIBLE);
	        holder.title_right_tv.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
	        holder.title_right_tv.setTextSize(14f);
	        holder.title_right_tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
	        holder.title_right_tv.setText(info.value);
	        String phone = info.value;
	        holder.contacts_layout.setVisibility(View.VISIBLE);
			holder.contacts_message.setTag(phone);
			holder.contacts_phone.setTag(phone);
			holder.contacts_message.setOnClickListener(this);
			holder.contacts_phone.setOnClickListener(this);
		}

		holder.title.setText(info.title);
	}

	/**
	 * The view type is read straight from ItemInfo.type, with no fallback for a bad position.
	 */
	@Override
	public int getAdapterItemViewType(int position) {
		return data.get(position).type;
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		// The tag is the phone string set during bind. Only the two contact buttons register this
		// listener.
		final String phone = (String) v.getTag();
		switch (v.getId()) {
		// An ACTION_SENDTO intent with an smsto: URI opens a messaging app addressed to the
		// number, with an empty body.
		case R.id.item_contacts_message:
			intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"
					+ phone));
			intent.putExtra("sms_body", "");
			break;
		case R.id.item_contacts_phone:
			// ACTION_DIAL only fills in the dialer and does not place the call, so it needs no
			// call permission.
			intent = new Intent(Intent.ACTION_DIAL);
			Uri data = Uri.parse("tel:" + phone);
			intent.setData(data);
			break;

		default:
			break;
		}
		
		// For any other view id the intent stays null and nothing is started.
		if (intent != null) {
			context.startActivity(intent);
		}
	}

}
