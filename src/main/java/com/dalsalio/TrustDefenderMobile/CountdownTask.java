/*
 * When run, calls Collector.awaitTask on the given task and then counts down the latch, if one was
 * given, even when the wait was interrupted.
 */
package com.dalsalio.TrustDefenderMobile;

import java.util.concurrent.CountDownLatch;

final class CountdownTask extends BaseTask {
    final Collector owner;

    CountdownTask(Collector owner, Collector task, CountDownLatch latch) {
        super(task, latch);
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            Collector.awaitTask(task);
        } catch (InterruptedException e) {
            // interrupted while waiting; the latch is still counted down below
        }

        if (latch != null) {
            latch.countDown();
        }
    }
}
