package com.jaltatia.clientservices.provider.conference;

/** ConferenceConfiguration is a class used for specifying conference service configuration data. */
public class ConferenceConfiguration {

    /*--- Members ---*/
    private String mConferenceFactoryURI;
    private String mConferencePortalURI;
    private String mModeratorCode;
    private String mParticipantCode;
    private String mModeratorURL;
    private String mParticipantURL;
    private String mVirtualRoomId;
    private boolean mUCCPEnabled;
    private boolean mUCCPAdditionalFeaturesEnabled;
    private boolean mEnhancedConferencing;
    private boolean mLocalConferencing;
    /**
     * Both intervals are in seconds. The setters accept only 0..65535, which is the unsigned
     * 16-bit range.
     */
    private int mInitialReconnectInterval;
    private int mMaxReconnectInterval;


    /**
     * Creates a ConferenceConfiguration instance, initializing it with the current conference
     * service configuration data.
     */
    public ConferenceConfiguration() {
        // The native call fills the fields from the current stack configuration. Any field it
        // leaves untouched keeps its Java default: null for strings, false for flags and 0 for
        // intervals.
        initializeWithNativeConfiguration();
    }

    /**
     * Gets the URI for the conference service.
     *
     * @return the URI for the conference service, or null if it has not been set.
     */
    public String getConferenceFactoryUri() {
        return mConferenceFactoryURI;
    }

    /**
     * Sets the URI for the conference service.
     *
     * @param conferenceFactoryUri the URI for the conference service.
     */
    public void setConferenceFactoryUri(final String conferenceFactoryUri) {
        // Stores the value as given, with no validation. Passing null clears the URI, so the
        // getter returns null again.
        this.mConferenceFactoryURI = conferenceFactoryUri;
    }

    /**
     * Gets the URI for the conference portal.
     *
     * @return the URI for the conference portal, or null if it has not been set.
     */
    public String getConferencePortalUri() {
        return mConferencePortalURI;
    }

    /**
     * Sets the conference portal URI.
     *
     * @param conferencePortalUri the URI for the conference portal.
     */
    public void setConferencePortalUri(final String conferencePortalUri) {
        this.mConferencePortalURI = conferencePortalUri;
    }

    /**
     * Gets the conference moderator code.
     * @return the conference moderator code, or null if it has not been set.
     */
    public String getModeratorCode() {
        return mModeratorCode;
    }

    /**
     * Sets the conference moderator code.
     * @param moderatorCode the conference moderator code.
     */
    public void setModeratorCode(final String moderatorCode) {
        this.mModeratorCode = moderatorCode;
    }

    /**
     * Gets the conference participant code.
     * @return the conference participant code, or null if it has not been set.
     */
    public String getParticipantCode() {
        return mParticipantCode;
    }

    /**
     * Sets the conference participant code.
     * @param participantCode the conference participant code.
     */
    public void setParticipantCode(final String participantCode) {
        this.mParticipantCode = participantCode;
    }


    /**
     * Gets the URL used by the moderator to access a conference.
     * @return the URL used by the moderator to access a conference, or null if it has not been set.
     */
    public String getModeratorUrl() {
        return mModeratorURL;
    }

    /**
     * Sets the URL used by a moderator to access a conference.
     * @param moderatorUrl the URL used by a moderator to access a conference.
     */
    public void setModeratorUrl(final String moderatorUrl) {
        this.mModeratorURL = moderatorUrl;
    }

    /**
     * Gets the URL used by a participant to access a conference.
     * @return the URL used by a participant to access a conference, or null if it has not been set.
     */
    public String getParticipantUrl() {
        return mParticipantURL;
    }

    /**
     * Sets the URL used by a participant to access a conference.
     * @param participantUrl the URL used by a participant to access a conference.
     */
    public void setParticipantUrl(final String participantUrl) {
        this.mParticipantURL = participantUrl;
    }

    /**
     * Gets the virtual room id.
     * @return the virtual room id, or null if it has not been set.
     */
    public String getVirtualRoomId() {
        return mVirtualRoomId;
    }

    /**
     * Sets the room id to be used for the usage of UCCP virtual room.
     * @param virtualRoomId the virtual room id.
     */
    public void setVirtualRoomId(final String virtualRoomId) {
        // Stored as given, with no format check. Null clears the room id.
        this.mVirtualRoomId = virtualRoomId;
    }

    /**
     * Checks whether the use of Unified Communication and Collaboration Platform is enabled.
     *
     * @return true if UCCP is enabled, false otherwise.
     */
    public boolean isUCCPEnabled() {
        return mUCCPEnabled;
    }

    /**
     * Checks whether the use of Unified Communication and Collaboration Platform additional
     * features is enabled.
     *
     * @return true if UCCP additional features are enabled, false otherwise.
     */
    public boolean isUCCPAdditionalFeaturesEnabled() {
        // This flag is stored apart from mUCCPEnabled. Reading it alone says nothing about whether
        // UCCP itself is on.
        return mUCCPAdditionalFeaturesEnabled;
    }

    /**
     * Sets whether the use of Unified Communications and Collaboration Platform is enabled.
     *
     * @param enabled true to enable UCCP, false to disable.
     */
    public void setUCCPEnabled(final boolean enabled) {
        this.mUCCPEnabled = enabled;
    }

    /**
     * Sets whether the use of Unified Communications and Collaboration Platform additional features
     * is enabled.
     *
     * @param enabled true to enable UCCP additional features, false to disable.
     */
    public void setUCCPAdditionalFeaturesEnabled(final boolean enabled) {
        // This does not turn on UCCP, and it is not refused when UCCP is off. Callers set the two
        // flags separately.
        this.mUCCPAdditionalFeaturesEnabled = enabled;
    }

    /**
     * Checks whether use of enhanced conferencing is enabled.
     * @return true if enabled or false if disabled.
     */
    public boolean isEnhancedConferencingEnabled() {
        return mEnhancedConferencing;
    }

    /**
     * Sets use of enhanced conferencing.
     * @param enabled true to enable enhanced conferencing or false to disable it.
     */
    public void setEnhancedConferencingEnabled(final boolean enabled) {
        this.mEnhancedConferencing = enabled;
    }

    /**
     * Checks whether Local Conferencing is enabled.
     *
     * @return true if Local Conferencing is enabled, false otherwise.
     */
    public boolean isLocalConferencingEnabled() {
        return mLocalConferencing;
    }

    /**
     * Sets whether the use of local conferencing is enabled.
     * @param enabled true to enable local conferencing or false to disable it.
     */
    public void setLocalConferencingEnabled(final boolean enabled) {
        this.mLocalConferencing = enabled;
    }

    /**
     * Sets the initial duration in seconds between retries attempted from the first to the second
     * failed try when trying to reconnect a conference.
     *
     * <P>
     * The value must range between 0 and 65535. Providing any out-of-range value will lead to the
     * ignorance of the value, keeping the previous value in use.
     *
     * @param initialReconnectInterval the initial retry interval in seconds.
     */
    public void setInitialReconnectInterval(final int initialReconnectInterval) {
        // Both bounds are inclusive. A rejected value is dropped silently, with no exception: -1
        // or 70000 leaves the old value in place, while 0 and 65535 are stored.
        if (initialReconnectInterval >= 0 && initialReconnectInterval <= 65535) {
            this.mInitialReconnectInterval = initialReconnectInterval;
        }
    }

    /**
     * Gets the initial duration in seconds between retries attempted from the first to the second
     * failed try when trying to reconnect a conference.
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
     * Sets the maximum duration in seconds between retries attempted when trying to reconnect a
     * conference.
     *
     * <p>
     * The value must range between 0 and 65535. Providing any out-of-range value will lead to the
     * ignorance of the value, keeping the previous value in use.
     *
     * @param maxReconnectInterval the maximum retry interval in seconds.
     */
    public void setMaxReconnectInterval(final int maxReconnectInterval) {
        // This is checked on its own, and nothing here compares it with the initial interval.
        // Either setter may be called first, and max may end up below initial.
        if (maxReconnectInterval >= 0 && maxReconnectInterval <= 65535) {
            this.mMaxReconnectInterval = maxReconnectInterval;
        }
    }

    /**
     * Gets the maximum duration in seconds between retries attempted when trying to reconnect a
     * conference.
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
