package com.gardevik.glodonmain.platform.view.viewImp;

import com.amap.api.maps.CameraUpdate;
import com.gardevik.glodonmain.base.IBaseViews;

/**
 * The view receives a prepared CameraUpdate and applies it to its map.
 */
public interface IGlobalMapView extends IBaseViews {
    void changeCamera(CameraUpdate cameraUpdate);
}
