package com.syneza.syneza.data.hub;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holder for content, source ID and view ID, each of which may be null.
 */
public final class MarketingMessage implements Parcelable
{
    private String content = null;

    private String sourceId = null;

    private String viewId = null;

    /**
     * Creator class for this class
     */
    public static final CREATOR CREATOR = new CREATOR();

    public final String getContent()
    {
        return content;
    }

    public final String getSourceId()
    {
        return sourceId;
    }

    public final String getViewId()
    {
        return viewId;
    }

    public final void setContent(String content)
    {
        this.content = content;
    }

    public final void setSourceId(String sourceId)
    {
        this.sourceId = sourceId;
    }

    public final void setViewId(String viewId)
    {
        this.viewId = viewId;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        // A parcel stores no field names, so the order content, source ID, view ID must match the
        // reads in the parcel constructor. Reordering one side swaps the values.
        parcel.writeString(getContent());
        parcel.writeString(getSourceId());
        parcel.writeString(getViewId());
    }

    /** Default constructor */
    public MarketingMessage()
    {
        super();
    }

    /**
     * Constructor for this class
     * @param parcel The parcel instance
     */
    public MarketingMessage(Parcel parcel)
    {
        this();

        // readString returns null where writeString wrote null, so null fields survive the round
        // trip.
        setContent(parcel.readString());

        setSourceId(parcel.readString());

        setViewId(parcel.readString());
    }

    /**
     * A class implementing the {@link Creator} interface for this class
     */
    public static final class CREATOR implements Parcelable.Creator<MarketingMessage>
    {
        /**
         * Default constructor for this class
         */
        private CREATOR()
        {
            super();
        }

        /**
         * Create an instance of the class from the parcelled data
         * @param parcel The parcel containing the data to be written to the instance
         * @return An instance of this class containing the parcelled data
         */
        @Override
        public MarketingMessage createFromParcel(Parcel parcel)
        {
            return new MarketingMessage(parcel);
        }

        /**
         * Create an array of instances of this class
         * @param size An integer with the number of instances in the array
         * @return An array of instances of this class
         */
        @Override
        public MarketingMessage[] newArray(int size)
        {
            return new MarketingMessage[size];
        }
    }
}
