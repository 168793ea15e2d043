/*
 * Loads the current user's salary for one month and turns it into adapter rows for one of two
 * tabs. setMonth fixes the month string, getData requests it, and onSuccess stores the detail and
 * rebuilds data for curTab. The monthly tab lists the gross item and the groups up to the one
 * matching a probe named 其他项; the tax tab lists the groups after it. parseTax therefore relies on
 * index left by an earlier parseSalary and otherwise starts from 0.
 */
package com.gardevik.glodonmain.platform.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.SalaryInfo;
import com.gardevik.api.result.SalaryDetailResult;
import com.gardevik.common.SalaryUtils;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.SalaryModel;
import com.gardevik.glodonmain.platform.view.adapter.SalaryAdapter;
import com.gardevik.glodonmain.platform.view.viewImp.ISalaryView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;

public class SalaryPresenter extends AbsListPresenter<ISalaryView> {
    public String month;
    public SalaryInfo info;
    public SalaryAdapter adapter;
    private ArrayList<ItemInfo> data;
    public final static int MONTH_TAB = 1;
    public final static int TAX_TAB = 2;
    public int curTab = MONTH_TAB;
    private int index;
    /**
     * Six-digit form, year then zero-padded month, so month 3 of a year ends in 03.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");

    public SalaryPresenter(Context context, Activity activity, ISalaryView iSalaryView) {
        super(context, activity, iSalaryView);
    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new SalaryAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    public void setMonth(Date date) {
        month = sdf.format(date);
    }

    public void getData() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        // The class itself is the retry marker; retryOnSessionTimeOut matches it by simple name.
        retryList.add(SalaryModel.class);
        SalaryModel.getBaseSalary(MainApplication.userInfo.emplid, month, this);
    }

    /**
     * Builds one group row of type 2. The amount is decrypted, parsed and shown with two decimals,
     * so a decrypted 1234.5 shows 1234.50; any failure shows 0.00. Children, when present, become
     * a child_list and switch on the arrow.
     */
    private void initItem(int position) {
        SalaryInfo.SalaryGroupInfo groupInfo = info.getList().get(position);
        ItemInfo itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = groupInfo.getGroup_name();
        itemInfo.arrow = false;
        itemInfo.toggle = false;
        try {
            itemInfo.value = String.format("%.2f", Double.parseDouble(SalaryUtils.decryptInfo(groupInfo.getAmount())));
        } catch (Exception e) {
            e.printStackTrace();
            itemInfo.value = String.format("%.2f", 0.0);
        }
        if (groupInfo.getChild() != null && groupInfo.getChild().size() > 0) {
            itemInfo.arrow = true;
            itemInfo.child_list = new ArrayList<>();
            for (SalaryInfo.SalaryChildInfo child : groupInfo.getChild()) {
                ItemInfo i = new ItemInfo();
                i.title = child.getName();
                try {
                    i.value = String.format("%.2f", Double.parseDouble(SalaryUtils.decryptInfo(child.getAmount())));
                } catch (Exception e) {
                    e.printStackTrace();
                    i.value = String.format("%.2f", 0.0);
                }
                itemInfo.child_list.add(i);
            }
        }
        data.add(itemInfo);
    }

    public void parseTax() {
        data.clear();
        if (info.getList() != null && info.getList().size() > 0)
            for (int i = index; i < info.getList().size(); i++) {
                initItem(i);
            }

        ItemInfo itemInfo = new ItemInfo();
        // A final type-8 row always closes the tax list, even when there are no groups.
        itemInfo.type = 8;
        data.add(itemInfo);
    }

    public void parseSalary() {
        data.clear();
        ItemInfo itemInfo = new ItemInfo();
        itemInfo.type = 2;
        try {
            itemInfo.title = info.getYingfa().getName();
            itemInfo.value = String.format("%.2f", Double.parseDouble(SalaryUtils.decryptInfo(info.getYingfa().getAmount())));
            // The add sits inside the try, so a failed decrypt or parse leaves the gross row out.
            data.add(itemInfo);
        } catch (Exception e) {
            e.printStackTrace();
            itemInfo.value = String.format("%.2f", 0.0);
        }

        if (info.getList() != null && info.getList().size() > 0) {
            SalaryInfo.SalaryGroupInfo tmp = info.new SalaryGroupInfo();
            tmp.setGroup_name("其他项");
            // index is one past the matched group: found at position 3, index is 4, groups 0 to 3
            // go here and 4 onward are left for parseTax. Not found, indexOf gives -1, index is 0
            // and no groups go here.
            index = info.getList().indexOf(tmp) + 1;

            for (int i = 0; i < index; i++) {
                initItem(i);
            }
        }
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                Class obj = (Class) retryList.pollFirst();
                if (obj != null) {
                    if (SalaryModel.class.getSimpleName().equals(obj.getSimpleName())) {
                        SalaryModel.getBaseSalary(MainApplication.userInfo.emplid, month, this);
                    }
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        if (o instanceof SalaryDetailResult) {
            SalaryDetailResult info1 = (SalaryDetailResult) o;
            info = info1.detail;
            //工资卡片
            if (curTab == MONTH_TAB) {
                parseSalary();
            } else if (curTab == TAX_TAB) {
                parseTax();
            }
            mView.onSuccess();
        }
    }
}
