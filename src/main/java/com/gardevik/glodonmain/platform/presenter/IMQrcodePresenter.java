/*
 * Backs the group QR code screen: it reads the group profile passed to the activity under
 * "value_info" and sets up the two buttons of the selection dialog. There is nothing to resend
 * after a session timeout, so that hook is empty.
 */
package com.gardevik.glodonmain.platform.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.GroupProfileInfo;
import com.gardevik.common.widget.selectdialog.SelectBean;
import com.gardevik.common.widget.selectdialog.SelectDialog;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.platform.view.viewImp.IIMQrcodeView;

public class IMQrcodePresenter extends AbsListPresenter<IIMQrcodeView> {
    public GroupProfileInfo groupProfileInfo;

    public IMQrcodePresenter(Context context, Activity activity, IIMQrcodeView iimQrcodeView) {
        super(context, activity, iimQrcodeView);
        groupProfileInfo = (GroupProfileInfo) activity.getIntent().getSerializableExtra("value_info");
    }

    @Override
    protected void retryOnSessionTimeOut() {

    }

    /**
     * Adds the cancel button, in red and marked as last, and then the save button in black, both
     * at text size 16. The dialog tells the two choices apart by the ids select_cancel and
     * select_confirm.
     */
    public void initDialog(SelectDialog selectDialog) {
        SelectBean selectBean = new SelectBean();
        selectBean.setText(mContext.getString(R.string.cancel));
        selectBean.setText_color(mContext.getResources().getColor(R.color.color_B42021));
        selectBean.setText_size(16);
        selectBean.setId(R.id.select_cancel);
        selectBean.setLast(true);
        selectDialog.addSelectBtn(selectBean);
        selectBean = new SelectBean();
        selectBean.setText(mContext.getString(R.string.save));
        selectBean.setText_color(mContext.getResources().getColor(R.color.black));
        selectBean.setText_size(16);
        selectBean.setId(R.id.select_confirm);
        selectBean.setLast(false);
        selectDialog.addSelectBtn(selectBean);
    }
}
