/*
 * View contract whose one added callback receives a list of visit content entries on confirmation.
 */
package com.gardevik.glodonmain.sales.view.viewImp;

import com.gardevik.api.db.bean.VisitInfo;
import com.gardevik.glodonmain.base.IBaseViews;

import java.util.ArrayList;

public interface IPriceProduct extends IBaseViews {
    void Confirm(ArrayList<VisitInfo.VisitContentInfo> data);
}
