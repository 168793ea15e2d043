/*
 * Exposes the statistics of one skill queue: its values come from native getters bound to the
 * handle in mNativeStorage, while the private on* methods relay active-status, name and statistics
 * changes to every registered QueueStatisticsListener. Callbacks use a copy-on-write set, and
 * disposal releases the native object only when a handle exists.
 */
package com.jaltatia.clientservices.agent;

import com.jaltatia.clientservices.common.Disposable;

import java.util.concurrent.CopyOnWriteArraySet;

@SuppressWarnings("unused")
public class QueueStatisticsImpl implements QueueStatistics, Disposable {
  private CopyOnWriteArraySet<QueueStatisticsListener> mListeners;
  private long mNativeStorage = 0;

  public QueueStatisticsImpl() {
    mListeners = new CopyOnWriteArraySet<>();
  }

  private boolean hasNativeQueueStatistics() {
    // Zero means no native object; a new instance starts at zero, so dispose does nothing until a
    // handle is attached.
    return (mNativeStorage != 0);
  }

  @Override
  public void dispose() {
    if (hasNativeQueueStatistics()) {
      nativeDelete();
    }
  }

  @Override
  protected void finalize() throws Throwable {
    dispose();
    super.finalize();
  }

  @Override
  public void addListener(QueueStatisticsListener listener) {
    // Duplicates are stored once, and changes made during a callback only affect later events.
    mListeners.add(listener);
  }

  @Override
  public void removeListener(QueueStatisticsListener listener) {
    mListeners.remove(listener);
  }

  @Override
  public native int getSkillId();

  @Override
  public native String getSkillName();

  @Override
  public native boolean isActive();

  @Override
  public native int getQueuedCallsNumber();

  @Override
  public native int getOldestQueueTime();

  @Override
  public native boolean isQueuedCallsThresholdReached();

  @Override
  public native boolean isQueueTimeThresholdReached();

  @Override
  public native int getButtonNumber();

  // CHECKSTYLE:OFF //
  private native void nativeDelete();

  private void onActiveStatusChanged(boolean bIsActive) {
    for (QueueStatisticsListener listener : mListeners) {
      listener.onQueueStatisticsActiveStatusChanged(this, bIsActive);
    }
  }

  private void onSkillNameChanged(String name) {
    for (QueueStatisticsListener listener : mListeners) {
      listener.onQueueStatisticsSkillNameChanged(this, name);
    }
  }

  /**
   * Carries no values; listeners read the new figures through this object's getters.
   */
  private void onStatisticsInformationUpdated() {
    for (QueueStatisticsListener listener : mListeners) {
      listener.onQueueStatisticsInformationUpdated(this);
    }
  }

}
// CHECKSTYLE:ON //
