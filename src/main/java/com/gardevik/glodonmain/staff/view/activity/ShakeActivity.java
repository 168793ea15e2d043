/*
 * Shake-to-draw screen. An accelerometer listener is registered in onResume and dropped in
 * onPause, and it watches for a jolt. A jolt vibrates the phone and starts a chain of twenty short
 * left-right swings of the image, where the end of each swing starts the next through
 * onAnimationEnd. When the chain runs out, the image is recentred and the presenter is asked for a
 * result, which comes back through onSuccess or RequestFailed. The isShake flag and
 * animation_count are shared by the sensor callback and the animation callbacks, so one shake runs
 * exactly one full chain.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsoluteLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.api.result.ShakeResult;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.staff.presenter.ShakePresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IShakeView;

public class ShakeActivity extends AbsNormalTitlebarActivity implements IShakeView, SensorEventListener, Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener, ViewTreeObserver.OnPreDrawListener{

    private ShakePresenter                      mPresenter;

    private Vibrator                            mVibrator;

    private SensorManager                       mSensorManager;

    private Sensor                              mAccelerometerSensor;

    private AppCompatImageView                  image;
    private AppCompatTextView                   label;

    /**
     * Layout params of the image, kept and changed in place. Only x is changed, by onPreDraw,
     * onAnimationUpdate and onAnimationEnd, and each change is pushed back with setLayoutParams.
     */
    private AbsoluteLayout.LayoutParams image_params;

    /**
     * Swings left in the current chain. It counts down from 20 to 0, its parity picks the swing
     * direction, and onAnimationEnd resets it to 20.
     */
    private int                         animation_count = 20;

    /**
     * Set when a jolt starts a chain and cleared only when the chain ends, so sensor events during
     * the swings start nothing new.
     */
    private boolean                     isShake;

    /**
     * True between onResume and onPause, so a delayed restart of listening does not run in the
     * background.
     */
    private boolean                     isResumed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shake);
        super.onCreate(savedInstanceState);

        mPresenter  = new ShakePresenter(this,this, this);

        mVibrator   = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        initView();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Listening starts in onResume and stops in onPause. onSuccess also stops and restarts it
        // while a result is on screen.
        mSensorManager  = (SensorManager) getSystemService(SENSOR_SERVICE);
        if(null != mSensorManager){
            mAccelerometerSensor    = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed   = true;
        if(null != mSensorManager && null != mAccelerometerSensor){
            mSensorManager.registerListener(this,mAccelerometerSensor,SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    protected void onPause() {
        isResumed   = false;
        if(null != mSensorManager){
            // Unregistering removes this listener from every sensor, so no event reaches
            // onSensorChanged while paused.
            mSensorManager.unregisterListener(this);
        }
        super.onPause();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.shake);
        image           = (AppCompatImageView) findViewById(R.id.shake_image);
        label           = (AppCompatTextView) findViewById(R.id.shake_label);

        image_params    = (AbsoluteLayout.LayoutParams) image.getLayoutParams();
        // Centring waits for onPreDraw because the image's measured width is only known after
        // layout has run.
        image.getViewTreeObserver().addOnPreDrawListener(this);

        label.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(ShakeActivity.this,error_msg,Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float[] values = event.values;
            float x = values[0]; // x轴方向的重力加速度，向右为正
            float y = values[1]; // y轴方向的重力加速度，向前为正
            float z = values[2]; // z轴方向的重力加速度，向上为正
            // Values are in m/s², so 30 on any axis is about three times gravity; holding the
            // phone still gives about 9.8 on one axis, which never passes the check.
            if (((Math.abs(x) > 30) || (Math.abs(y) > 30) || Math.abs(z) > 30)&&!isShake) {
                isShake = true;
                // 摇一摇后进行的操作
                mVibrator.vibrate(300);
                // Hiding the label clears the previous result text while the new draw runs.
                label.setVisibility(View.GONE);
                startAnimation();
                // A second 300 ms buzz half a second after the first gives a double pulse.
                UIHandlerUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mVibrator.vibrate(300);
                    }
                },500);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    private void startAnimation(){
        ObjectAnimator anim = null;
        // Swing amplitude is 40 dp in pixels, for example 120 px at density 3, so each swing runs
        // between -120 and +120 around the centre.
        float dis = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,40,getResources().getDisplayMetrics());
        // Even counts swing from left to right and odd counts swing back. Starting at 20, the
        // first swing goes rightward and the last one (count 1) goes leftward, and then
        // onAnimationEnd recentres the image.
        switch (animation_count%2){
            case 0:
                anim = ObjectAnimator.ofFloat(image,getString(R.string.shake),-dis,dis);
                break;
            case 1:
                anim = ObjectAnimator.ofFloat(image,getString(R.string.shake),dis,-dis);
                break;
            default:
                break;
        }

        if(null != anim){
            anim.addUpdateListener(this);
            anim.addListener(this);
            // Each swing lasts 30 ms, so a full chain of 20 takes about 600 ms.
            anim.setDuration(30);
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            anim.start();
            // Decremented after start, so that onAnimationEnd reads the new value to choose
            // between another swing and finishing.
            animation_count--;
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Zero means the last swing just ended. The flag and count are reset for the next shake,
        // the image goes back to the centre, and the draw request is sent.
        if(animation_count==0){
            isShake                 = false;
            animation_count         = 20;

            image_params.x          = (int) (MainApplication.SCREEN_WIDTH/2f-image.getMeasuredWidth()/2f);
            image.setLayoutParams(image_params);

            mPresenter.getShake();
        }else {
            startAnimation();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The position is centre x minus half the image width plus the animated offset. For
        // example, on a 1080 px screen a 200 px image is centred at 440, and an offset of -120
        // moves it to 320.
        image_params.x  = (int) (MainApplication.SCREEN_WIDTH/2f-image.getMeasuredWidth()/2f+(float)animation.getAnimatedValue());
        image.setLayoutParams(image_params);
    }

    @Override
    public boolean onPreDraw() {
        image_params.x  = (int) (MainApplication.SCREEN_WIDTH/2f-image.getMeasuredWidth()/2f);
        image.setLayoutParams(image_params);
        // Removing the listener makes the centring run once, on the first draw; later position
        // changes come from the animation callbacks.
        image.getViewTreeObserver().removeOnPreDrawListener(ShakeActivity.this);
        return true;
    }

    @Override
    public void onSuccess(final ShakeResult result) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                if(null != mSensorManager){
                    // Listening stops while the result is shown, so a new shake cannot replace it.
                    mSensorManager.unregisterListener(ShakeActivity.this);
                }
                // Flag "Y" is the winning case. The winner image and text stay, and the sensor is
                // not re-armed here, so listening resumes only at the next onResume.
                if(result.reward_flag.equals("Y")){
                    image.setImageResource(R.mipmap.winner);
                    label.setVisibility(View.VISIBLE);
                    label.setText(result.reward_result);
                }else {
                    label.setVisibility(View.VISIBLE);
                    label.setText(result.reward_result);
                    UIHandlerUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // isResumed stops the delayed re-register from running after onPause.
                            // A losing result therefore stays on screen for one second before
                            // another shake can count.
                            if(isResumed && null != mAccelerometerSensor){
                                mSensorManager.registerListener(ShakeActivity.this,mAccelerometerSensor,SensorManager.SENSOR_DELAY_UI);
                            }
                        }
                    },1000);

                }
            }
        });

    }
}
