/*
 * Holds one profile row per group and owner. insert creates it, queryById and deleteGroupProfile
 * locate it by groupId and owner, and updateGroupProfile rewrites it by the rowid of a loaded
 * profile. Both boolean methods return true only when the helper reports at least one affected
 * row.
 */
package com.gardevik.api.db.dao;

import android.content.ContentValues;

import com.gardevik.api.db.GardevikDBHelper;
import com.gardevik.api.db.bean.GroupProfileInfo;
import com.gardevik.common.Environment;
import com.gardevik.common.db.BaseDao;

/**
 * 群组资料
 *
 */

public class GroupProfileDao extends BaseDao {

    /**
     * 插入新群组资料
     *
     * @param profile
     * @return _id
     */
    public static long insert(GroupProfileInfo profile) {
        return GardevikDBHelper.getInstance(Environment.ApplicationContext).saveBindId(profile);
    }

    /**
     * 查询一个群组资料
     *
     * @param groupid
     * @param owner
     * @return
     */
    public static GroupProfileInfo queryById(String groupid, String owner) {
        // Both keys are needed: the same groupId under a different owner is a separate profile.
        return GardevikDBHelper.getInstance(Environment.ApplicationContext).queryTopOne(GroupProfileInfo.class, "groupId = ? AND owner = ?", new String[]{groupid, owner});
    }

    /**
     * 根据群组的groupId和owner删除群组资料
     *
     * @param groupId
     * @param owner
     * @return
     */
    public static boolean deleteGroupProfile(String groupId, String owner) {
        int rt = GardevikDBHelper.getInstance(Environment.ApplicationContext).delete(GroupProfileInfo.TABLE_NAME, "groupId = ? AND owner = ?", new String[]{groupId, owner});
        if (rt > 0) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 更新群组信息
     *
     * @param profile
     * @return
     */
    public static boolean updateGroupProfile(GroupProfileInfo profile) {
        ContentValues values = new ContentValues();
        values.put("groupName", profile.groupName);
        values.put("groupAvatar", profile.groupAvatar);
        values.put("ownerId", profile.ownerId);
        values.put("description", profile.description);
        values.put("groupNameInLatin", profile.groupNameInLatin);
        values.put("permissionJoin", profile.permissionJoin);
        values.put("createTime", profile.createTime);
        values.put("isMute", profile.isMute);
        values.put("owner", profile.owner);
        // All nine listed columns come from profile, so unset fields overwrite stored ones.
        // groupId is not in the set, so this update cannot move a profile to another group. The
        // row is found by profile.rowid, and a rowid that matches no row returns false.
        int size = GardevikDBHelper.getInstance(Environment.ApplicationContext).update(GroupProfileInfo.TABLE_NAME, values, "_id = ?", new String[]{String.valueOf(profile.rowid)});
        if (size > 0) {
            return true;
        } else
            return false;
    }
}
