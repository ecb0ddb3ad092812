/*
 * Reinitialises the push service from a job that schedules itself again. onStartCommand schedules
 * the job, and each onStartJob or onStopJob calls JPushInterface.init when the push service
 * reports that it has stopped. From Android N the job runs once after 30 seconds, so onStartJob
 * schedules the next run before it finishes. Older versions use a periodic job instead. Each job
 * requires charging and any network, and is persisted.
 */
package com.galmelix.client.alive;

import android.annotation.SuppressLint;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;

@Deprecated
@SuppressLint("NewApi")
public class KeepAliveJobSchedulerService extends JobService {
	public static final int JOB_ID = 1;

	private JobScheduler jobScheduler;

	@SuppressLint("NewApi")
	private void scheduleJob() {
		// The scheduler is fetched on first use. Later calls on the same instance cancel JOB_ID
		// before building its replacement.
		if(jobScheduler != null) {
			jobScheduler.cancel(KeepAliveJobSchedulerService.JOB_ID);
		} else {
			jobScheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
		}
		JobInfo.Builder b = new JobInfo.Builder(KeepAliveJobSchedulerService.JOB_ID, new ComponentName(this, KeepAliveJobSchedulerService.class));
		// 30 * 1000 ms is 30 seconds, used for both the delay and the deadline.
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
			b.setMinimumLatency(1 * 30 * 1000);
			b.setOverrideDeadline(1 * 30 * 1000);
			b.setMinimumLatency(1 * 30 * 1000);
			b.setBackoffCriteria(1 * 30 * 1000, JobInfo.BACKOFF_POLICY_LINEAR);
		} else {
			b.setPeriodic(5 * 1000);
		}
		b.setPersisted(true);
		b.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
		b.setRequiresCharging(true);
		JobInfo info = b.build();
		jobScheduler.schedule(info);
	}

	@Override
	public void onCreate() {
		super.onCreate();

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		VdsAgent.onServiceStartCommand(this, intent, flags, startId);
		scheduleJob();
		return START_STICKY;

	}


	@SuppressLint("NewApi")
	@Override
	public boolean onStartJob(final JobParameters params) {
		if (JPushInterface.isPushStopped(KeepAliveJobSchedulerService.this)) {
			JPushInterface.init(KeepAliveJobSchedulerService.this);
		}
		// jobFinished with false asks for no retry, and returning false reports that no work is
		// still running.
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
			scheduleJob();
			jobFinished(params, false);
		}
		return false;
	}

	@Override
	public boolean onStopJob(final JobParameters params) {
		if (JPushInterface.isPushStopped(KeepAliveJobSchedulerService.this)) {
			JPushInterface.init(KeepAliveJobSchedulerService.this);
		}
		return false;
	}
}
