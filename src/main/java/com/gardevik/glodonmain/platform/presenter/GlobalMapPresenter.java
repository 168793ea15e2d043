/*
 * Prepares map markers for a map screen chosen by the type_id extra; the view reads the public
 * markers list after initData. Only type 1 has data, and it builds three fixed place markers, each
 * red and centred on its point. No server requests are made, so there is nothing to retry on a
 * session timeout.
 */
package com.gardevik.glodonmain.platform.presenter;

import android.app.Activity;
import android.content.Context;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.platform.view.viewImp.IGlobalMapView;

import java.util.ArrayList;

public class GlobalMapPresenter extends AbsListPresenter<IGlobalMapView> {

	public MarkerOptions cur_marker;
	public int type;
	public String title;
	public ArrayList<MarkerOptions> markers;

	public GlobalMapPresenter(Context context, Activity act,
			IGlobalMapView view) {
		super(context, act, view);
		// Gives -1 when the extra is absent; that falls to the default branch and leaves markers
		// null.
		type = act.getIntent().getIntExtra("type_id",-1);
		title = act.getIntent().getStringExtra("title");
	}

	@Override
	protected void retryOnSessionTimeOut() {
	}

	public void initData() {
		switch (type) {
		case 1:
			setBusPosition();
			break;

		default:
			break;
		}
	}
	
	private void setBusPosition(){
		// The list is created only once, so calling initData again appends a second set of the
		// same three markers.
		if(markers == null){
			markers = new ArrayList<MarkerOptions>();
		}
		MarkerOptions gd = new MarkerOptions();
		gd.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
		gd.title("神州数码");
		gd.snippet("创业北路20米处");
		gd.position(new LatLng(40.051548,116.303748,true));
		// Anchors each icon at its middle, half the width and half the height, on the given point.
		gd.anchor(0.5f, 0.5f);
		markers.add(gd);
		gd = new MarkerOptions();
		gd.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
		gd.title("广联达一期");
		gd.snippet("广联达一期");
		gd.position(new LatLng(40.050926,116.287991,true));
		gd.anchor(0.5f, 0.5f);
		markers.add(gd);
		gd = new MarkerOptions();
		gd.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
		gd.title("广联达二期");
		gd.snippet("广联达二期");
		gd.position(new LatLng(40.045905,116.283840,true));
		gd.anchor(0.5f, 0.5f);
		markers.add(gd);
	}
}
