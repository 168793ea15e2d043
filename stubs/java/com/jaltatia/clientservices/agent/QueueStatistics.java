// Stands in for the SIP SDK type QueueStatistics (the native SDK cannot be had): only what the SDK parts in src/main/java use.
package com.jaltatia.clientservices.agent;
import java.util.concurrent.CopyOnWriteArraySet;
import com.jaltatia.clientservices.common.Disposable;

public interface QueueStatistics {
    void addListener(QueueStatisticsListener listener);

    void removeListener(QueueStatisticsListener listener);

    int getSkillId();

    String getSkillName();

    boolean isActive();

    int getQueuedCallsNumber();

    int getOldestQueueTime();

    boolean isQueuedCallsThresholdReached();

    boolean isQueueTimeThresholdReached();

    int getButtonNumber();

}
