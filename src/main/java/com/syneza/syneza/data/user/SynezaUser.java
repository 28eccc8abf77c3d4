/*
 * Holds a customer account record that Gson fills from JSON and that the user DAO insert receives,
 * as kind 0 of DaoTransaction shows. Snake-case JSON keys are bound to camel-case fields through
 * @SerializedName, and unannotated fields such as email, id and prefix are matched by their own
 * names. The nested ExtensionAttributes holds the extension_attributes object, and addresses holds
 * an array of UserAddress. Every getter and setter reads or writes its field directly, with no
 * validation, defaulting or copying.
 */
package com.syneza.syneza.data.user;

import com.google.gson.annotations.SerializedName;
import com.syneza.syneza.network.json.BaseResponse;

public final class SynezaUser extends BaseResponse {
    /**
     * Numeric ids and flags are Integer rather than int, so a key missing from the JSON leaves the
     * field null instead of 0.
     */
    @SerializedName("default_billing")
    private Integer defaultBilling;
    @SerializedName("store_id")
    private Integer storeId;
    private String email;
    private Integer id;
    @SerializedName("firstname")
    private String firstName;
    @SerializedName("lastname")
    private String lastName;
    private String prefix;
    @SerializedName("default_shipping")
    private Integer defaultShipping;
    @SerializedName("group_id")
    private Integer groupId;
    @SerializedName("website_id")
    private Integer websiteId;
    /**
     * Filled from a JSON array of address objects; stays null when the key is absent.
     */
    private UserAddress[] addresses;
    @SerializedName("disable_auto_group_change")
    private Integer disableAutoGroupChange;
    /**
     * Null when the response has no extension_attributes object, so callers must check before
     * reading its fields.
     */
    @SerializedName("extension_attributes")
    private ExtensionAttributes extensionAttributes;

    public final Integer getDefaultBilling() {
        return defaultBilling;
    }

    public final Integer getStoreId() {
        return storeId;
    }

    public final String getEmail() {
        return email;
    }

    public final Integer getId() {
        return id;
    }

    public final String getFirstName() {
        return firstName;
    }

    public final String getLastName() {
        return lastName;
    }

    public final String getPrefix() {
        return prefix;
    }

    public final Integer getDefaultShipping() {
        return defaultShipping;
    }

    public final Integer getGroupId() {
        return groupId;
    }

    public final Integer getWebsiteId() {
        return websiteId;
    }

    /**
     * Returns the stored array itself, so changing its elements changes this user.
     */
    public final UserAddress[] getAddresses() {
        return addresses;
    }

    /**
     * Kept as Integer like the other flag-like fields, so callers see null, not 0, when the key
     * was missing.
     */
    public final Integer getDisableAutoGroupChange() {
        return disableAutoGroupChange;
    }

    public final ExtensionAttributes getExtensionAttributes() {
        return extensionAttributes;
    }

    public final void setDefaultBilling(Integer num) {
        this.defaultBilling = num;
    }

    public final void setStoreId(Integer num) {
        this.storeId = num;
    }

    public final void setEmail(String str) {
        this.email = str;
    }

    public final void setId(Integer num) {
        this.id = num;
    }

    public final void setFirstName(String str) {
        this.firstName = str;
    }

    public final void setLastName(String str) {
        this.lastName = str;
    }

    public final void setPrefix(String str) {
        this.prefix = str;
    }

    public final void setDefaultShipping(Integer num) {
        this.defaultShipping = num;
    }

    public final void setGroupId(Integer num) {
        this.groupId = num;
    }

    public final void setWebsiteId(Integer num) {
        this.websiteId = num;
    }

    /**
     * Stores the given reference, so later changes to the caller's array show through this object.
     */
    public final void setAddresses(UserAddress[] userAddressArr) {
        this.addresses = userAddressArr;
    }

    public final void setDisableAutoGroupChange(Integer num) {
        this.disableAutoGroupChange = num;
    }

    public final void setExtensionAttributes(ExtensionAttributes extensionAttributes) {
        this.extensionAttributes = extensionAttributes;
    }
    /**
     * Static nested class with an implicit no-arg constructor, so Gson can create it on its own
     * and field initializers run before JSON values are applied.
     */
    public static final class ExtensionAttributes {


        /**
         * Starts as false, so a response without is_subscribed reads as not subscribed rather than
         * null.
         */
        @SerializedName("is_subscribed")
        private Boolean subscribed = false;
        @SerializedName("business_category")
        private String businessCategory;
        @SerializedName("company_name")
        private String companyName;
        @SerializedName("account_type")
        private String accountType;
        @SerializedName("trade_card_number")
        private String tradeCardNumber;
        /**
         * Integer so a missing card_quantity stays null and is not mistaken for zero.
         */
        @SerializedName("card_quantity")
        private Integer cardQuantity;
        @SerializedName("branch_code")
        private String branchCode;
        /**
         * These marketing flags are primitive boolean, so a missing key reads as false with no way
         * to tell it apart from an explicit false.
         */
        @SerializedName("marketing_telephone")
        private boolean marketingTelephone;
        @SerializedName("marketing_sms")
        private boolean marketingSms;
        @SerializedName("marketing_email")
        private boolean marketingEmail;
        /**
         * Bound to the marketing_mail key; the annotation fixes the key, so renaming this field or
         * its accessors does not change what JSON it reads.
         */
        @SerializedName("marketing_mail")
        private boolean marketingMain;
        @SerializedName("main_telephone")
        private String mainTelephone;
        @SerializedName("mobile_telephone")
        private String mobileTelephone;

        public final Boolean getSubscribed() {
            return this.subscribed;
        }

        public final String getBusinessCategory() {
            return this.businessCategory;
        }

        public final String getCompanyName() {
            return this.companyName;
        }

        public final String getAccountType() {
            return this.accountType;
        }

        public final String getTradeCardNumber() {
            return this.tradeCardNumber;
        }

        public final Integer getCardQuantity() {
            return this.cardQuantity;
        }

        public final String getBranchCode() {
            return this.branchCode;
        }

        public final boolean getMarketingTelephone() {
            return this.marketingTelephone;
        }

        public final boolean getMarketingSms() {
            return this.marketingSms;
        }

        public final boolean getMarketingEmail() {
            return this.marketingEmail;
        }

        public final boolean getMarketingMain() {
            return this.marketingMain;
        }

        public final String getMainTelephone() {
            return this.mainTelephone;
        }

        public final String getMobileTelephone() {
            return this.mobileTelephone;
        }

        /**
         * Accepts null, which replaces the false default, so getSubscribed can return null after
         * this call.
         */
        public final void setSubscribed(Boolean bool) {
            this.subscribed = bool;
        }

        public final void setBusinessCategory(String str) {
            this.businessCategory = str;
        }

        public final void setCompanyName(String str) {
            this.companyName = str;
        }

        public final void setAccountType(String str) {
            this.accountType = str;
        }

        public final void setTradeCardNumber(String str) {
            this.tradeCardNumber = str;
        }

        public final void setCardQuantity(Integer num) {
            this.cardQuantity = num;
        }

        public final void setBranchCode(String str) {
            this.branchCode = str;
        }

        public final void setMarketingTelephone(boolean z) {
            this.marketingTelephone = z;
        }

        public final void setMarketingSms(boolean z) {
            this.marketingSms = z;
        }

        public final void setMarketingEmail(boolean z) {
            this.marketingEmail = z;
        }

        public final void setMarketingMain(boolean z) {
            this.marketingMain = z;
        }

        public final void setMainTelephone(String str) {
            this.mainTelephone = str;
        }

        public final void setMobileTelephone(String str) {
            this.mobileTelephone = str;
        }
    }
}
