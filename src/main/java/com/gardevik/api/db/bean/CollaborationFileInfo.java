/*
 * Describes one attachment of a collaboration task. The uploaded name, the original name and the
 * download address map to JSON keys, while file_data has no @SerializedName.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

public class CollaborationFileInfo implements BaseInfo {
    private static final long serialVersionUID = 2023280142143724387L;
    /**
     * 附件上传名称
     */
    @SerializedName("file_name")
    public String file_name;
    /**
     * 附件原名称
     */
    @SerializedName("user_file_name")
    public String user_file_name;
    /**
     * 附件下载地址
     */
    @SerializedName("url_address")
    public String url_address;
    /**
     * 附件数据
     */
    public String file_data;

    @Override
    public String toString() {
        // Leaves out file_data, so logging an attachment, or a CollaborationInfo that lists it in
        // files, never prints the attachment content.
        return "CollaborationFileInfo{" +
                "file_name='" + file_name + '\'' +
                ", user_file_name='" + user_file_name + '\'' +
                ", url_address='" + url_address + '\'' +
                '}';
    }
}
