/*
 * Sends group requests through IMModel.groupRequest to a local IM server started on the port of
 * GARDEVIK_BASE_IM_URL, with the stored user alice and her session id accepted. request wraps each
 * protobuf body in a SocketPackage with a chosen package id and waits on an Answers queue for the
 * callback. It then parses the bytes as TransportData and checks the package id, the action and an
 * empty h_2 header before the caller unpacks the body. The first test chains create, addMembers,
 * list and members on one group, so each later check relies on the server state the earlier calls
 * built. The second test works on IMManager's static connectionPool directly.
 */
package com.quabelix.gardevik.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.gardevik.common.AppInfoUtils;
import com.gardevik.common.Constant;
import com.gardevik.common.Environment;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.glodonmain.model.IMModel;
import com.gardevik.proto.core.Group;
import com.gardevik.proto.core.Net;
import com.gardevik.proto.server.ApiGroupAddMembers;
import com.gardevik.proto.server.ApiGroupCreate;
import com.gardevik.proto.server.ApiGroupList;
import com.gardevik.proto.server.ApiGroupMembers;
import com.google.protobuf.Message;
import com.quabelix.gardevik.im.bean.SocketPackage;
import com.quabelix.gardevik.im.exceptions.NetException;
import com.quabelix.gardevik.im.im.conn.IMConnection;
import com.quabelix.gardevik.im.im.conn.IMManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URI;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.im.ImStandIn;

/**
 * Group requests as AbsIMPresenter sends them (IMModel.groupRequest, HTTP to the IM base URL):
 * create a group, add a member, and the group list and member list show them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImGroupTest {

    /**
     * Started for each test in setUp and stopped in tearDown.
     */
    private ImStandIn server;

    @Before
    public void setUp() throws Exception {
        Environment.ApplicationContext = RuntimeEnvironment.getApplication();
        // The stored user name and session id match the session the server is told to accept.
        AppInfoUtils.getInstance().putString("user_name", "alice");
        AppInfoUtils.getInstance().putString("sessionid", "session-alice");
        // The port comes from the base URL, so IMModel's requests reach this server.
        server = ImStandIn.start(URI.create(Constant.GARDEVIK_BASE_IM_URL).getPort())
                .acceptSession("alice", "session-alice");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void createdGroupWithAddedMemberIsListed() throws Exception {
        // Creates the group owned by alice with bob as a member, so it starts with two members.
        ApiGroupCreate.ApiGroupCreateResponse created = request("api.group.create", 2,
                ApiGroupCreate.ApiGroupCreateRequest.newBuilder()
                        .setGroupName("Team").setOwnerUserId("alice")
                        .addMembers(member("bob", "Bob")).build())
                .getBody().unpack(ApiGroupCreate.ApiGroupCreateResponse.class);
        String groupId = created.getProfile().getProfile().getGroupId();
        assertTrue(groupId.length() > 0);
        assertEquals("alice", created.getProfile().getOwnerUserId());

        ApiGroupAddMembers.ApiGroupAddMembersResponse added = request("api.group.addMembers", 5,
                ApiGroupAddMembers.ApiGroupAddMembersRequest.newBuilder()
                        .setGroupId(groupId).addMembers(member("carol", "Carol")).build())
                .getBody().unpack(ApiGroupAddMembers.ApiGroupAddMembersResponse.class);
        // The answer lists only the member just added, carol.
        assertEquals(1, added.getMembersCount());
        assertEquals("carol", added.getMembers(0).getMemberUserId());

        ApiGroupList.ApiGroupListResponse list = request("api.group.list", 1,
                ApiGroupList.ApiGroupListRequest.newBuilder().setPageNum(1).setPageSize(Integer.MAX_VALUE).build())
                .getBody().unpack(ApiGroupList.ApiGroupListResponse.class);
        assertEquals(1, list.getProfilesCount());
        assertEquals(groupId, list.getProfiles(0).getGroupId());
        assertEquals("Team", list.getProfiles(0).getGroupName());

        ApiGroupMembers.ApiGroupMembersResponse members = request("api.group.members", 4,
                ApiGroupMembers.ApiGroupMembersRequest.newBuilder()
                        .setGroupId(groupId).setPageNum(1).setPageSize(Integer.MAX_VALUE).build())
                .getBody().unpack(ApiGroupMembers.ApiGroupMembersResponse.class);
        // Three members: alice as owner, bob from the create call and carol from the add call. The
        // owner comes first and carol last, at index 2.
        assertEquals(3, members.getMembersCount());
        assertEquals(Group.GroupMemberType.GroupMemberOwner, members.getMembers(0).getType());
        assertEquals("carol", members.getMembers(2).getMemberUserId());
    }

    @Test
    public void linkThatCannotBeBuiltIsNotHandedOutOrPooled() throws Exception {
        // A reconnect left running by an earlier test asks for the app's own address and, when the
        // pool lacks it, points the manager back there; an entry under that address keeps it away.
        IMConnection guard = new IMConnection();
        // putIfAbsent leaves any existing entry in place, and the guard is stored only if none was
        // there.
        IMManager.connectionPool.putIfAbsent(Constant.GARDEVIK_IM_SOCKET_URL, guard);
        try {
            // an IM address that is not set: the link cannot be built
            IMManager.buildImConnection("");
            try {
                IMManager.getImConnectionIfNeedBuild();
                fail("a link that could not be built was handed out");
            } catch (NetException e) {
                // The failure must carry the code error.connect.
                assertEquals("error.connect", e.getCode());
            }
            // Gives any background work started by the failed build time to finish before the pool
            // is checked.
            Thread.sleep(500);
            // The failed link must never be stored under the empty address.
            assertFalse(IMManager.connectionPool.containsKey(""));
        } finally {
            // The two-argument remove deletes the entry only if it is still this guard, so an
            // entry that was already there stays.
            IMManager.connectionPool.remove(Constant.GARDEVIK_IM_SOCKET_URL, guard);
        }
    }

    /**
     * Builds a member with the given id and name, an employee id of E- plus the id, and an empty
     * photo URL.
     */
    private static Group.GroupMember member(String id, String name) {
        return Group.GroupMember.newBuilder().setMemberUserId(id).setMemberUserName(name)
                .setMemberEmplid("E-" + id).setMemberPhotoUrl("").build();
    }

    /** Sends one request the way AbsIMPresenter does and returns the server's frame. */
    private static Net.TransportData request(String action, long packageId, Message body) throws Exception {
        SocketPackage pack = SocketPackage.factory(action, body);
        pack.setPackageId(packageId);
        Answers callback = new Answers();
        IMModel.groupRequest(pack, callback);
        // Waits up to 15 s; a timeout gives null, which the next assert reports with the action's
        // name.
        Object answer = callback.answers.poll(15, TimeUnit.SECONDS);
        assertNotNull(action + " answered", answer);
        // onFailed queues a String, so a failure shows up here with its text instead of bytes.
        assertTrue(action + ": " + answer, answer instanceof byte[]);
        Net.TransportData data = Net.TransportData.parseFrom((byte[]) answer);
        assertEquals(packageId, data.getPackageId());
        assertEquals(action, data.getAction());
        // The h_2 header must be absent or empty. The message prints every header if it is not.
        assertEquals(data.getHeaderMap().toString(), "", data.getHeaderOrDefault("h_2", ""));
        return data;
    }

    /**
     * A public callback, as the presenters are: the listener finds onSuccess by reflection, and the
     * answer is the raw bytes.
     */
    @SuppressWarnings("rawtypes")
    public static class Answers implements NetCallback {
        /**
         * Shared between the thread that calls back and the test thread that polls it.
         */
        final BlockingQueue<Object> answers = new LinkedBlockingQueue<>();

        @Override
        public void onSuccess(Object result) {
            answers.add(result);
        }

        @Override
        public void onFailed(Object result) {
            // Failures are stored as text so request can tell them from byte[] successes.
            answers.add(String.valueOf(result));
        }
    }
}
