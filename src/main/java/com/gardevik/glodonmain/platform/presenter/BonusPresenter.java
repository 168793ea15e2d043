/*
 * Loads one year's bonus for the signed-in employee and turns it into rows for a SalaryAdapter.
 * Callers set the year first, then call initData to build the year picker and the adapter, then
 * getData to send the request. onSuccess decrypts each amount, formats it to two decimals and
 * refreshes the view. A retry list records the pending request so it can be sent again after a
 * session timeout.
 */
package com.gardevik.glodonmain.platform.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.SalaryInfo;
import com.gardevik.api.result.BonusResult;
import com.gardevik.common.SalaryUtils;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.SalaryModel;
import com.gardevik.glodonmain.platform.view.adapter.SalaryAdapter;
import com.gardevik.glodonmain.platform.view.viewImp.IBonusView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;

public class BonusPresenter extends AbsListPresenter<IBonusView> {

    public int year;
    public SalaryInfo info;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
    private ArrayList<ItemInfo> data;
    public ArrayList<String> options;
    public SalaryAdapter adapter;

    public BonusPresenter(Context mContext, Activity mActivity, IBonusView mViews) {
        super(mContext, mActivity, mViews);

    }

    public void initData() {
        data = new ArrayList<>();
        options = new ArrayList<>();
        // Builds 100 picker labels ending at the chosen year. Inserting each at index 0 leaves
        // them oldest first, so year Y gives labels from Y-99 up to Y. year must be set before
        // this runs.
        for (int i = year; i > year - 100; i--) {
            options.add(0, i+"年");
        }
        adapter = new SalaryAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    public void setYear(Date date) {
        // Only the four-digit year of the date is kept.
        year = Integer.parseInt(sdf.format(date));
    }

    public void getData() {
        // The list is reset to hold only SalaryModel's class, the marker that
        // retryOnSessionTimeOut looks for.
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(SalaryModel.class);
        SalaryModel.getBonus(MainApplication.userInfo.emplid, String.valueOf(year), this);
    }

    private void initItem(int pos) {
        // Builds one row per salary group. The group's amount is decrypted and formatted, so a
        // decrypted "1234.5" shows as "1234.50"; an amount that fails to decrypt or parse shows
        // empty.
        SalaryInfo.SalaryGroupInfo group_info = info.getList().get(pos);
        ItemInfo itemInfo = new ItemInfo();
        itemInfo.title = group_info.getGroup_name();
        itemInfo.arrow = false;
        itemInfo.toggle = false;
        try {
            double value = Double.parseDouble(
                    SalaryUtils.decryptInfo(group_info.getAmount()));
            itemInfo.value = String.format("%.2f", value);
        } catch (Exception e) {
            e.printStackTrace();
            itemInfo.value = "";
        }
        // Groups with children get an arrow and a child list; a child whose amount fails shows
        // "0.00" rather than an empty value.
        if (group_info.getChild() != null && group_info.getChild().size() > 0) {
            itemInfo.arrow = true;
            itemInfo.child_list = new ArrayList<>();
            for (SalaryInfo.SalaryChildInfo child : group_info.getChild()) {
                ItemInfo child_item = new ItemInfo();
                child_item.title = child.getName();
                try {
                    double v = Double.parseDouble(SalaryUtils.decryptInfo(child.getAmount()));
                    child_item.value = String.format("%.2f", v);
                } catch (Exception e) {
                    e.printStackTrace();
                    child_item.value = String.format("%.2f", 0d);
                }
                itemInfo.child_list.add(child_item);
            }
        }
        data.add(itemInfo);
    }

    /**
     * The year-total row goes first and is added only when its amount decrypts and parses; on
     * failure it is left out and only the group rows appear.
     */
    private void parseBonus() {
        data.clear();
        ItemInfo info_item = new ItemInfo();
        info_item.type = 2;
        try {
            info_item.title = info.getNzjhj().getName();
            info_item.value = String.format("%.2f",
                    Double.parseDouble(SalaryUtils.decryptInfo(info.getNzjhj().getAmount())));
            data.add(info_item);
        } catch (Exception e) {
            e.printStackTrace();
            info_item.value = "";
        }

        if (info.getList() != null && info.getList().size() > 0) {
            for (int i = 0; i < info.getList().size(); i++) {
                initItem(i);
            }
        }
    }

    @Override
    protected void retryOnSessionTimeOut() {
        // Drains the list and, for each entry whose class has SalaryModel's simple name, sends the
        // bonus request again with the current year.
        if (retryList != null && retryList.size() > 0) {
            do {
                Class clazz = (Class) retryList.pollFirst();
                if (clazz != null && SalaryModel.class.getSimpleName().equals(clazz.getSimpleName())) {
                    SalaryModel.getBonus(MainApplication.userInfo.emplid,
                            String.valueOf(year), this);
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object successData) {
        // The base handling runs first; only a BonusResult replaces info and rebuilds the rows
        // before the view is told.
        super.onSuccess(successData);
        if (successData instanceof BonusResult) {
            BonusResult result = (BonusResult) successData;
            info = result.detail;
            parseBonus();
            mView.onSuccess();
        }
    }
}
