/*
 * Shows a map with the user's current position and two destinations supplied by the presenter, and
 * hands a chosen destination to an installed navigation app. onCreate must run initView before the
 * map is fetched and initData after it, because initData uses aMap and mUiSettings. Location fixes
 * requested through LocationUtils come back to onLocationChanged. It draws an accuracy circle and
 * a position marker, centres the camera and stops updates after each success. The
 * SensorEventHelper is rebuilt in onResume, dropped in onPause and handed the position marker
 * through setCurrentMarker. Tapping a destination stores it in the presenter's cur_marker, which
 * the navigation buttons then read.
 */
package com.gardevik.glodonmain.platform.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.LocationUtils;
import com.gardevik.common.NavigationUtils;
import com.gardevik.common.SensorEventHelper;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.CustomDialog;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.platform.presenter.GlobalMapPresenter;
import com.gardevik.glodonmain.platform.view.viewImp.IGlobalMapView;

import java.util.ArrayList;

public class GlobalMapActivity extends AbsNormalTitlebarActivity
        implements IGlobalMapView, LocationSource, AMapLocationListener{
    /*地图*/
    private MapView mapView;
    /**
     * Fetched from mapView once in onCreate; every other method assumes it is non-null.
     */
    private AMap aMap;
    /*定位当前位置*/
    private AppCompatImageView mylocation_btn;
    private Circle mCircle;                          //绘制定位范围
    /**
     * Cleared by the my-location button to force a new fix; addMyLocationMark only builds a marker
     * while this is null.
     */
    private Marker mLocMarker;                    // 定位雷达小图标
    private SensorEventHelper mSensorHelper;     // 传感器事件的帮助类
    /**
     * The stroke at alpha 180 of 255 is mostly opaque, while the fill at alpha 10 is nearly
     * transparent, so the map stays visible under the accuracy circle.
     */
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);
    /**
     * Latest successful fix; null until the first LOCATION_SUCCESS arrives.
     */
    private LatLng mylocation;
    /**
     * Set on the first successful fix so the circle is created only once; later fixes move and
     * resize it, which relies on mCircle being set by that first pass.
     */
    private boolean mFirstFix = false;
    /*地图ui设置*/
    private UiSettings mUiSettings;              //定义一个UiSettings对象
    /*地点1*/
    private AppCompatTextView location1;
    /*地点2*/
    private AppCompatTextView location2;
    /*选项框*/
    private LinearLayoutCompat navigation_layout;
    private AppCompatTextView nav_amap;
    private AppCompatTextView nav_baidu;
    private AppCompatTextView nav_tencent;
    /*选择对话框*/
    private CustomDialog nav_dialog;

    /**
     * Holds the title, the markers list and cur_marker shared with the click handlers.
     */
    private GlobalMapPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_global_map);
        super.onCreate(savedInstanceState);
        /*初始化presenter*/
        mPresenter = new GlobalMapPresenter(this, this, this);
        /*初始化view*/
        initView();
        /*初始化地图*/
        mapView.onCreate(savedInstanceState);
        // mapView.onCreate must get the saved state before getMap is called; the null check keeps
        // a map that was already obtained.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // Read here, once aMap exists, because initData configures these settings.
        mUiSettings = aMap.getUiSettings();
        /*初始化data*/
        initData();
    }

    @Override
    protected void initView() {
        // Reads from mPresenter, so initView must run after the presenter is built.
        setTitlebar(mPresenter.title);
        mapView = findViewById(R.id.global_map_mapview);
        mylocation_btn = findViewById(R.id.global_map_mylocation_btn);
        location1 = findViewById(R.id.global_map_location1);
        location2 = findViewById(R.id.global_map_location2);
        // Inflated without a parent so it can later become the navigation dialog's content; the
        // three nav buttons live inside it, not in the activity layout.
        navigation_layout = (LinearLayoutCompat) LayoutInflater.from(this)
                .inflate(R.layout.dialog_navigation, null);
        nav_amap = navigation_layout.findViewById(R.id.navigation_amap_btn);
        nav_baidu = navigation_layout.findViewById(R.id.navigation_baidu_btn);
        nav_tencent = navigation_layout.findViewById(R.id.navigation_tencent_btn);

        DrawableTintUtils.setImageTintList(mylocation_btn, R.drawable.ic_my_location,
                R.color.color_B9B9B9);
        // All these clicks go to this activity's onClick, which tells the sources apart by
        // reference.
        nav_amap.setOnClickListener(this);
        nav_baidu.setOnClickListener(this);
        nav_tencent.setOnClickListener(this);
        mylocation_btn.setOnClickListener(this);
        location1.setOnClickListener(this);
        location2.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setScaleControlsEnabled(true);
        mUiSettings.setRotateGesturesEnabled(false);
        mUiSettings.setTiltGesturesEnabled(false);
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        // 设置定位的类型为定位模式 ，可以由定位、跟随或地图根据面向方向旋转几种
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        // Starts a location request with this activity as the listener, so the result arrives in
        // onLocationChanged.
        LocationUtils.getInstance().getLocation(this);
        mPresenter.initData();
        // Expects the presenter to have filled markers with at least two entries; indices 0 and 1
        // are read here and in onClick.
        location1.setText(mPresenter.markers.get(0).getTitle());
        location2.setText(mPresenter.markers.get(1).getTitle());
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // onPause always nulls the helper, so after any pause the else branch builds a new one and
        // reattaches mLocMarker when a fix has already produced it.
        if (mSensorHelper != null) {
            mSensorHelper.registerSensorListener();
        } else {
            mSensorHelper = new SensorEventHelper(this);
            mSensorHelper.registerSensorListener();
            if (mSensorHelper.getCurrentMarker() ==null && mLocMarker != null) {
                mSensorHelper.setCurrentMarker(mLocMarker);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering and detaching the marker before dropping the reference stops sensor
        // callbacks while paused.
        if (mSensorHelper != null) {
            mSensorHelper.unRegisterSensorListener();
            mSensorHelper.setCurrentMarker(null);
            mSensorHelper = null;
        }
        mapView.onPause();
        deactivate();
    }

    @Override
    protected void onDestroy() {
        // Stops any location request this screen started through the LocationUtils instance.
        super.onDestroy();
        /*不再需要地图资源时销毁地图资源*/
        mapView.onDestroy();
        /*销毁定位信息*/
        LocationUtils.getInstance().stopLocation();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // MapView needs this state to restore itself in onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mylocation_btn) {
            // A new fix is requested when none exists, the marker was cleared, or the marker sits
            // away from mylocation; otherwise the camera just recentres at zoom 17. Nulling
            // mLocMarker makes the next fix go through addMyLocationMark again.
            if (mylocation == null || mLocMarker == null || !mylocation.equals(mLocMarker.getPosition())) {
                showLoadingDialog(null, null);
                /*重新开启定位*/
                mLocMarker = null;
                LocationUtils.getInstance().getLocation(this);
            } else {
                changeCamera(
                        CameraUpdateFactory.newLatLngZoom(mylocation, 17));
            }
        } else if (v == nav_baidu) {
            // gaoDeToBaidu takes longitude first; as read below, index 0 of the result is used as
            // longitude and index 1 as latitude.
            double baidu[] = NavigationUtils.gaoDeToBaidu(mPresenter.cur_marker.getPosition().longitude,
                    mPresenter.cur_marker.getPosition().latitude);
            LatLng latlng = new LatLng(baidu[1], baidu[0], true);
            NavigationUtils.StartBaiduMap(this,
                    latlng, mPresenter.cur_marker.getTitle());
            nav_dialog.dismiss();
        } else if (v == nav_amap) {
            // Passed unconverted, unlike the Baidu branch, which converts from gaoDe coordinates
            // first.
            LatLng latlng = new LatLng(mPresenter.cur_marker.getPosition().latitude,
                    mPresenter.cur_marker.getPosition().longitude, true);
            NavigationUtils.StartAmap(this, latlng, mPresenter.cur_marker.getTitle());
            nav_dialog.dismiss();
        } else if (v == nav_tencent) {
            LatLng latlng = new LatLng(mPresenter.cur_marker.getPosition().latitude,
                    mPresenter.cur_marker.getPosition().longitude, true);
            NavigationUtils.StartAmap(this, latlng, mPresenter.cur_marker.getTitle());
            nav_dialog.dismiss();
        } else if (v == location1) {
            // cur_marker must be set before StartNav, because the nav buttons inside the dialog
            // read it.
            mPresenter.cur_marker = mPresenter.markers.get(0);
            StartNav();
        } else if (v == location2) {
            mPresenter.cur_marker = mPresenter.markers.get(1);
            StartNav();
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * Hides all three nav buttons, then shows only those whose names checkSupportMap returns, so
     * visibility from an earlier call never carries over. Unknown names are ignored, and if none
     * match the dialog still opens with only its cancel button. The dialog is built on the first
     * call and reused afterwards, keeping navigation_layout as its content.
     */
    public void StartNav() {
        nav_baidu.setVisibility(View.GONE);
        nav_amap.setVisibility(View.GONE);
        nav_tencent.setVisibility(View.GONE);
        ArrayList<String> maps = NavigationUtils.checkSupportMap(this);
        for(int i = 0; i < maps.size(); i++) {
            String map = maps.get(i);
            switch (map) {
                case "baidu":
                    nav_baidu.setVisibility(View.VISIBLE);
                    break;
                case "amap":
                    nav_amap.setVisibility(View.VISIBLE);
                    break;
                case "tencent":
                    nav_tencent.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
        if (nav_dialog == null) {
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setTitle(R.string.navigation);
            builder.setNegativeButton(R.string.cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.setContentView(navigation_layout);
            nav_dialog = builder.create();
        }
        nav_dialog.show();
    }

    @Override
    public void RequestFailed(final String error_msg) {
        // Hands the dismissal and toast to UIHandlerUtils.post instead of running them on the
        // caller's thread.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(GlobalMapActivity.this, error_msg,
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {

    }

    @Override
    public void deactivate() {
    }

    /**
     * The first success creates the circle and marker; later ones move and resize the circle and
     * either move the marker or rebuild it after the my-location button cleared it. Each success
     * recentres at zoom 17 and stops updates, so another fix needs another getLocation call.
     * Accuracy feeds the circle radius in metres, so an accuracy of 35 gives a 35 m circle.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // LOCATION_SUCCESS is the only success case. Any other code prompts the user to open the
        // system location settings.
        if (amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            mylocation = new LatLng(amapLocation.getLatitude(),
                    amapLocation.getLongitude());
            if (!mFirstFix) {
                mFirstFix = true;
                addCircle(mylocation, amapLocation.getAccuracy());
                addMyLocationMark(mylocation, amapLocation);
                if (mSensorHelper != null) {
                    mSensorHelper.setCurrentMarker(mLocMarker);
                }
            } else {
                // mFirstFix is never reset, so this circle from the first fix is reused for the
                // rest of the activity's life.
                mCircle.setCenter(mylocation);
                mCircle.setRadius(amapLocation.getAccuracy());
                if (mLocMarker == null) {
                    addMyLocationMark(mylocation, amapLocation);
                    if (mSensorHelper != null) {
                        mSensorHelper.setCurrentMarker(mLocMarker);
                    }
                } else {
                    mLocMarker.setPosition(mylocation);
                }
            }
            changeCamera(
                    CameraUpdateFactory.newLatLngZoom(mylocation, 17));
            LocationUtils.getInstance().stopLocation();
        } else {
            // Closes the loading dialog opened by the my-location button before prompting for
            // location settings.
            dismissLoadingDialog();
            new CustomDialog.Builder(this)
                    .setTitle(R.string.title_alert)
                    .setMessage("打开[定位服务]权限来允许广企通确定您的位置")
                    .setNegativeButton(R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).setPositiveButton("去设置",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Opens the system location settings screen.
                            Intent intent = new Intent(
                                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                        }
                    }).create().show();
        }
    }

    /**
     * 调用moveCamera来改变可视区域
     */
    @Override
    public void changeCamera(CameraUpdate update) {
        // moveCamera applies the update at once, without animation.
        aMap.moveCamera(update);
    }

    /**
     * 添加圆形表明定位精度
     */
    private void addCircle(LatLng latlng, double radius) {
        CircleOptions options = new CircleOptions();
        options.strokeWidth(1f);
        options.fillColor(FILL_COLOR);
        options.strokeColor(STROKE_COLOR);
        options.center(latlng);
        // Metres, taken straight from the fix accuracy.
        options.radius(radius);
        mCircle = aMap.addCircle(options);
    }

    /**
     * 添加弹出窗，显示定位位置
     */
    private void addMyLocationMark(LatLng latlng, AMapLocation aMapLocation) {
        // Runs before the early return so the loading dialog closes even when no new marker is
        // added.
        dismissLoadingDialog();
        if (mLocMarker != null){
            return;
        }
        Bitmap bMap = BitmapFactory.decodeResource(this.getResources(),
                R.mipmap.navi_map_gps_locked);
        BitmapDescriptor des = BitmapDescriptorFactory.fromBitmap(bMap);
        MarkerOptions options = new MarkerOptions();
        options.icon(des);
        // The info-window text is the AOI name when present, else the full address.
        options.snippet(TextUtils.isEmpty(aMapLocation.getAoiName()) ?
                aMapLocation.getAddress() : aMapLocation.getAoiName());
        options.title(getString(R.string.my_location));
        // Centres the icon on the position rather than pinning its bottom edge there.
        options.anchor(0.5f, 0.5f);
        options.setInfoWindowOffset(0, getResources()
                .getDimensionPixelSize(R.dimen.dp20));
        options.position(latlng);
        mLocMarker = aMap.addMarker(options);
        mLocMarker.setTitle(options.getTitle());
        mLocMarker.showInfoWindow();
    }


}
