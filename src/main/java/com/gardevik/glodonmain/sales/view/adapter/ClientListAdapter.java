/*
 * Binds ClientInfo records into a single row layout shared by three client lists. The list kind is
 * fixed by client_type at construction. Every row gets name, address and a formatted creation
 * time. A switch on client_type then sets the flag text, the icon and its colour, and the temp
 * list also gets a status badge through getStatus.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.api.db.bean.ClientInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.TimeUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.ClientItemHolder;

import java.util.ArrayList;

public class ClientListAdapter extends AbsBaseAdapter<ArrayList<ClientInfo>, ClientItemHolder> {
    /**
     * These are the values expected for the constructor's client_type. Any other value matches no
     * case, so the flag and icon keep whatever a previous bind left.
     */
    public static final int TYPE_MINE_CLIENT = 0;       //我的客户
    public static final int TYPE_BRANCH_CLIENT = 1;     //部门客户
    public static final int TYPE_TEMP_CLIENT = 2;       //临时客户
    private int client_type;                            //客户类型

    public ClientListAdapter(Context context, ArrayList<ClientInfo> data, int client_type, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
        this.client_type = client_type;
    }

    @Override
    public ClientItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean pre) {
        // viewType is ignored, and every row uses item_client_layout.
        return new ClientItemHolder(inflater.inflate(R.layout.item_client_layout, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(ClientItemHolder holder, int position, boolean pre) {
        ClientInfo clientInfo = data.get(position);
        // A null element leaves the holder untouched, so it still shows the row it was last bound
        // to.
        if (clientInfo != null) {
            holder.setData(clientInfo);
            //客户名称
            holder.title.setText(TextUtils.isEmpty(clientInfo.party_name) ? "" : clientInfo.party_name);
            //地址
            holder.sub_title.setText(TextUtils.isEmpty(clientInfo.address) ? "" : clientInfo.address);
            //设置创建时间
            if (!TextUtils.isEmpty(clientInfo.create_time)) {
                // Converts the stored time into "yyyy-MM-dd HH:mm". The colour span starts after
                // the label and full-width colon, so only the time is grey. For example, a
                // 4-character label plus the colon gives length 5, and a 16-character time is
                // coloured from 5 to 21.
                String FormatTime = TimeUtils.FormatTime(clientInfo.create_time, "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd HH:mm");
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                ssb.append(context.getString(R.string.creat_time)).append("：");
                int length = ssb.length();
                ssb.append(FormatTime).setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_9A9A9A)), length, length + FormatTime.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.other.setText(ssb);
            } else {
                holder.other.setText("");
            }
            // Hidden for every list here; only the temp case turns it back on before getStatus
            // runs.
            holder.statue.setVisibility(View.GONE);
            switch (client_type) {
                case TYPE_MINE_CLIENT:
                    if (!TextUtils.isEmpty(clientInfo.info_status)) {
                        holder.flag.setVisibility(View.VISIBLE);
                        holder.flag.setText(clientInfo.info_status);
                    } else {
                        holder.flag.setVisibility(View.INVISIBLE);
                    }
                    //客户图标
                    DrawableTintUtils.setImageTintList(holder.icon, R.drawable.ic_mine_client, R.color.white);
                    DrawableTintUtils.setBackgroundTintList(holder.icon, R.color.color_FED45B);
                    break;
                case TYPE_BRANCH_CLIENT:
                    //部门
                    holder.other.setText(context.getString(R.string.team) + "：" + clientInfo.team);
                    // The flag joins info_status and the client_flag text with " | " when both
                    // apply. With only one of them set, it shows that one alone; with neither, the
                    // flag is made INVISIBLE so it keeps its space.
                    if (clientInfo.evnt_flag.equals("Y") || !TextUtils.isEmpty(clientInfo.info_status)) {
                        holder.flag.setVisibility(View.VISIBLE);
                        String status = "";
                        if (!TextUtils.isEmpty(clientInfo.info_status)) {
                            status += clientInfo.info_status;
                        }
                        if (clientInfo.evnt_flag.equals("Y")) {
                            if (!TextUtils.isEmpty(status)) {
                                status += " | ";
                            }
                            status += context.getString(R.string.client_flag);
                        }
                        holder.flag.setText(status);
                    } else {
                        holder.flag.setVisibility(View.INVISIBLE);
                    }
                    //客户图标
                    DrawableTintUtils.setImageTintList(holder.icon, R.drawable.ic_branch_client, R.color.white);
                    DrawableTintUtils.setBackgroundTintList(holder.icon, R.color.color_3FE38D);
                    break;
                case TYPE_TEMP_CLIENT:
                    // statue is made visible before getStatus is called, because getStatus can
                    // only hide it.
                    holder.sub_title.setVisibility(View.VISIBLE);
                    //设置创建状态
                    holder.statue.setVisibility(View.VISIBLE);
                    //创建状态
                    getStatus(holder.statue, clientInfo.status);
                    //客户图标
                    DrawableTintUtils.setImageTintList(holder.icon, R.drawable.ic_temp_client, R.color.white);
                    DrawableTintUtils.setBackgroundTintList(holder.icon, R.color.color_4BDBDA);
                    break;
            }
        }
    }

    /**
     * Maps three server status strings to a label, colour and background. Any other value, or an
     * empty one, hides the view.
     */
    private void getStatus(AppCompatTextView statue, String status_res) {
        // A null view is skipped. An empty status hides the badge the same way an unknown one
        // does.
        if (statue != null && !TextUtils.isEmpty(status_res)) {
            if ("提交待验证".equals(status_res)) {
                statue.setText(R.string.status_wait);
                statue.setTextColor(context.getResources().getColor(R.color.color_3CBEF5));
                statue.setBackgroundResource(R.drawable.bg_status_wait);
            } else if ("新建".equals(status_res)) {
                statue.setText(R.string.status_new);
                statue.setTextColor(context.getResources().getColor(R.color.color_7FDB65));
                statue.setBackgroundResource(R.drawable.bg_status_new);
            } else if ("拒绝".equals(status_res)) {
                statue.setText(R.string.status_refuse);
                statue.setTextColor(context.getResources().getColor(R.color.color_FD6F5C));
                statue.setBackgroundResource(R.drawable.bg_status_refuse);
            } else {
                statue.setVisibility(View.GONE);
            }
        } else if (statue != null) {
            statue.setVisibility(View.GONE);
        }
    }
}
