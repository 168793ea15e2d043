/*
 * Shows the signed-in user's yearly bonus: name, avatar, a decrypted total and an item list that a
 * BonusPresenter loads for a chosen year. initView binds views and listeners, then initData fills
 * the header, sets the presenter to last year, seeds the year picker from the presenter's options
 * and starts the first load. The presenter reports back through onSuccess or RequestFailed, which
 * both post to the UI thread and close the loading dialog. A pause followed by a resume sends the
 * user to a biometric or code check screen and finishes this activity.
 */
package com.gardevik.glodonmain.platform.view.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.common.CalendarUtils;
import com.gardevik.common.SalaryUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.PickerView.OptionsPickerView;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.platform.presenter.BonusPresenter;
import com.gardevik.glodonmain.platform.view.viewImp.IBonusView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class BonusActivity extends AbsNormalTitlebarActivity implements IBonusView,
    AbsBaseViewHolder.OnItemClickListener, OptionsPickerView.OnOptionsSelectListener
{
    private AppCompatImageView header;
    private AppCompatTextView name;
    private AppCompatTextView amount;
    private AppCompatTextView year;
    private RecyclerView mRecyclerView;
    private BonusPresenter mPresenter;
    private AppCompatTextView titlebar_right_tv;
    private AppCompatImageView titlebar_divider;

    /**
     * Together with outOffApp, decides whether onResume must send the user back through identity
     * verification; both flags survive recreation through onSaveInstanceState.
     */
    private boolean needReCheck;
    /**
     * Set to true in onPause and cleared in onResume, so a true value on resume means the activity
     * has been paused since the last resume.
     */
    private boolean outOffApp;
    OptionsPickerView<String> pickerView;
    /**
     * Parses the year labels shown in the picker, in the form "2023年", back into a Date; a label
     * that does not match this pattern makes parse throw ParseException.
     */
    private SimpleDateFormat sdf;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_bonus);
        super.onCreate(savedInstanceState);
        mPresenter = new BonusPresenter(this, this, this);
        MainApplication.fromClazz = BonusActivity.class;
        // After recreation the saved flags are restored, so a pending re-check is not lost; a
        // fresh start begins with needReCheck true and outOffApp false.
        if(savedInstanceState != null)
        {
            needReCheck = savedInstanceState.getBoolean("check");
            outOffApp = savedInstanceState.getBoolean("outApp");
        }
        else
        {
            needReCheck = true;
            outOffApp = false;
        }

        sdf = new SimpleDateFormat("yyyy年");

        initView();
        initData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        outState.putBoolean("check", needReCheck);
        outState.putBoolean("outApp", outOffApp);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Trace: the first resume after onCreate sees outOffApp false, so it only resets the
        // flags. onPause then sets outOffApp true, so the next resume opens BiometricsActivity
        // when the stored "biometrics" flag is true and SalaryCodeActivity otherwise, and finishes
        // this screen.
        if(needReCheck && outOffApp)
        {
            if(AppInfoUtils.getInstance().getBoolean("biometrics"))
            {
                startActivity(new Intent(this, BiometricsActivity.class));
            }
            else
            {
                startActivity(new Intent(this, SalaryCodeActivity.class));
            }
            finish();
        }
        else
        {
            needReCheck = true;
            outOffApp = false;
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        outOffApp = true;
    }

    @Override
    protected void initView()
    {
        setTitlebar(R.string.title_bonus);

        // include
        titlebar_right_tv = findViewById(R.id.titlebar_right_tv);
        titlebar_divider = findViewById(R.id.titlebar_divider);

        header = findViewById(R.id.bonus_header);
        name = findViewById(R.id.bonus_name);
        amount = findViewById(R.id.bonus_amount);
        year = findViewById(R.id.bonus_year);
        mRecyclerView = findViewById(R.id.bonus_recycler_view);

        // The amount uses a bold font bundled in assets; turning off font padding removes the
        // extra space above and below the glyphs.
        Typeface typeFaceHold = Typeface.createFromAsset(getAssets(), "fonts/SourceHanSansCN-Bold-simple.otf");
        amount.setTypeface(typeFaceHold);
        amount.setIncludeFontPadding(false);
        pickerView = new OptionsPickerView<>(this);
        titlebar_right_tv.setText(R.string.salary);
        titlebar_right_tv.setVisibility(View.VISIBLE);
        mPresenter.setOnItemClickListener(this);
        // Clicks on the year label and on the title bar's right text go to onClick, and picker
        // choices go to onOptionsSelect.
        year.setOnClickListener(this);
        pickerView.setOnoptionsSelectListener(this);
        titlebar_right_tv.setOnClickListener(this);
    }

    @Override
    protected void initData()
    {
        if(MainApplication.userInfo != null)
        {
            name.setText(MainApplication.userInfo.empl_name);
            name.append("（");
            name.append(MainApplication.userInfo.emplid);
            name.append("）");
            // 头像
            Glide.with(this).load(MainApplication.userInfo.photo_url)
                .placeholder(R.mipmap.ic_salary_default_header)
                .error(R.mipmap.ic_salary_default_header)
                .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(header);
        }

        // The default year is last year: with a current date in 2024 the presenter gets a date in
        // 2023. The label and picker then start on the last entry of mPresenter.options, which
        // must be non-empty after mPresenter.initData; an empty list makes size() - 1 equal -1 and
        // get throw.
        Calendar calendar = CalendarUtils.getInstance().getNewCalendar();
        calendar.add(Calendar.YEAR, -1);
        mPresenter.setYear(calendar.getTime());
        mPresenter.initData();
        year.setText(mPresenter.options.get(mPresenter.options.size() - 1));
        pickerView.setPicker(mPresenter.options);
        pickerView.setCyclic(false);
        pickerView.setSelectOptions(mPresenter.options.size() - 1);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
            LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);
        // The loading dialog stays up until onSuccess or RequestFailed dismisses it.
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        // super.onClick runs first for any handling in the base activity. The right text leaves
        // for the salary screen, and the year label opens the picker unless it is already showing.
        if(v == titlebar_right_tv)
        {
            onBackPressed();
        }
        else if(v == year)
        {
            if (!pickerView.isShowing())
            {
                pickerView.show();
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back does not finish normally but goes to SalaryActivity. If one is already in the task,
        // CLEAR_TOP removes the activities above it, this one included, and SINGLE_TOP hands the
        // intent to that instance instead of creating a new one.
        Intent intent = new Intent(this, SalaryActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults)
    {

    }

    @Override
    public void onSuccess()
    {
        // View updates are posted to the UI thread, so this callback may be invoked from any
        // thread.
        UIHandlerUtils.post(new Runnable()
        {
            @Override
            public void run()
            {
                amount.setText("¥ ");
                try
                {
                    // The stored amount is decrypted, parsed and shown with two decimals: a
                    // decrypted "1234.5" shows as "¥ 1234.50". Any failure, such as a null result
                    // object, a decryption error or non-numeric text, is caught and shows "¥ 0.00"
                    // instead.
                    amount.append(String.format("%.2f", Double.parseDouble(SalaryUtils.decryptInfo(mPresenter.info.getNzjjg().getAmount()))));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    amount.append("0.00");
                }
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void RequestFailed(final String error_msg)
    {
        UIHandlerUtils.post(new Runnable()
        {
            @Override
            public void run()
            {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(BonusActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onOptionsSelect(int options1, int option2, int option3)
    {
        // options1 is the index into mPresenter.options chosen in the picker; the label is updated
        // before parsing.
        year.setText(mPresenter.options.get(options1));
        try
        {
            // Choosing "2022年" sets the presenter to a date in 2022 and reloads with the dialog
            // shown. If the label cannot be parsed, the exception is only printed, so the label
            // shows the new year while the data stays on the old one.
            mPresenter.setYear(sdf.parse(mPresenter.options.get(options1)));
            showLoadingDialog(null, null);
            mPresenter.getData();
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(View v, int position, long id, Object data)
    {
        // Only rows with arrow set flip their toggle state, but every ItemInfo row tapped is
        // redrawn at its position.
        if(data instanceof ItemInfo)
        {
            ItemInfo info = (ItemInfo) data;
            if(info.arrow)
            {
                info.toggle = !info.toggle;
            }

            mPresenter.adapter.notifyItemChanged(position);
        }
    }
}
