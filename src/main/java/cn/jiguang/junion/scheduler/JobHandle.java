package cn.jiguang.junion.scheduler;

/**
 * Handle on a dispatched Job; cancelling submits the job, which removes it from its worker and
 * stops a repeating job.
 */
public class JobHandle implements ScheduledTask {

    private final Job job;

    public JobHandle(Job job) {
        this.job = job;
    }

    @Override
    public void cancel() {
        job.submit();
    }
}
