/*
 * Drives the meeting-room booking screen. It fetches the room list for selectDate and hands it to
 * MeetingModel, then builds chained filters (site, config, people, floor, room), and finally turns
 * the chosen room's bookings into a half-hour timeline of up to 48 rows. Each filter step feeds
 * the next: picking a site reloads floors, picking a floor reloads rooms, and picking a room
 * requests that room's bookings. Network replies arrive in onSuccess, which tells a room-list
 * result from a booking result by its type. initData must run before syncRoom or any selection
 * method, because it creates every list and both adapters.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.gardevik.api.db.bean.MeetingDueInfo;
import com.gardevik.api.db.bean.MeetingPoJo;
import com.gardevik.api.result.MeetingDueListResult;
import com.gardevik.api.result.MeetingListResult;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.MeetingModel;
import com.gardevik.glodonmain.staff.view.adapter.MeetingListTimelineAdapter;
import com.gardevik.glodonmain.staff.view.adapter.MeetingOptionAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.IMeetingListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MeetingListPresenter extends AbsListPresenter<IMeetingListView> {

    /**
     * Rows shown by optionAdapter, plus the config, floor and room choices for the current site.
     * Floor and room lists keep one entry selected, while config entries toggle independently.
     */
    public List<MeetingPoJo.MeetingChildOptionItem> optionItems, configItems, floorItems, roomItems;
    public MeetingOptionAdapter optionAdapter;
    public MeetingListTimelineAdapter reserveAdapter;
    public ArrayList<MeetingPoJo.MeetingChildOptionItem> siteItems;
    /**
     * peopleTotal comes from MeetingModel for the selected site. selectPeople is the people filter
     * passed to the floor and room queries, and it is reset to 0 whenever the site or config
     * changes.
     */
    public int peopleTotal;
    public int selectPeople;
    public MeetingPoJo.MeetingChildOptionItem selectSite;
    public MeetingPoJo.MeetingChildOptionItem selectRoom;
    /**
     * Value keys of the currently ticked config items, passed to the floor and room queries.
     */
    public List<String> config;
    /**
     * Date whose rooms and bookings are requested, sent through format as yyyy-MM-dd.
     */
    public Date selectDate;
    /**
     * Slot index into the full 48-slot day. The default 17 is the 08 : 30 slot, and
     * getMeetingReserveData lowers it to the earliest booking start below that.
     */
    public int timeLinePosition = 17;
    public List<MeetingPoJo.MeetingReserveItem> reserveItems;
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    public MeetingListPresenter(Context context, Activity activity, IMeetingListView mViews) {
        super(context, activity, mViews);
    }

    @Override
    protected void retryOnSessionTimeOut() {
        // Only the room-list request is replayed, and its reply restarts the whole filter chain.
        syncRoom();
    }

    public void initData() {
        optionItems = new ArrayList<>();
        siteItems = new ArrayList<>();
        configItems = new ArrayList<>();
        floorItems = new ArrayList<>();
        roomItems = new ArrayList<>();
        config = new ArrayList<>();
        // Sized for the 48 half-hour slots of one day.
        reserveItems = new ArrayList<>(48);
        // Truncates the current time to midnight so that selectDate names today's date.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        selectDate = cal.getTime();
        optionAdapter = new MeetingOptionAdapter(mContext, optionItems,
                itemClickListener, itemLongClickListener);
        // Both adapters are given the same lists that later methods clear and refill in place. The
        // timeline adapter gets no long-click listener.
        reserveAdapter = new MeetingListTimelineAdapter(mContext, reserveItems,
                itemClickListener, null);
    }

    /**
     * Clears the shown options and timeline, then asks MeetingModel for the rooms on selectDate
     * with the other four filters empty. The reply arrives in onSuccess as a MeetingListResult.
     */
    public void syncRoom() {
        optionItems.clear();
        reserveItems.clear();
        AppInfoUtils.getInstance().getLong("meeting_room_version", 0L);
        MeetingModel.getMeetingRoomList(format.format(selectDate), "", "", "", "", this);
    }

    private void initOption() {
        // Config is cleared here, so the site cascade started below queries floors with no config
        // filter.
        configItems.clear();
        this.config.clear();
        MeetingPoJo info = new MeetingPoJo();
        MeetingPoJo.MeetingChildOptionItem site = info.new MeetingChildOptionItem();
        MeetingPoJo.MeetingChildOptionItem config = info.new MeetingChildOptionItem();
        MeetingPoJo.MeetingChildOptionItem people = info.new MeetingChildOptionItem();
        // The rows are added before getMeetingSiteData runs because that method reads
        // optionItems.get(2). At that point the third row has no type yet, so its value is filled
        // in by the setValue below instead.
        optionItems.add(site);
        optionItems.add(config);
        optionItems.add(people);

        getMeetingSiteData(null);
        getMeetingConfigData();

        site.setType(MeetingPoJo.MeetingOptionAdapterType.SITE);
        site.setItems(siteItems);
        config.setType(MeetingPoJo.MeetingOptionAdapterType.CONFIG);
        config.setItems(configItems);
        people.setType(MeetingPoJo.MeetingOptionAdapterType.PEOPLE);
        people.setValue(String.valueOf(peopleTotal));
        people.setText(String.valueOf(selectPeople));
    }

    /**
     * With an item, marks it as the only selected site; an item not in siteItems leaves selectSite
     * unchanged. With null, reloads sites from MeetingModel and restores the one saved under
     * meeting_room_select_site, falling back to index 0 when that key is empty or matches no site.
     * The chosen site is then saved, floors are reloaded and the people total is refreshed.
     */
    public void getMeetingSiteData(MeetingPoJo.MeetingChildOptionItem item) {
        // Any site change drops the people filter back to 0.
        selectPeople = 0;
        if (item != null) {
            for (MeetingPoJo.MeetingChildOptionItem site : siteItems) {
                if (item.equals(site)) {
                    site.setSelect(true);
                    selectSite = item;
                } else {
                    site.setSelect(false);
                }
            }
        } else {
            siteItems.clear();
            siteItems.addAll(MeetingModel.getSite(mContext));
            if (!siteItems.isEmpty()) {
                boolean isSetSelectSite = false;
                //判断上一次选择的场地是否存在于当前列表中
                String selectSiteVal = AppInfoUtils.getInstance().getString(
                        "meeting_room_select_site");
                if (!TextUtils.isEmpty(selectSiteVal)) {
                    for (MeetingPoJo.MeetingChildOptionItem site : siteItems) {
                        if (TextUtils.equals(site.getValue(), selectSiteVal)) {
                            site.setSelect(true);
                            selectSite = site;
                            isSetSelectSite = true;
                            break;
                        }
                    }
                }
                //如果保存的场地都不存在了，设置为默认
                if (TextUtils.isEmpty(selectSiteVal) || !isSetSelectSite) {
                    siteItems.get(0).setSelect(true);
                    selectSite = siteItems.get(0);
                }
            }
        }


        if (selectSite != null) {
            // Saving the choice here lets the next null reload restore it.
            AppInfoUtils.getInstance().putString("meeting_room_select_site", selectSite.getValue());
            getMeetingFloorData(null, selectSite.getValue());
            peopleTotal = MeetingModel.getPeoPleTotalBySite(mContext, selectSite.getValue());
            MeetingPoJo.MeetingChildOptionItem peopleItem = optionItems.get(2);
            // The people row is updated only once it carries the PEOPLE type.
            if (peopleItem.getType() == MeetingPoJo.MeetingOptionAdapterType.PEOPLE) {
                peopleItem.setValue(String.valueOf(peopleTotal));
            }
        }

    }

    /**
     * Appends one CONFIG item per entry, splitting each on '#' into the shown text and the query
     * value. It does not clear configItems, so callers clear the list first, as initOption does.
     */
    public void getMeetingConfigData() {
        MeetingPoJo info = new MeetingPoJo();
        String[] configs = new String[]{
                "投影仪#is_projector",
                "电话会议#is_teleconference",
                "视频会议#is_video_conference",
                "电视#is_tv",
        };
        for (String s : configs) {
            String[] split = s.split("#");
            MeetingPoJo.MeetingChildOptionItem item = info.new MeetingChildOptionItem();

            item.setType(MeetingPoJo.MeetingOptionAdapterType.CONFIG);
            item.setText(split[0]);
            item.setValue(split[1]);
            configItems.add(item);
        }
    }

    /**
     * Toggles the config item at position and adds or removes its value in config so the two stay
     * in step. It then resets the people filter and reloads floors for the current site, so a site
     * must already be selected.
     */
    public void checkConfig(int position) {
        selectPeople = 0;
        MeetingPoJo.MeetingChildOptionItem config = configItems.get(position);
        if (config.isSelect()) {
            config.setSelect(false);
            this.config.remove(config.getValue());
        } else {
            config.setSelect(true);
            this.config.add(config.getValue());
        }
        getMeetingFloorData(null, selectSite.getValue());
    }

    //当选项发生变化时传递null，根据选中配套，人数请求楼层
    //当选择楼层时，传入楼层，根据筛选条件，加载会议室
    public void getMeetingFloorData(MeetingPoJo.MeetingChildOptionItem item, String site) {
        // If nothing ends up selected (an empty floor list, or an item not found in floorItems),
        // rooms are cleared and the view shows its error state instead of loading rooms.
        MeetingPoJo.MeetingChildOptionItem selectFloor = null;
        if (item != null) {
            //选择楼层后
            for (MeetingPoJo.MeetingChildOptionItem floor : floorItems) {
                if (floor.equals(item)) {
                    floor.setSelect(true);
                    selectFloor = item;
                } else {
                    floor.setSelect(false);
                }
            }
        } else {
            //点击option时
            floorItems.clear();
            // Floors are filtered by site, the selected config keys and selectPeople, and the
            // first one is selected by default.
            floorItems.addAll(MeetingModel.getFloorBySite(mContext, site, config, selectPeople));
            if (floorItems != null && !floorItems.isEmpty()) {
                floorItems.get(0).setSelect(true);
                selectFloor = floorItems.get(0);
            }
        }
        if (selectFloor != null) {
            getMeetingRoomData(selectFloor);
        } else {
            roomItems.clear();
            mView.init_data_error();
        }
    }

    //选中楼后加载加载会议室
    public void getMeetingRoomData(MeetingPoJo.MeetingChildOptionItem selectFloor) {
        // Reloads rooms for the selected site and floor, passing the floor's select number and the
        // config and people filters. It selects the first room and then requests that room's
        // bookings through getMeetingDueInfo(null).
        if (selectFloor != null) {
            roomItems.clear();
            roomItems.addAll(MeetingModel.getRoomByFloor(mContext,
                    selectSite.getValue(), selectFloor.getValue(),
                    selectFloor.getSelectNum(), config, selectPeople));
            if (roomItems != null && !roomItems.isEmpty()) {
                roomItems.get(0).setSelect(true);
                selectRoom = roomItems.get(0);
            }
            getMeetingDueInfo(null);
        }
    }

    /**
     * With an item, marks it selected among roomItems; with null, keeps the current selectRoom. If
     * a room is selected, its bookings for selectDate are requested and come back to onSuccess as
     * a MeetingDueListResult.
     */
    public void getMeetingDueInfo(MeetingPoJo.MeetingChildOptionItem item) {
        if (item != null) {
            for (MeetingPoJo.MeetingChildOptionItem room : roomItems) {
                if (room.equals(item)) {
                    room.setSelect(true);
                    selectRoom = item;
                } else {
                    room.setSelect(false);
                }
            }
        }
        if (selectRoom != null) {
            MeetingModel.dueInfoListByRoom(selectRoom.getValue(),
                    format.format(selectDate), this);
        }
    }

    /**
     * Builds 48 half-hour rows, marks the booked ones, then copies only non-continuation rows into
     * reserveItems. Each booking therefore shows as one row at its start slot.
     */
    public void getMeetingReserveData(List<MeetingDueInfo> dueInfo) {
        reserveItems.clear();
        timeLinePosition = 17;
        MeetingPoJo pojo = new MeetingPoJo();
        List<MeetingPoJo.MeetingReserveItem> blankItems = new ArrayList<>();
        // Slot i is hour i / 2, with minute 00 or 30 by parity: i = 17 gives "08 : 30".
        for (int i = 0; i < 48; i++) {
            String time;
            if (i % 2 == 0) {
                time = String.format("%02d", i / 2) + " : " + "00";
            } else {
                time = String.format("%02d", i / 2) + " : " + "30";
            }
            MeetingPoJo.MeetingReserveItem blankItem = pojo.new MeetingReserveItem();
            blankItem.setTime(time);
            blankItems.add(blankItem);
        }

        if (dueInfo != null && dueInfo.size() > 0) {
            for (MeetingDueInfo info : dueInfo) {
                //获取起始时间和结束时间,转换数组索引
                String startTime = info.startTime;
                if (startTime != null) {
                    String[] startHours = startTime.split(":");
                    int startIndex = 0;
                    // Times are split on ':' into hours and minutes. The index is hours * 2, plus
                    // 1 for 30 minutes or more, so "09:45" maps to 18 + 1 = 19.
                    startIndex += Integer.valueOf(startHours[0]) * 2;
                    startIndex += Integer.valueOf(startHours[1]) / 30;
                    MeetingPoJo.MeetingReserveItem item = blankItems.get(startIndex);
                    // setChild(false) keeps a start slot visible even if an earlier booking had
                    // marked it as a continuation.
                    item.setChild(false);
                    item.setReserve(true);
                    item.setTitle(info.subject);
                    item.setReserve_person(info.dueName);
                    item.setReserve_phone(info.phone);
                    if (startIndex < timeLinePosition) timeLinePosition = startIndex;

                    String endTime = info.endTime;
                    if (endTime != null) {
                        String[] endHours = endTime.split(":");
                        int endIndex = 0;
                        endIndex += Integer.valueOf(endHours[0]) * 2;
                        endIndex += Integer.valueOf(endHours[1]) / 30;
                        // Slots strictly between start and end become child rows. For 09:30 (19)
                        // to 11:00 (22), slots 20 and 21 are marked and later dropped, which
                        // leaves slot 19 for the booking and slot 22 free.
                        for (int i = startIndex + 1; i < endIndex; i++) {
                            MeetingPoJo.MeetingReserveItem cItem = blankItems.get(i);
                            cItem.setReserve(true);
                            cItem.setChild(true);
                        }
                    }
                }
            }
        }
        for (MeetingPoJo.MeetingReserveItem item : blankItems) {
            if (!item.isChild()) reserveItems.add(item);
        }
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        if (o != null) {
            if (o instanceof MeetingListResult) {
                MeetingListResult result = (MeetingListResult) o;
                if (result.code == 0) {
                    // The list goes to MeetingModel.syncMeetingRoom before any filter runs, since
                    // the site, floor and room lookups that follow all query MeetingModel.
                    MeetingModel.syncMeetingRoom(mContext, result.list_data);
                    AppInfoUtils.getInstance().putLong("meeting_room_version", new Date().getTime());
                    // An empty result shows the view's error state. A non-empty one builds the
                    // options and refreshes the view.
                    if (result.list_data == null || result.list_data.size() == 0) {
                        mView.init_data_error();
                    } else {
                        initOption();
                        mView.flush_option();
                    }
                }
            } else if (o instanceof MeetingDueListResult) {
                MeetingDueListResult result = (MeetingDueListResult) o;
                if (result.code == 0) {
                    // Rebuilds the timeline from the booking list, then tells the view to redraw
                    // it.
                    getMeetingReserveData(result.listdata);
                    mView.flush_reserve();
                }
            }
        }
    }
}
