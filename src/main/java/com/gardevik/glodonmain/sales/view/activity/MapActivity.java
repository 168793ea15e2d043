/*
 * Shows a map of clients around the device's position, draws one count marker per shared
 * coordinate, and lets the user switch client type and search radius, search for clients or
 * places, open client details, and hand off navigation to an installed map app. Control starts in
 * onCreate, which binds the views and prepares the map, then asks LocationUtils for a fix;
 * onLocationChanged stores mylocation, draws the accuracy circle and the own-location marker, and
 * then either asks MapPresenter for nearby clients or, in visit mode, builds a one-client result
 * itself. Presenter results come back through setMarks, ShowError or RequestFailed, and each one
 * is posted to the main thread. setMarks redraws the map, and onMarkerClick toggles a marker and
 * fills the bottom Panel. State is shared through the presenter's fields cur_client_type, tip,
 * cur_marker, need_mark and nav_info.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.amap.api.maps.model.Poi;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Tip;
import com.gardevik.api.db.bean.ClientInfo;
import com.gardevik.api.result.ClientListResult;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.LocationUtils;
import com.gardevik.common.NavigationUtils;
import com.gardevik.common.SensorEventHelper;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.CustomDialog;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.Panel;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseActivity;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.model.ClientModel;
import com.gardevik.glodonmain.platform.view.activity.SearchActivity;
import com.gardevik.glodonmain.sales.presenter.MapPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IMapView;

import java.util.ArrayList;

public class MapActivity extends AbsBaseActivity implements IMapView, LocationSource, AMapLocationListener, View.OnClickListener, AMap.OnMarkerClickListener, AMap.OnPOIClickListener, AMap.OnMapClickListener, Panel.OnPanelListener, AbsBaseViewHolder.OnItemClickListener {
    /**
     * Holds the last fix, or the point taken from a search tip, and every client query is centred
     * on it. While it is null there is no fix yet, so the tab, radius and extended-client actions
     * request a location instead of querying.
     */
    private LatLng mylocation;
    private MapPresenter mPresenter;
    /**
     * Created in onResume and set back to null in onPause. onResume, setMarks and
     * onLocationChanged hand it mLocMarker whenever that marker is created or re-added.
     */
    private SensorEventHelper mSensorHelper; // sensor
    /**
     * addMyLocationMark creates this marker only while the field is null. setMarks re-adds it from
     * its own options after aMap.clear(), and the location button sets it to null so that the next
     * fix draws a fresh one.
     */
    private Marker mLocMarker; // current location

    private AMap aMap;
    private MapView mapView;
    private UiSettings mUiSettings;

    /**
     * Read from the "is_visit" extra. When true, activate only tints the marker templates and
     * requests a location, and onLocationChanged marks visitInfo alone instead of querying nearby
     * clients.
     */
    private boolean isVisit;
    private ClientInfo visitInfo;

    private AppCompatImageView back, mylocation_btn, zoom_in, zoom_out;
    private RelativeLayout tab_base_layout;
    private LinearLayoutCompat tab_branch_client, tab_client;    //分支客户、客户
    private RelativeLayout tab_more;        //更多
    private LinearLayoutCompat more_layout;
    private AppCompatTextView search_client, search_location;        //搜索客户、搜索位置

    private Panel mPanel;
    private RecyclerView client_recyclerview;

    private LinearLayout map_client_info_item;
    private AppCompatTextView item_title, item_subtitle, item_btn, panel_handler;        //handler
    private AppCompatTextView add_new_client, extended_client;        //新增客户、扩展客户

    private LinearLayout distance;
    private AppCompatTextView distance_tv;
    /**
     * Color.argb takes alpha first, so the outline is mostly opaque (180 of 255) and the fill
     * below is nearly transparent (10 of 255).
     */
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);
    /**
     * Set to true by the first successful fix, which creates the circle and the marker. onPause
     * clears it, so the first fix after a resume adds a new circle and reattaches mLocMarker to
     * the new sensor helper.
     */
    private boolean mFirstFix = false;
    private Circle mCircle;

    /**
     * These two text views act as templates. Tab handlers tint them for each client type, and
     * setMarks writes a count into them and turns their drawing caches into the normal and
     * selected marker bitmaps.
     */
    private AppCompatTextView map_marker, map_marker_press;

    /**
     * Inflated once in initView with no parent. It becomes the content of nav_dialog, which
     * StartNav builds on first use and then reuses.
     */
    private LinearLayoutCompat navigation_layout;
    private AppCompatTextView nav_amap, nav_baidu, nav_tencent;
    private CustomDialog nav_dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);

        // In visit mode the single client arrives as "value_info". It may be null, and
        // onLocationChanged then shows a dialog instead of markers.
        isVisit = getIntent().getBooleanExtra("is_visit", false);
        visitInfo = (ClientInfo) getIntent().getSerializableExtra("value_info");

        // The presenter must exist before initView, which reads its isBIM and isHongYe flags and
        // registers the list item listener on it.
        mPresenter = new MapPresenter(this, this, this);

        initView();

        // mapView.onCreate must run before getMap, so that aMap and its UiSettings exist when
        // initData configures them.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        mUiSettings = aMap.getUiSettings(); //get instance form aMap, setting the gesture

        initData();
    }

    @Override
    protected void initView() {
        mapView = findViewById(R.id.map_mapview);

        back = findViewById(R.id.map_titlebar_back);
        mylocation_btn = findViewById(R.id.map_mylocation_btn);

        tab_base_layout = findViewById(R.id.map_tab_base_layout);
        tab_branch_client = findViewById(R.id.map_tab_branch_client);
        tab_client = findViewById(R.id.map_tab_client);
        tab_more = findViewById(R.id.map_tab_more);
        more_layout = findViewById(R.id.map_more_layout);

        search_client = findViewById(R.id.map_search_client);
        search_location = findViewById(R.id.map_search_location);

        AppCompatImageView mine_icon = findViewById(R.id.map_mine_client_icon);
        AppCompatImageView branch_icon = findViewById(R.id.map_branch_client_icon);

        mPanel = findViewById(R.id.map_client_info_panel);
        // The panel's handle doubles as the count label, and its content is the RecyclerView that
        // lists every client of the selected marker.
        panel_handler = (AppCompatTextView) mPanel.getHandle();

        map_client_info_item = (LinearLayout) mPanel.findViewById(R.id.map_client_info_item);
        item_title = (AppCompatTextView) map_client_info_item.findViewById(R.id.map_item_title);
        item_subtitle = (AppCompatTextView) map_client_info_item.findViewById(R.id.map_item_subtitle);
        item_btn = (AppCompatTextView) map_client_info_item.findViewById(R.id.map_item_nav_btn);

        client_recyclerview = (RecyclerView) mPanel.getContent();

        add_new_client = (AppCompatTextView) findViewById(R.id.map_add_new_client);
        extended_client = (AppCompatTextView) findViewById(R.id.map_extended_client);

        zoom_in = (AppCompatImageView) findViewById(R.id.map_zoom_in);
        zoom_out = (AppCompatImageView) findViewById(R.id.map_zoom_out);

        AppCompatTextView tab_more_tv = (AppCompatTextView) findViewById(R.id.map_tab_more_tv);

        distance = (LinearLayout) findViewById(R.id.map_distance_layout);
        distance_tv = (AppCompatTextView) findViewById(R.id.map_distance_tv);

        map_marker = (AppCompatTextView) findViewById(R.id.map_marker);
        map_marker_press = (AppCompatTextView) findViewById(R.id.map_marker_press);

        // Inflated with a null parent because it is only attached later, as the navigation
        // dialog's content.
        navigation_layout = (LinearLayoutCompat) LayoutInflater.from(this).inflate(R.layout.dialog_navigation, null);
        nav_amap = (AppCompatTextView) navigation_layout.findViewById(R.id.navigation_amap_btn);
        nav_baidu = (AppCompatTextView) navigation_layout.findViewById(R.id.navigation_baidu_btn);
        nav_tencent = (AppCompatTextView) navigation_layout.findViewById(R.id.navigation_tencent_btn);

        // The "more" popup takes a third of the screen width after a dp15 margin on each side. For
        // example, a 1080 px screen with dp15 at 45 px gives (1080 − 90) / 3 = 330 px.
        more_layout.getLayoutParams().width = (int) ((MainApplication.SCREEN_WIDTH - getResources().getDimensionPixelSize(R.dimen.dp15) * 2) / 3f);

        DrawableTintUtils.setBackgroundTintList(mine_icon, R.color.color_FED45B);
        DrawableTintUtils.setBackgroundTintList(branch_icon, R.color.color_3FE38D);
        DrawableTintUtils.setImageTintList(back, R.drawable.ic_back, R.color.color_666666);

        // The saved "scope" value is in metres and defaults to 2000 when unset. Exactly 2000 shows
        // 2KM, and any other value shows 5KM.
        if (AppInfoUtils.getInstance().getFloat("scope", 2000f) == 2000f) {
            distance_tv.setText("2KM");
        } else {
            distance_tv.setText("5KM");
        }

        DrawableTintUtils.setImageTintList(mylocation_btn, R.drawable.ic_my_location, R.color.colorPrimary);
        Drawable drawable = DrawableTintUtils.setTintList(getResources().getDrawable(R.drawable.ic_more), R.color.color_787878);
        tab_more_tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        // The panel and the tab bar take turns: the panel appears only while a client marker is
        // selected. onMarkerClick, onBackPressed and onMapClick swap the two back and forth.
        mPanel.setVisibility(View.GONE);
        tab_base_layout.setVisibility(View.VISIBLE);

        drawable = DrawableTintUtils.setTintList(getResources().getDrawable(R.drawable.ic_up_arrow), R.color.color_787878);
        panel_handler.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        // isBIM hides only the more tab. isHongYe is checked only when isBIM is false, and it
        // hides the branch tab as well.
        if (mPresenter.isBIM) {
            //BIM平台仅加载客户数据
            tab_more.setVisibility(View.GONE);
        } else {
            if (mPresenter.isHongYe) {
                //隐藏分支客户和更多
                tab_branch_client.setVisibility(View.GONE);
                tab_more.setVisibility(View.GONE);
            }
        }

        // Every clickable view shares the single onClick, which dispatches by comparing view
        // identity.
        back.setOnClickListener(this);
        mylocation_btn.setOnClickListener(this);
        tab_branch_client.setOnClickListener(this);
        tab_client.setOnClickListener(this);
        tab_more.setOnClickListener(this);
        distance.setOnClickListener(this);      //被点击时切换距离

        zoom_in.setOnClickListener(this);
        zoom_out.setOnClickListener(this);

        mPanel.setOnPanelListener(this);
        item_btn.setOnClickListener(this);
        search_location.setOnClickListener(this);
        search_client.setOnClickListener(this);
        map_client_info_item.setOnClickListener(this);
        mPresenter.setOnItemClickListener(this);

        add_new_client.setOnClickListener(this);
        extended_client.setOnClickListener(this);

        //地图导航
        nav_amap.setOnClickListener(this);
        nav_baidu.setOnClickListener(this);
        nav_tencent.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // This dialog stays up until addMyLocationMark, setMarks, ShowError, RequestFailed or the
        // more tab dismisses it. Setting this activity as the location source below makes the map
        // call activate(), which outside visit mode selects the client tab.
        showLoadingDialog(null, null);
        // 设置缩放控件不可见
        mUiSettings.setZoomControlsEnabled(false);
        // 设置比例尺控件可见
        mUiSettings.setScaleControlsEnabled(true);
        // 设置地图禁止旋转
        mUiSettings.setRotateGesturesEnabled(false);
        // 设置地图禁止3D显示
        mUiSettings.setTiltGesturesEnabled(false);
        // set the location source
        aMap.setLocationSource(this);
        // show the blue point-指示自己位置， if we don't want this just do not call this function
        aMap.setMyLocationEnabled(true);
        // 设置定位的类型为定位模式
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        // 设置marker
        aMap.setOnMarkerClickListener(this);
        // 设置POI
        aMap.setOnPOIClickListener(this);
        // 设置地图点击事件
        aMap.setOnMapClickListener(this);

        // The presenter is initialised before its adapter is attached to the list below.
        mPresenter.initData();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        client_recyclerview.setLayoutManager(linearLayoutManager);
        client_recyclerview.setAdapter(mPresenter.adapter);
        client_recyclerview.setItemAnimator(new DefaultItemAnimator());

        //启动定位
        LocationUtils.getInstance().getLocation(this);
    }

    @Override
    public void PermissionDoNext(int permission, String[] permissions, int[] grantResults) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();

        // Re-creates the helper dropped in onPause. On the first resume mLocMarker is still null,
        // so the marker is attached later by onLocationChanged.
        if (mSensorHelper != null) {
            mSensorHelper.registerSensorListener();
        } else {
            mSensorHelper = new SensorEventHelper(this);
            mSensorHelper.registerSensorListener();
            if (mSensorHelper.getCurrentMarker() == null && mLocMarker != null) {
                mSensorHelper.setCurrentMarker(mLocMarker);
            }
        }
    }

    /**
     * on pause
     */
    @Override
    protected void onPause() {
        super.onPause();
        // The helper is released and set to null so that onResume builds a new one. Clearing
        // mFirstFix makes the next fix take the first-fix branch again.
        if (mSensorHelper != null) {
            mSensorHelper.unRegisterSensorListener();
            mSensorHelper.setCurrentMarker(null);
            mSensorHelper = null;
        }
        mapView.onPause();
        deactivate();
        mFirstFix = false;
    }

    /**
     * destroy the mapview
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the updates from the shared LocationUtils that this activity started.
        mapView.onDestroy();
        //停止定位
        LocationUtils.getInstance().stopLocation();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 跳转地图指定位置
     */
    @Override
    public void changeCamera(CameraUpdate update) {
        aMap.moveCamera(update);
    }

    @Override
    public void checkTab(int id) {

        // All three tab backgrounds are reset first, and only the chosen tab then gets the checked
        // style.
        showLoadingDialog(null, null);

        tab_branch_client.setBackgroundResource(R.drawable.bg_white_70);
        tab_client.setBackgroundResource(R.drawable.bg_white_70);
        tab_more.setBackgroundResource(R.drawable.bg_white_70);

        switch (id) {
            case R.id.map_tab_branch_client:

                // Branch clients use a blue normal icon with a red selected icon, and the client
                // tab uses the reverse. setMarks copies whatever colours the templates hold, so
                // the tint must be set before results arrive.
                DrawableTintUtils.setBackgroundTintList(map_marker, R.color.color_3CBEF5);  //改变the color of marker
                map_marker.setTextColor(getResources().getColor(R.color.color_3CBEF5));     //蓝色
                DrawableTintUtils.setBackgroundTintList(map_marker_press, R.color.color_FE6A6C);
                map_marker_press.setTextColor(getResources().getColor(R.color.color_FE6A6C));   //红色

                tab_branch_client.setBackgroundResource(R.drawable.map_checked);    //选中样式
                mPresenter.cur_client_type = ClientModel.BRANCH_CLIENT;     //分支客户类型
                more_layout.setVisibility(View.INVISIBLE);      //隐藏更多
                // Without a fix the query is put off. getLocation leads to onLocationChanged,
                // which queries with the cur_client_type just set, and the loading dialog stays up
                // until then.
                if (mylocation == null) {
                    LocationUtils.getInstance().getLocation(this);
                    return;
                }
                showLoadingDialog(null, null);
                mPresenter.getClientInfo(mylocation);
                break;

            case R.id.map_tab_client:
                DrawableTintUtils.setBackgroundTintList(map_marker, R.color.color_FE6A6C);
                map_marker.setTextColor(getResources().getColor(R.color.color_FE6A6C));     //红色
                DrawableTintUtils.setBackgroundTintList(map_marker_press, R.color.color_3CBEF5);
                map_marker_press.setTextColor(getResources().getColor(R.color.color_3CBEF5));   //蓝色

                tab_client.setBackgroundResource(R.drawable.map_checked);
                mPresenter.cur_client_type = ClientModel.MINE_CLIENT;     //客户类型
                more_layout.setVisibility(View.INVISIBLE);

                if (mylocation == null) {
                    LocationUtils.getInstance().getLocation(this);
                    return;
                }

                showLoadingDialog(null, null);
                mPresenter.getClientInfo(mylocation);
                break;

            // The more tab only opens the popup. It changes neither the client type nor the
            // markers; the extended-client entry inside the popup does that in onClick.
            case R.id.map_tab_more:
                dismissLoadingDialog();

                tab_more.setBackgroundResource(R.drawable.map_checked);
                more_layout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void setMarks(final ClientListResult result) {


        //在主线程更新UI
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                // A null result only dismisses the loading dialog and leaves the map as it was.
                dismissLoadingDialog();

                if (result != null) {
                    // clear() removes every overlay, including the own-location marker. That
                    // marker is rebuilt from its stored options and handed to the sensor helper
                    // again.
                    aMap.clear();

                    if (mLocMarker != null) {
                        mLocMarker = aMap.addMarker(mLocMarker.getOptions());
                        if (mSensorHelper != null) {
                            mSensorHelper.setCurrentMarker(mLocMarker);
                        }
                    }

                    //刷新位置
                    if (AppInfoUtils.getInstance().getFloat("scope", 2000f) == 2000f) {
                        // The zoom follows the saved radius: 14 for the 2000 m scope and 13 for
                        // any other value, so the wider area fits on screen.
                        changeCamera(CameraUpdateFactory.newLatLngZoom(mylocation, 14));
                    } else {
                        changeCamera(CameraUpdateFactory.newLatLngZoom(mylocation, 13));
                    }

                    // A tip comes from a search or from visit mode. A tip without a point only
                    // shows a toast. A tip whose POI id is not "gardevik" is a place result: it gets
                    // its own red marker and becomes mylocation. A "gardevik" tip only recentres,
                    // and its client marker is opened further below.
                    if (mPresenter.tip != null) {
                        if (mPresenter.tip.getPoint() == null) {
                            //地址无法定位
                            GardeVikToast.getInstance().makeText(MapActivity.this, "\u5730\u5740\u65e0\u6cd5\u5b9a\u4f4d\uff0c\u8bf7\u91cd\u65b0\u9009\u62e9\uff01", Toast.LENGTH_SHORT).show();

                        } else if (!mPresenter.tip.getPoiID().equals("gardevik")) {
                            // This clear, like the one in the else branch, also removes the
                            // own-location marker re-added above, so only the tip marker and the
                            // client markers remain.
                            aMap.clear();
                            mylocation = new LatLng(mPresenter.tip.getPoint().getLatitude(), mPresenter.tip.getPoint().getLongitude(), true);
                            MarkerOptions options = new MarkerOptions();
                            options.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
                            options.title(mPresenter.tip.getName());
                            options.snippet(mPresenter.tip.getAddress());
                            options.position(mylocation);
                            options.displayLevel(15);
                            Marker marker = aMap.addMarker(options);
                            marker.setTitle(options.getTitle());
                            marker.showInfoWindow();
                            marker.setObject(mPresenter.tip);

                            changeCamera(CameraUpdateFactory.changeLatLng(mylocation));
                        } else {
                            aMap.clear();
                            mylocation = new LatLng(mPresenter.tip.getPoint().getLatitude(), mPresenter.tip.getPoint().getLongitude(), true);
                            changeCamera(CameraUpdateFactory.changeLatLng(mylocation));
                        }
                    }
                    ArrayList<ClientInfo> infos = result.listdata;

                    if (infos != null && infos.size() > 0) {
                        //经纬度相同的客户地址，合并为同一标记
                        ArrayList<ArrayList<ClientInfo>> allList = new ArrayList<>();
                        // Clients are grouped by exact double equality of longitude and latitude
                        // against the first member of each group; a match is appended, otherwise a
                        // new group starts. For example, A(1,2), B(3,4), C(1,2) become
                        // [[A,C],[B]], giving markers labelled 2 and 1. need_mark acts as the
                        // per-client "no match yet" flag.
                        for (int i = 0; i < infos.size(); i++) {
                            ClientInfo info = infos.get(i);
                            mPresenter.need_mark = true;
                            //第一步，仅判断地址是否已经添加过地图指示标记
                            if (allList.size() > 0) {
                                for (int j = 0; j < allList.size(); j++) {
                                    ArrayList<ClientInfo> list = allList.get(j);
                                    //若该地址存在，则添加到列表中
                                    if (list.get(0).longitude == info.longitude && list.get(0).latitude == info.latitude) {
                                        list.add(info);
                                        mPresenter.need_mark = false;
                                        break;
                                    }
                                }
                                //不存在,则新增
                                if (mPresenter.need_mark) {
                                    ArrayList<ClientInfo> list = new ArrayList<>();
                                    list.add(info);
                                    allList.add(list);
                                }
                            } else {
                                ArrayList<ClientInfo> list = new ArrayList<>();
                                list.add(info);
                                allList.add(list);
                            }
                        }

                        // One marker is made per group, placed at the group's first client. The
                        // icons and the marker reference are stored on that first client only, and
                        // onMarkerClick reads them from there.
                        for (int i = 0; i < allList.size(); i++) {
                            ArrayList<ClientInfo> list = allList.get(i);
                            ClientInfo info = list.get(0);
                            int len = list.size();
                            // The text size shrinks as the count grows: 0–8 uses text_size15, 9–98
                            // uses text_size11, and 99 or more uses text_size8. For example, a
                            // group of 12 is drawn with text_size11.
                            if (len >= 0 && len < 9) {
                                map_marker.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size15));
                                map_marker_press.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size15));
                            }else if (len >= 9 && len < 99) {
                                map_marker.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size11));
                                map_marker_press.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size11));
                            } else {
                                map_marker.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size8));
                                map_marker_press.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size8));
                            }

                            map_marker.setText(String.valueOf(len));
                            map_marker_press.setText(String.valueOf(len));

                            // The drawing caches turn the templates, with the count just set, into
                            // bitmaps. Index 0 is the normal icon and index 1 the selected icon,
                            // and onMarkerClick relies on that order.
                            map_marker.setDrawingCacheEnabled(true);
                            map_marker_press.setDrawingCacheEnabled(true);

                            info.icons = new ArrayList<>();

                            BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(map_marker.getDrawingCache(true));
                            BitmapDescriptor press_icon = BitmapDescriptorFactory.fromBitmap(map_marker_press.getDrawingCache(true));

                            info.icons.add(icon);
                            info.icons.add(press_icon);

                            //自定义客户的地图指示标记
                            MarkerOptions options = new MarkerOptions();

                            LatLng latLng = new LatLng(info.latitude, info.longitude, true);
                            options.position(latLng);
                            options.icon(info.icons.get(0));            //未激活图标
                            // Extended clients are titled by accnt_name and every other type by
                            // party_name. setHandler and the tip matching below follow the same
                            // rule.
                            if (mPresenter.cur_client_type == ClientModel.EXTENDED_CLIENT)       //扩展客户
                                options.title(info.accnt_name);
                            else
                                options.title(info.party_name);
                            options.snippet(info.address);
                            options.anchor(0.5f, 0.5f);

                            Marker marker = aMap.addMarker(options);

                            marker.setTitle(options.getTitle());
                            marker.setVisible(true);
                            // The whole group list becomes the marker's object, and onMarkerClick
                            // casts it back to fill the panel.
                            marker.setObject(list);
                            list.get(0).marker = marker;

                            // For a "gardevik" tip, the group containing a client whose name
                            // equals the tip name is opened by a simulated click. The
                            // isInfoWindowShown test stops a second matching member from toggling
                            // it closed again.
                            if (mPresenter.tip != null) {
                                if (mPresenter.tip.getPoiID().equals("gardevik")) {
                                    for (int j = 0; j < list.size(); j++) {
                                        if (mPresenter.cur_client_type == ClientModel.EXTENDED_CLIENT) {
                                            if (list.get(j).accnt_name.equals(mPresenter.tip.getName())
                                                    && !list.get(0).marker.isInfoWindowShown()) {
                                                onMarkerClick(list.get(0).marker);
                                            }
                                        } else if (list.get(j).party_name.equals(mPresenter.tip.getName()) && !list.get(0).marker
                                                .isInfoWindowShown()) {
                                            onMarkerClick(list.get(0).marker);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void ShowError(final String errMsg) {
        // Like RequestFailed, this runs on the main thread, dismisses the loading dialog and shows
        // the message as a toast.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(MapActivity.this, errMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {

        // The map calls this after setLocationSource. Outside visit mode it selects the client
        // tab, which queries or requests a fix. In visit mode it applies the client-tab marker
        // colours without touching the tab backgrounds. The listener argument is not kept, because
        // positions arrive through onLocationChanged.
        if (!isVisit) {
            isVisit = false;
            checkTab(tab_client.getId());
        } else {
            isVisit = true;
            DrawableTintUtils.setBackgroundTintList(map_marker, R.color.color_FE6A6C);
            map_marker.setTextColor(getResources().getColor(R.color.color_FE6A6C));     //红色
            DrawableTintUtils.setBackgroundTintList(map_marker_press, R.color.color_3CBEF5);
            map_marker_press.setTextColor(getResources().getColor(R.color.color_3CBEF5));   //蓝色
            //启动定位
            LocationUtils.getInstance().getLocation(this);
        }

    }

    /**
     * Also called from onPause. There is nothing to release, because activate keeps no listener.
     */
    @Override
    public void deactivate() {

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        //停止定位
        LocationUtils.getInstance().stopLocation();

        // An error code of 0 means the fix succeeded. Any other code leads to the dialog at the
        // end, whose positive button opens the system location settings.
        if (aMapLocation.getErrorCode() == 0) {
            mylocation = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            // The first fix creates the circle and the marker. Later fixes move and resize the
            // circle, and re-create the marker only if the location button set it to null;
            // otherwise they just move it.
            if (!mFirstFix) {
                mFirstFix = true;
                addCircle(mylocation, aMapLocation.getAccuracy());//添加定位精度圆
                addMyLocationMark(mylocation,aMapLocation);//添加定位图标
                mSensorHelper.setCurrentMarker(mLocMarker);//定位图标旋转
            } else {
                mCircle.setCenter(mylocation);
                mCircle.setRadius(aMapLocation.getAccuracy());
                if (mLocMarker == null) {
                    addMyLocationMark(mylocation, aMapLocation);
                    if (mSensorHelper != null) {
                        mSensorHelper.setCurrentMarker(mLocMarker);
                    }
                } else {
                    mLocMarker.setPosition(mylocation);
                }
            }
            // Centres on the fix at zoom 17. setMarks later re-zooms to 14 or 13 according to the
            // scope.
            changeCamera(CameraUpdateFactory.newLatLngZoom(mylocation, 17));
            //停止定位
            LocationUtils.getInstance().stopLocation();

            //拜访模式下只标记该客户
            if (isVisit) {
                if (visitInfo != null) {
                    // The tip stands for the visited client. Its ID "gardevik" makes setMarks()
                    // treat it as a client and open its marker. The second setName wins, so
                    // party_name is the name that is matched.
                    Tip tip = new Tip();
                    tip.setName(visitInfo.accnt_name);
                    tip.setName(visitInfo.party_name);
                    tip.setAddress(visitInfo.address);
                    tip.setID("gardevik");
                    tip.setPostion(new LatLonPoint(visitInfo.latitude, visitInfo.longitude));

                    // Closes any selected marker before the tip replaces the presenter state.
                    onMapClick(null);

                    // mylocation moves to the visited client's point, so setMarks centres the
                    // camera there rather than on the device.
                    try {
                        mPresenter.tip = tip;
                        mylocation = new LatLng(mPresenter.tip.getPoint().getLatitude(), mPresenter.tip.getPoint().getLongitude(), true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Visit mode builds a one-item result locally instead of querying, so only the
                    // visited client gets a marker.
                    ClientListResult result = new ClientListResult();
                    result.listdata = new ArrayList<>();
                    result.listdata.add(visitInfo);

                    setMarks(result);
                } else {
                    // Without visitInfo, only this dialog appears and no client markers are drawn.
                    new CustomDialog.Builder(this)
                            .setTitle(R.string.title_dialog)
                            .setMessage("\u65e0\u6cd5\u5b9a\u4f4d\u8be5\u5ba2\u6237\uff0c\u8bf7\u6838\u5b9e\u5ba2\u6237\u5730\u5740\u662f\u5426\u6709\u8bef")
                            .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create().show();
                }
            } else {
                // Normal mode queries clients around the fix for the current cur_client_type.
                mPresenter.getClientInfo(mylocation);
            }
        } else {
            new CustomDialog.Builder(this)
                    .setTitle(R.string.title_alert)
                    .setMessage("\u6253\u5f00[\u5b9a\u4f4d\u670d\u52a1]\u6743\u9650\u6765\u5141\u8bb8\u5e7f\u4f01\u901a\u786e\u5b9a\u60a8\u7684\u4f4d\u7f6e")
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton("\u53bb\u8bbe\u7f6e", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                }
            }).create().show();
        }
    }

    private void addCircle(LatLng latlng, double radius) {
        // The radius is the fix accuracy in metres, so the circle shows the uncertainty around the
        // dot.
        CircleOptions options = new CircleOptions();
        options.strokeWidth(1f);
        options.fillColor(FILL_COLOR);
        options.strokeColor(STROKE_COLOR);
        options.center(latlng);
        options.radius(radius);
        mCircle = aMap.addCircle(options);
    }

    private void addMyLocationMark(LatLng latLng,AMapLocation aMapLocation) {
        // The loading dialog is dismissed on every successful fix, even when the early return
        // keeps the existing marker.
        dismissLoadingDialog();

        if (mLocMarker != null) {
            return;
        }

        Bitmap bMap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.navi_map_gps_locked);
        BitmapDescriptor des = BitmapDescriptorFactory.fromBitmap(bMap);

        MarkerOptions options = new MarkerOptions();

        options.icon(des);
        //设置摸标记的 信息窗体
        options.snippet(TextUtils.isEmpty(aMapLocation.getAoiName()) ? aMapLocation.getAddress() : aMapLocation.getAoiName());
        options.title(this.getString(R.string.my_location));

        //对marker标注点设置偏移量，图标中心对准定位点
        options.anchor(0.5f, 0.5f);     //默认(0.5f, 1.0f)
        options.setInfoWindowOffset(0, getResources().getDimensionPixelSize(R.dimen.dp20));

        options.position(latLng);

        mLocMarker = aMap.addMarker(options);
        mLocMarker.setTitle(options.getTitle());
        mLocMarker.showInfoWindow();
    }

    @Override
    public void onClick(View v) {
        if (v == back) {
            onBackPressed();
        } else if (v == mylocation_btn) {
            // Clearing the tip makes the next setMarks treat its result as a plain nearby query.
            mPresenter.tip = null;

            //优先定位到当前
            if (mylocation == null || mLocMarker == null || !mylocation.equals(mLocMarker.getPosition())) {
                //清除图标缓存
                showLoadingDialog(null, null);
                // A new fix is taken when there is no fix, no own marker, or mylocation no longer
                // equals the marker position, for example after a search moved mylocation to a
                // tip. Setting the marker to null lets the next fix draw a new one; otherwise the
                // camera just returns to the marker at zoom 17.
                mLocMarker = null;
                LocationUtils.getInstance().getLocation(this);
            } else {
                changeCamera(CameraUpdateFactory.newLatLngZoom(mylocation, 17));
            }
        } else if (v == tab_branch_client || v == tab_client || v == tab_more) {

            checkTab(v.getId());

        } else if (v == distance) {

            //切换半径范围
            //1.切换距离
            if (distance_tv.getText().toString().equals("2KM")) {
                // Toggles between 2KM and 5KM and saves 5000 or 2000 under "scope", which initView
                // and setMarks read back.
                distance_tv.setText("5KM");
                AppInfoUtils.getInstance().putFloat("scope", 5000f);        //保存数据用于判断
            } else {
                distance_tv.setText("2KM");
                AppInfoUtils.getInstance().putFloat("scope", 2000f);        //保存数据用于判断
            }
            //2.重新请求范围内数据
            if (mylocation == null) {
                // With no fix the query waits for onLocationChanged; otherwise it runs at once for
                // the new radius.
                LocationUtils.getInstance().getLocation(this);
            } else {
                showLoadingDialog(null, null);
                //获取范围内客户
                mPresenter.getClientInfo(mylocation);
            }

        } else if (v == zoom_in) {
            aMap.animateCamera(CameraUpdateFactory.zoomIn());
        } else if (v == zoom_out) {
            aMap.animateCamera(CameraUpdateFactory.zoomOut());
        } else if (v == item_btn) {
            // The tag is the first client of the selected group, set by setHandler, so navigation
            // targets that client.
            StartNav((ClientInfo) map_client_info_item.getTag());
        } else if (v == map_client_info_item) {
            // Branch clients open no detail page, matching onItemClick.
            if (mPresenter.cur_client_type != ClientModel.BRANCH_CLIENT) {
                showDetail((ClientInfo) map_client_info_item.getTag());
            }
        } else if (v == search_client) {
            // Both searches return to onActivityResult with request code 4117, and cur_search_type
            // records which kind of search was started.
            mPresenter.cur_search_type = MapPresenter.TYPE_CLIENT_SEARCH;

            Intent intent = new Intent(this, SearchActivity.class);
            Bundle bundle = new Bundle();
            // The client search also receives cur_client_type in the bundle.
            bundle.putInt("type_id", mPresenter.cur_client_type);
            intent.putExtra("bundle", bundle);
            intent.putExtra("search_type", 16);
            intent.putExtra("hint", "\u8bf7\u8f93\u5165\u5ba2\u6237\u540d\u79f0...");
            startActivityForResult(intent, 4117);

        } else if (v == search_location) {
            mPresenter.cur_search_type = MapPresenter.TYPE_LOCATION_SEARCH;

            Intent intent = new Intent(this, SearchActivity.class);
            intent.putExtra("search_type", 17);
            intent.putExtra("hint", "\u8bf7\u8f93\u5165\u5730\u5740...");
            startActivityForResult(intent, 4117);
        } else if (v == add_new_client) {

            Intent intent = new Intent(this, ClientEditActivity.class);
            intent.putExtra("detail_type", 512);
            startActivity(intent);

        } else if (v == extended_client) {

            DrawableTintUtils.setBackgroundTintList(map_marker, R.color.color_FEBE57);
            map_marker.setTextColor(getResources().getColor(R.color.color_FEBE57));     //黄色
            DrawableTintUtils.setBackgroundTintList(map_marker_press, R.color.color_7FDB65);
            map_marker_press.setTextColor(getResources().getColor(R.color.color_7FDB65));   //绿色

            tab_more.setBackgroundResource(R.drawable.map_checked);
            mPresenter.cur_client_type = ClientModel.EXTENDED_CLIENT;
            more_layout.setVisibility(View.INVISIBLE);

            if (mylocation == null) {
                LocationUtils.getInstance().getLocation(this);
            } else {
                showLoadingDialog(null, null);
                mPresenter.getClientInfo(mylocation);
            }
        } else if (v == nav_baidu) {
            //百度
            double[] baidu_location = NavigationUtils.gaoDeToBaidu(mPresenter.nav_info.longitude, mPresenter.nav_info.latitude);
            // gaoDeToBaidu returns longitude at index 0 and latitude at index 1, which is why the
            // indexes are swapped when building the LatLng.
            LatLng latlng = new LatLng(baidu_location[1], baidu_location[0], true);
            NavigationUtils.StartBaiduMap(MapActivity.this, latlng, mPresenter.nav_info.accnt_name);
            nav_dialog.dismiss();
        } else if (v == nav_amap) {
            //高德
            LatLng latlng = new LatLng(mPresenter.nav_info.latitude, mPresenter.nav_info.longitude, true);
            NavigationUtils.StartAmap(MapActivity.this, latlng, mPresenter.nav_info.accnt_name);
            nav_dialog.dismiss();
        } else if (v == nav_tencent) {
            LatLng latlng = new LatLng(mPresenter.nav_info.latitude, mPresenter.nav_info.longitude, true);
            NavigationUtils.StartTencent(MapActivity.this, latlng, mPresenter.nav_info.accnt_name);
            nav_dialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful search results count. The tip is stored and mylocation moved to its
        // point before the query, and setMarks then uses the tip to place a marker or open a
        // client. If reading the point throws, the error is printed and no query runs.
        if (requestCode == 4117 && resultCode == RESULT_OK) {
            Tip tip = data.getParcelableExtra("value_info");
            if (tip == null) {
                return;
            }

            // Closes any selected marker before the search result redraws the map.
            onMapClick(null);

            try {
                mPresenter.tip = tip;
                mylocation = new LatLng(tip.getPoint().getLatitude(), tip.getPoint().getLongitude(), true);
                mPresenter.getClientInfo(mylocation);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(MapActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setHandler(ClientInfo info) {
        // Fills the panel's summary row from a group's first client and tags the row with it, for
        // use by item_btn and by row clicks.
        if (mPresenter.cur_client_type == ClientModel.EXTENDED_CLIENT)
            item_title.setText(info.accnt_name);
        else
            item_title.setText(info.party_name);
        item_subtitle.setText(info.address);
        map_client_info_item.setTag(info);
    }

    public void StartNav(ClientInfo info) {
        // Stored for the three navigation buttons, which read it when tapped inside the dialog.
        mPresenter.nav_info = info;

        //先隐藏所有地图导航，再显示已安装的
        nav_baidu.setVisibility(View.GONE);
        nav_amap.setVisibility(View.GONE);
        nav_tencent.setVisibility(View.GONE);

        // Only the apps NavigationUtils reports get a visible button, and any name other than the
        // three cases is ignored.
        final ArrayList<String> maps = NavigationUtils.checkSupportMap(this);
        for (int i = 0; i < maps.size(); i++) {
            switch (maps.get(i)) {
                case "baidu":     //百度
                    nav_baidu.setVisibility(View.VISIBLE);
                    break;
                case "amap":          //高德
                    nav_amap.setVisibility(View.VISIBLE);
                    break;
                case "tencent":   //腾讯
                    nav_tencent.setVisibility(View.VISIBLE);
                    break;
            }
        }

        // The dialog is built once and then reused, so navigation_layout is attached to a single
        // dialog.
        if (nav_dialog == null) {
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setTitle(R.string.navigation);

            nav_dialog = builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setContentView(navigation_layout).create();
        }
        nav_dialog.show();
    }

    private void showDetail(ClientInfo info) {
        if (info == null)
            return;

        Intent intent;
        // isBIM picks which detail screen opens. Both screens receive is_hongye, the account id
        // and is_around set to true.
        if (mPresenter.isBIM) {
            intent = new Intent(this, BIMClientDetailActivity.class);
        } else {
            intent = new Intent(this, ClientDetailActivity.class);
        }

        intent.putExtra("is_hongye", mPresenter.isHongYe);

        intent.putExtra("account_id", info.accnt_id);
        intent.putExtra("is_around", true);

        startActivity(intent);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning true tells the map the click is handled, both here and on every other path.
        if (marker == null)
            return true;

        // Recorded so that onMapClick can pass this marker back through here later.
        mPresenter.cur_marker = marker;

        // A marker whose object is null, such as the own-location marker, is only recorded as
        // cur_marker.
        ArrayList<ClientInfo> list = (ArrayList<ClientInfo>) marker.getObject();
        if (list == null)
            return true;

        // The click toggles the marker. An open marker goes back to icons[0] and hides its window
        // and the panel; a closed one switches to icons[1], shows its window and recentres the
        // camera.
        if (marker.isInfoWindowShown()) {
            //系统不会自动隐藏InfoWindow，需要手动点击隐藏并且变成原来图标
            marker.setIcon(list.get(0).icons.get(0));
            marker.hideInfoWindow();
            mPanel.setVisibility(View.INVISIBLE);
            tab_base_layout.setVisibility(View.VISIBLE);
        } else {
            mPanel.setOpen(false, false);
            //点击显示InfoWindow并且变成选中图标，应将其他InfoWindow关闭且变回原来的图标
            marker.setIcon(list.get(0).icons.get(1));
            marker.showInfoWindow();

            changeCamera(CameraUpdateFactory.changeLatLng(marker.getPosition()));

            // For a client group, the handle shows the group size, the summary row shows the first
            // client, and the list shows the whole group.
            if ((mLocMarker == null || !mLocMarker.equals(marker)) && marker.getObject() instanceof ArrayList) {
                //设置panel
                panel_handler.setText("" + list.size());

                setHandler(list.get(0));

                mPanel.setVisibility(View.VISIBLE);
                tab_base_layout.setVisibility(View.INVISIBLE);

                // The weight stays 0 for groups of one or two and becomes 0.4 for three or more.
                // For example, a group of 2 keeps weight 0.
                mPanel.setmWeight(0f);
                if (list.size() > 1) {
                    if (list.size() >= 3)
                        mPanel.setmWeight(0.4f);
                }

                mPresenter.showList(list);
                mPresenter.adapter.notifyDataSetChanged();

            } else {
                mPanel.setVisibility(View.INVISIBLE);
                tab_base_layout.setVisibility(View.VISIBLE);
            }
        }

        //获取当前地图可见的所有marker，将其他marker恢复为未选中图标
        ArrayList<Marker> markers = (ArrayList<Marker>) aMap.getMapScreenMarkers();
        // Keeps only one marker looking selected: every other visible marker that carries a list
        // goes back to icons[0], and the own-location marker is skipped.
        for (Marker m : markers) {
            if (!marker.equals(m) && (mLocMarker == null || !mLocMarker.equals(m)) && m.getObject() != null && m.getObject() instanceof ArrayList) {
                m.setIcon(((ArrayList<ClientInfo>) m.getObject()).get(0).icons.get(0));
            }
        }
        return true;
    }

    @Override
    public void onPOIClick(Poi poi) {

    }

    @Override
    public void onPanelClosed(Panel panel) {
        // The handle arrow points up while the panel is closed and down while it is open, with the
        // same tint as in initView.
        Drawable drawable = DrawableTintUtils.setTintList(getResources().getDrawable(R.drawable.ic_up_arrow), R.color.color_787878);
        panel_handler.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    @Override
    public void onPanelOpened(Panel panel) {
        Drawable drawable = DrawableTintUtils.setTintList(getResources().getDrawable(R.drawable.ic_down_arrow), R.color.color_787878);
        panel_handler.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        // Only ClientInfo rows open a detail page, and branch clients never do.
        if (data instanceof ClientInfo) {
            if (mPresenter.cur_client_type == ClientModel.BRANCH_CLIENT)
                return;
            showDetail((ClientInfo) data);
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press hides the panel and brings back the tabs; a back press with no
        // visible panel finishes the activity.
        if (mPanel.getVisibility() == View.VISIBLE) {
            mPanel.setVisibility(View.INVISIBLE);
            tab_base_layout.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Passes the selected marker back through onMarkerClick, which flips its open state, and
        // then forgets it. onActivityResult and onLocationChanged call this with null to reset the
        // selection.
        if (mPresenter.cur_marker != null) {
            onMarkerClick(mPresenter.cur_marker);
            mPresenter.cur_marker = null;
        }
    }
}
