// Stands in for the IM server's storage: messages with their cursors, each user's sync marks, and
// the groups with their members. In memory only; used by ImStandIn.
package standin.im;

import com.gardevik.proto.client.ImMessageReceive;
import com.gardevik.proto.core.Group;
import com.gardevik.proto.core.MessageProto;
import com.gardevik.proto.server.ApiGroupAddMembers;
import com.gardevik.proto.server.ApiGroupCreate;
import com.gardevik.proto.server.ApiGroupDelete;
import com.gardevik.proto.server.ApiGroupJoin;
import com.gardevik.proto.server.ApiGroupList;
import com.gardevik.proto.server.ApiGroupMembers;
import com.gardevik.proto.server.ApiGroupProfile;
import com.gardevik.proto.server.ApiGroupQuit;
import com.gardevik.proto.server.ApiGroupRemMembers;
import com.gardevik.proto.server.ApiGroupUpdate;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.protobuf.Any;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One-to-one messages share one cursor sequence; each group has its own. A user's marks say up to
 * which cursor that user has stored messages (reported by im.sync.finish); a sync returns what lies
 * after them. All methods are synchronized: links and HTTP requests come in on several threads.
 */
class ImStore {

    /** Outcome of a send: the stored message and who else should get it, or an error. */
    static class Sent {
        MessageProto.Message stored;
        List<String> recipients = new ArrayList<>();
        String error;
    }

    /** Outcome of a group request: a response body, or an error code and info. */
    static class Answer {
        Message body;
        String error;
        String info;

        static Answer ok(Message body) {
            Answer a = new Answer();
            a.body = body;
            return a;
        }

        static Answer error(String code, String info) {
            Answer a = new Answer();
            a.error = code;
            a.info = info;
            return a;
        }
    }

    private static class GroupState {
        String groupId;
        String groupName = "";
        String description = "";
        String ownerUserId = "";
        Group.GroupPermissionType permission = Group.GroupPermissionType.GroupPermissionAll;
        long createTime;
        final Set<String> admins = new LinkedHashSet<>();
        final Set<String> muted = new LinkedHashSet<>();
        final Map<String, Group.GroupMember> members = new LinkedHashMap<>();
    }

    private long u2Sequence;
    private final List<MessageProto.Message> u2Messages = new ArrayList<>();
    private final Map<String, List<MessageProto.Message>> groupMessages = new HashMap<>();
    private final Map<String, Long> u2Marks = new HashMap<>();
    private final Map<String, Map<String, Long>> groupMarks = new HashMap<>();
    private final Map<String, GroupState> groups = new LinkedHashMap<>();
    private long groupSequence;

    // ---------------------------------------------------------------- messages

    synchronized Sent send(String userId, MessageProto.Message message) {
        Sent sent = new Sent();
        long now = System.currentTimeMillis();
        MessageProto.Message.Builder stored = message.toBuilder().setFromUserId(userId).setTimeMillis(now);
        if (message.getChatType() == MessageProto.ChatType.ChatGroup) {
            GroupState group = groups.get(message.getToGroupId());
            if (group == null || !group.members.containsKey(userId)) {
                sent.error = userId + " is not a member of group " + message.getToGroupId();
                return sent;
            }
            List<MessageProto.Message> list = groupMessages.computeIfAbsent(group.groupId, k -> new ArrayList<>());
            sent.stored = stored.setCursor(list.size() + 1).build();
            list.add(sent.stored);
            for (String member : group.members.keySet()) {
                if (!member.equals(userId)) sent.recipients.add(member);
            }
        } else {
            if (message.getToUserId().isEmpty()) {
                sent.error = "message has no recipient";
                return sent;
            }
            sent.stored = stored.setCursor(++u2Sequence).build();
            u2Messages.add(sent.stored);
            sent.recipients.add(message.getToUserId());
        }
        return sent;
    }

    /** The status receipt for a stored message: delivered, with its cursor and server time. */
    synchronized ImMessageReceive.ImMessageReceiveRequest receipt(MessageProto.Message stored) {
        MessageProto.Message status = MessageProto.Message.newBuilder()
                .setType(MessageProto.MsgType.EventStatus)
                .setChatType(stored.getChatType())
                .setMsgId(stored.getMsgId())
                .setCursor(stored.getCursor())
                .setTimeMillis(stored.getTimeMillis())
                .setFromUserId(stored.getFromUserId())
                .setToUserId(stored.getToUserId())
                .setToGroupId(stored.getToGroupId())
                .setStatus(MessageProto.StatusEventMessage.newBuilder()
                        .setMsgId(stored.getMsgId())
                        .setStatus(MessageProto.MsgStatus.MsgStatusDelivered))
                .build();
        return ImMessageReceive.ImMessageReceiveRequest.newBuilder().addMessages(status).build();
    }

    synchronized ImMessageReceive.ImMessageReceiveRequest batch(MessageProto.Message stored) {
        return ImMessageReceive.ImMessageReceiveRequest.newBuilder().addMessages(stored).build();
    }

    /**
     * The user's messages after the user's marks, at most u2Count one-to-one and groupCount group
     * messages. When nothing was left out, the batch ends with EventSyncEnd; otherwise the client
     * asks again after storing these.
     */
    synchronized ImMessageReceive.ImMessageReceiveRequest sync(String userId, int u2Count, int groupCount) {
        ImMessageReceive.ImMessageReceiveRequest.Builder batch = ImMessageReceive.ImMessageReceiveRequest.newBuilder();
        boolean more = false;
        long u2Mark = u2Marks.getOrDefault(userId, 0L);
        int taken = 0;
        for (MessageProto.Message m : u2Messages) {
            if (m.getCursor() <= u2Mark) continue;
            if (!userId.equals(m.getFromUserId()) && !userId.equals(m.getToUserId())) continue;
            if (taken == u2Count) {
                more = true;
                break;
            }
            batch.addMessages(m);
            taken++;
        }
        Map<String, Long> marks = groupMarks.getOrDefault(userId, new HashMap<String, Long>());
        taken = 0;
        for (GroupState group : groups.values()) {
            if (!group.members.containsKey(userId)) continue;
            long mark = marks.getOrDefault(group.groupId, 0L);
            for (MessageProto.Message m : groupMessages.getOrDefault(group.groupId, new ArrayList<MessageProto.Message>())) {
                if (m.getCursor() <= mark) continue;
                if (taken == groupCount) {
                    more = true;
                    break;
                }
                batch.addMessages(m);
                taken++;
            }
        }
        if (!more) {
            batch.addMessages(MessageProto.Message.newBuilder()
                    .setType(MessageProto.MsgType.EventSyncEnd)
                    .setTimeMillis(System.currentTimeMillis()));
        }
        return batch.build();
    }

    synchronized void markCursors(String userId, long u2Cursor, Map<String, Long> groupCursors) {
        u2Marks.put(userId, u2Cursor);
        groupMarks.computeIfAbsent(userId, k -> new HashMap<>()).putAll(groupCursors);
    }

    // ---------------------------------------------------------------- history

    /**
     * One page (page_num from 1) of the messages between two employees sent before lastTime (all
     * when 0), newest first, in the JSON form of the app's message rows: the content is the
     * payload's protobuf bytes in Base64.
     */
    synchronized JsonArray u2History(String emplA, String emplB, long lastTime, int pageSize, int pageNum) {
        List<MessageProto.Message> chat = new ArrayList<>();
        for (MessageProto.Message m : u2Messages) {
            boolean between = (m.getFromEmplid().equals(emplA) && m.getToEmplid().equals(emplB))
                    || (m.getFromEmplid().equals(emplB) && m.getToEmplid().equals(emplA));
            if (between) chat.add(m);
        }
        return historyPage(chat, lastTime, pageSize, pageNum);
    }

    synchronized JsonArray groupHistory(String groupId, long lastTime, int pageSize, int pageNum) {
        return historyPage(groupMessages.getOrDefault(groupId, new ArrayList<MessageProto.Message>()), lastTime, pageSize, pageNum);
    }

    private static JsonArray historyPage(List<MessageProto.Message> messages, long lastTime, int pageSize, int pageNum) {
        List<MessageProto.Message> older = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            MessageProto.Message m = messages.get(i);
            if (lastTime == 0 || m.getTimeMillis() < lastTime) older.add(m);
        }
        JsonArray rows = new JsonArray();
        for (MessageProto.Message m : page(older, pageNum, pageSize)) {
            JsonObject row = new JsonObject();
            row.addProperty("msgId", m.getMsgId());
            row.addProperty("cursor", m.getCursor());
            row.addProperty("msgType", m.getTypeValue());
            row.addProperty("timeMillis", m.getTimeMillis());
            row.addProperty("fromUserId", m.getFromUserId());
            row.addProperty("fromUserName", m.getFromUserName());
            row.addProperty("fromEmplId", m.getFromEmplid());
            row.addProperty("fromUserPhoto", m.getFromPhotoUrl());
            if (m.getChatType() == MessageProto.ChatType.ChatGroup) {
                row.addProperty("groupId", m.getToGroupId());
            } else {
                row.addProperty("toUserId", m.getToUserId());
                row.addProperty("toUserName", m.getToUserName());
                row.addProperty("toEmplId", m.getToEmplid());
                row.addProperty("toUserPhoto", m.getToPhotoUrl());
            }
            row.addProperty("body", Base64.getEncoder().encodeToString(payload(m).toByteArray()));
            rows.add(row);
        }
        return rows;
    }

    private static Message payload(MessageProto.Message m) {
        switch (m.getType()) {
            case MsgNotice: return m.getNotice();
            case MsgImage: return m.getImage();
            case MsgAudio: return m.getAudio();
            case MsgDocument: return m.getDocument();
            case MsgSecret: return m.getSecret();
            case MsgCustom: return m.getCustom();
            case EventRecall: return m.getRecall();
            default: return m.getText();
        }
    }

    // ---------------------------------------------------------------- groups

    synchronized Answer groupRequest(String user, String action, Any body) throws InvalidProtocolBufferException {
        switch (action) {
            case "api.group.create": {
                ApiGroupCreate.ApiGroupCreateRequest req = body.unpack(ApiGroupCreate.ApiGroupCreateRequest.class);
                GroupState group = new GroupState();
                group.groupId = "group-" + (++groupSequence);
                group.groupName = req.getGroupName();
                group.ownerUserId = req.getOwnerUserId().isEmpty() ? user : req.getOwnerUserId();
                group.createTime = System.currentTimeMillis();
                group.members.put(group.ownerUserId, Group.GroupMember.newBuilder().setMemberUserId(group.ownerUserId).build());
                addMembers(group, req.getMembersList());
                groups.put(group.groupId, group);
                return Answer.ok(ApiGroupCreate.ApiGroupCreateResponse.newBuilder().setProfile(profile(group, user)).build());
            }
            case "api.group.list": {
                ApiGroupList.ApiGroupListRequest req = body.unpack(ApiGroupList.ApiGroupListRequest.class);
                List<Group.PublicGroupProfile> mine = new ArrayList<>();
                for (GroupState group : groups.values()) {
                    if (group.members.containsKey(user)) mine.add(profile(group, user).getProfile());
                }
                return Answer.ok(ApiGroupList.ApiGroupListResponse.newBuilder()
                        .addAllProfiles(page(mine, req.getPageNum(), req.getPageSize())).build());
            }
            case "api.group.profile": {
                ApiGroupProfile.ApiGroupProfileRequest req = body.unpack(ApiGroupProfile.ApiGroupProfileRequest.class);
                GroupState group = groups.get(req.getGroupId());
                if (group == null) return noGroup(req.getGroupId());
                return Answer.ok(ApiGroupProfile.ApiGroupProfileResponse.newBuilder().setProfile(profile(group, user)).build());
            }
            case "api.group.members": {
                ApiGroupMembers.ApiGroupMembersRequest req = body.unpack(ApiGroupMembers.ApiGroupMembersRequest.class);
                GroupState group = groups.get(req.getGroupId());
                if (group == null) return noGroup(req.getGroupId());
                List<Group.GroupMember> all = new ArrayList<>();
                for (Group.GroupMember member : group.members.values()) {
                    all.add(member.toBuilder().setType(memberType(group, member.getMemberUserId())).build());
                }
                return Answer.ok(ApiGroupMembers.ApiGroupMembersResponse.newBuilder()
                        .addAllMembers(page(all, req.getPageNum(), req.getPageSize())).build());
            }
            case "api.group.addMembers": {
                ApiGroupAddMembers.ApiGroupAddMembersRequest req = body.unpack(ApiGroupAddMembers.ApiGroupAddMembersRequest.class);
                GroupState group = groups.get(req.getGroupId());
                if (group == null) return noGroup(req.getGroupId());
                if (!group.members.containsKey(user)) return notMember(user, group);
                if (group.permission == Group.GroupPermissionType.GroupPermissionAdmin
                        && memberType(group, user) == Group.GroupMemberType.GroupMemberGeneral) {
                    return Answer.error("error.permission", "only the owner and admins may add members");
                }
                return Answer.ok(ApiGroupAddMembers.ApiGroupAddMembersResponse.newBuilder()
                        .addAllMembers(addMembers(group, req.getMembersList())).build());
            }
            case "api.group.remMembers": {
                ApiGroupRemMembers.ApiGroupRemMemberRequest req = body.unpack(ApiGroupRemMembers.ApiGroupRemMemberRequest.class);
                GroupState group = groups.get(req.getGroupId());
                if (group == null) return noGroup(req.getGroupId());
                if (memberType(group, user) == Group.GroupMemberType.GroupMemberGeneral) {
                    return Answer.error("error.permission", "only the owner and admins may remove members");
                }
                ApiGroupRemMembers.ApiGroupRemMemberResponse.Builder removed = ApiGroupRemMembers.ApiGroupRemMemberResponse.newBuilder();
                for (Group.GroupMember member : req.getMembersList()) {
                    String id = member.getMemberUserId();
                    if (id.equals(group.ownerUserId)) continue;
                    Group.GroupMember gone = group.members.remove(id);
                    if (gone != null) {
                        group.admins.remove(id);
                        removed.addMembers(gone);
                    }
                }
                return Answer.ok(removed.build());
            }
            case "api.group.join": {
                ApiGroupJoin.ApiGroupJoinRequest req = body.unpack(ApiGroupJoin.ApiGroupJoinRequest.class);
                GroupState group = groups.get(req.getGroupId());
                if (group == null) return noGroup(req.getGroupId());
                if (!req.getInviterUserId().isEmpty() && !group.members.containsKey(req.getInviterUserId())) {
                    return notMember(req.getInviterUserId(), group);
                }
                addMembers(group, req.getMembersList());
                return Answer.ok(ApiGroupJoin.ApiGroupJoinResponse.newBuilder().setProfile(profile(group, user)).build());
            }
            case "api.group.quit": {
                ApiGroupQuit.ApiGroupQuitRequest req = body.unpack(ApiGroupQuit.ApiGroupQuitRequest.class);
                GroupState group = groups.get(req.getGroupId());
                if (group == null) return noGroup(req.getGroupId());
                if (group.members.remove(user) == null) return notMember(user, group);
                group.admins.remove(user);
                if (group.members.isEmpty()) {
                    groups.remove(group.groupId);
                } else if (user.equals(group.ownerUserId)) {
                    // the longest-standing member takes the group over
                    group.ownerUserId = group.members.keySet().iterator().next();
                    group.admins.remove(group.ownerUserId);
                }
                return Answer.ok(ApiGroupQuit.ApiGroupQuitResponse.newBuilder().setGroupId(group.groupId).build());
            }
            case "api.group.delete": {
                ApiGroupDelete.ApiGroupDeleteRequest req = body.unpack(ApiGroupDelete.ApiGroupDeleteRequest.class);
                GroupState group = groups.get(req.getGroupId());
                if (group == null) return noGroup(req.getGroupId());
                if (!user.equals(group.ownerUserId)) return Answer.error("error.permission", "only the owner may delete the group");
                groups.remove(group.groupId);
                groupMessages.remove(group.groupId);
                return Answer.ok(ApiGroupDelete.ApiGroupDeleteResponse.newBuilder().setGroupId(group.groupId).build());
            }
            case "api.group.updateGroup": {
                ApiGroupUpdate.ApiGroupUpdateRequest req = body.unpack(ApiGroupUpdate.ApiGroupUpdateRequest.class);
                GroupState group = groups.get(req.getGroupId());
                if (group == null) return noGroup(req.getGroupId());
                if (!group.members.containsKey(user)) return notMember(user, group);
                for (ApiGroupUpdate.ApiGroupUpdateItem item : req.getUpdateItemsList()) {
                    String error = update(group, user, item);
                    if (error != null) return Answer.error("error.permission", error);
                }
                return Answer.ok(ApiGroupUpdate.ApiGroupUpdateResponse.newBuilder()
                        .setProfile(profile(group, user))
                        .setMemberType(memberType(group, user)).build());
            }
            default:
                return Answer.error("error.action", "unknown action " + action);
        }
    }

    /** Applies one update item; returns why it may not be applied, or null. */
    private String update(GroupState group, String user, ApiGroupUpdate.ApiGroupUpdateItem item) {
        boolean manager = memberType(group, user) != Group.GroupMemberType.GroupMemberGeneral;
        switch (item.getUpdateType()) {
            case GroupUpdateName:
                group.groupName = item.getGroupName();
                return null;
            case GroupUpdateDesc:
                group.description = item.getDescription();
                return null;
            case GroupPermission:
                if (!manager) return "only the owner and admins may change the permission";
                group.permission = item.getPermission();
                return null;
            case GroupUpdateAdminsAdd:
                if (!user.equals(group.ownerUserId)) return "only the owner may add admins";
                for (String id : item.getAdminUserIdsList()) {
                    if (group.members.containsKey(id) && !id.equals(group.ownerUserId)) group.admins.add(id);
                }
                return null;
            case GroupUpdateAdminsRemove:
                if (!user.equals(group.ownerUserId)) return "only the owner may remove admins";
                group.admins.removeAll(item.getAdminUserIdsList());
                return null;
            case GroupUpdateMute:
                if (item.getIsMute()) group.muted.add(user);
                else group.muted.remove(user);
                return null;
            case GroupUpdateOwner:
                if (!user.equals(group.ownerUserId)) return "only the owner may hand the group over";
                if (!group.members.containsKey(item.getOwnerUserId())) return item.getOwnerUserId() + " is not a member";
                group.ownerUserId = item.getOwnerUserId();
                group.admins.remove(group.ownerUserId);
                return null;
            default:
                return null;
        }
    }

    /** Adds the members not in the group yet; returns those added. */
    private List<Group.GroupMember> addMembers(GroupState group, List<Group.GroupMember> members) {
        List<Group.GroupMember> added = new ArrayList<>();
        for (Group.GroupMember member : members) {
            String id = member.getMemberUserId();
            Group.GroupMember known = group.members.get(id);
            if (known == null) {
                added.add(member);
            }
            // details sent now replace the bare entry that the owner starts with
            if (known == null || known.getMemberUserName().isEmpty()) {
                group.members.put(id, member.toBuilder().clearType().build());
            }
        }
        return added;
    }

    private Group.GroupMemberType memberType(GroupState group, String userId) {
        if (userId.equals(group.ownerUserId)) return Group.GroupMemberType.GroupMemberOwner;
        if (group.admins.contains(userId)) return Group.GroupMemberType.GroupMemberAdmin;
        return Group.GroupMemberType.GroupMemberGeneral;
    }

    private Group.AllGroupProfile profile(GroupState group, String forUser) {
        return Group.AllGroupProfile.newBuilder()
                .setProfile(Group.PublicGroupProfile.newBuilder()
                        .setGroupId(group.groupId)
                        .setGroupName(group.groupName)
                        .setIsMute(group.muted.contains(forUser)))
                .setDescription(group.description)
                .setOwnerUserId(group.ownerUserId)
                .setPermission(group.permission)
                .setCreateTime(group.createTime)
                .build();
    }

    /** Page pageNum (from 1) of size pageSize; everything when either is not positive. */
    private static <T> List<T> page(List<T> all, int pageNum, int pageSize) {
        if (pageNum < 1 || pageSize < 1) return all;
        long from = (long) (pageNum - 1) * pageSize;
        if (from >= all.size()) return new ArrayList<>();
        return all.subList((int) from, (int) Math.min(all.size(), from + pageSize));
    }

    private static Answer noGroup(String groupId) {
        return Answer.error("error.group", "no group " + groupId);
    }

    private static Answer notMember(String user, GroupState group) {
        return Answer.error("error.group", user + " is not a member of group " + group.groupId);
    }
}
