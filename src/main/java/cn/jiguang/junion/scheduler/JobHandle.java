package cn.jiguang.junion.scheduler;

/**
 * Handle on a dispatched Job; cancelling submits the job, which removes it from its worker and
 * stops a repeating job. Once the job has run and gone back to the pool for another task, the
 * handle leaves it alone.
 */
public class JobHandle implements ScheduledTask {

    private final Job job;

    private final int runnableHash;

    public JobHandle(Job job) {
        this.job = job;
        this.runnableHash = job.getRunnableHash();
    }

    @Override
    public void cancel() {
        if (job.getRunnableHash() == runnableHash) {
            job.submit();
        }
    }
}
