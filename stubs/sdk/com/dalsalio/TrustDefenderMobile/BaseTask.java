/* Stand-in for the profiling SDK's task base: a job that waits on a collector and counts a latch down. */
package com.dalsalio.TrustDefenderMobile;

import java.util.concurrent.CountDownLatch;

abstract class BaseTask implements Runnable {
    final Collector task;
    final CountDownLatch latch;

    BaseTask(Collector task, CountDownLatch latch) {
        this.task = task;
        this.latch = latch;
    }
}
