/*
 * View contract extending IBaseViews with onLoadSuccess and an onSuccess that receives an int.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface IAssetsInventoryView extends IBaseViews {
    void onSuccess(int per);

    void onLoadSuccess();
}
