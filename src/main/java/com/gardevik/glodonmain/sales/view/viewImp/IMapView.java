/*
 * Adds four callbacks, each taking one argument: an int tab position, an AMap CameraUpdate, a
 * ClientListResult and a String error message.
 */
package com.gardevik.glodonmain.sales.view.viewImp;

import com.amap.api.maps.CameraUpdate;
import com.gardevik.api.result.ClientListResult;
import com.gardevik.glodonmain.base.IBaseViews;

public interface IMapView extends IBaseViews
{
    void checkTab(int position);
    void changeCamera(CameraUpdate update);
    void setMarks(ClientListResult data);
    void ShowError(String errormsg);
}
