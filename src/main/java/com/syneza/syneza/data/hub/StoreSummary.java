/*
 * Summarises a store branch: Gson fills it with branch_id mapped to the id, and the coordinates
 * stay as strings until getLatLng parses them into a LatLng. Distance is a boxed Float that stays
 * null unless set, while id is a primitive.
 */
package com.syneza.syneza.data.hub;

import java.util.Objects;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

public final class StoreSummary
{
    private String county = null;

    /**
     * No annotation; it stays null until setDistance is called or a distance key is present in the
     * parsed JSON.
     */
    private Float distance = null;

    /**
     * A primitive int, so a payload without branch_id leaves the id at 0 rather than null.
     */
    @SerializedName("branch_id")
    private int id;

    private String latitude = null;

    private String longitude = null;

    private String name = null;

    private String postcode = null;

    private String telephone = null;

    private String url = null;

    public final String getCounty()
    {
        return county;
    }

    public final Float getDistance()
    {
        return distance;
    }

    public final int getId()
    {
        return id;
    }

    public final LatLng getLatLng()
    {
        // requireNonNull throws NullPointerException when a coordinate is unset, and parseDouble
        // throws NumberFormatException on text that is not a number; for example latitude "51.5"
        // and longitude "-0.12" give LatLng(51.5, -0.12).
        double latitude = Double.parseDouble(Objects.requireNonNull(this.latitude));

        double longitude = Double.parseDouble(Objects.requireNonNull(this.longitude));

        return new LatLng(latitude, longitude);
    }

    public final String getLatitude()
    {
        return latitude;
    }

    public final String getLongitude()
    {
        return longitude;
    }

    public final String getName()
    {
        return name;
    }

    public final String getPostcode()
    {
        return postcode;
    }

    public final String getTelephone()
    {
        return telephone;
    }

    public final String getUrl()
    {
        return url;
    }

    public final void setCounty(String county)
    {
        this.county = county;
    }

    public final void setDistance(Float distance)
    {
        this.distance = distance;
    }

    public final void setId(int id)
    {
        this.id = id;
    }

    public final void setLatitude(String latitude)
    {
        this.latitude = latitude;
    }

    public final void setLongitude(String longitude)
    {
        this.longitude = longitude;
    }

    public final void setName(String name)
    {
        this.name = name;
    }

    public final void setPostcode(String postcode)
    {
        this.postcode = postcode;
    }

    public final void setTelephone(String telephone)
    {
        this.telephone = telephone;
    }

    public final void setUrl(String url)
    {
        this.url = url;
    }
}
