package com.jaltatia.clientservices.call.feature;

/**
 * Information about a busy indicator.
 *
 */
public class BusyIndicator
{
    /**
     * Every field is final and assigned only in the constructor, so an instance never changes and
     * its equals and hashCode results stay fixed for its lifetime.
     */
    private final String mDestinationExtension;
    private final String mDestinationShortForm;
    private final String mDestinationLabel;
    private final boolean mIsBusy;
    private final int mButtonLocation;

    /**
     * Constructor to create a new instance of BusyIndicator.
     * @param destinationExtension the extension or username of the busy indicator
     * @param destinationShortForm the short form digits of the busy indicator
     * @param destinationLabel a free-form text string label for display
     * @param isBusy status of the busy indicator
     * @param buttonLocation the location of the button
     */
    public BusyIndicator(String destinationExtension, String destinationShortForm, String destinationLabel, boolean isBusy, int buttonLocation)
    {
        mDestinationExtension = destinationExtension;
        mDestinationShortForm = destinationShortForm;
        mDestinationLabel = destinationLabel;
        mIsBusy = isBusy;
        mButtonLocation = buttonLocation;
    }

    /**
     * Obtain the extension or username of the busy indicator
     *
     * @return the destination extension number
     */
    public String getDestinationExtension()
    {
        return mDestinationExtension;
    }

    /**
     * Obtain the short form digits of the busy indicator
     *
     * @return the destination short form
     */
    public String getDestinationShortForm()
    {
        return mDestinationShortForm;
    }

    /**
     * Obtain a free-form text string label for display.
     *
     * @return the destination label
     */
    public String getDestinationLabel()
    {
        return mDestinationLabel;
    }

    /**
     * Obtain the status of the busy indicator.
     *
     * @return true if the busy indicator is currently active
     */
    public boolean isBusy()
    {
        return mIsBusy;
    }

    /**
     * Obtain the location of the busy indicator
     *
     * @return the button location
     */
    public int getButtonLocation()
    {
        return mButtonLocation;
    }

    /**
     * Two indicators are equal only when all five fields match; string fields compare by content
     * and two nulls count as equal.
     */
    @Override
    public boolean equals(final Object obj)
    {
        if (this == obj)
        {
            return true;
        }

        if (obj == null)
        {
            return false;
        }

        // Exact class comparison rather than instanceof: an instance of a subclass never equals a
        // plain BusyIndicator, which keeps equals symmetric.
        if (getClass() != obj.getClass())
        {
            return false;
        }

        BusyIndicator other = (BusyIndicator) obj;

        // Null-tolerant check: null on both sides passes, null on one side fails, otherwise
        // String.equals decides.
        if (other.mDestinationExtension == null ? this.mDestinationExtension != null : !other.mDestinationExtension.equals(this.mDestinationExtension))
        {
            return false;
        }

        if (other.mDestinationShortForm == null ? this.mDestinationShortForm != null : !other.mDestinationShortForm.equals(this.mDestinationShortForm))
        {
            return false;
        }

        if (other.mDestinationLabel == null ? this.mDestinationLabel != null : !other.mDestinationLabel.equals(this.mDestinationLabel))
        {
            return false;
        }

        if(other.mIsBusy != this.mIsBusy)
        {
            return false;
        }

        if(other.mButtonLocation != this.mButtonLocation)
        {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode()
    {
        // Hashes the same fields that equals compares, so equal objects get equal hashes; a null
        // string adds 0.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((mDestinationExtension == null) ? 0 : mDestinationExtension.hashCode());
        result = prime * result + ((mDestinationShortForm == null) ? 0 : mDestinationShortForm.hashCode());
        result = prime * result + ((mDestinationLabel == null) ? 0 : mDestinationLabel.hashCode());
        // 1231 and 1237 are the values Boolean.hashCode returns for true and false.
        result = prime * result + (mIsBusy  ? 1231 : 1237);
        result = prime * result + (int) (mButtonLocation ^ (mButtonLocation >>> 32));
        return result;
    }

    @Override
    public String toString()
    {
        // Field values are printed as they are; a null string shows as "null".
        return "BusyIndicator{" +
                        "mDestinationExtension="    + mDestinationExtension +
                        ", mDestinationShortForm="  + mDestinationShortForm +
                        ", mDestinationLabel="      + mDestinationLabel +
                        ", mIsBusy="                + mIsBusy +
                        ", mButtonLocation="        + mButtonLocation +
                        "}";
    }
}
