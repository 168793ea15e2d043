/*
 * Holds an employee row with a selection background and image, an icon, and name, phone and
 * department texts, and keeps itemView in the field view. Clicks and long clicks go to optional
 * listeners with the view that fired and its adapter position.
 */
package com.gardevik.glodonmain.platform.view.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class EmployeeListItemHolder extends AbsBaseViewHolder {
    /**
     * Refers to the same object as itemView and is kept public for binding code.
     */
    public View view;
    public LinearLayout contacts_list_select_bg;
    public AppCompatImageView contacts_list_select, employee_list_icon;
    public AppCompatTextView employee_list_name, employee_list_email, employee_list_phone, employee_list_dept;

    public EmployeeListItemHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
        super(itemView, itemClickListener, itemLongClickListener);
        view = itemView;
        contacts_list_select_bg = itemView.findViewById(R.id.employee_list_select_bg);
        contacts_list_select = itemView.findViewById(R.id.employee_list_select);
        employee_list_name = itemView.findViewById(R.id.employee_list_name);
        employee_list_phone = itemView.findViewById(R.id.employee_list_phone);
        employee_list_dept = itemView.findViewById(R.id.employee_list_dept);
        employee_list_icon = itemView.findViewById(R.id.employee_list_icon);
    }

    /**
     * The parameter named view shadows the field view, so the listener receives the view that
     * fired, not the stored row. getAdapterPosition returns -1 (NO_POSITION) when the holder's
     * adapter position is unknown.
     */
    @Override
    public void onClick(View view) {
        if (itemClickListener != null){
            itemClickListener.onItemClick(view,getAdapterPosition(),view.getId(),data);
        }
    }

    /**
     * Consumes every long press by returning true, whether or not a listener is set.
     */
    @Override
    public boolean onLongClick(View view) {
        if (itemLongClickListener != null){
            itemLongClickListener.onItemLongClick(view,getAdapterPosition(),view.getId(),data);
        }
        return true;
    }
}
