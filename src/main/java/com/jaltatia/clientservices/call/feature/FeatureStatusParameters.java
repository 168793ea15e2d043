package com.jaltatia.clientservices.call.feature;

import android.text.TextUtils;

/**
 * This class holds the information about a Feature Status.
 */
public class FeatureStatusParameters {
    private final int mButtonLocation;
    private final FeatureType mFeature;
    private final FeatureStatus mStatus;
    private final String mOwnerExtension;
    private final String mDestination;
    private final String mDestinationShortForm;
    private final String mDestinationLabel;
    private final boolean mIsDestinationExtensionEditable;
    private final EnhancedCallForwardingStatus mEnhancedCallForwardingStatus;
    private final String mFeatureLabel;
    private final int mHuntGroupNumber;
    private final boolean mIsFeatureLabelEditable;

    FeatureStatusParameters() {
        // Placeholder instance with button location 0 and both enums UNDEFINED. Only code in the
        // same package can create it.
        this(0, FeatureType.UNDEFINED, FeatureStatus.UNDEFINED);
    }

    public FeatureStatusParameters(int buttonLocation, FeatureType feature, FeatureStatus status) {
        // Fills the unspecified fields with defaults: empty strings, no enhanced forwarding status
        // (null), hunt group number 0, destination not editable and feature label editable.
        this(buttonLocation, feature, status, "", "", "", "", false, null, 0, true);
    }

    /**
     * Stores every argument as given, with no null or range checks. A null enhanced forwarding
     * status means none is available, which toString and equals both allow for.
     */
    public FeatureStatusParameters(
            int buttonLocation,
            FeatureType feature,
            FeatureStatus status,
            String ownerExtension,
            String destination,
            String destinationShortForm,
            String featureLabel,
            boolean IsDestinationExtensionEditable,
            EnhancedCallForwardingStatus enhancedCallForwardingStatus,
            int huntGroupNumber,
            boolean isFeatureLabelEditable) {

        mButtonLocation = buttonLocation;
        mFeature = feature;
        mStatus = status;
        mOwnerExtension = ownerExtension;
        mDestination = destination;
        mDestinationShortForm = destinationShortForm;
        // The deprecated destination label mirrors the feature label
        mDestinationLabel = featureLabel;
        mFeatureLabel = featureLabel;
        mIsDestinationExtensionEditable = IsDestinationExtensionEditable;
        mEnhancedCallForwardingStatus = enhancedCallForwardingStatus;
        mHuntGroupNumber = huntGroupNumber;
        mIsFeatureLabelEditable = isFeatureLabelEditable;
    }

    /**
     * Return the feature button location
     * @return feature button location
     */
    public int getButtonLocation() {
        return mButtonLocation;
    }

    /**
     * Return the feature
     * @return feature
     */
    public FeatureType getFeature() {
        return mFeature;
    }

    /**
     * Return the feature status.
     * @return the feature status.
     */
    public FeatureStatus getStatus() {
        return mStatus;
    }

    /**
     * Return the Owner extension information
     * @return the owner extension information
     */
    public String getOwnerExtension() {
        return mOwnerExtension;
    }

    /**
     * Return the long destination information
     * @return the long destination information
     */
    public String getDestination() {
        return mDestination;
    }

    /**
     * Return the short form destination information
     * @return the short form destination information
     */
    public String getDestinationShortForm() {
        return mDestinationShortForm;
    }

    /**
     * Return the destination label information
     * @return the destination label information
     * @deprecated use {@link #getFeatureLabel} to get the feature label
     */
    @Deprecated
    public String getDestinationLabel() {
        return mDestinationLabel;
    }

    /**
     * Return the feature label information
     * @return the feature label information
     */
    public String getFeatureLabel() {
        return mFeatureLabel;
    }

    /**
     * Return if the extension is editable or not
     * @return if the extension is editable or not
     */
    public boolean isDestinationExtensionEditable() {
        return mIsDestinationExtensionEditable;
    }

    /**
     * Return the status of the enhanced modes of call forwarding.
     * @return the status of the enhanced modes of call forwarding.
     */
    public EnhancedCallForwardingStatus getEnhancedCallForwardingStatus() {
        return mEnhancedCallForwardingStatus;
    }

    /**
     * Return the hunt group number of the feature.
     * @return the hunt group number of the feature.
     */
    public int getHuntGroupNumber() {
        return mHuntGroupNumber;
    }

    /**
     * Returns if the feature label is editable.
     * @return if the feature label is editable
     */
    public boolean isFeatureLabelEditable() {
        return mIsFeatureLabelEditable;
    }

    /**
     * @return description of this class
     */
    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder(128);
        buf.append("FeatureStatusParameters {");
        buf.append("\n Feature: ");
        buf.append(mFeature);
        buf.append("\n ButtonLocation: ");
        buf.append(mButtonLocation);
        buf.append(' ');
        buf.append("\n Status: ");
        buf.append(mStatus);

        if (!TextUtils.isEmpty(mOwnerExtension)) {
            buf.append("\n ownerExtension: ");
            buf.append(mOwnerExtension);
        }

        if (!TextUtils.isEmpty(mDestination)) {
            buf.append("\n destination: ");
            buf.append(mDestination);
        }

        if (!TextUtils.isEmpty(mDestinationShortForm)) {
            buf.append("\n destinationShortForm: ");
            buf.append(mDestinationShortForm);
        }

        if (!TextUtils.isEmpty(mDestinationLabel)) {
            buf.append("\n destinationLabel: ");
            buf.append(mDestinationLabel);
        }

        if (!TextUtils.isEmpty(mFeatureLabel)) {
            buf.append("\n featureLabel: ");
            buf.append(mFeatureLabel);
        }

        buf.append("\n destinationEditable: ");
        buf.append(mIsDestinationExtensionEditable);

        // A hunt group number of zero or less is omitted, so the default of 0 prints nothing.
        if(mHuntGroupNumber > 0) {
            buf.append("\n Hunt Group Number: ");
            buf.append(mHuntGroupNumber);
        }

        // Only whether an enhanced forwarding status exists is printed, not its contents.
        if(mEnhancedCallForwardingStatus != null) {
            buf.append("\n Enhanced Call Forwarding Status available ");
        }

        buf.append("\n Feature Label Editable: ");
        buf.append(mIsFeatureLabelEditable);
        buf.append('}');

        return buf.toString();
    }

    /**
     * Checking the objects of this class<br>
     * @param object Reference object for comparison
     * @return true if objects are same otherwise false
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        FeatureStatusParameters that = (FeatureStatusParameters) object;
        if (mFeature != that.mFeature) {
            return false;
        }
        if (mStatus != that.mStatus) {
            return false;
        }
        // Null-tolerant comparison: two null destinations are equal, and a null never equals a
        // non-null value.
        if (mDestination != null ? !mDestination.equals(that.mDestination) : that.mDestination != null) {
            return false;
        }
        if (mOwnerExtension != null ? !mOwnerExtension.equals(that.mOwnerExtension) : that.mOwnerExtension != null) {
            return false;
        }
        if(mHuntGroupNumber != that.mHuntGroupNumber) {
            return false;
        }
        if(mIsDestinationExtensionEditable != that.mIsDestinationExtensionEditable) {
            return false;
        }
        if(mIsFeatureLabelEditable != that.mIsFeatureLabelEditable) {
            return false;
        }

        // A null enhanced forwarding status equals only another null.
        return !(mEnhancedCallForwardingStatus != null ?
                !mEnhancedCallForwardingStatus.equals(that.mEnhancedCallForwardingStatus) :
                that.mEnhancedCallForwardingStatus != null);

    }


    /**
     * Hashes the same fields equals compares, so equal objects get equal hashes. The feature must
     * be non-null here, since its hashCode is called without a null check.
     */
    @Override
    public int hashCode() {
        int result = mFeature.hashCode();
        result = 31 * result + (mStatus != null ? mStatus.hashCode() : 0);
        result = 31 * result + (mDestination != null ? mDestination.hashCode() : 0);
        result = 31 * result + (mOwnerExtension != null ? mOwnerExtension.hashCode() : 0);
        result = 31 * result + (mEnhancedCallForwardingStatus != null ? mEnhancedCallForwardingStatus.hashCode() : 0);
        result = 31 * result + (int) (mHuntGroupNumber ^ (mHuntGroupNumber >>> 32));
        // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
        result = 31 * result + (mIsDestinationExtensionEditable ? 1231 : 1237);
        result = 31 * result + (mIsFeatureLabelEditable ? 1231 : 1237);
        return result;
    }
}
