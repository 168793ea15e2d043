package com.jaltatia.clientservices.provider.ipo;

import com.jaltatia.clientservices.common.ServerInfo;
import com.jaltatia.clientservices.credentials.CredentialProvider;

/** IPOfficeConfiguration is a class used for storing/retrieving IPOffice configuration. */
public class IPOfficeConfiguration {

    /*--- Members ---*/
    private boolean mEnabled;
    /**
     * Messaging, contacts, presence and call log flags are stored apart from mEnabled. Turning one
     * on does not enable IPOffice, and turning IPOffice off does not clear them.
     */
    private boolean mMessagingEnabled;
    private boolean mContactsEnabled;
    private boolean mPresenceEnabled;
    /**
     * Held by reference, so later changes to the passed ServerInfo object are seen through this
     * configuration.
     */
    private ServerInfo mServerInfo;
    private String mPrimaryMessagingServerUrl;
    /**
     * Primary and secondary URLs are independent. Either may be set or be null without the other.
     */
    private String mSecondaryMessagingServerUrl;
    private CredentialProvider mCredentialProvider;
    /**
     * This is separate from mCredentialProvider. Nothing here falls back to the main provider when
     * this one is null.
     */
    private CredentialProvider mMessagingCredentialProvider;
    private boolean mCallLogEnabled;
    private int mInitialReconnectInterval;
    private int mMaxReconnectInterval;

    /**
     * Creates an IPOfficeConfiguration instance, initializing it with the current config data.
     */
    public IPOfficeConfiguration() {
        // The native call fills the fields from the current stack configuration. Fields it does
        // not touch keep Java defaults: null, false or 0.
        initializeWithNativeConfiguration();
    }

    /**
     * Gets the provider that will be used to supply the service with the user credentials
     * for authentication to the IP Office server.
     *
     * @return the credentials provider.
     */
    public CredentialProvider getCredentialProvider() {
        return mCredentialProvider;
    }

    /**
     * Sets the provider that will be used to supply the service with the user credentials
     * for authentication to the IP Office server.
     *
     * @param credentialProvider the credential provider.
     */
    public void setCredentialProvider(final CredentialProvider credentialProvider) {
        // Replaces the provider outright. Null is accepted and is returned by the getter.
        mCredentialProvider = credentialProvider;
    }

    /**
     * Gets the {@link CredentialProvider} that will be used by the messaging service.
     *
     * @return the credentials provider.
     */
    public CredentialProvider getMessagingCredentialProvider() {
        return mMessagingCredentialProvider;
    }

    /**
     * Sets the {@link CredentialProvider} that will be used by the messaging service.
     *
     * @param credentialProvider the credential provider for the messaging service.
     */
    public void setMessagingCredentialProvider(final CredentialProvider credentialProvider) {
        mMessagingCredentialProvider = credentialProvider;
    }

    /**
     * Checks whether the use of IPOffice is enabled.
     *
     * @return true if IPOffice is enabled, false otherwise.
     */
    public boolean isEnabled() {
        return mEnabled;
    }

    /**
     * Sets whether the use of IPOffice is enabled.
     *
     * @param enabled true to enable IPOffice, false to disable.
     */
    public void setEnabled(final boolean enabled) {
        this.mEnabled = enabled;
    }

    /**
     * Checks whether the use of IPOffice messaging is enabled.
     *
     * @return true if IPOffice messaging is enabled, false otherwise.
     */
    public boolean isMessagingEnabled() {
        return mMessagingEnabled;
    }

    /**
     * Sets whether the use of IPOffice messaging is enabled.
     *
     * @param enabled true to enable IPOffice messaging, false to disable.
     */
    public void setMessagingEnabled(final boolean enabled) {
        this.mMessagingEnabled = enabled;
    }

    /**
     * Checks whether the use of IPOffice shared contacts is enabled.
     *
     * @return true if IPOffice shared contacts is enabled, false otherwise.
     */
    public boolean isContactsEnabled() {
        return mContactsEnabled;
    }

    /**
     * Sets whether the use of IPOffice shared contacts is enabled.
     *
     * @param enabled true to enable IPOffice shared contacts, false to disable.
     */
    public void setContactsEnabled(final boolean enabled) {
        this.mContactsEnabled = enabled;
    }


    /**
     * Checks whether the use of IPOffice presence is enabled.
     *
     * @return true if IPOffice presence is enabled, false otherwise.
     */
    public boolean isPresenceEnabled() {
        return mPresenceEnabled;
    }

    /**
     * Sets whether the use of IPOffice presence is enabled.
     *
     * @param enabled true to enable IPOffice presence, false to disable.
     */
    public void setPresenceEnabled(final boolean enabled) {
        this.mPresenceEnabled = enabled;
    }

    /**
     * Gets the URI for the primary messaging server.
     *
     * @return the URI for the primary messaging server, or null if it has not been set.
     */
    public String getPrimaryMessagingServerUrl() {
        return mPrimaryMessagingServerUrl;
    }

    /**
     * Sets the URI for the primary messaging server.
     *
     * @param serverUrl the URI for the primary messaging server.
     */
    public void setPrimaryMessagingServerUrl(final String serverUrl) {
        this.mPrimaryMessagingServerUrl = serverUrl;
    }

    /**
     * Gets the URI for the secondary messaging server.
     *
     * @return the URI for the secondary messaging server, or null if it has not been set.
     */
    public String getSecondaryMessagingServerUrl() {
        return mSecondaryMessagingServerUrl;
    }

    /**
     * Sets the URI for the secondary messaging server.
     *
     * @param serverUrl the URI for the secondary messaging server.
     */
    public void setSecondaryMessagingServerUrl(final String serverUrl) {
        this.mSecondaryMessagingServerUrl = serverUrl;
    }

    /**
     * Gets the server information.
     *
     * @return the server information, or null if it has not been set.
     */
    public ServerInfo getServerInfo() {
        return mServerInfo;
    }

    /**
     * Sets the server information.
     *
     * @param serverInfo the server information.
     */
    public void setServerInfo(final ServerInfo serverInfo) {
        this.mServerInfo = serverInfo;
    }

    /**
     * Checks whether the use of IPOffice call log is enabled.
     *
     * @return true if IPOffice call log is enabled, false otherwise.
     */
    public boolean isCallLogEnabled() {
        return mCallLogEnabled;
    }

    /**
     * Sets whether the use of IPOffice call log is enabled.
     *
     * @param isCallLogEnabled true to enable IPOffice call log, false to disable.
     */
    public void setCallLogEnabled(final boolean isCallLogEnabled) {
        this.mCallLogEnabled = isCallLogEnabled;
    }


    /**
     * Sets the initial duration in seconds between retries attempted from the first to the second
     * failed try when trying to reconnect to IPO.
     *
     * <P>
     * The value must range between 0 and 65535. Providing any out-of-range value will lead to the
     * ignorance of the value, keeping the previous value in use.
     *
     * @param initialReconnectInterval the initial retry interval in seconds.
     */
    public void setInitialReconnectInterval(final int initialReconnectInterval) {
        // Both bounds are inclusive. Out-of-range input is ignored silently, so
        // setInitialReconnectInterval(-5) keeps the previous value.
        if (initialReconnectInterval >= 0 && initialReconnectInterval <= 65535) {
            this.mInitialReconnectInterval = initialReconnectInterval;
        }
    }

    /**
     * Gets the initial duration in seconds between retries attempted from the first to the second
     * failed try when trying to reconnect to IPO.
     *
     * <P>
     * The value can be range between 0 and 65535.
     *
     * @return the initial retry interval in seconds.
     */
    public int getInitialReconnectInterval() {
        return mInitialReconnectInterval;
    }


    /**
     * Sets the maximum duration in seconds between retries attempted when trying to reconnect to IPO.
     *
     * <p>
     * The value must range between 0 and 65535. Providing any out-of-range value will lead to the
     * ignorance of the value, keeping the previous value in use.
     *
     * @param maxReconnectInterval the maximum retry interval in seconds.
     */
    public void setMaxReconnectInterval(final int maxReconnectInterval) {
        // Validated alone, with no comparison to the initial interval. The order of the two setter
        // calls does not matter.
        if (maxReconnectInterval >= 0 && maxReconnectInterval <= 65535) {
            this.mMaxReconnectInterval = maxReconnectInterval;
        }
    }

    /**
     * Gets the maximum duration in seconds between retries attempted when trying to reconnect to IPO.
     *
     * <p>
     * The value can be range between 0 and 65535.
     *
     * @return the maximum retry interval in seconds.
     */
    public int getMaxReconnectInterval() {
        return mMaxReconnectInterval;
    }

    /**
     * Updates the object with the actual configuration of the stack.
     */
    private native void initializeWithNativeConfiguration();

}
