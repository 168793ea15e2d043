package com.jaltatia.clientservices.agent;

/**
 * <p> The AgentConfiguration class provides access to agent configuration parameters that influence
 * agent behavior, such as auto-login, auto-logout and the reason code for auto-logout.
 * </p>
 *
 * @see AgentService
 */
public class AgentConfiguration {

  private boolean mAutoLoginOnStart;
  private boolean mAutoLogoutOnStop;
  private int mAutoLogoutReasonCode;

  /**
   * Runs before the constructor returns, so whatever it stores replaces the Java defaults of
   * false, false and 0 before any setter can be called.
   */
  private native void initializeWithNativeConfiguration();

  public AgentConfiguration() {
    initializeWithNativeConfiguration();
  }

  /**
   * Sets a value indicating whether if agent automatically logs in the AgentServer when the stack
   * is started.
   *
   * @param bAutoLogin Auto login or not.
   */
  public void setAutoLoginOnStart(boolean bAutoLogin) {
    // The setters only update this object's fields and forward the change nowhere else, so a new
    // value counts only where this object is later read.
    mAutoLoginOnStart = bAutoLogin;
  }

  /**
   * Gets a value indicating whether if agent automatically logins the AgentServer when the stack is
   * started.
   *
   * @return whether the feature is enabled or disabled.
   */
  public boolean isAutoLoginOnStart() {
    return mAutoLoginOnStart;
  }

  /**
   * Sets a value indicating whether if agent automatically logs out from the AgentServer when the
   * stack is stopped.
   *
   * @param bAutoLogout Auto logout or not.
   */
  public void setAutoLogoutOnStop(boolean bAutoLogout) {
    mAutoLogoutOnStop = bAutoLogout;
  }

  /**
   * Gets a value indicating whether if agent automatically logs out from the AgentServer when the
   * stack is stopped.
   *
   * @return whether the feature is enabled or disabled.
   */
  public boolean isAutoLogoutOnStop() {
    return mAutoLogoutOnStop;
  }

  /**
   * Sets the reason code configured for automatic logout.
   *
   * @param autoLogoutReasonCode Reason code for auto logout.
   */
  public void setAutoLogoutReasonCode(int autoLogoutReasonCode) {
    // Any int is accepted; no range or validity check is made here.
    mAutoLogoutReasonCode = autoLogoutReasonCode;
  }

  /**
   * Gets the reason code configured for automatic logout.
   *
   * @return The reason code that is configured for automatic logout.
   */
  public int getAutoLogoutReasonCode() {
    return mAutoLogoutReasonCode;
  }

  @Override
  public String toString() {
    return "AgentConfig {"
        + "autoLoginOnStart=" + mAutoLoginOnStart
        + ", autoLogoutOnStop=" + mAutoLogoutOnStop
        + ", autoLogoutReasonCode=" + mAutoLogoutReasonCode
        + "}";
  }
}
