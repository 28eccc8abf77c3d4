/*
 * Describes one saved address of a user as Gson reads it from JSON, including a nested Region
 * object. Some keys are snake_case through @SerializedName, while id, userId, street, telephone,
 * postcode, city, region, company and the two default flags bind by their field names. Accessors
 * read and write fields directly with no checks or copying.
 */
package com.syneza.syneza.data.user;

import com.google.gson.annotations.SerializedName;

public final class UserAddress {
    private Integer id;
    /**
     * The annotation repeats the field name, so this field binds to the key regionId, not
     * region_id.
     */
    @SerializedName("regionId")
    private Integer regionId;
    @SerializedName("customer_id")
    private Integer customerId;
    /**
     * Unlike customerId, this field has no annotation and binds only to a key named userId.
     */
    private Integer userId;
    @SerializedName("country_id")
    private String countryId;
    @SerializedName("firstname")
    private String firstName;
    @SerializedName("lastname")
    private String lastName;
    /**
     * Filled from a JSON array of strings; null when the key is absent.
     */
    private String[] street;
    private String telephone;
    private String postcode;
    private String city;
    /**
     * A nested object separate from regionId; both are read independently and nothing here keeps
     * them in step.
     */
    private Region region;
    private String company;
    /**
     * Primitive booleans, so a missing key reads as false.
     */
    private boolean defaultShipping;
    private boolean defaultBilling;

    public final Integer getId() {
        return id;
    }

    public final Integer getRegionId() {
        return regionId;
    }

    public final Integer getCustomerId() {
        return customerId;
    }

    public final Integer getUserId() {
        return userId;
    }

    public final String getCountryId() {
        return countryId;
    }

    public final String getFirstName() {
        return firstName;
    }

    public final String getLastName() {
        return lastName;
    }

    /**
     * Returns the stored array, so editing its elements edits this address.
     */
    public final String[] getStreet() {
        return street;
    }

    public final String getTelephone() {
        return telephone;
    }

    public final String getPostcode() {
        return postcode;
    }

    public final String getCity() {
        return city;
    }

    public final String getCompany() {
        return company;
    }

    public final boolean getDefaultShipping() {
        return defaultShipping;
    }

    public final boolean getDefaultBilling() {
        return defaultBilling;
    }

    public final Region getRegion() {
        return region;
    }

    public final void setId(Integer num) {
        this.id = num;
    }

    public final void setRegionId(Integer num) {
        this.regionId = num;
    }

    public final void setCustomerId(Integer num) {
        this.customerId = num;
    }

    public final void setUserId(Integer num) {
        this.userId = num;
    }

    public final void setCountryId(String str) {
        this.countryId = str;
    }

    public final void setFirstName(String str) {
        this.firstName = str;
    }

    public final void setLastName(String str) {
        this.lastName = str;
    }

    public final void setStreet(String[] strArr) {
        this.street = strArr;
    }

    public final void setTelephone(String str) {
        this.telephone = str;
    }

    public final void setPostcode(String str) {
        this.postcode = str;
    }

    public final void setCity(String str) {
        this.city = str;
    }

    public final void setCompany(String str) {
        this.company = str;
    }

    public final void setDefaultShipping(boolean z) {
        this.defaultShipping = z;
    }

    public final void setDefaultBilling(boolean z) {
        this.defaultBilling = z;
    }

    public final void setRegion(Region region) {
        this.region = region;
    }

    /**
     * Holds the nested region object with its code under region_code and its name under region.
     */
    public static final class Region {

        @SerializedName("region_code")
        private String regionCode;

        private String region;

        public final String getRegionCode() {
            return this.regionCode;
        }

        public final String getRegion() {
            return this.region;
        }

        public final void setRegionCode(String str) {
            this.regionCode = str;
        }

        public final void setRegion(String str) {
            this.region = str;
        }
    }
}
