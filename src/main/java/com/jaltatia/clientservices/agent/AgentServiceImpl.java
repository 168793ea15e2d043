/*
 * Implements the agent service as a thin layer over a native object whose handle is kept in
 * mNativeStorage: most queries and commands are native methods, and results come back through the
 * private on* methods. Those methods either pass an outcome to the single completion handler given
 * with a request, or fan an event out to every registered AgentServiceListener. Errors reach
 * handlers wrapped as AgentException with an empty message and code 0, except supervisor-assist
 * failures, which pass the AgentError as is. The queue statistics list is a Java-side cache that
 * is replaced whole and read only as a copy, with both sides synchronized on this object.
 */
package com.jaltatia.clientservices.agent;

import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.common.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * <p> An agent is a telephone system user who is a member of one or more skill groups.
 * While an agent is operating in a "signed-in" state, and a call
 * is sent over a communication server (CS) to an agent extension, a split/skill is
 * allocated.
 * </p>
 *
 * @see com.jaltatia.clientservices.agent.AgentServiceListener
 * @see com.jaltatia.clientservices.agent.QueueStatistics
 */
@SuppressWarnings("unused")
public class AgentServiceImpl implements AgentService, Disposable {

  /**
   * Copy-on-write set: a listener equal to one already present is stored once, and each
   * notification loop iterates a snapshot, so a listener added or removed during a callback only
   * affects later events and dispatch needs no lock.
   */
  CopyOnWriteArraySet<AgentServiceListener> mListeners;

  /**
   * Native AgentService object storage
   */
  private long mNativeStorage = 0;
  /**
   * Guarded by this object's monitor, since it is refilled in onQueueStatisticsListChanged and
   * copied in getQueueStatisticsList, both synchronized.
   */
  private List<QueueStatisticsImpl> mQueueStatisticsList;

  /**
   * Checks whether a native AgentService object is attached.
   *
   * @return flag
   */
  private boolean hasNativeService() {
    // Zero means no native object is attached; no Java statement in this class assigns it after
    // its initial zero, so a freshly constructed instance reports false here.
    return (mNativeStorage != 0);
  }

  /**
   * Indicates whether if agent service
   * is available or not.
   *
   * @return The agent service state.
   */
  public native boolean isNativeServiceAvailable();

  /**
   * Releases the native AgentService object.
   */
  @Override
  public void dispose() {
    // Have we been initialized?
    if (hasNativeService()) {
      // Skipped when the handle is zero, so disposing an instance that never got a native object
      // does nothing.
      nativeDelete();
    }
  }

  @Override
  protected void finalize() throws Throwable {
    // Releases the native object if the owner never called dispose; if dispose throws,
    // super.finalize is not reached.
    dispose();
    super.finalize();
  }

  @Override
  public native AgentInformation getAgentInformation();

  @Override
  public native AgentWorkMode getAgentWorkMode();

  @Override
  public native AgentState getAgentState();

  @Override
  public void addListener(AgentServiceListener listener) {
    // Set semantics: adding the same listener twice has no effect, it is still notified once per
    // event, and one removeListener call removes it.
    mListeners.add(listener);
  }

  @Override
  public void removeListener(AgentServiceListener listener) {
    mListeners.remove(listener);
  }

  @Override
  public boolean isAgentServiceAvailable() {
    // The handle is checked first so the native availability query only runs when a native object
    // exists; without one the service simply reports unavailable.
    if (hasNativeService()) {
      return isNativeServiceAvailable();
    } else {
      return false;
    }
  }

  @Override
  public native void login(AgentServiceCompletionHandler onCompletion);

  @Override
  public native void logout(int reasonCode, AgentServiceCompletionHandler onCompletion);

  @Override
  public native void setAgentWorkMode(
      AgentWorkMode newWorkMode,
      int reasonCode,
      AgentServiceCompletionHandler onCompletion);

  @Override
  public native void changeServiceObservingMode(
      ServiceObservingMode soMode,
      AgentServiceCompletionHandler onCompletion);

  @Override
  public native List<Integer> getAllowedAuxiliaryWorkModeReasonCodes();

  @Override
  public native void sendCallWorkCode(String workCode,
                                      AgentServiceCompletionHandler onCompletion);

  @Override
  public native void addSkill(AgentSkill skill,
                              String label,
                              AgentFeatureButtonLampCompletionHandler onCompletion);

  @Override
  public native void removeSkill(AgentSkill skill,
                                 String label,
                                 AgentFeatureButtonLampCompletionHandler onCompletion);

  @Override
  public synchronized List<QueueStatistics> getQueueStatisticsList() {
    // Builds a fresh copy under the same lock as the updater, so callers can iterate or modify the
    // result without touching the cache and never see it empty between the clear and addAll of an
    // update. The copy holds the same QueueStatisticsImpl references, typed as the interface.
    return new ArrayList<QueueStatistics>(mQueueStatisticsList);
  }

  @Override
  public native void startQueueStatisticsMonitoring(QueueStatistics queueStatistics,
                                                    AgentServiceCompletionHandler onCompletion);

  @Override
  public native void stopQueueStatisticsMonitoring(final QueueStatistics queueStatistics,
                                                   AgentServiceCompletionHandler onCompletion);

  @Override
  public native void setQueueStatisticsRefreshInterval(int refreshInterval,
                                                       AgentServiceCompletionHandler
                                                           onCompletion);

  @Override
  public native Capability getQueueStatisticsMonitoringCapability(
      int maxMonitoredNumberOfSkills);

  @Override
  public native Capability getConsultSupervisorCapability();

  @Override
  public native void consultSupervisor(SupervisorAssistCompletionHandler callback);

  @Override
  public native void callSupervisor(int supervisor,
                                    SupervisorAssistCompletionHandler callback);

  @Override
  public native Capability getCallSupervisorCapability(int supervisor);

  @Override
  public native void startServiceObserving(String agentId,
                                           ServiceObservingType soType,
                                           int soLocation,
                                           AgentServiceCompletionHandler onCompletion);

  @Override
  public native void stopServiceObserving(AgentServiceCompletionHandler onCompletion);

  @Override
  public native Capability getServiceObservingCapability();

  @Override
  public native Capability getChangeSkillCapability();

  @Override
  public native Capability getSendCallWorkCodeCapability();

  @Override
  public native void stopCoachingSession(AgentServiceCompletionHandler onCompletion);

  @Override
  public native boolean isCoachingOptionEnabled();

  @Override
  public native boolean isListenOnlyOptionEnabled();

  @Override
  public native boolean isAgentFeatureAvailable(AgentFeatureType agentFeatureType);

  @Override
  public native void setLabelForAgentFeature(AgentFeature agentFeature,
                                             String label,
                                             AgentServiceCompletionHandler onCompletion);

  @Override
  public native List<AgentFeature> getAvailableAgentFeatures();

  @Override
  public native boolean isAgentWorkModeAvailable(AgentWorkMode workMode);

  @Override
  public native int getAutoLogoutReasonCode();

  @Override
  public native void setAutoLogoutReasonCode(int reasonCode);

  @Override
  public native Capability getForcedLogoutOverrideCapability();

  @Override
  public native void setOverrideForcedLogout(AgentServiceCompletionHandler onCompletion);

  /**
   * Sets up only the Java-side state; the native handle stays zero here, so
   * isAgentServiceAvailable returns false and dispose does nothing until a native object is
   * attached.
   */
  public AgentServiceImpl() {
    mQueueStatisticsList = new ArrayList<>();
    mListeners = new CopyOnWriteArraySet<>();
  }

  // CHECKSTYLE:OFF //
  private native void nativeDelete();

  /**
   * Each notifier calls listeners in the order they were added, passing this service as the
   * source; a listener that throws ends the loop, and the listeners after it miss the event.
   */
  private void onAgentServiceAvailable() {
    for (AgentServiceListener listener : mListeners) {
      listener.onAgentServiceAvailable(this);
    }
  }

  private void onAgentServiceUnavailable() {
    for (AgentServiceListener listener : mListeners) {
      listener.onAgentServiceUnavailable(this);
    }
  }

  private void onAgentLoggedIn() {
    for (AgentServiceListener listener : mListeners) {
      listener.onAgentLoggedIn(this);
    }
  }

  private void onAgentLoggedOut() {
    for (AgentServiceListener listener : mListeners) {
      listener.onAgentLoggedOut(this);
    }
  }

  private void onAgentAutoLoginSucceeded() {
    for (AgentServiceListener listener : mListeners) {
      listener.onAgentAutoLoginSucceeded(this);
    }
  }

  private void onAgentAutoLoginFailed(AgentError error) {
    for (AgentServiceListener listener : mListeners) {
      // A new AgentException is built for each listener, wrapping the error with an empty message,
      // 0 and an empty string, so listeners never share one exception instance.
      listener.onAgentAutoLoginFailed(this, new AgentException("", error, 0, ""));
    }
  }

  private void onAgentAutoLogoutSucceeded() {
    for (AgentServiceListener listener : mListeners) {
      listener.onAgentAutoLogoutSucceeded(this);
    }
  }

  private void onAgentAutoLogoutFailed(AgentError error) {
    for (AgentServiceListener listener : mListeners) {
      listener.onAgentAutoLogoutFailed(this, new AgentException("", error, 0, ""));
    }
  }

  private void onAgentServiceObservingEnabled(String agentId,
                                              ServiceObservingType soType,
                                              ButtonLampState buttonState) {
    for (AgentServiceListener listener : mListeners) {
      listener.onAgentServiceObservingEnabled(this, agentId, soType, buttonState);
    }
  }

  private void onAgentServiceObservingDisabled() {
    for (AgentServiceListener listener : mListeners) {
      listener.onAgentServiceObservingDisabled(this);
    }
  }

  private void onAgentInformationUpdated(AgentInformation agentInformation) {
    for (AgentServiceListener listener : mListeners) {
      listener.onAgentInformationUpdated(this, agentInformation);
    }
  }

  private void onAgentWorkModeChanged(AgentWorkMode mode, int reasonCode) {
    for (AgentServiceListener listener : mListeners) {
      listener.onAgentWorkModeChanged(this, mode, reasonCode);
    }
  }

  private void onAgentStateChanged(AgentState agentState) {
    for (AgentServiceListener listener : mListeners) {
      listener.onAgentStateChanged(this, agentState);
    }
  }

  /**
   * Refills the existing cache object rather than swapping it, then notifies while still holding
   * the lock. A listener calling getQueueStatisticsList on the same thread re-enters the lock and
   * sees the new entries, whereas other threads wait until every listener returns. Listeners get
   * the argument list, not the cache.
   */
  private synchronized void onQueueStatisticsListChanged(
      List<QueueStatisticsImpl> newQueueStatisticsList) {
    mQueueStatisticsList.clear();
    mQueueStatisticsList.addAll(newQueueStatisticsList);
    for (AgentServiceListener listener : mListeners) {
      listener.onQueueStatisticsListChanged(this, newQueueStatisticsList);
    }
  }

  private void onAgentFeatureInvocationSuccess(
      AgentServiceCompletionHandler onCompletion) {
    // A null handler means the caller asked for no result, so the outcome is dropped instead of
    // raising NullPointerException.
    if (onCompletion != null) {
      onCompletion.onSuccess();
    }
  }

  private void onAgentFeatureInvocationFailure(AgentError error,
                                               AgentServiceCompletionHandler onCompletion) {
    if (onCompletion != null) {
      // Wraps the error the same way as the auto-login and auto-logout failure events.
      AgentException ex = new AgentException("", error, 0, "");
      onCompletion.onError(ex);
    }
  }

  /**
   * Serves addSkill and removeSkill, the only requests here taking a button-lamp handler, which
   * receives the lamp state on success as well as on failure.
   */
  private void onAgentFeatureInvocationSuccessWithButtonLampState(ButtonLampState state,
                                                                  AgentFeatureButtonLampCompletionHandler onCompletion) {
    if (onCompletion != null) {
      onCompletion.onSuccess(state);
    }
  }

  private void onAgentFeatureInvocationFailedWithButtonLampState(ButtonLampState state,
                                                                 AgentError error,
                                                                 AgentFeatureButtonLampCompletionHandler onCompletion) {
    if (onCompletion != null) {
      AgentException ex = new AgentException("", error, 0, "");
      // The lamp state travels with the error, so a failed skill change still reports the button
      // state.
      onCompletion.onError(state, ex);
    }
  }

  private void onAgentCapabilitiesChanged() {
    for (AgentServiceListener listener : mListeners) {
      listener.onAgentCapabilitiesChanged(this);
    }
  }

  private void onAgentFeatureListChanged() {
    for (AgentServiceListener listener : mListeners) {
      listener.onAgentFeatureListChanged(this);
    }
  }

  /**
   * Serves consultSupervisor and callSupervisor, the requests taking a
   * SupervisorAssistCompletionHandler; success hands over the resulting supervisor Call.
   */
  private void onSupervisorAssistanceRequestSuccess(
      SupervisorAssistCompletionHandler responseListener,
      Call supervisorCall) {
    if (responseListener != null) {
      responseListener.onSuccess(supervisorCall);
    }
  }

  private void onSupervisorAssistanceRequestFailure(AgentError error,
                                                    SupervisorAssistCompletionHandler responseListener) {
    if (responseListener != null) {
      // Unlike the other failure paths, the AgentError is passed on without wrapping it in an
      // AgentException.
      responseListener.onError(error);
    }
  }
}
// CHECKSTYLE:ON //
