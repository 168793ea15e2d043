/*
 * Tracks members of groups, keyed by the pair of domain_account and groupId, through the helper
 * reached via Environment.ApplicationContext. Callers can test for and fetch one member, list all
 * members or those of a given type, count members, update one member in place, and remove one
 * member or a whole group's list. Boolean results are true only when the helper reports a positive
 * id or row count.
 */
package com.gardevik.api.db.dao;

import android.content.ContentValues;

import com.gardevik.api.db.GardevikDBHelper;
import com.gardevik.api.db.bean.GroupMemberInfo;
import com.gardevik.common.Environment;
import com.gardevik.common.db.BaseDao;

import java.util.ArrayList;

public class GroupMemberDao extends BaseDao {

    public static boolean insert(GroupMemberInfo bean) {
        return GardevikDBHelper.getInstance(Environment.ApplicationContext).saveBindId(bean) > 0;
    }

    /**
     * Arguments go in the order of the placeholders, userId before groupId, even though the method
     * takes groupId first. The same holds for queryById, deleteGroupMember and updateGroupMember.
     */
    public static boolean isExist(String groupId, String userId) {
        return GardevikDBHelper.getInstance(Environment.ApplicationContext).
                queryCount(GroupMemberInfo.TABLE_NAME, "domain_account = ? and groupId = ?", new String[]{userId, groupId}) > 0;
    }

    public static GroupMemberInfo queryById(String groupId, String userId) {
        return GardevikDBHelper.getInstance(Environment.ApplicationContext).
                queryTopOne(GroupMemberInfo.class, "domain_account = ? and groupId = ?", new String[]{userId, groupId});
    }

    public static boolean deleteGroupMember(String groupId, String userId) {
        return GardevikDBHelper.getInstance(Environment.ApplicationContext).delete(GroupMemberInfo.TABLE_NAME, "domain_account = ? and groupId = ?", new String[]{userId, groupId}) > 0;
    }

    public static boolean deleteAllGroupMembers(String groupId) {
        return GardevikDBHelper.getInstance(Environment.ApplicationContext).delete(GroupMemberInfo.TABLE_NAME, "groupId = ?", new String[]{groupId}) > 0;
    }

    public static int getGroupMemberSize(String groupId) {
        return GardevikDBHelper.getInstance(Environment.ApplicationContext).queryCount(GroupMemberInfo.TABLE_NAME, "groupId = ?", new String[]{groupId});
    }

    public static ArrayList<GroupMemberInfo> queryAllGroupMembers(String groupId) {
        return (ArrayList<GroupMemberInfo>) GardevikDBHelper.getInstance(Environment.ApplicationContext).queryAll(GroupMemberInfo.class, "groupId = ?", new String[]{groupId}, null, null);
    }

    /**
     * type is bound as text. The same column filter serves queryGroupOwner, which returns one row
     * instead of a list.
     */
    public static ArrayList<GroupMemberInfo> queryAllGroupAdmin(String groupId, int type) {
        return (ArrayList<GroupMemberInfo>) GardevikDBHelper.getInstance(Environment.ApplicationContext).queryAll(GroupMemberInfo.class, "groupId = ? And type = ?", new String[]{groupId, String.valueOf(type)}, null, null);
    }

    public static GroupMemberInfo queryGroupOwner(String groupId, int type) {
        return GardevikDBHelper.getInstance(Environment.ApplicationContext).queryTopOne(GroupMemberInfo.class, "groupId = ? And type = ?", new String[]{groupId, String.valueOf(type)});
    }

    /**
     * The where clause uses bean.domain_account and bean.groupId, so it matches the member named
     * by the bean's own keys, and writing those two columns leaves them unchanged. An unmatched
     * pair returns false and inserts nothing.
     */
    public static boolean updateGroupMember(GroupMemberInfo bean) {
        ContentValues values = new ContentValues();
        values.put("domain_account", bean.domain_account);
        values.put("empl_name", bean.empl_name);
        values.put("groupId", bean.groupId);
        values.put("photo_url", bean.photo_url);
        values.put("emplid", bean.emplid);
        values.put("type", bean.type);
        return GardevikDBHelper.getInstance(Environment.ApplicationContext).update(GroupMemberInfo.TABLE_NAME, values, "domain_account = ? and groupId = ?", new String[]{bean.domain_account, bean.groupId}) > 0;
    }

}
