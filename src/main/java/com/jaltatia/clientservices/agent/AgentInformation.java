package com.jaltatia.clientservices.agent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * <p> The AgentInformation class provides information about a Call Center Agent.
 * </p>
 *
 * @see AgentService
 */
public class AgentInformation {

  /**
   * This class only has getters and never assigns a field itself, so an unset String, enum or Date
   * reads as null, an unset int as 0 and an unset boolean as false.
   */
  private String mAgentAddress;

  /**
   * Gets the agent address.
   *
   * @return The agent address.
   */
  public String getAgentAddress() {
    return mAgentAddress;
  }

  private AgentWorkMode mAgentWorkMode;

  /**
   * Gets the current agent work mode.
   *
   * @return The current agent work mode.
   */
  public AgentWorkMode getWorkMode() {
    return mAgentWorkMode;
  }

  private int mReasonCode;

  /**
   * Gets the current agent reason code.
   *
   * @return The agent reason code.
   */
  public int getReasonCode() {
    return mReasonCode;
  }

  private int mNumberOfDirectAgentCallsQueued;

  /**
   * Return the number of direct calls that are queued to the agent.
   *
   * @return The number of direct calls that are queued to the agent.
   */
  public int getNumberOfDirectCallsQueued() {
    return mNumberOfDirectAgentCallsQueued;
  }

  private boolean mIsInterruptibleAuxThresholdReached;

  /**
   * Returns a value indicating whether the number of calls to switch from Ready  auxiliary  work
   * mode due to the change in Interruptible Auxiliary Threshold has been reached.
   *
   * @return The value indicating whether the threshold is reached.
   */
  public boolean isInterruptibleAuxiliaryThresholdReached() {
    return mIsInterruptibleAuxThresholdReached;
  }

  private List<AgentSkill> mSkills;

  /**
   * Gets the list of agent skills.
   *
   * @return The list of skill numbers.
   */
  public List<AgentSkill> getSkills() {
    // Created on first use so callers never get null. The live list is returned, not a copy, so
    // any change a caller makes to it shows up in later calls on this object.
    if (mSkills == null) {
      mSkills = new ArrayList<>();
    }
    return mSkills;
  }

  /**
   * The enforcement mode and code length for logout are kept apart from the auxiliary ones, so the
   * two work modes can carry different reason code rules.
   */
  private AgentReasonCodeMode mLogoutReasonCodeEnforcement;

  /**
   * Returns the reason information for the logout work mode.
   *
   * @return An enumeration value which indicates the type of reason information for the logout
   * work mode.
   */
  public AgentReasonCodeMode getLogoutReasonInformation() {
    return mLogoutReasonCodeEnforcement;
  }

  private AgentReasonCodeLength mLogoutReasonCodeLength;

  /**
   * Returns the reason code length for the logout work mode.
   *
   * @return The length of the reason code (number of digits) for the logout work mode.
   */
  public AgentReasonCodeLength getLogoutReasonLength() {
    return mLogoutReasonCodeLength;
  }

  private AgentReasonCodeMode mAuxiliaryReasonCodeEnforcement;

  /**
   * Returns the reason information for the auxiliary work mode.
   *
   * @return An enumeration value which indicates the type of reason information for the auxiliary
   * work mode.
   */
  public AgentReasonCodeMode getAuxiliaryReasonInformation() {
    return mAuxiliaryReasonCodeEnforcement;
  }

  private AgentReasonCodeLength mAuxiliaryReasonCodeLength;

  /**
   * Returns the reason code length for the auxiliary work mode.
   *
   * @return The length of the reason code (number of digits) for the auxiliary work mode.
   */
  public AgentReasonCodeLength getAuxiliaryReasonCodeLength() {
    return mAuxiliaryReasonCodeLength;
  }

  private boolean mMwiIsForAgent;

  /**
   * Gets a value indicating whether the message waiting indicator (MWI) is set for an agent
   * extension.
   *
   * @return A value indicating whether the message waiting indicator (MWI) is set for an agent
   * extension.
   */
  public boolean isMessagesWaitingIndicatorForAgent() {
    return mMwiIsForAgent;
  }

  private boolean mMessagesWaitingAtLogin;

  /**
   * Gets a value indicating whether the message waiting indicator (MWI) as a result of log in.
   *
   * @return A value indicating whether the message waiting indicator (MWI) as a result of log in.
   */
  public boolean isMessagesWaitingAtLogin() {
    return mMessagesWaitingAtLogin;
  }

  private boolean mIsAutoAnswer;

  /**
   * Gets a value indicating whether the agent is in an auto-answer mode.
   *
   * @return A value indicating whether the agent is in an auto-answer mode.
   */
  public boolean isAutoAnswer() {
    return mIsAutoAnswer;
  }

  private AgentLogoutOverrideType mLogoutOverrideType;

  /**
   * Gets the current agent forced logout override capability.
   *
   * @return The current agent forced logout override capability.
   */
  public AgentLogoutOverrideType getLogoutOverrideType() {
    return mLogoutOverrideType;
  }

  private boolean mIsAgentOverridingForcedLogout;

  /**
   * Gets a value indicating whether the agent is overriding a logout initiated from the agent
   * server in response to a change in the agent extension.
   *
   * @return A value indicating whether the agent is overriding a logout.
   */
  public boolean isAgentOverridingForcedLogout() {
    return mIsAgentOverridingForcedLogout;
  }

  /**
   * The stored Date itself is returned, so a caller that changes it also changes the value held
   * here.
   */
  private Date mOverrideTime;

  /**
   * Gets the time when the agent is last marked as on logout requested state.
   *
   * @return The time when the agent is last marked as on logout requested state.
   */
  public Date getOverrideTime() {
    return mOverrideTime;
  }

  /**
   * Two forms of the observed address are kept, a native one and a plain one, and each is read on
   * its own.
   */
  private String mNativeEntity;

  /**
   * Gets the native observed agent address.
   *
   * @return The native observed agent address.
   */
  public String getServiceObservingNativeEntity() {
    return mNativeEntity;
  }

  private String mSoEntity;

  /**
   * Gets the observed agent address.
   *
   * @return The observed agent address.
   */
  public String getServiceObservingEntity() {
    return mSoEntity;
  }

  private ServiceObservingType mSoType;

  /**
   * Gets a value indicating the Service Observing Type.
   *
   * @return The Agent Service Observing Type.
   */
  public ServiceObservingType getServiceObservingType() {
    return mSoType;
  }

  private ServiceObservingMode mSoMode;

  /**
   * Gets Agent Service Observing Mode.
   *
   * @return The Agent Service Observing Mode.
   */
  public ServiceObservingMode getServiceObservingMode() {
    return mSoMode;
  }

  private String mDisplayText;

  /**
   * Gets the message sent to agent when the service observation
   * status changes.
   *
   * @return The message to the agent.
   */
  public String getDisplayText() {
    return mDisplayText;
  }

  /**
   * Kept as a raw int, unlike the observing type and mode, which are enums.
   */
  private int mSOLocation;

  /**
   * Gets the current observing location within the agent.
   *
   * @return The current observing location within the agent.
   */
  public int getServiceObservingLocation() {
    return mSOLocation;
  }

  private boolean mIsAgentLogoutPending;

  /**
   * Indicates whether if logouts is pending at the AgentServer.
   *
   * @return Value indicating whether if logout is pending at the AgentServer
   */
  public boolean isAgentLogoutPending() {
    return mIsAgentLogoutPending;
  }

  private PendingLogoutReason mPendingLogoutReasonCode;

  /**
   * Returns the reason code which is set while issuing the logout on an agent extension when an
   * logout is pending at the AgentServer.
   *
   * @return  Enumeration value indicating the reason information
   */
  public PendingLogoutReason getPendingLogoutReasonInformation() {
    return mPendingLogoutReasonCode;
  }
}
