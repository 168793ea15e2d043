/*
 * Keeps push registration going by calling startPush when a job starts or stops and when the task
 * is removed. onStartCommand schedules job id 1. On Android 7.0 and later that job is one-shot,
 * and onStartJob schedules the next one; older versions use a periodic job. Each startPush
 * registers with PushAgent, saves the returned id and installs the notification click handler.
 */
package com.gardevik.glodonmain.utils;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;

import com.gardevik.common.AppInfoUtils;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

public class MyJobService extends JobService {
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startJobScheduler();
        return START_NOT_STICKY;
    }

    private void startJobScheduler() {
        JobInfo jobInfo;
        JobScheduler mJobScheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            JobInfo.Builder builder = new JobInfo.Builder(1, new ComponentName(getPackageName(), MyJobService.class.getName()));
            builder.setBackoffCriteria(30 * 1000L, JobInfo.BACKOFF_POLICY_LINEAR);
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
            // Minimum latency and override deadline are both 30 seconds, so the one-shot job is
            // due about 30 seconds after scheduling, whatever the network state.
            builder.setMinimumLatency(30 * 1000L);
            builder.setOverrideDeadline(30 * 1000L);
            builder.setPersisted(true);
            jobInfo = builder.build();

        } else {
            JobInfo.Builder builder = new JobInfo.Builder(1, new ComponentName(getPackageName(), MyJobService.class.getName()));
            builder.setBackoffCriteria(10 * 1000L, JobInfo.BACKOFF_POLICY_LINEAR);
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
            // Below Android 7.0, a periodic job with a 10-second interval repeats without being
            // rescheduled.
            builder.setPeriodic(10 * 1000L);
            builder.setPersisted(true);
            jobInfo = builder.build();
        }
        if (mJobScheduler != null) {
            // Cancelling id 1 first replaces any pending job instead of adding a second one.
            mJobScheduler.cancel(1);
            mJobScheduler.schedule(jobInfo);
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        startPush();
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        System.out.println("startJobs");
        startPush();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            startJobScheduler();
            jobFinished(params, true);
        }
        // Returning false tells the scheduler the work is already done; on 7.0 and later the next
        // run comes from the job scheduled above.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        System.out.println("stopJobs");
        startPush();
        return false;
    }

    private void startPush() {
        PushAgent mPushAgent = PushAgent.getInstance(MyJobService.this);
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String s) {
                System.out.println("onSuccess----->");
                // The id passed to onSuccess is saved under the key cid.
                AppInfoUtils.getInstance().putString("cid", s);
            }

            @Override
            public void onFailure(String s, String s1) {
                System.out.println("onFailure----->" + s + "---" + s1);
            }
        });
        mPushAgent.setNotificationClickHandler(new NotificationClickHandler());
        PushAgent.getInstance(MyJobService.this).onAppStart();
    }
}
