/*
 * Builds the query URL for a booking page on Constant.GARDEVIK_HUAZHU_BASE_URL, adding a
 * timestamp, a SHA-256 signature and fields encrypted with AESUtils.encrypt. The type argument
 * picks the variant: TYPE_HOTEL adds the stay ranges and the application number from the reserved
 * orders, and any other value adds PageType instead.
 */
package com.gardevik.glodonmain.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.gardevik.api.db.bean.HuazhuInfo;
import com.gardevik.common.AESUtils;
import com.gardevik.common.Constant;
import com.gardevik.glodonmain.MainApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class HuazhuUtils {
    public static int TYPE_HOTEL = 1;
    public static int TYPE_HOTEL_ORDER = 2;

    public static String getHuazhuUrl(ArrayList<HuazhuInfo> reservedOrders, int type) {
        // One Date is formatted for Time, the signature and Token, so all three carry the same
        // second even if building the URL crosses a second boundary.
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Uri.Builder builder = Uri.parse(Constant.GARDEVIK_HUAZHU_BASE_URL).buildUpon();
        builder.appendQueryParameter("SrcID", "GLD");
        builder.appendQueryParameter("Time", format.format(date));
        builder.appendQueryParameter("VCard", "YOUR_HUAZHU_VCARD");
        // SHA-256 of the query string wrapped by the key on both sides
        builder.appendQueryParameter("SecretString", AESUtils.SHAEncrypt("YOUR_HUAZHU_AES_KEY" + "SrcID=GLD&VCard=YOUR_HUAZHU_VCARD&Time=" + format.format(date) + "YOUR_HUAZHU_AES_KEY", "SHA-256"));
        builder.appendQueryParameter("CompanyCode", AESUtils.encrypt("YOUR_COMPANY_CODE", "YOUR_HUAZHU_AES_KEY"));
        // MainApplication.userInfo must already be set. The employee id, prefixed with GLD, is
        // encrypted for both UniqueId and OccupantNumber.
        builder.appendQueryParameter("UniqueId", AESUtils.encrypt("GLD" + MainApplication.userInfo.emplid, "YOUR_HUAZHU_AES_KEY"));
        builder.appendQueryParameter("OccupantNumber", AESUtils.encrypt("GLD" + MainApplication.userInfo.emplid, "YOUR_HUAZHU_AES_KEY"));
        builder.appendQueryParameter("Sandard", AESUtils.encrypt("L1", "YOUR_HUAZHU_AES_KEY"));
        if (type == TYPE_HOTEL) {
            if (reservedOrders != null && reservedOrders.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (HuazhuInfo item : reservedOrders) {
                    // Each order becomes start-end:city, with the dashes inside the dates turned
                    // into slashes. For example, start A-B-C, end D-E-F and city X give
                    // A/B/C-D/E/F:X. The city comes from cityno, or from e_site when cityno is
                    // empty.
                    sb.append(item.getSync_start_date().replaceAll("-", "/"));
                    sb.append("-");
                    sb.append(item.getEnd_date().replaceAll("-", "/"));
                    sb.append(":");
                    sb.append(TextUtils.isEmpty(item.getCityno()) ? item.getE_site() : item.getCityno());
                    sb.append(",");
                }
                if (sb.length() > 0) {
                    // The substring drops the comma added after the last entry before the string
                    // is encrypted.
                    builder.appendQueryParameter("TimeCityLimit", AESUtils.encrypt(sb.substring(0, sb.length() - 1), "YOUR_HUAZHU_AES_KEY"));
                } else {
                    builder.appendQueryParameter("TimeCityLimit", "");
                }
                // ApplyNo comes from the first order only; with a null or empty list, neither
                // TimeCityLimit nor ApplyNo is added.
                builder.appendQueryParameter("ApplyNo", AESUtils.encrypt(reservedOrders.get(0).getDd_bh(), "YOUR_HUAZHU_AES_KEY"));
            }
            builder.appendQueryParameter("TravelType", AESUtils.encrypt("YG", "YOUR_HUAZHU_AES_KEY"));
        } else {
            // Every type other than TYPE_HOTEL, including TYPE_HOTEL_ORDER, takes this branch.
            builder.appendQueryParameter("PageType", "1");
            builder.appendQueryParameter("TravelType", AESUtils.encrypt("YS", "YOUR_HUAZHU_AES_KEY"));
        }
        builder.appendQueryParameter("Token", AESUtils.encrypt(format.format(date), "YOUR_HUAZHU_AES_KEY"));
        return builder.toString();
    }
}
