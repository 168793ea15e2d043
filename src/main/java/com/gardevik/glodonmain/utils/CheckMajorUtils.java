/*
 * Checks form items before submit: an item marked major with an empty value fails the check. Three
 * variants exist. One shows a toast naming the failing item, one returns the result without any
 * UI, and one skips items whose titles are in an exception list. An empty list passes in every
 * variant.
 */
package com.gardevik.glodonmain.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.common.widget.GardeVikToast;

import java.util.ArrayList;

public class CheckMajorUtils {

    public static boolean CheckItemInfo(Context context, ArrayList<ItemInfo> infos){

        // Stops at the first empty required item, so only one toast is shown. With items A and B
        // both required and both empty, the toast names A and the result is false.
        for (ItemInfo info : infos){
            if (info.major && TextUtils.isEmpty(info.value)){
                GardeVikToast.getInstance().makeText(context,info.title + "不可为空",Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        return true;
    }

    /**
     * Uses the same rule with no toast, so it needs no Context.
     */
    public static boolean CheckItemInfoWithoutToast(ArrayList<ItemInfo> infos) {
        for (ItemInfo info : infos){
            if (info.major && TextUtils.isEmpty(info.value)){
                return  false;
            }
        }

        return true;
    }

    public static boolean CheckItemInfoWithExcpet(Context context, ArrayList<ItemInfo> infos, String[] excpets){
        for (ItemInfo info : infos) {
            boolean is_except = false;
            for (String excpet : excpets) {
                // Titles must match exactly; the inner loop keeps scanning after a match.
                if (info.title.equals(excpet)) {
                    is_except = true;
                }
            }
            if (info.major && !is_except && TextUtils.isEmpty(info.value)) {
                GardeVikToast.getInstance().makeText(context, info.title + "不可为空", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }
}
