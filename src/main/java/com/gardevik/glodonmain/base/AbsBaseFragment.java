/*
 * Shares the host activity's loading dialog with fragment subclasses and runs flows that check a
 * server condition before opening a screen. Each check shows the shared dialog, calls a model with
 * a NetCallback, then posts to the UI thread through UIHandlerUtils to dismiss the dialog and
 * either start an activity or show a toast or dialog. checkVersion gates menu navigation: once the
 * version check passes it records a usage event with setBuriedPoint and resolves the page id
 * through getActivityFromPageId. startYongche chains two status checks and reaches checkCar only
 * after the first passes.
 */
package com.gardevik.glodonmain.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.gardevik.api.db.bean.ChatRoomInfo;
import com.gardevik.api.db.dao.ChatRoomDao;
import com.gardevik.api.db.dao.LoginDao;
import com.gardevik.api.result.CheckTwoFactorAuthResult;
import com.gardevik.api.result.RechargeEnableResult;
import com.gardevik.api.result.ScheduleInfoResult;
import com.gardevik.api.result.ScheduleNextNodeListResult;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.common.Constant;
import com.gardevik.common.DeviceUtils;
import com.gardevik.common.Environment;
import com.gardevik.common.NetWorkUtils;
import com.gardevik.common.PermissionUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.common.widget.CustomDialog;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.LoadingDialog;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.model.CloudSchoolModel;
import com.gardevik.glodonmain.model.FundModel;
import com.gardevik.glodonmain.model.GlobalModel;
import com.gardevik.glodonmain.model.RechargeModel;
import com.gardevik.glodonmain.model.ScheduleModel;
import com.gardevik.glodonmain.model.TwoFactorAuthModel;
import com.gardevik.glodonmain.model.UserModel;
import com.gardevik.glodonmain.platform.view.activity.BiometricsActivity;
import com.gardevik.glodonmain.platform.view.activity.DailyDetailActivity;
import com.gardevik.glodonmain.platform.view.activity.IMActivity;
import com.gardevik.glodonmain.platform.view.activity.MessageMainActivity;
import com.gardevik.glodonmain.platform.view.activity.SalaryCodeActivity;
import com.gardevik.glodonmain.sales.view.activity.APBusinessActivity;
import com.gardevik.glodonmain.sales.view.activity.ApprovalListActivity;
import com.gardevik.glodonmain.sales.view.activity.AssetsSearchActivity;
import com.gardevik.glodonmain.sales.view.activity.AuthenticationActivity;
import com.gardevik.glodonmain.sales.view.activity.BIMReportListActivity;
import com.gardevik.glodonmain.sales.view.activity.ClientListActivity;
import com.gardevik.glodonmain.sales.view.activity.ContactsListActivity;
import com.gardevik.glodonmain.sales.view.activity.CpqActivity;
import com.gardevik.glodonmain.sales.view.activity.CrmRefundListActivity;
import com.gardevik.glodonmain.sales.view.activity.ExtendedClientActivity;
import com.gardevik.glodonmain.sales.view.activity.HongYePlanActivity;
import com.gardevik.glodonmain.sales.view.activity.IntelligentVisitActivity;
import com.gardevik.glodonmain.sales.view.activity.InvoiceActivity;
import com.gardevik.glodonmain.sales.view.activity.LogisticsListActivity;
import com.gardevik.glodonmain.sales.view.activity.ManagerReportListActivity;
import com.gardevik.glodonmain.sales.view.activity.MapActivity;
import com.gardevik.glodonmain.sales.view.activity.MineBusinessListActivity;
import com.gardevik.glodonmain.sales.view.activity.MineOrderActivity;
import com.gardevik.glodonmain.sales.view.activity.MineReportListActivity;
import com.gardevik.glodonmain.sales.view.activity.PriceActivity;
import com.gardevik.glodonmain.sales.view.activity.RefundListActivity;
import com.gardevik.glodonmain.sales.view.activity.ReportListActivity;
import com.gardevik.glodonmain.sales.view.activity.ServiceVisitActivity;
import com.gardevik.glodonmain.sales.view.activity.SettingActivity;
import com.gardevik.glodonmain.sales.view.activity.SignRecordActivity;
import com.gardevik.glodonmain.sales.view.activity.TopClientListActivity;
import com.gardevik.glodonmain.sales.view.activity.VisitListActivity;
import com.gardevik.glodonmain.sales.view.activity.WorkOrderListActivity;
import com.gardevik.glodonmain.staff.view.activity.ActivityListActivity;
import com.gardevik.glodonmain.staff.view.activity.AssetListActivity;
import com.gardevik.glodonmain.staff.view.activity.ClockActivity;
import com.gardevik.glodonmain.staff.view.activity.CollaborationListActivity;
import com.gardevik.glodonmain.staff.view.activity.EMTActivity;
import com.gardevik.glodonmain.staff.view.activity.FundActivity;
import com.gardevik.glodonmain.staff.view.activity.InvoiceInfoActivity;
import com.gardevik.glodonmain.staff.view.activity.MeetingListActivity;
import com.gardevik.glodonmain.staff.view.activity.MenuActivity;
import com.gardevik.glodonmain.staff.view.activity.MineTravelOnBusinessActivity;
import com.gardevik.glodonmain.staff.view.activity.OcrInvoiceListActivity;
import com.gardevik.glodonmain.staff.view.activity.OrderingActivity;
import com.gardevik.glodonmain.staff.view.activity.ReceptionListActivity;
import com.gardevik.glodonmain.staff.view.activity.RechargeActivity;
import com.gardevik.glodonmain.staff.view.activity.RepairHomeActivity;
import com.gardevik.glodonmain.staff.view.activity.ScheduleDetailActivity;
import com.gardevik.glodonmain.staff.view.activity.ShuttleBusActivity;
import com.gardevik.glodonmain.staff.view.activity.TwoFactorAuthenticationActivity;
import com.gardevik.glodonmain.staff.view.activity.TwoFactorAuthenticationCodeActivity;
import com.gardevik.glodonmain.staff.view.activity.WebViewActivity;
import com.gardevik.glodonmain.staff.view.activity.WorkAttendanceActivity;
import com.gardevik.glodonmain.staff.view.activity.WorkFlowActivity;

import java.util.List;
import java.util.Map;

public abstract class AbsBaseFragment extends Fragment implements PermissionUtils.onRequestPermissionsResult{
    /**
     * Borrowed from the host in onCreate rather than created here, so the fragment and its
     * activity drive one dialog instance. It stays null when the host is not an
     * AbsBaseFragmentActivity, which turns showLoadingDialog and dismissLoadingDialog into no-ops.
     */
    protected LoadingDialog mLoadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instanceof test is what lets the later casts in showLoadingDialog and
        // dismissLoadingDialog succeed, since mLoadingDialog is only non-null when this branch
        // ran.
        if (getActivity() instanceof AbsBaseFragmentActivity) {
            mLoadingDialog = ((AbsBaseFragmentActivity) getActivity()).mLoadingDialog;
        }
    }

    /**
     * Subclasses build their views here; no code in this class calls it.
     */
    protected abstract void initView();
    
    /**
     * Subclasses load their data here; no code in this class calls it.
     */
    protected abstract void initData();

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The superclass call comes first, then the same arguments are handed to PermissionDoNext
        // so that subclasses handle permission results in one place.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionDoNext(requestCode, permissions, grantResults);
    }

    /**
     * Delegates to the host activity so its own guard against showing twice applies; a non-null
     * mLoadingDialog implies the host is an AbsBaseFragmentActivity, which keeps the cast valid.
     */
    public void showLoadingDialog(String msg, ColorStateList tint) {
        if (mLoadingDialog != null) {
            ((AbsBaseFragmentActivity) getActivity()).showLoadingDialog(msg, tint);
        }
    }

    public void dismissLoadingDialog() {
        // Network callbacks can arrive after the fragment is detached or the activity is
        // finishing, so both are checked before touching the activity.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                ((AbsBaseFragmentActivity) getActivity()).dismissLoadingDialog();
            }
        }
    }

    public void checkIMMessageCount() {
        // Counts unread chat messages for the user stored under "user_name" by summing each room's
        // news field into MainApplication.unReadImMessage. For example, rooms with 2, 0 and 5 give
        // 7, and an empty list gives 0.
        List<ChatRoomInfo> all = ChatRoomDao.queryAll(AppInfoUtils.getInstance().getString("user_name"));
        int temp = 0;
        for(ChatRoomInfo info : all) {
            temp += info.news;
        }
        MainApplication.unReadImMessage = temp;
    }

    // Maps a menu page id to the activity that opens it
    public static Class<?> getActivityFromPageId(int page_id) {
        // Stays null for ids that match no case, which triggers the toast below for most of them.
        Class<?> clazz = null;
        // Several ids share one screen; for example 1, 52, 121 and 137 all resolve to
        // ClientListActivity, and 40 plus the ids in the long WebViewActivity group all open
        // WebViewActivity.
        switch (page_id) {
            case 1:
            case 52:
            case 121:
            case 137:
                clazz = ClientListActivity.class;
                break;
            case 2:
            case 53:
            case 128:
                clazz = ContactsListActivity.class;
                break;
            case 3:
                clazz = MineReportListActivity.class;
                break;
            case 4:
                clazz = WorkOrderListActivity.class;
                break;
            case 5:
            case 64:
            case 120:
                clazz = MapActivity.class;
                break;
            case 6:
            case 68:
            case 130:
                clazz = SignRecordActivity.class;
                break;
            case 7:
            case 55:
            case 131:
            case 136:
                clazz = VisitListActivity.class;
                break;
            case 8:
                clazz = ExtendedClientActivity.class;
                break;
            case 9:
            case 57:
                clazz = MineOrderActivity.class;
                break;
            case 16:
                clazz = AssetsSearchActivity.class;
                break;
            case 17:
                clazz = PriceActivity.class;
                break;
            case 18:
                clazz = ApprovalListActivity.class;
                break;
            case 19:
                clazz = MeetingListActivity.class;
                break;
            case 20:
                clazz = MenuActivity.class;
                break;
            case 21:
                clazz = WorkAttendanceActivity.class;
                break;
            case 22:
                clazz = ShuttleBusActivity.class;
                break;
            case 23:
                clazz = APBusinessActivity.class;
                break;
            case 24:
                clazz = AuthenticationActivity.class;
                break;
            case 32:
                clazz = SettingActivity.class;
                break;
            case 33:
                clazz = OrderingActivity.class;
                break;
            case 36:
            case 54:
            case 134:
                clazz = MineBusinessListActivity.class;
                break;
            case 38:
                clazz = WorkFlowActivity.class;
                break;
            case 39:
                clazz = MineTravelOnBusinessActivity.class;
                break;
            case 40:
                clazz = WebViewActivity.class;
                break;
            case 48:
                clazz = TopClientListActivity.class;
                break;
            case 50:
                clazz = IntelligentVisitActivity.class;
                break;
            case 51:
                clazz = ActivityListActivity.class;
                break;
            case 56:
                clazz = ServiceVisitActivity.class;
                break;
            case 65:
            case 70:
            case 72:
            case 84:
            case 86:
            case 89:
            case 112:
            case 113:
            case 114:
            case 39320:
            case 39321:
                clazz = WebViewActivity.class;
                break;
            case 66:
                clazz = RepairHomeActivity.class;
                break;
            case 67:
                clazz = ClockActivity.class;
                break;
            case 69:
                clazz = ReportListActivity.class;
                break;
            case 71:
                clazz = DailyDetailActivity.class;
                break;
            case 73:
                clazz = InvoiceInfoActivity.class;
                break;
            case 80:
                clazz = CollaborationListActivity.class;
                break;
            case 81:
                clazz = BIMReportListActivity.class;
                break;
            case 83:
                clazz = InvoiceActivity.class;
                break;
            case 85:
                clazz = RefundListActivity.class;
                break;
            case 87:
                clazz = IMActivity.class;
                break;
            case 88:
                clazz = CpqActivity.class;
                break;
            case 96:
                clazz = EMTActivity.class;
                break;
            case 97:
                clazz = LogisticsListActivity.class;
                break;
            case 99:
                clazz = MessageMainActivity.class;
                break;
            case 100:
                clazz = ManagerReportListActivity.class;
                break;
            case 101:
                clazz = AssetListActivity.class;
                break;
            case 105:
                clazz = ScheduleDetailActivity.class;
                break;
            case 115:
                clazz = CrmRefundListActivity.class;
                break;
            case 117:
                // The lookup changes global state here, so the reset happens even when the caller
                // never starts the returned activity.
                MainApplication.fromClazz = null;
                // The stored "biometrics" flag chooses the route: true sends the user through
                // BiometricsActivity, false goes straight to SalaryCodeActivity.
                if (AppInfoUtils.getInstance().getBoolean("biometrics")) {
                    clazz = BiometricsActivity.class;
                } else {
                    clazz = SalaryCodeActivity.class;
                }
                break;
            case 119:
                // Clears the shared flow URL before the OCR invoice list opens, again as a side
                // effect of the lookup.
                MainApplication.curFlowUrl = null;
                clazz = OcrInvoiceListActivity.class;
                break;
            case 133:
                clazz = ReceptionListActivity.class;
                break;
            case 144:
                clazz = HongYePlanActivity.class;
                break;
            default:
                break;
        }
        // Ids 35 and 82 return null quietly, while any other unknown id also shows a fixed toast.
        // For example, 999 yields null plus the toast, and 35 yields null with no toast. Callers
        // must therefore null-check the result.
        if (clazz == null && page_id != 35 && page_id != 82) {
            GardeVikToast.getInstance().makeText(Environment.ApplicationContext, "此功能需要更新到最新版本才可使用！", Toast.LENGTH_SHORT).show();
        }
        return clazz;
    }

    /**
     * Opens the cloud school page in WebViewActivity using a URL fetched from CloudSchoolModel.
     */
    protected void getCloudSchool() {
        showLoadingDialog(null, null);
        // The account defaults to the stored "user_name" and is replaced by the user's
        // domain_account when that is non-empty.
        String domain = AppInfoUtils.getInstance().getString("user_name");
        if (!TextUtils.isEmpty(MainApplication.userInfo.domain_account)) {
            domain = MainApplication.userInfo.domain_account;
        }
        CloudSchoolModel.getUrl(domain, "YOUR_CLOUD_SCHOOL_APP_ID", "YOUR_CLOUD_SCHOOL_APP_SECRET",
                new NetCallback<Map<String, Object>, String>() {
                    @Override
                    public void onSuccess(Map<String, Object> map) {
                        dismissLoadingDialog();
                        // A null map only dismisses the dialog and leaves the user on the current
                        // screen with no message.
                        if (map != null) {
                            Intent intent = new Intent(getContext(), WebViewActivity.class);
                            intent.putExtra("url", String.valueOf(map.get("url")));
                            // detail_type 3 and need_return false are read by WebViewActivity to
                            // decide how the page is shown.
                            intent.putExtra("detail_type", 3);
                            intent.putExtra("need_return", false);
                            getActivity().startActivity(intent);
                        }
                    }

                    @Override
                    public void onFailed(final String s) {
                        UIHandlerUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                                GardeVikToast.getInstance().makeText(
                                        Environment.ApplicationContext,
                                        s,
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
    }

    /**
     * Asks FundModel, passing the app version, whether the fund feature is enabled; if so it opens
     * FundActivity on the fund route of the flow H5 site, otherwise it shows the server's disabled
     * message.
     */
    protected void checkFund() {
        showLoadingDialog(null, null);
        FundModel.getEnable(DeviceUtils.getVersion(),
                new NetCallback<RechargeEnableResult, String>() {
                    @Override
                    public void onSuccess(RechargeEnableResult result) {
                        UIHandlerUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                                // A null detail dismisses the dialog and shows nothing further,
                                // unlike checkRecharge, which shows a fixed toast in that case.
                                if (result.getDetail() != null) {
                                    RechargeEnableResult.DetailInfo detailInfo = result.getDetail();
                                    if (detailInfo.getEnable()) {
                                        Intent intent = new Intent(getActivity(), FundActivity.class);
                                        intent.putExtra("url", Constant.GARDEVIK_FLOW_H5 + "/#/fund");
                                        getActivity().startActivity(intent);
                                    } else {
                                        GardeVikToast.getInstance().makeText(getContext(), detailInfo.getDisabledMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailed(final String s) {
                        UIHandlerUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                                GardeVikToast.getInstance().makeText(getContext(), s, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
    }

    /**
     * Same enable check as checkFund but against RechargeModel, with no version sent. On success
     * it opens RechargeActivity.
     */
    protected void checkRecharge() {
        showLoadingDialog(null, null);
        RechargeModel.getEnable(new NetCallback<RechargeEnableResult, String>() {
            @Override
            public void onSuccess(RechargeEnableResult result) {
                UIHandlerUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        // Of the three outcomes, enabled opens the screen, disabled shows the
                        // server's reason, and a missing detail shows a fixed toast.
                        if (result.getDetail() != null) {
                            RechargeEnableResult.DetailInfo detailInfo = result.getDetail();
                            if (detailInfo.getEnable()) {
                                getActivity().startActivity(new Intent(getActivity(), RechargeActivity.class));
                            } else {
                                GardeVikToast.getInstance().makeText(getContext(), detailInfo.getDisabledMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            GardeVikToast.getInstance().makeText(getContext(), "餐厅充值模块暂不可用，请等待通知", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void onFailed(final String s) {
                UIHandlerUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        GardeVikToast.getInstance().makeText(getContext(), s, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Navigation entry point for menu items: opening page_id only proceeds when the server's
     * version check reports success.
     */
    protected void checkVersion(final int page_id) {
        showLoadingDialog(null, null);
        UserModel.checkVersion(new NetCallback<ScheduleInfoResult, String>() {
            @Override
            public void onSuccess(ScheduleInfoResult result) {
                UIHandlerUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        // A false status blocks navigation and shows the server message in a
                        // dialog whose confirm button just closes it.
                        if (!result.isStatus()) {
                            new CustomDialog.Builder(getContext()).setTitle(R.string.title_dialog).setMessage(result.message)
                                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                        }
                                    }).create().show();
                        } else {
                            // The usage event is recorded before the class lookup, so an id that
                            // maps to no activity is still reported.
                            setBuriedPoint(getContext(), String.valueOf(page_id));
                            Class<?> clazz = getActivityFromPageId(page_id);
                            // The lookup may already have shown its toast, so a null result is
                            // skipped without any further message.
                            if (clazz != null) {
                                Intent intent = new Intent(getContext(), clazz);
                                startActivity(intent);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailed(final String s) {
                UIHandlerUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        GardeVikToast.getInstance().makeText(getContext(), s, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Sends a usage event for page_id along with the network type, mobile operator and the user's
     * "system" value from the login table. The request is fire-and-forget: success is ignored and
     * a failure is only printed.
     */
    public static void setBuriedPoint(Context context, String page_id) {
        String network = NetWorkUtils.getCurrentNetworkType(context);
        String mobile_operator = NetWorkUtils.getProvider(context);
        // Stays empty when the query returns no cursor or no rows, and the event is still sent.
        String system = "";
        Cursor c = LoginDao.query(context, AppInfoUtils.getInstance().getString("user_name"));
        if (null != c) {
            // Only the first row is read, and the cursor is closed whether or not a row was found.
            if (c.moveToFirst()) {
                system = c.getString(c.getColumnIndex("system"));
            }
            c.close();
        }
        GlobalModel.setBuriedPoint(network, page_id, system, mobile_operator, new NetCallback<BaseResult, String>() {
            @Override
            public void onSuccess(BaseResult baseResult) {
                
            }

            @Override
            public void onFailed(String s) {
                System.out.println(s);
            }
        });
    }

    /**
     * Starts the car-booking flow: checkCtripStatues runs first and must pass before checkCar
     * runs. The loading dialog shown here stays up across both requests and is dismissed only on a
     * failure or on the final success.
     */
    protected void startYongche() {
        showLoadingDialog(null, null);
        ScheduleModel.checkCtripStatues(new NetCallback<ScheduleNextNodeListResult, String>() {
            @Override
            public void onSuccess(ScheduleNextNodeListResult scheduleNextNodeListResult) {
                // A false status is routed into this callback's own onFailed, so server rejections
                // and transport errors end in the same dialog.
                if (!scheduleNextNodeListResult.status) {
                    onFailed(scheduleNextNodeListResult.message);
                } else {
                    // Called directly from the callback without posting to the UI thread, because
                    // it only starts another request.
                    checkCar();
                }
            }

            @Override
            public void onFailed(final String s) {
                UIHandlerUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        // The dialog has only a close button, so the flow ends here and the user
                        // has to start it again.
                        new CustomDialog.Builder(getContext()).setTitle(R.string.title_dialog).setMessage(s)
                                .setCloseButton(true, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
                    }
                });
            }
        });
    }

    /**
     * Second step of startYongche. Like the first step, a false status goes into this callback's
     * onFailed.
     */
    private void checkCar() {
        ScheduleModel.checkCarStatues(new NetCallback<ScheduleNextNodeListResult, String>() {
            @Override
            public void onSuccess(ScheduleNextNodeListResult scheduleNextNodeListResult) {
                if (!scheduleNextNodeListResult.status) {
                    onFailed(scheduleNextNodeListResult.message);
                } else {
                    UIHandlerUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            // Passes "CarOC" as the url extra with detail_type 1 instead of a real
                            // address; WebViewActivity interprets that pair.
                            intent.putExtra("url", "CarOC");
                            intent.putExtra("detail_type", 1);
                            startActivity(intent);
                        }
                    });
                }
            }

            @Override
            public void onFailed(final String s) {
                UIHandlerUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        new CustomDialog.Builder(getContext()).setTitle(R.string.title_dialog).setMessage(s)
                                .setCloseButton(true, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
                    }
                });
            }
        });
    }

    /**
     * Reports the device IMEI and the platform "Android" to the two-factor service and opens one
     * of two screens depending on whether the device is already registered.
     */
    protected void checkDevice() {
        showLoadingDialog(null, null);
        TwoFactorAuthModel.checkDeviceInfo(DeviceUtils.getIMEI(), "Android",
                new NetCallback<CheckTwoFactorAuthResult, String>() {
            @Override
            public void onSuccess(final CheckTwoFactorAuthResult checkTwoFactorAuthResult) {
                UIHandlerUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        // A null result only dismisses the dialog, and no screen opens.
                        if (checkTwoFactorAuthResult != null) {
                            Intent intent;
                            // Only the exact value "Y" counts as registered and opens the code
                            // screen; any other value opens the setup screen.
                            if (checkTwoFactorAuthResult.getIs_exist().equals("Y")) {
                                intent = new Intent(getActivity(), TwoFactorAuthenticationCodeActivity.class);
                            } else {
                                intent = new Intent(getActivity(), TwoFactorAuthenticationActivity.class);
                            }
                            startActivity(intent);
                        }
                    }
                });
            }

            @Override
            public void onFailed(final String s) {
                UIHandlerUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        GardeVikToast.getInstance().makeText(getContext(), s, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
