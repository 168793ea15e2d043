/*
 * Changes either a chat group's name or its description over the IM connection, and once a reply
 * arrives, tells the room with a notice. The is_name extra picks which field both save and the
 * response handler work on. The room comes from the room_info extra and must be present, since the
 * constructor reads its domain account at once. save sends the update, and onIMResponse rereads
 * the stored group profile and builds the notice from it.
 */
package com.gardevik.glodonmain.platform.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.gardevik.api.db.bean.ChatRoomInfo;
import com.gardevik.api.db.bean.GroupProfileInfo;
import com.gardevik.api.db.dao.GroupProfileDao;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.glodonmain.base.AbsIMPresenter;
import com.gardevik.glodonmain.platform.view.viewImp.IGroupChangeView;
import com.gardevik.proto.core.MessageProto.MsgNoticeType;
import com.gardevik.proto.core.MessageProto.NoticeMessage;
import com.gardevik.proto.server.ApiGroupUpdate.ApiGroupUpdateItem;
import com.gardevik.proto.server.ApiGroupUpdate.ApiGroupUpdateItem.Builder;
import com.gardevik.proto.server.ApiGroupUpdate.GroupUpdateType;
import com.google.gson.Gson;
import com.quabelix.gardevik.im.error.CommonError;

import java.util.HashMap;

public class GroupChangePresenter extends AbsIMPresenter<IGroupChangeView> {

	public boolean isName;
	public ChatRoomInfo roomInfo;
	public GroupProfileInfo groupProfileInfo;

	public GroupChangePresenter(Context context, Activity act,
			IGroupChangeView view) {
		super(context, act, view);
		Intent intent = act.getIntent();
		isName = intent.getBooleanExtra("is_name", false);
		roomInfo = (ChatRoomInfo) intent.getSerializableExtra("room_info");
		// Looks up this room's profile for the user name stored in AppInfoUtils.
		groupProfileInfo = GroupProfileDao.queryById(roomInfo.domain_account,
				AppInfoUtils.getInstance().getString("user_name"));
	}

	@Override
	protected void retryOnSessionTimeOut() {
		super.retryOnSessionTimeOut();
	}

	@Override
	public void onSuccess(Object entity) {
		super.onSuccess(entity);
	}

	@Override
	protected void onIMResponse(int requestId, Object... inObject) {
		switch (requestId) {
		// group update response
		case 6:
			Gson gson = new Gson();
			// Read again here, after the update reply, so the notice is built from the profile as
			// stored now rather than from the copy loaded in the constructor.
			groupProfileInfo = GroupProfileDao.queryById(roomInfo.domain_account,
					AppInfoUtils.getInstance().getString("user_name"));
			NoticeMessage no;
			if (isName) {
				NoticeMessage.Builder builder = NoticeMessage.newBuilder();
				// A name-change notice carries a JSON object with the keys name and latin, built
				// by Gson from this map; a description change carries the plain text.
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("name", groupProfileInfo.groupName);
				map.put("latin", groupProfileInfo.groupNameInLatin);
				builder.setBody(gson.toJson(map));
				builder.setType(MsgNoticeType.GroupChangeName);
				no = builder.build();
			} else {
				NoticeMessage.Builder builder = NoticeMessage.newBuilder();
				builder.setBody(groupProfileInfo.description);
				builder.setType(MsgNoticeType.GroupChangeDes);
				no = builder.build();
			}
			// The view's success callback runs only after the notice has been handed to
			// sendNotice.
			sendNotice(1, roomInfo, no);
			mView.success();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onIMRequestError(CommonError error) {
		// Hands the error's text to the view; no retry is made here.
		mView.RequestFailed(error.getInfo());

	}

	public void save(String change) {
		Builder builder = ApiGroupUpdateItem.newBuilder();
		// isName decides both the field set and the update type; the text is sent as given.
		if (isName) {
			builder.setGroupName(change);
			builder.setUpdateType(GroupUpdateType.GroupUpdateName);
		} else {
			builder.setDescription(change);
			builder.setUpdateType(GroupUpdateType.GroupUpdateDesc);
		}
		// The group is addressed by the room's domain account.
		updateGroup(roomInfo.domain_account, builder.build());
	}
}
