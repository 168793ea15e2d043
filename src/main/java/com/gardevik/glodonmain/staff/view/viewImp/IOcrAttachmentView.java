/*
 * View contract extending IBaseViews with onCheckClick taking a position and an ItemInfo, showFile
 * taking a String url, and two no-argument successes.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.glodonmain.base.IBaseViews;

public interface IOcrAttachmentView extends IBaseViews {
    void onCheckClick(int position, ItemInfo item);
    void uploadSuccess();
    void deleteSuccess();
    void showFile(String url);
}
