// Stands in for the SIP SDK type QueueStatisticsListener (the native SDK cannot be had): only what the SDK parts in src/main/java use.
package com.jaltatia.clientservices.agent;

public interface QueueStatisticsListener {
    void onQueueStatisticsActiveStatusChanged(QueueStatisticsImpl arg0, boolean arg1);
    void onQueueStatisticsInformationUpdated(QueueStatisticsImpl arg0);
    void onQueueStatisticsSkillNameChanged(QueueStatisticsImpl arg0, String arg1);
}
