/*
 * Mutable postal address with two street lines, locality, province, country and postcode, each a
 * String, also typed as Searchable.
 */
package com.caldedor.core.model;

public interface Address extends Searchable {
    String getLine1();

    String getLine2();

    String getLocality();

    String getProvince();

    String getCountry();

    String getPostcode();

    void setLine1(String line1);

    void setLine2(String line2);

    void setLocality(String locality);

    void setProvince(String province);

    void setCountry(String country);

    void setPostcode(String postcode);
}
