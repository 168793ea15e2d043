/*
 * Keeps one process-wide SQLite helper for the app's local store and moves its schema forward.
 * getInstance builds the helper lazily under the class lock. When the database is first opened,
 * the platform calls onCreate for a fresh file, which builds every table at once through
 * createAllTables. For an older file it calls onUpgrade instead, which replays numbered steps from
 * the stored version up to DB_VERSION. Every statement goes through execSQL, which logs a failure
 * instead of throwing, so one bad step does not stop the steps after it.
 */
package com.gardevik.api.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.gardevik.api.db.bean.AuthInfo;
import com.gardevik.api.db.bean.AwardsInfo;
import com.gardevik.api.db.bean.ChatRoomInfo;
import com.gardevik.api.db.bean.CityInfo;
import com.gardevik.api.db.bean.EmployeeInfo;
import com.gardevik.api.db.bean.GroupMemberInfo;
import com.gardevik.api.db.bean.GroupMessageBean;
import com.gardevik.api.db.bean.GroupProfileInfo;
import com.gardevik.api.db.bean.HistoryInfo;
import com.gardevik.api.db.bean.LoginInfo;
import com.gardevik.api.db.bean.MeetingInfo;
import com.gardevik.api.db.bean.MessagePlateInfo;
import com.gardevik.api.db.bean.PublicKeyInfo;
import com.gardevik.api.db.bean.SpatialAnalysisInfo;
import com.gardevik.api.db.bean.TwoFactorAuthInfo;
import com.gardevik.api.db.bean.User2MessageBean;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.common.db.BaseEASQLiteOpenHelper;
import com.gardevik.common.db.SqlBuilder;

/**
 * Single shared open helper for gardevik.db. Every new table needs a create step both in onUpgrade
 * and in createAllTables, or fresh and upgraded installs end up with different schemas.
 */
public class GardevikDBHelper extends BaseEASQLiteOpenHelper {
	private static final String TAG = GardevikDBHelper.class.getSimpleName();
	/**
	 * Raising this number makes the platform call onUpgrade with the stored version as oldVersion;
	 * each new step needs a matching oldVersion < N block where N is the new value.
	 */
	private static final int DB_VERSION = 26;
	private static final String DB_NAME = "gardevik.db";
	/**
	 * Shared helper, written only inside the static synchronized methods, which lock on the class.
	 */
	private static GardevikDBHelper instance;

	private GardevikDBHelper(Context context, String name,
						   SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	/**
	 * Only the first call's Context is used; later calls return the existing helper and ignore
	 * their argument.
	 */
	public static synchronized BaseEASQLiteOpenHelper getInstance(Context context) {
		if (instance == null) {
			init(context);
		}
		return instance;
	}

	private static synchronized void init(Context context) {
		if (instance != null) {
			instance.close();
		}
		instance = new GardevikDBHelper(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public synchronized void closeDB() {
		if (instance != null) {
			instance.close();
		}
	}

	public static int getDbVersion() {
		return DB_VERSION;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The base class runs first, then the full current schema is built directly, so none of
		// the onUpgrade steps run for a fresh install.
		super.onCreate(db);
		createAllTables(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The blocks are separate ifs, not else-ifs, so every step above oldVersion runs in
		// ascending order. For example, upgrading from 16 runs the ten steps for 17 through 26.
		// newVersion itself is never read.
		super.onUpgrade(db, oldVersion, newVersion);
		if (oldVersion < 2) {
			execSQL(db, SqlBuilder.getCreateTableSql(LoginInfo.class));
		}
		if (oldVersion < 3) {
			execSQL(db, "ALTER TABLE LoginInfo ADD system TEXT");
		}
		if (oldVersion < 4) {
			execSQL(db, SqlBuilder.getCreateTableSql(MeetingInfo.class));
			execSQL(db, SqlBuilder.getCreateTableSql(MessagePlateInfo.class));
		}
		if (oldVersion < 5) {
			execSQL(db, SqlBuilder.getCreateTableSql(EmployeeInfo.class));
		}
		if (oldVersion < 6) {
			// Resets the stored meeting_room_version to 0 before MeetingInfo is dropped and
			// recreated, which discards all of its rows.
			AppInfoUtils.getInstance().putLong("meeting_room_version", 0);
			execSQL(db, SqlBuilder.getDropTableSql(MeetingInfo.class));
			execSQL(db, SqlBuilder.getCreateTableSql(MeetingInfo.class));
		}
		if (oldVersion < 7) {
			execSQL(db, SqlBuilder.getCreateTableSql(HistoryInfo.class));
		}
		if (oldVersion < 8) {
			execSQL(db, SqlBuilder.getCreateTableSql(CityInfo.class));
		}
		if (oldVersion < 9) {
			execSQL(db, SqlBuilder.getCreateTableSql(TwoFactorAuthInfo.class));
		}

		if(oldVersion < 10){
			AppInfoUtils.getInstance().putString("auto_version","");
			execSQL(db, "ALTER TABLE AuthInfo ADD message_id TEXT");
		}
		if(oldVersion < 11){
			// Step 11 only clears the stored auto_version value and changes no table.
			AppInfoUtils.getInstance().putString("auto_version","");

		}
		if(oldVersion < 12){
			execSQL(db, SqlBuilder.getCreateTableSql(AwardsInfo.class));
		}
		if(oldVersion < 13) {
			execSQL(db, SqlBuilder.getCreateTableSql(SpatialAnalysisInfo.class));
		}
		if (oldVersion < 14) {
			execSQL(db,SqlBuilder.getCreateTableSql(User2MessageBean.class));
			execSQL(db,SqlBuilder.getCreateTableSql(ChatRoomInfo.class));
		}
		if (oldVersion < 15) {
			execSQL(db,SqlBuilder.getCreateTableSql(GroupProfileInfo.class));			
			execSQL(db,SqlBuilder.getCreateTableSql(GroupMessageBean.class));
			execSQL(db,SqlBuilder.getCreateTableSql(GroupMemberInfo.class));
		}
		if (oldVersion < 16) {
			execSQL(db, "ALTER TABLE ChatRoomInfo ADD lastMsgType INTEGER");
		}
		if (oldVersion < 17) {
			execSQL(db, "ALTER TABLE User2MessageBean ADD fromUserName TEXT");
			execSQL(db, "ALTER TABLE User2MessageBean ADD fromEmplId TEXT");
			execSQL(db, "ALTER TABLE User2MessageBean ADD fromPhotoUrl TEXT");
			execSQL(db, "ALTER TABLE User2MessageBean ADD toUserName TEXT");
			execSQL(db, "ALTER TABLE User2MessageBean ADD toEmplId TEXT");
			execSQL(db, "ALTER TABLE User2MessageBean ADD toPhotoUrl TEXT");

			execSQL(db, "ALTER TABLE GroupMessageBean ADD fromUserName TEXT");
			execSQL(db, "ALTER TABLE GroupMessageBean ADD fromEmplId TEXT");
			execSQL(db, "ALTER TABLE GroupMessageBean ADD fromPhotoUrl TEXT");
		}
		if (oldVersion < 18) {
			// Step 18 drops and recreates all five chat tables, so their rows are lost, and the
			// columns added in steps 16 and 17 are replaced by whatever the fresh create statement
			// defines.
			execSQL(db, SqlBuilder.getDropTableSql(User2MessageBean.class));
			execSQL(db, SqlBuilder.getCreateTableSql(User2MessageBean.class));
			
			execSQL(db, SqlBuilder.getDropTableSql(ChatRoomInfo.class));
			execSQL(db, SqlBuilder.getCreateTableSql(ChatRoomInfo.class));
			
       	    execSQL(db, SqlBuilder.getDropTableSql(GroupProfileInfo.class));
			execSQL(db, SqlBuilder.getCreateTableSql(GroupProfileInfo.class));

			execSQL(db, SqlBuilder.getDropTableSql(GroupMessageBean.class));
			execSQL(db, SqlBuilder.getCreateTableSql(GroupMessageBean.class));

			execSQL(db, SqlBuilder.getDropTableSql(GroupMemberInfo.class));
			execSQL(db, SqlBuilder.getCreateTableSql(GroupMemberInfo.class));
		}
		if (oldVersion < 19) {
			execSQL(db,SqlBuilder.getCreateTableSql(PublicKeyInfo.class));
		}
		if (oldVersion < 20) {
			execSQL(db, "ALTER TABLE ChatRoomInfo ADD isEncryption INTEGER");
		}
		if (oldVersion < 21) {
			execSQL(db, "ALTER TABLE GroupMemberInfo ADD type INTEGER");
		}
		if (oldVersion < 22) {
			// GroupProfileInfo is rebuilt again here, discarding its rows, even when step 18
			// already ran in the same upgrade.
			execSQL(db, SqlBuilder.getDropTableSql(GroupProfileInfo.class));
			execSQL(db, SqlBuilder.getCreateTableSql(GroupProfileInfo.class));
		}
		if (oldVersion < 23) {
			execSQL(db, "ALTER TABLE User2MessageBean ADD locContent TEXT");
			execSQL(db, "ALTER TABLE GroupMessageBean ADD locContent TEXT");
		}
		if (oldVersion < 24) {
			execSQL(db, "ALTER TABLE AuthInfo ADD url TEXT");
		}
		if (oldVersion < 25) {
			execSQL(db, "ALTER TABLE AuthInfo ADD url_key TEXT");
		}
		if (oldVersion < 26) {
			execSQL(db, "ALTER TABLE MeetingInfo ADD location_id TEXT");
		}
	}

	/**
	 * Any SQLException is printed and swallowed. An ALTER for a column that already exists, or on
	 * a missing table, therefore does not abort the upgrade, and the database version still
	 * advances.
	 */
	private void execSQL(SQLiteDatabase db, String sql) {
		try {
			db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	private void createAllTables(final SQLiteDatabase db) {
		// AuthInfo is created only here; onUpgrade never creates it and only adds columns to it.
		execSQL(db, SqlBuilder.getCreateTableSql(AuthInfo.class));
		execSQL(db, SqlBuilder.getCreateTableSql(LoginInfo.class));
		execSQL(db, SqlBuilder.getCreateTableSql(MeetingInfo.class));
		execSQL(db, SqlBuilder.getCreateTableSql(MessagePlateInfo.class));
		execSQL(db, SqlBuilder.getCreateTableSql(EmployeeInfo.class));
		execSQL(db, SqlBuilder.getCreateTableSql(HistoryInfo.class));
		execSQL(db, SqlBuilder.getCreateTableSql(CityInfo.class));
		execSQL(db, SqlBuilder.getCreateTableSql(TwoFactorAuthInfo.class));

		execSQL(db, SqlBuilder.getCreateTableSql(AwardsInfo.class));
		execSQL(db, SqlBuilder.getCreateTableSql(SpatialAnalysisInfo.class));

		execSQL(db, SqlBuilder.getCreateTableSql(User2MessageBean.class));
		execSQL(db, SqlBuilder.getCreateTableSql(ChatRoomInfo.class));
		execSQL(db, SqlBuilder.getCreateTableSql(GroupProfileInfo.class));			
		execSQL(db, SqlBuilder.getCreateTableSql(GroupMessageBean.class));
		execSQL(db, SqlBuilder.getCreateTableSql(GroupMemberInfo.class));
		execSQL(db, SqlBuilder.getCreateTableSql(PublicKeyInfo.class));
	}

}
