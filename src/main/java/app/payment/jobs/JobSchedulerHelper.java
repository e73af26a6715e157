package app.payment.jobs;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import tw.com.quanodex.weldefen.framework.service.ICPJobService;
import tw.com.quanodex.weldefen.framework.service.ICPSocketIOJobService;

/**
 * JobInfo construction plus the two schedule paths (ICPJobService, socket-IO job service).
 */
public final class JobSchedulerHelper {

    /**
     * Builds the JobInfo: 5 s minimum latency on API 24+, otherwise 5 s periodic.
     */
    public static JobInfo buildJobInfo(Context context, Class<?> cls, int jobId) {
        JobInfo.Builder builder = new JobInfo.Builder(jobId, new ComponentName(context, cls));
        // From API 24, periodic jobs are held to a minimum interval far above 5 s. These jobs are
        // therefore one-shot with a 5 s delay, and each schedule call runs them once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setMinimumLatency(5 * 1000L);
        } else {
            builder.setPeriodic(5 * 1000L);
        }

        return builder.build();
    }

    /** Schedules ICPJobService (job id 1220). */
    public static void scheduleJobService(Context context) {
        // Scheduling reuses a fixed job id, so a pending job with the same id is replaced. The ids
        // 1220 and 1221 must stay distinct.
        JobInfo build = buildJobInfo(context, ICPJobService.class, 1220);
        ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).schedule(build);
    }

    /** Schedules ICPSocketIOJobService (job id 1221). */
    public static void scheduleSocketIOJob(Context context) {
        JobInfo build = buildJobInfo(context, ICPSocketIOJobService.class, 1221);
        ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).schedule(build);
    }
}
