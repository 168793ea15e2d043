/*
 * Keeps a local table of meeting rooms and answers cascading picker queries: sites first, then
 * floors at a site, then rooms on a floor. The floor and room queries share one filter scheme. It
 * adds a "= 'Y'" test for each named feature column and an optional minimum capacity, ends every
 * added clause with " and ", and closes the chain with the fixed location test. Each method gets
 * the helper singleton for the given context.
 */
package com.gardevik.api.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.gardevik.api.db.GardevikDBHelper;
import com.gardevik.api.db.bean.MeetingInfo;
import com.gardevik.common.db.BaseDao;

import java.util.List;

/**
 * 类MeetingDao的实现描述：会议表操作
 */
public class MeetingDao extends BaseDao {

    public static long insert(Context context, MeetingInfo info) {
        return GardevikDBHelper.getInstance(context).saveBindId(info);
    }

    public static void deleteAll(Context context) {
        GardevikDBHelper.getInstance(context).delete(MeetingInfo.TABLE_NAME, null, null);
    }

    /**
     * Matches on meetroom_id and copies every descriptive field from info except the id itself;
     * returns the number of rows changed.
     */
    public static long update(Context context, MeetingInfo info) {
        ContentValues values = new ContentValues();
        values.put("descr", info.descr);
        values.put("descr_short", info.descr_short);
        values.put("floor", info.floor);
        values.put("capacity", info.capacity);
        values.put("order_num", info.order_num);
        values.put("is_teleconference", info.is_teleconference);
        values.put("is_video_conference", info.is_video_conference);
        values.put("is_projector", info.is_projector);
        values.put("is_tv", info.is_tv);
        values.put("location", info.location);
        values.put("location_id", info.location_id);
        return GardevikDBHelper.getInstance(context).update(MeetingInfo.TABLE_NAME, values, "meetroom_id=?",
                new String[] { info.meetroom_id });
    }

    public static void delete(Context context, String meetRoomId) {
        GardevikDBHelper.getInstance(context).delete(MeetingInfo.TABLE_NAME, "meetroom_id=?",
                new String[] { meetRoomId });
    }

    /**
     * Lists each location once, ordered by order_num.
     */
    public static Cursor selectSite(Context context) {
        return GardevikDBHelper.getInstance(context).rawQuery(
                "select distinct location from " + MeetingInfo.TABLE_NAME + " order by order_num", null);
    }

    /**
     * config holds column names that go into the SQL text as they are, while site is bound as a
     * parameter. For example, config ["is_tv"] with people 8 gives "where is_tv= 'Y'  and capacity
     * >= 8 and location = ?  order by floor". A null or empty config with people <= 0 leaves only
     * the location test.
     */
    public static Cursor selectFloorBySite(Context context, String site, List<String> config, int people) {
        StringBuffer sql = new StringBuffer();
        sql.append("select distinct floor from ");
        sql.append(MeetingInfo.class.getSimpleName());
        sql.append(" where ");
        if (config != null && config.size() > 0) {
            for (String cf : config) {
                sql.append(cf);
                sql.append("= 'Y' ");
                sql.append(" and ");
            }
        }
        if (people > 0) {
            sql.append("capacity >= " + people);
            sql.append(" and ");
        }
        sql.append("location = ?  order by floor");
        return GardevikDBHelper.getInstance(context).rawQuery(sql.toString(), new String[] { site });
    }

    /**
     * Builds the same filters as selectFloorBySite plus a bound floor, and returns the id and both
     * descriptions of each room sorted by descr_short; arguments bind in the order site, then
     * floor.
     */
    public static Cursor selectRoomByFloor(Context context, String site, String floor, List<String> config, int people) {
        StringBuffer sql = new StringBuffer();
        sql.append("select meetroom_id,descr_short,descr from ");
        sql.append(MeetingInfo.class.getSimpleName());
        sql.append(" where ");
        if (config != null && config.size() > 0) {
            for (String cf : config) {
                sql.append(cf);
                sql.append("= 'Y'");
                sql.append(" and ");
            }
        }
        if (people > 0) {
            sql.append("capacity >= " + people);
            sql.append(" and ");
        }
        sql.append("location = ? and floor = ? order by descr_short");
        return GardevikDBHelper.getInstance(context).rawQuery(sql.toString(), new String[] { site, floor });
    }

    /**
     * Yields a single row whose capacity column is the largest room size at the site; SQL max
     * gives null there when the site has no rooms.
     */
    public static Cursor selectPeopleTotalBySite(Context context, String site) {
        return GardevikDBHelper.getInstance(context).rawQuery(
                "select max(capacity) as capacity from " + MeetingInfo.class.getSimpleName() + " where location = ?",
                new String[] { site });
    }

}
