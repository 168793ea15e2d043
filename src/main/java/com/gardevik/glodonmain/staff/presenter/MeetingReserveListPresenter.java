/*
 * Builds a three-level site, floor and room option tree for a cascading picker from the local
 * meeting database. initData resets the three public lists and walks the site cursor. For each
 * site with a non-empty location it loads that site's floors with getFloor, then loads each
 * floor's rooms with getRoom. The lists stay index-aligned: siteList.get(i) goes with
 * floorList.get(i), and floorList.get(i).get(j) goes with roomList.get(i).get(j). Results are
 * passed straight to the base class, and a session timeout does nothing here.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.gardevik.api.db.bean.MeetingPoJo;
import com.gardevik.api.db.dao.MeetingDao;
import com.gardevik.glodonmain.base.AbsBasePresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IMeetingReserveListView;

import java.util.ArrayList;

public class MeetingReserveListPresenter extends AbsBasePresenter<IMeetingReserveListView> {
    /**
     * First picker level, with one SITE item per database site whose location is non-empty; index
     * i here matches index i in floorList and roomList.
     */
    public ArrayList<MeetingPoJo.MeetingChildOptionItem> siteList;
    /**
     * Second picker level: the FLOOR items for the site at the same outer index.
     */
    public ArrayList<ArrayList<MeetingPoJo.MeetingChildOptionItem>> floorList;
    /**
     * Third picker level: per site, then per floor, the ROOM items of that floor.
     */
    public ArrayList<ArrayList<ArrayList<MeetingPoJo.MeetingChildOptionItem>>> roomList;

    public MeetingReserveListPresenter(Context mContext, Activity mActivity, IMeetingReserveListView mView) {
        super(mContext, mActivity, mView);
    }

    @Override
    protected void retryOnSessionTimeOut() {
    }

    @Override
    public void onSuccess(Object result) {
        super.onSuccess(result);
    }

    /**
     * Existing lists are reused and cleared rather than replaced, so repeated calls rebuild the
     * tree instead of appending a second copy to it.
     */
    public void initData(){
        if (siteList == null) {
            siteList = new ArrayList<>();
        }
        siteList.clear();
        if (floorList == null) {
            floorList = new ArrayList<>();
        }
        floorList.clear();
        if (roomList == null) {
            roomList = new ArrayList<>();
        }
        roomList.clear();
        Cursor cursor = MeetingDao.selectSite(mContext);
        MeetingPoJo info = new MeetingPoJo();
        ArrayList<MeetingPoJo.MeetingChildOptionItem> floor;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    MeetingPoJo.MeetingChildOptionItem item = info.new MeetingChildOptionItem();
                    item.setType(MeetingPoJo.MeetingOptionAdapterType.SITE);
                    String site = cursor.getString(cursor.getColumnIndex("location"));
                    // A site with an empty location is skipped entirely, so no floor or room list
                    // is added for it either, and the three lists stay aligned.
                    if(!TextUtils.isEmpty(site)){
                        item.setValue(site);
                        item.setPickerViewText(site);
                        item.setText(site);
                        // getRoom iterates this floor list, so the floors must be loaded first;
                        // the room and floor lists are then appended at the same index as the
                        // site.
                        floor = getFloor(item.getValue());
                        roomList.add(getRoom(item.getValue(), floor));
                        floorList.add(floor);
                        siteList.add(item);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
    }

    private ArrayList<MeetingPoJo.MeetingChildOptionItem> getFloor(String site) {
        // Each row's "floor" column becomes one FLOOR item whose value keeps the raw number while
        // its text gets an "F" suffix, e.g. "3" becomes "3F"; a null or empty cursor yields an
        // empty list.
        Cursor cursor = MeetingDao.selectFloorBySite(mContext, site, new ArrayList<>(), 0);
        MeetingPoJo info = new MeetingPoJo();
        ArrayList<MeetingPoJo.MeetingChildOptionItem> floor = new ArrayList<>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    MeetingPoJo.MeetingChildOptionItem item = info.new MeetingChildOptionItem();
                    item.setType(MeetingPoJo.MeetingOptionAdapterType.FLOOR);
                    String floorNum = cursor.getString(cursor.getColumnIndex("floor"));
                    item.setValue(floorNum);
                    item.setText(floorNum + "F");
                    item.setPickerViewText(floorNum + "F");
                    floor.add(item);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return floor;
    }

    /**
     * Fetches the ROOM items for each floor in order, producing one inner list per floor.
     */
    private ArrayList<ArrayList<MeetingPoJo.MeetingChildOptionItem>> getRoom(String site, ArrayList<MeetingPoJo.MeetingChildOptionItem> floor){
        ArrayList<ArrayList<MeetingPoJo.MeetingChildOptionItem>> roomAll = new ArrayList<>();
        for (MeetingPoJo.MeetingChildOptionItem floorItem : floor) {
            ArrayList<MeetingPoJo.MeetingChildOptionItem> room = new ArrayList<>();
            // The inner list is added before the query, so a floor with no rooms or a null cursor
            // still gets an empty list at its index, keeping roomAll aligned with floor.
            roomAll.add(room);
            Cursor cursor = MeetingDao.selectRoomByFloor(mContext, site, floorItem.getValue(), new ArrayList<>(), 0);
            MeetingPoJo info = new MeetingPoJo();
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        MeetingPoJo.MeetingChildOptionItem item = info.new MeetingChildOptionItem();
                        item.setType(MeetingPoJo.MeetingOptionAdapterType.ROOM);
                        // The value holds the room id, the text holds the short description and
                        // the picker shows the full description; the selection count starts at 0.
                        item.setValue(cursor.getString(cursor.getColumnIndex("meetroom_id")));
                        item.setText(cursor.getString(cursor.getColumnIndex("descr_short")));
                        item.setFullName(cursor.getString(cursor.getColumnIndex("descr")));
                        item.setPickerViewText(item.getFullName());
                        item.setSelectNum(0);
                        room.add(item);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }
        return roomAll;
    }
}
