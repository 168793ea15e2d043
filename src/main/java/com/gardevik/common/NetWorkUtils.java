/*
 * Reads connectivity, carrier and address details from Android system services and from the Java
 * network interface list. getCurrentNetworkType is the shared gate: getIpAddress and getWifiSsid
 * consult it before using WifiManager. The private getLocalInetAddress scan backs both the
 * non-Wi-Fi IP and the MAC lookup. A missing service, no connection or unreadable data gives
 * false, "NONE", "", "未知" or "UNKNOWN" instead of an exception.
 */
package com.gardevik.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class NetWorkUtils {

    /**
     * True when the active network is connected.
     */
    public static boolean IsNetWorkEnable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService can return null, and that is treated as offline.
        if (cm == null) {
            return false;
        }
        // getActiveNetworkInfo is null when there is no default network.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * "WIFI", "2G", "3G", "4G", "5G", "UNKNOWN" for another mobile type, or "NONE" offline.
     */
    public static String getCurrentNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is not yet connected, such as one still connecting, also
        // counts as "NONE".
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // Non-mobile types such as Ethernet or Bluetooth give "UNKNOWN" without looking at a
        // subtype.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "UNKNOWN";
        }
        // For mobile, the subtype is the radio technology. For example, NETWORK_TYPE_LTE gives
        // "4G", and any subtype not listed falls to "UNKNOWN".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "UNKNOWN";
        }
    }

    /**
     * The SIM's carrier from its operator code: "中国移动", "中国联通", "中国电信", or "未知".
     */
    public static String getProvider(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getSimOperator();
        // isEmpty covers both a null operator (no telephony service) and an empty one (no SIM
        // operator reported yet).
        if (TextUtils.isEmpty(operator)) {
            return "未知";
        }
        // The operator code is mobile country code plus network code. Only the listed 460-country
        // codes are named, and anything else, including foreign SIMs, gives "未知".
        switch (operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return "中国移动";
            case "46001":
            case "46006":
            case "46009":
                return "中国联通";
            case "46003":
            case "46005":
            case "46011":
                return "中国电信";
            default:
                return "未知";
        }
    }

    /**
     * The Wi-Fi address on Wi-Fi, otherwise the first non-loopback IPv4 address; "" when none.
     */
    public static String getIpAddress(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm != null && "WIFI".equals(getCurrentNetworkType(context))) {
            WifiInfo wifiInfo = wm.getConnectionInfo();
            int ip = wifiInfo == null ? 0 : wifiInfo.getIpAddress();
            // Zero means Wi-Fi has no address yet, so control falls through to the interface scan.
            if (ip != 0) {
                return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >> 24) & 0xff);
            }
        }
        // Reached on mobile data, or on Wi-Fi without an address.
        InetAddress address = getLocalInetAddress();
        return address == null ? "" : address.getHostAddress();
    }

    /**
     * Name of the connected Wi-Fi network without quotes; "" when not on Wi-Fi.
     */
    public static String getWifiSsid(Context context) {
        if (!"WIFI".equals(getCurrentNetworkType(context))) {
            return "";
        }
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wm == null ? null : wm.getConnectionInfo();
        if (wifiInfo == null || wifiInfo.getSSID() == null) {
            return "";
        }
        // getSSID wraps a readable name in double quotes. Removing every quote also removes any
        // quote inside the name itself.
        return wifiInfo.getSSID().replace("\"", "");
    }

    /**
     * Hardware address, as "aa:bb:cc:dd:ee:ff", of the interface that holds the local IPv4
     * address; "" when it cannot be read.
     */
    public static String getLocalMacAddressFromIp() {
        try {
            InetAddress address = getLocalInetAddress();
            if (address == null) {
                return "";
            }
            // getByInetAddress finds the interface that owns the address, or gives null when none
            // does.
            NetworkInterface ni = NetworkInterface.getByInetAddress(address);
            byte[] mac = ni == null ? null : ni.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < mac.length; i++) {
                if (i > 0) {
                    sb.append(':');
                }
                sb.append(String.format("%02x", mac[i] & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static InetAddress getLocalInetAddress() {
        try {
            // The first match in the order getNetworkInterfaces lists them wins. With both Wi-Fi
            // and mobile up, which address comes back depends on that order.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // IPv6 addresses are skipped, so an interface with only IPv6 is passed over.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null after an error or when nothing matched, and callers turn this into "".
        return null;
    }
}
