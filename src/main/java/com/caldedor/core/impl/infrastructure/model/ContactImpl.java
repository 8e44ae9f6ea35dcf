/*
 * Holds a contact's email, name, phone, title and optional postal address, each mapped to a JSON
 * key by Gson annotations. It has plain getters and setters and no checks on any value.
 */
package com.caldedor.core.impl.infrastructure.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.caldedor.core.model.Address;
import com.caldedor.core.model.Contact;

public class ContactImpl implements Contact {
    // ------ Fields ------

    @Expose
    @SerializedName(value = "email")
    private String mEmail;

    @Expose
    @SerializedName(value = "name")
    private String mName;

    @Expose
    @SerializedName(value = "phone")
    private String mPhone;

    @Expose
    @SerializedName(value = "title")
    private String mTitle;

    /**
     * A nested Address, so the contact's address is serialized as an object under "address" with
     * its own keys.
     */
    @Expose
    @SerializedName(value = "address")
    private Address mAddress;

    // ------ Constructors ------

    public ContactImpl() {

    }

    /**
     * Stores each argument as passed. The address is kept by reference, so later changes to that
     * Address object show through this contact.
     */
    public ContactImpl(String email, String name, String phone, String title, Address address) {
        mEmail = email;
        mName = name;
        mPhone = phone;
        mTitle = title;
        mAddress = address;
    }

    // ------ Public methods ------

    @Override
    public String getEmail() {
        return mEmail;
    }

    @Override
    public void setEmail(String mEmail) {
        // The parameter shares its name with the field, so the this. prefix is needed for the
        // value to reach the field rather than the parameter.
        this.mEmail = mEmail;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public void setName(String mName) {
        this.mName = mName;
    }

    @Override
    public String getPhone() {
        return mPhone;
    }

    @Override
    public void setPhone(String mPhone) {
        this.mPhone = mPhone;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    @Override
    public Address getAddress() {
        return mAddress;
    }

    @Override
    public void setAddress(Address mAddress) {
        this.mAddress = mAddress;
    }
}
