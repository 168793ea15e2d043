/*
 * Adds three callbacks; StartNav alone takes data, an IntelligentVisitRecommendInfo from the api
 * db bean package.
 */
package com.gardevik.glodonmain.sales.view.viewImp;

import com.gardevik.api.db.bean.IntelligentVisitRecommendInfo;
import com.gardevik.glodonmain.base.IBaseViews;

public interface IMineIntelligentVisitView  extends IBaseViews{
    void finish_load();
    void OnLoadComplete();
    void StartNav(IntelligentVisitRecommendInfo data);
}
