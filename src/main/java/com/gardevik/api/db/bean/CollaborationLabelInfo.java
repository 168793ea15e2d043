/*
 * Holds one collaboration label, with only label_list bound to an explicit JSON key; type,
 * selection and last position are carried alongside it.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

public class CollaborationLabelInfo implements BaseInfo {

    private static final long serialVersionUID = -1097753286313088148L;

    @SerializedName("label_list")
    public String label_list;
    public int type;
    public boolean isSelect;
    public int last_position;

    /**
     * Only label_list decides equality, so entries with equal text but different type or selection
     * are equal; a null obj fails instanceof and returns false.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof CollaborationLabelInfo) {
            CollaborationLabelInfo info = (CollaborationLabelInfo) obj;
            return label_list == null ? info.label_list == null : label_list.equals(info.label_list);
        }
        return false;
    }

    /**
     * Hashes the same single field as equals, so a null label_list hashes to 0, like any other
     * null label.
     */
    @Override
    public int hashCode() {
        return label_list == null ? 0 : label_list.hashCode();
    }
}
