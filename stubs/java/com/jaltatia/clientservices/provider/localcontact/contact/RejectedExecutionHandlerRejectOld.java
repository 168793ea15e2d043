// Stands in for the SIP SDK's rejection policy of the contact-picture pool: when the queue is full
// the oldest waiting task is dropped and the new one is queued.
package com.jaltatia.clientservices.provider.localcontact.contact;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

class RejectedExecutionHandlerRejectOld implements RejectedExecutionHandler {
    @Override
    public void rejectedExecution(Runnable task, ThreadPoolExecutor executor) {
        if (!executor.isShutdown()) {
            executor.getQueue().poll();
            executor.execute(task);
        }
    }
}
