/*
 * Builds the flat row list behind a city picker: an optional recent-history block, a popular block
 * made of the first 20 cities from the local database, then every city grouped under the uppercase
 * first letter of its English name. initData must run first, because it creates the list, the
 * header map and the adapter that getData, clearData and searchData fill and refresh.
 * type_positon_map records the adapter position of each header title, so a side index label such
 * as 热门 or a letter can be resolved to a row. getData and searchData only append, so clearData
 * empties the list between the two modes.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.gardevik.api.db.GardevikDBHelper;
import com.gardevik.api.db.bean.CityInfo;
import com.gardevik.api.db.bean.HistoryInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.dao.CityDao;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.HistoryModel;
import com.gardevik.glodonmain.staff.view.adapter.CityAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.ICitySelectView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * 城市选择
 *
 */
public class CitySelectPresenter extends AbsListPresenter<ICitySelectView> {

    public CityAdapter adapter;
    private ArrayList<ItemInfo> data;
    /**
     * Maps each header title to its index in data; only getData fills it and clearData empties it.
     */
    public HashMap<String, Integer> type_positon_map;
    private ArrayList<CityInfo> citys;

    /**
     * Labels for a side index: the first two equal the titles of the history and popular headers,
     * and the rest equal the letter header titles that getData can create.
     */
    public final String[] SIDE_INDEX = new String[]{"历史", "热门", "A",
            "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q",
            "R", "S", "T", "U", "V", "W", "X",
            "Y", "Z"};

    public CitySelectPresenter(Context context, Activity activity, ICitySelectView mViews) {
        super(context, activity, mViews);
    }

    public void initData() {
        type_positon_map = new HashMap<>();
        data = new ArrayList<>();
        adapter = new CityAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    public void getData() {
        citys = (ArrayList) GardevikDBHelper.getInstance(mContext).queryAll(CityInfo.class, null);
        ItemInfo itemInfo;
        // Starts at '*' so the first city always differs from it and opens the first letter
        // section.
        char heads = '*';

        //历史
        ArrayList<HistoryInfo> mHistorylv = HistoryModel.queryHistory(mContext, 22);
        // Without saved history, no history header or map entry is added, so 历史 then has no
        // position in type_positon_map.
        if (mHistorylv != null && mHistorylv.size() > 0) {
            itemInfo = new ItemInfo();
            itemInfo.title = "历史";
            itemInfo.type = 1;
            itemInfo.child_list = new ArrayList<>();
            data.add(itemInfo);

            // Stores the header's own index; on an empty list this is 0.
            type_positon_map.put(itemInfo.title, data.size() - 1);

            // A single type 4 row holds every history key as a child item, rather than one row per
            // key.
            itemInfo = new ItemInfo();
            itemInfo.type = 4;
            itemInfo.child_list = new ArrayList<>();
            data.add(itemInfo);
            for (HistoryInfo historyinfo : mHistorylv) {
                ItemInfo child_info = new ItemInfo();
                child_info.title = historyinfo.key;
                itemInfo.child_list.add(child_info);
            }
        }

        //热门
        itemInfo = new ItemInfo();
        itemInfo.title = "热门";
        itemInfo.type = 1;
        itemInfo.child_list = new ArrayList<>();
        data.add(itemInfo);

        type_positon_map.put(itemInfo.title, data.size() - 1);

        itemInfo = new ItemInfo();
        itemInfo.type = 4;
        itemInfo.child_list = new ArrayList<>();
        data.add(itemInfo);

        // Takes the first 20 cities in query order, before the sort below, so the table must hold
        // at least 20 rows or get throws.
        for (int j = 0; j < 20; j++) {
            CityInfo city = citys.get(j);
            ItemInfo child_info = new ItemInfo();
            child_info.title = city.zh_name;
            itemInfo.child_list.add(child_info);

        }

        // Sorts with CityInfo's own ordering; the grouping below only merges cities whose initials
        // end up next to each other, and a letter seen again later gets a second header that
        // overwrites its map entry.
        Collections.sort(citys);
        for (int i = 0; i < citys.size(); i++) {
            CityInfo city = citys.get(i);
            // Example: after Anqing comes Beijing, and 'B' differs from 'A', so a B header is
            // appended and its index stored; a following Baoding adds only its type 2 row.
            if (heads != city.en_name.toUpperCase().charAt(0)) {
                heads = city.en_name.toUpperCase().charAt(0);
                itemInfo = new ItemInfo();
                itemInfo.title = String.valueOf(heads);
                itemInfo.type = 1;
                data.add(itemInfo);

                type_positon_map.put(itemInfo.title, data.size() - 1);

            }
            itemInfo = new ItemInfo();
            itemInfo.title = city.zh_name;
            itemInfo.type = 2;
            data.add(itemInfo);
        }
        adapter.notifyDataSetChanged();
    }

    public void clearData() {
        data.clear();
        type_positon_map.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * A null or empty query does nothing; otherwise the query text itself becomes the first
     * appended row, followed by one row per matching city.
     */
    public void searchData(String str) {

        if (!TextUtils.isEmpty(str)) {
            ArrayList<CityInfo> list = CityDao.query(mContext, str);
            ItemInfo itemInfo = new ItemInfo();
            itemInfo.type = 2;
            itemInfo.title = str;
            data.add(itemInfo);

            for (CityInfo info : list) {
                itemInfo = new ItemInfo();
                itemInfo.type = 2;
                itemInfo.title = info.zh_name;
                data.add(itemInfo);
            }

            adapter.notifyDataSetChanged();
        }


    }

    @Override
    protected void retryOnSessionTimeOut() {

    }
}
