/*
 * Detects which of three map apps are installed and launches one of them with a route to a given
 * destination. It also holds two formulas that convert coordinates between the Amap and Baidu
 * systems. checkSupportMap calls isAvilible once per app and returns short keys ("baidu", "amap",
 * "tencent") that a caller can match to a Start method. Each Start method builds a URI from the
 * destination's LatLng and name and fires it with startActivity, returning false only when the
 * context is null. The conversion methods are pure arithmetic and share no state.
 */
package com.gardevik.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class NavigationUtils {

    /**
     * Only StartBaiduMap writes this field, replacing the Intent held here on each call; the other
     * two Start methods use local Intents.
     */
    private static Intent intent;

    /**
     * Returns true only on an exact package-name match in the installed list; a null list from the
     * PackageManager leaves the name list empty, so the result is false.
     */
    public static boolean isAvilible(Context context, String packageName) {
        // 获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        // 用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        // 判断是否存在指定包名
        return packageNames.contains(packageName);
    }

    /**
     * Apps are tested in a fixed order, so the list comes back ordered baidu, amap, tencent for
     * whichever are present, and is empty when none are installed. Each test rebuilds the full
     * installed-package list, so that list is fetched three times.
     */
    public static ArrayList<String> checkSupportMap(Context context) {
        ArrayList<String> maps = new ArrayList<String>();
        for (int i = 0; i < 3; i++) {
            switch (i) {
                case 0:

                    if (NavigationUtils.isAvilible(context, "com.baidu.BaiduMap")) {
                        maps.add("baidu");
                    }
                    break;
                case 1:

                    if (NavigationUtils.isAvilible(context, "com.autonavi.minimap")) {
                        maps.add("amap");
                    }
                    break;
                case 2:

                    if (NavigationUtils.isAvilible(context, "com.tencent.map")) {
                        maps.add("tencent");
                    }
                    break;
            }
        }
        return maps;
    }

    // 调起百度地图，导航到目标名称和经纬度
    public static boolean StartBaiduMap(Context mContext, LatLng destLatLng, String destAddress) {
        // A null mContext returns false, but destLatLng must be non-null or reading its fields
        // throws.
        if (mContext == null)
            return false;
        intent = new Intent();
        // Only the name is URI-encoded, and latitude comes before longitude after "latlng:"; a
        // destination at (39.9, 116.4) gives the tail latlng:39.9,116.4.
        intent.setData(
                Uri.parse("baidumap://map/direction?destination=name:" + Uri.encode(destAddress) + "|latlng:"
                        + destLatLng.latitude + "," + destLatLng.longitude));
        mContext.startActivity(intent);

        return true;
    }

    public static boolean StartAmap(Context mContext, LatLng destLatLng, String destAddress) {
        if (mContext == null) {
            return false;
        }
        StringBuffer stringBuffer = new StringBuffer("androidamap://route?sourceApplication=").append(
                "sampleco");
        // The dname parameter is left out entirely when the address is null or empty, so the route
        // then carries only the coordinates.
        if (!TextUtils.isEmpty(destAddress)) {
            stringBuffer.append("&dname=").append(Uri.encode(destAddress));
        }

        // dev=0 表示高德坐标
        stringBuffer.append("&dlat=").append(destLatLng.latitude)
                .append("&dlon=").append(destLatLng.longitude)
                .append("&dev=").append(0)
                .append("&t=").append(2);

        Intent intent = new Intent("android.intent.action.VIEW",
                android.net.Uri.parse(stringBuffer.toString()));
        // setPackage pins the intent to that one app; if it is not installed, startActivity finds
        // no handler and throws ActivityNotFoundException.
        intent.setPackage("com.autonavi.minimap");
        mContext.startActivity(intent);

        return true;
    }

    // 调起腾讯地图，规划到终点地址和终点坐标的驾车路线
    public static boolean StartTencent(Context mContext, LatLng destLatLng, String destAddress) {
        if (mContext == null) {
            return false;
        }
        // Coordinates are joined as "lat,lon", so 39.9 and 116.4 give tocoord=39.9,116.4.
        String end = destLatLng.latitude + "," + destLatLng.longitude;
        Intent intent = new Intent("android.intent.action.VIEW",
                android.net.Uri
                        .parse("qqmap://map/routeplan?type=drive&to="
                                + Uri.encode(destAddress) + "&tocoord=" + end
                                + "&referer=Sampleco app&policy=type=drive&coord_type=1"));
        mContext.startActivity(intent);
        return true;
    }

    //高德坐标转百度坐标
    public static double[] gaoDeToBaidu(double gd_lon, double gd_lat) {
        // Index 0 receives the value derived from x (longitude) and index 1 the value derived from
        // y (latitude).
        double[] bd_lat_lon = new double[2];
        // 3.14159… times 3000/180 is about 52.36, which scales the coordinate fed to sin and cos
        // below.
        double PI = 3.14159265358979324 * 3000.0 / 180.0;
        double x = gd_lon, y = gd_lat;
        // Treats (lon, lat) as a point in the plane and takes its radius and angle. Each is nudged
        // by a small sine or cosine term of the other coordinate, and the point is converted back
        // with fixed offsets of 0.0065 in longitude and 0.006 in latitude.
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * PI);
        bd_lat_lon[0] = z * Math.cos(theta) + 0.0065;
        bd_lat_lon[1] = z * Math.sin(theta) + 0.006;
        return bd_lat_lon;
    }

    //百度坐标转高德坐标
    public static double[] bdToGaoDe(double bd_lat, double bd_lon) {
        double[] gd_lat_lon = new double[2];
        double PI = 3.14159265358979324 * 3000.0 / 180.0;
        // Runs the steps of gaoDeToBaidu in reverse order: the fixed offsets come off first, then
        // the radius and angle nudges are subtracted. Latitude is the first parameter, but index 0
        // of the result is the longitude and index 1 the latitude.
        double x = bd_lon - 0.0065, y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * PI);
        gd_lat_lon[0] = z * Math.cos(theta);
        gd_lat_lon[1] = z * Math.sin(theta);
        return gd_lat_lon;
    }


}
