// Stand-in for XhsEmoticonsKeyBoard sj.keyboard.adpater.EmoticonsAdapter: the grid adapter of one
// emoticon page, with the delete key where the page says. Each cell is bound by the display
// listener when one is set; an EmojiBean's text is shown under its icon.
package sj.keyboard.adpater;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sj.emoji.EmojiBean;

import java.util.ArrayList;
import java.util.List;

import sj.keyboard.data.EmoticonPageEntity;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.interfaces.EmoticonDisplayListener;

/**
 * The constructor copies the page's emoticons and pads them with null cells. FOLLOW adds one null
 * right after them as the delete key. LAST fills nulls up to line*row minus one and puts the
 * delete key in the last cell, so 5 emoticons on a 3x7 page give 21 cells with the delete key at
 * index 20. getView reuses a holder through the view tag and clears its old image, text and click
 * listener. It then passes the binding to the display listener if one is set; otherwise the click
 * reports the item with action 0, and null padding cells get no click.
 */
public class EmoticonsAdapter<T> extends BaseAdapter {
    protected final Context mContext;
    protected final EmoticonPageEntity mEmoticonPageEntity;
    protected final EmoticonClickListener mOnEmoticonClickListener;
    protected EmoticonDisplayListener mOnDisPlayListener;
    protected final ArrayList<T> mData = new ArrayList<>();
    /** Index of the delete key, or -1. */
    protected int mDelbtnPosition = -1;
    protected int mItemHeight;

    @SuppressWarnings("unchecked")
    public EmoticonsAdapter(Context context, EmoticonPageEntity emoticonPageEntity, EmoticonClickListener onEmoticonClickListener) {
        mContext = context;
        mEmoticonPageEntity = emoticonPageEntity;
        mOnEmoticonClickListener = onEmoticonClickListener;
        mItemHeight = (int) (48 * context.getResources().getDisplayMetrics().density);
        List<T> list = emoticonPageEntity.getEmoticonList();
        if (list != null) {
            mData.addAll(list);
        }
        EmoticonPageEntity.DelBtnStatus status = emoticonPageEntity.getDelBtnStatus();
        if (status == EmoticonPageEntity.DelBtnStatus.FOLLOW) {
            mDelbtnPosition = mData.size();
            mData.add(null);
        } else if (status == EmoticonPageEntity.DelBtnStatus.LAST) {
            int cells = emoticonPageEntity.getLine() * emoticonPageEntity.getRow();
            while (mData.size() < cells - 1) {
                mData.add(null);
            }
            mDelbtnPosition = mData.size();
            mData.add(null);
        }
    }

    public void setOnDisPlayListener(EmoticonDisplayListener listener) {
        mOnDisPlayListener = listener;
    }

    public void setItemHeight(int height) {
        mItemHeight = height;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected boolean isDelBtn(int position) {
        return position == mDelbtnPosition;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder(mContext, mItemHeight);
            convertView = holder.rootView;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final T item = mData.get(position);
        final boolean del = isDelBtn(position);
        holder.iv_emoticon.setImageDrawable(null);
        holder.tv_emoticon.setText(!del && item instanceof EmojiBean ? ((EmojiBean) item).emoji : "");
        holder.rootView.setOnClickListener(null);
        if (mOnDisPlayListener != null) {
            mOnDisPlayListener.onBindView(position, parent, holder, item, del);
        } else if (item != null || del) {
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnEmoticonClickListener != null) {
                        mOnEmoticonClickListener.onEmoticonClick(item, 0, del);
                    }
                }
            });
        }
        return convertView;
    }

    public static class ViewHolder {
        public View rootView;
        public LinearLayout ly_root;
        public ImageView iv_emoticon;
        /** Shows the emoji text (the stand-in has no emoji images). */
        public TextView tv_emoticon;

        ViewHolder(Context context, int height) {
            ly_root = new LinearLayout(context);
            ly_root.setOrientation(LinearLayout.VERTICAL);
            ly_root.setGravity(Gravity.CENTER);
            ly_root.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            iv_emoticon = new ImageView(context);
            ly_root.addView(iv_emoticon, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tv_emoticon = new TextView(context);
            tv_emoticon.setGravity(Gravity.CENTER);
            tv_emoticon.setTextSize(22);
            ly_root.addView(tv_emoticon, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            rootView = ly_root;
        }
    }
}
