package com.syneza.syneza.data.alert;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable alert holding an ID, title, message and image URL. Fields stay at -1 or null until
 * set.
 */
public final class AlertMessage implements Parcelable
{
    /**
     * -1 marks an ID that has not been set.
     */
    private int id = -1;

    private String imageUrl = null;

    private String message = null;

    private String title = null;

    /**
     * Static implementation of the {@link Parcelable.Creator} interface
     */
    public static final CREATOR CREATOR = new CREATOR();

    /**
     * Get the ID for this instance
     * @return An integer for the ID or -1
     */
    public final int getId()
    {
        return id;
    }

    /**
     * Get the image URL for this instance
     * @return A string containing the image URL or null
     */
    public final String getImageUrl()
    {
        return imageUrl;
    }

    /**
     * Get the message for this instance
     * @return A string containing the message or null
     */
    public final String getMessage()
    {
        return message;
    }

    /**
     * Get the title for this instance
     * @return A string containing the title or null
     */
    public final String getTitle()
    {
        return title;
    }

    /**
     * Set the ID for this instance
     * @param id The ID for this instance
     */
    public final void setId(int id)
    {
        this.id = id;
    }

    /**
     * Set the image URL for this instance
     * @param imageUrl A string containing the image URL or null
     */
    public final void setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
    }

    /**
     * Set the message for this instance
     * @param message A string containing the message or null
     */
    public final void setMessage(String message)
    {
        this.message = message;
    }

    /**
     * Set the title for this instance
     * @param title A string containing the title or null
     */
    public final void setTitle(String title)
    {
        this.title = title;
    }

    /**
     * Allow instances of this class to describe the object
     * @return Zero
     */
    @Override
    public final int describeContents()
    {
        return 0;
    }

    /**
     * Write the contents of this data to a parcel
     * @param parcel The instance of the {@link Parcel} class to write the data to
     * @param flags  The bit flags to characterise the behaviour
     */
    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
        // The ID goes out as a one-element int array and the strings as a three-element array in
        // the order title, message, image URL. The parcel constructor reads them back in that
        // order, so both sides must change together.
        parcel.writeIntArray(new int[] { getId() });
        parcel.writeStringArray(new String[] { getTitle(), getMessage(), getImageUrl() });
    }

    /**
     * Constructor for this class
     */
    public AlertMessage()
    {
        super();
    }

    /**
     * Constructor for this class
     * @param parcel The instance of the {@link Parcel} class providing the data in parcelled form
     */
    public AlertMessage(Parcel parcel)
    {
        this();

        // The arrays are sized to match writeToParcel: one int and three strings. readIntArray and
        // readStringArray throw if the parcelled length differs.
        final var values = new int[1];

        parcel.readIntArray(values);

        final var strings = new String[3];

        parcel.readStringArray(strings);

        // Indices map back as 0 title, 1 message, 2 image URL.
        setId(values[0]);
        setTitle(strings[0]);
        setMessage(strings[1]);
        setImageUrl(strings[2]);
    }

    /**
     * A class implementing the {@link Creator} interface for this class
     */
    public static final class CREATOR implements Parcelable.Creator<AlertMessage>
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
        public final AlertMessage createFromParcel(Parcel parcel)
        {
            return new AlertMessage(parcel);
        }

        /**
         * Create an array of instances of this class
         * @param size An integer with the number of instances in the array
         * @return An array of instances of this class
         */
        @Override
        public final AlertMessage[] newArray(int size)
        {
            return new AlertMessage[size];
        }
    }
}
