/* Stand-in for the profiling SDK's collector: a thread that runs one collection job. */
package com.dalsalio.TrustDefenderMobile;

class Collector extends Thread {

    Collector(Runnable job) {
        super(job);
    }

    static void awaitTask(Collector task) throws InterruptedException {
        if (task != null) {
            task.join();
        }
    }
}
