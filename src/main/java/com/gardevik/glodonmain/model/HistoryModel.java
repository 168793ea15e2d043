/*
 * Keeps a separate list of history entries for each type in the local database through HistoryDao,
 * and caps how many rows one type holds when a new key is added.
 */
package com.gardevik.glodonmain.model;

import android.content.Context;

import com.gardevik.api.db.bean.HistoryInfo;
import com.gardevik.api.db.dao.HistoryDao;
import com.gardevik.glodonmain.base.AbsBaseModel;

import java.util.ArrayList;

public class HistoryModel extends AbsBaseModel {

    /**
     * If an entry with the same key and type exists, the old row is deleted first, so the entry is
     * stored only once. If the key is new and the type already holds 10 or more rows, one row is
     * removed: the last one queryHistory returns. With 10 rows that keeps the count at 10. Returns
     * true when the insert reports a value above zero.
     */
    public static boolean insertHistory(Context context, HistoryInfo info){
        HistoryInfo checkInfo = HistoryDao.queryByKeyAndType(context,info);
        if (checkInfo != null){
            deleteHistory(context,checkInfo);
        }else {
            if (HistoryDao.getCountFormType(context,info.type) >= 10){
                ArrayList<HistoryInfo> historyInfos = queryHistory(context,info.type);
                deleteHistory(context,historyInfos.get(historyInfos.size() - 1));
            }
        }
        return HistoryDao.insert(context,info) > 0;
    }

    public static ArrayList<HistoryInfo> queryHistory(Context context,int type){
        return HistoryDao.queryByType(context, type);
    }

    public static boolean deleteHistory(Context context,HistoryInfo info){
        return HistoryDao.delete(context,info);
    }

    public static boolean deleteAllHistory(Context context,int type){
        return HistoryDao.deleteAllByType(context,type);
    }
}
