/*
 * Copies text typed into a list row's edit field into that row's ItemInfo.value, then notifies an
 * optional listener. One watcher is built per view holder, and afterTextChanged chooses the copy
 * by holder type. The static attach helper swaps watchers on a reused view so that old rows stop
 * writing.
 */
package com.gardevik.glodonmain.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.platform.view.viewholder.GlobalEditItemHolder;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalItemHolder;
import com.gardevik.glodonmain.sales.view.viewholder.VisitCommentInputItemHolder;
import com.gardevik.glodonmain.staff.view.viewholder.MeetingVirtualReserveItemHolder;

public class ListEditTextWatcher implements TextWatcher {
    private AbsBaseViewHolder holder;
    /**
     * Optional and set after construction; while it is null, edits only update the data.
     */
    private ListEditTextChange textChange;

    public void setListEditTextChange(ListEditTextChange textChange) {
        this.textChange = textChange;
    }

    public ListEditTextWatcher(AbsBaseViewHolder holder) {
        this.holder = holder;
    }

    /**
     * Puts watcher on view in place of the one that this method put there before (kept in the
     * view's tag_object tag), so a rebound row carries one watcher. A null watcher only removes the
     * old one.
     */
    public static void attach(TextView view, TextWatcher watcher) {
        Object old = view.getTag(R.id.tag_object);
        if (old instanceof TextWatcher) {
            view.removeTextChangedListener((TextWatcher) old);
        }
        view.setTag(R.id.tag_object, watcher);
        if (watcher != null) {
            view.addTextChangedListener(watcher);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // getData() is read on each edit, so the text goes into whatever item the holder holds at
        // that moment, not the one it held when the watcher was made.
        if (holder instanceof GlobalItemHolder) {
            GlobalItemHolder itemHolder = (GlobalItemHolder) holder;
            // This cast, and the ones for MeetingVirtualReserveItemHolder and
            // VisitCommentInputItemHolder, assume the data is an ItemInfo and throw
            // ClassCastException otherwise; only GlobalEditItemHolder checks first.
            ItemInfo data = (ItemInfo) itemHolder.getData();
            data.value = s.toString();
        } else if (holder instanceof MeetingVirtualReserveItemHolder) {
            MeetingVirtualReserveItemHolder itemHolder = (MeetingVirtualReserveItemHolder) holder;
            ItemInfo data = (ItemInfo) itemHolder.getData();
            data.value = s.toString();
        } else if (holder instanceof GlobalEditItemHolder) {
            GlobalEditItemHolder itemHolder = (GlobalEditItemHolder) holder;
            if (itemHolder.getData() instanceof ItemInfo) {
                ItemInfo data = (ItemInfo) itemHolder.getData();
                data.value = s.toString();
            }
        } else if (holder instanceof VisitCommentInputItemHolder) {
            VisitCommentInputItemHolder itemHolder = (VisitCommentInputItemHolder) holder;
            ItemInfo data = (ItemInfo) itemHolder.getData();
            data.value = s.toString();
        }
        // The listener runs for every holder, including holder types that none of the branches
        // above handle.
        if (textChange != null)
            textChange.onTextChanged(s);
    }

    public interface ListEditTextChange {
        void onTextChanged(Editable s);
    }
}
