/*
 * Holds the six parts of a postal address as strings, each mapped to a JSON key by Gson
 * annotations, and turns them into two kinds of text. toString joins the parts in the fixed order
 * line1, line2, locality, province, postcode, country with ", " and trims a trailing separator.
 * getSearchableString joins the same parts with single spaces. In both, a part is left out when
 * Strings.c returns true for it, and the remaining parts keep their order.
 */
package com.caldedor.core.impl.infrastructure.model;

import com.fernandocejas.arrow.strings.Strings;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.caldedor.core.model.Address;

public class AddressImpl implements Address {
    // ------ Fields ------

    @Expose
    @SerializedName(value = "line1")
    private String mLine1;

    @Expose
    @SerializedName(value = "line2")
    private String mLine2;

    @Expose
    @SerializedName(value = "locality")
    private String mLocality;

    @Expose
    @SerializedName(value = "province")
    private String mProvince;

    @Expose
    @SerializedName(value = "postcode")
    private String mPostcode;

    @Expose
    @SerializedName(value = "country")
    private String mCountry;

    // ------ Constructors ------

    public AddressImpl() {

    }

    /**
     * Stores each argument as given, with no checks, so any part may be null.
     */
    public AddressImpl(String line1, String line2, String locality, String province, String postcode, String country) {
        mLine1 = line1;
        mLine2 = line2;
        mLocality = locality;
        mProvince = province;
        mPostcode = postcode;
        mCountry = country;
    }

    // ------ Public methods ------

    @Override
    public String getLine1() {
        return mLine1;
    }

    @Override
    public void setLine1(String mLine1) {
        // The parameter has the same name as the field, so the this. prefix is what makes the
        // assignment reach the field instead of the parameter.
        this.mLine1 = mLine1;
    }

    @Override
    public String getLine2() {
        return mLine2;
    }

    @Override
    public void setLine2(String mLine2) {
        this.mLine2 = mLine2;
    }

    @Override
    public String getLocality() {
        return mLocality;
    }

    @Override
    public void setLocality(String mLocality) {
        this.mLocality = mLocality;
    }

    @Override
    public String getProvince() {
        return mProvince;
    }

    @Override
    public void setProvince(String mProvince) {
        this.mProvince = mProvince;
    }

    @Override
    public String getPostcode() {
        return mPostcode;
    }

    @Override
    public void setPostcode(String mPostcode) {
        this.mPostcode = mPostcode;
    }

    @Override
    public String getCountry() {
        return mCountry;
    }

    @Override
    public void setCountry(String mCountry) {
        this.mCountry = mCountry;
    }

    // ----- Overidden methods -----

    @Override
    public String toString() {
        // Every part except country is appended with a trailing ", ", so the built string can end
        // in a separator when country is left out.
        final StringBuilder result = new StringBuilder();
        if (!Strings.c(mLine1)) {
            result.append(mLine1).append(", ");
        }
        if (!Strings.c(mLine2)) {
            result.append(mLine2).append(", ");
        }
        if (!Strings.c(mLocality)) {
            result.append(mLocality).append(", ");
        }
        if (!Strings.c(mProvince)) {
            result.append(mProvince).append(", ");
        }
        if (!Strings.c(mPostcode)) {
            result.append(mPostcode).append(", ");
        }
        if (!Strings.c(mCountry)) {
            result.append(mCountry);
        }
        final String outString = result.toString();
        // Removes that last separator. For example, line1 "1 Main St" and locality "Springfield",
        // with the other parts left out, build "1 Main St, Springfield, ", which is returned as "1
        // Main St, Springfield". If every part is left out, the result is the empty string.
        if (outString.endsWith(", ")) {
            return outString.substring(0, outString.length() - 2);
        }
        return outString;
    }

    @Override
    public String getSearchableString() {
        // Uses the same order as toString but separates with spaces and trims nothing, so when
        // country is left out the text ends in a space, as in "1 Main St Springfield ".
        final StringBuilder result = new StringBuilder();
        if (!Strings.c(mLine1)) {
            result.append(mLine1).append(" ");
        }
        if (!Strings.c(mLine2)) {
            result.append(mLine2).append(" ");
        }
        if (!Strings.c(mLocality)) {
            result.append(mLocality).append(" ");
        }
        if (!Strings.c(mProvince)) {
            result.append(mProvince)
            .append(" ");
        }
        if (!Strings.c(mPostcode)) {
            result.append(mPostcode)
            .append(" ");
        }
        if (!Strings.c(mCountry)) {
            result.append(mCountry);
        }
        return result.toString();
    }

}
