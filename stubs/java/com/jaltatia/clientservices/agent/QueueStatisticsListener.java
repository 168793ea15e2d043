// Stands in for the SIP SDK type QueueStatisticsListener (the native SDK cannot be had): only what the SDK parts in src/main/java use.
package com.jaltatia.clientservices.agent;

public interface QueueStatisticsListener {
    void onQueueStatisticsActiveStatusChanged(QueueStatisticsImpl queueStatistics, boolean isActive);
    void onQueueStatisticsInformationUpdated(QueueStatisticsImpl queueStatistics);
    void onQueueStatisticsSkillNameChanged(QueueStatisticsImpl queueStatistics, String name);
}
