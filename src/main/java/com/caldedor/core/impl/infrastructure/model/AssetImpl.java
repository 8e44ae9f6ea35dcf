/*
 * Models an asset with an address, contacts, a type, notes, a building and a floor plan,
 * serialized by Gson, on top of SyncableRepositoryObjectImpl, which supplies mId, mFolderId and
 * mData. Most of the logic builds display and search text from the address. getLocalityString,
 * getStreetString and getSingleLineAddress each return "" when the address or the type is null.
 * The last two format only the types "Property" and "Unit" and produce "" for any other type.
 * getRemoteOperationDescription reuses getSingleLineAddress, and the unserialized inspection count
 * also feeds hashCode.
 */
package com.caldedor.core.impl.infrastructure.model;

import com.fernandocejas.arrow.strings.Strings;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.caldedor.core.model.Address;
import com.caldedor.core.model.Asset;
import com.caldedor.core.model.Contact;

import java.util.List;

public class AssetImpl extends SyncableRepositoryObjectImpl<Asset> implements Asset {
    // ------ Fields ------

    @Expose
    @SerializedName(value = "address")
    protected Address mAddress;

    @Expose
    @SerializedName(value = "contacts")
    protected List<Contact> mContacts;

    @Expose
    @SerializedName(value = "type")
    private String mType;

    @Expose
    @SerializedName(value = "notes")
    private String mNotes;

    @Expose
    @SerializedName(value = "building")
    protected String mBuilding;

    @Expose
    @SerializedName(value = "floorPlan")
    protected String mFloorPlan;

    private int mInspectionCount;

    // ------ Constructors ------

    public AssetImpl() {
        // Starts with an empty AddressImpl so a newly made asset has a non-null address for the
        // formatting methods. The full constructor instead keeps whatever address it is given,
        // including null.
        mAddress = new AddressImpl();
    }

    /**
     * Assigns every argument directly, so the address and the contacts list are shared with the
     * caller. The inspection count stays at 0.
     */
    public AssetImpl(String id, String folderId, Address address, List<Contact> contacts, String type, String notes, String building, String floorPlan) {
        mId = id;
        mFolderId = folderId;
        mAddress = address;
        mContacts = contacts;
        mType = type;
        mNotes = notes;
        mBuilding = building;
        mFloorPlan = floorPlan;
    }

    // ------ Public methods ------

    @Override
    public Class<Asset> getModelClass() {
        return Asset.class;
    }

    @Override
    public Address getAddress() {
        return mAddress;
    }

    @Override
    public void setAddress(Address mAddress) {
        this.mAddress = mAddress;
    }

    @Override
    public List<Contact> getContacts() {
        return mContacts;
    }

    @Override
    public void setContacts(List<Contact> mContacts) {
        this.mContacts = mContacts;
    }

    @Override
    public String getNotes() {
        return mNotes;
    }

    @Override
    public void setNotes(String mNotes) {
        this.mNotes = mNotes;
    }

    @Override
    public String getBuilding() {
        return mBuilding;
    }

    @Override
    public void setBuilding(String mBuilding) {
        this.mBuilding = mBuilding;
    }

    @Override
    public String getFloorPlan() {
        return mFloorPlan;
    }

    @Override
    public void setFloorPlan(String mFloorPlan) {
        this.mFloorPlan = mFloorPlan;
    }

    @Override
    public String getType() {
        return mType;
    }

    @Override
    public void setType(String mType) {
        this.mType = mType;
    }

    @Override
    public String getLocalityString() {

        // The type is checked even though the locality text does not depend on it, so an asset
        // with a null type yields "" here.
        if (getAddress() == null || mType == null) {
            return "";
        }

        // Joins locality, then province after ", ", then postcode after a space, adding each
        // separator only when something comes before it. Locality "Springfield", province "IL" and
        // postcode "62701" give "Springfield, IL 62701"; without the locality the result is "IL
        // 62701".
        final StringBuilder result = new StringBuilder();

        if (!Strings.c(getAddress().getLocality())) {
            result.append(getAddress().getLocality());
        }
        if (!Strings.c(getAddress().getProvince())) {
            if (result.length() > 0) {
                result.append(", ");
            }
            result.append(getAddress().getProvince());
        }
        if (!Strings.c(getAddress().getPostcode())) {
            if (result.length() > 0) {
                result.append(" ");
            }
            result.append(getAddress().getPostcode());
        }
        return result.toString();
    }

    @Override
    public String getStreetString() {

        if (getAddress() == null || mType == null) {
            return "";
        }

        final StringBuilder result = new StringBuilder();

        // A switch on a String compares with equals, so the type must match "Property" or "Unit"
        // exactly, case included. There is no default branch, so any other type leaves the result
        // empty.
        switch (mType) {
            case "Property":
                if (!Strings.c(getAddress().getLine1())) {
                    result.append(getAddress().getLine1());
                }
                if (!Strings.c(getAddress().getLine2())) {
                    if (result.length() > 0) {
                        result.append(", ");
                    }
                    result.append(getAddress().getLine2());
                }
                break;
            // Units put line2 first, then the building, then line1. Line2 "Unit 4", building
            // "Tower A" and line1 "10 High St" give "Unit 4, Tower A, 10 High St".
            case "Unit":
                if (!Strings.c(getAddress().getLine2())) {
                    result.append(getAddress().getLine2());
                }
                if (!Strings.c(getBuilding())) {
                    if (result.length() > 0) {
                        result.append(", ");
                    }
                    result.append(getBuilding());
                }
                if (!Strings.c(getAddress().getLine1())) {
                    if (result.length() > 0) {
                        result.append(", ");
                    }
                    result.append(getAddress().getLine1());
                }
                break;
        }

        return result.toString();
    }

    @Override
    public String getSingleLineAddress() {

        if (getAddress() == null || mType == null) {
            return "";
        }

        final StringBuilder result = new StringBuilder();

        // Extends the street text that getStreetString builds with the locality after ", ", then
        // the province and postcode after single spaces.
        switch (mType) {
            case "Property":
                if (!Strings.c(getAddress().getLine1())) {
                    result.append(getAddress().getLine1());
                }
                if (!Strings.c(getAddress().getLine2())) {
                    if (result.length() > 0) {
                        result.append(", ");
                    }
                    result.append(getAddress().getLine2());
                }
                // Line1 "10 High St", locality "Springfield", province "IL" and postcode "62701"
                // give "10 High St, Springfield IL 62701". Unlike getLocalityString, there is no
                // comma before the province.
                if (!Strings.c(getAddress().getLocality())) {
                    if (result.length() > 0) {
                        result.append(", ");
                    }
                    result.append(getAddress().getLocality());
                }
                if (!Strings.c(getAddress().getProvince())) {
                    if (result.length() > 0) {
                        result.append(" ");
                    }
                    result.append(getAddress().getProvince());
                }
                if (!Strings.c(getAddress().getPostcode())) {
                    if (result.length() > 0) {
                        result.append(" ");
                    }
                    result.append(getAddress().getPostcode());
                }
                break;
            // Uses the same unit street order as getStreetString (line2, building, line1),
            // followed by the same locality, province and postcode tail as the property branch.
            case "Unit":
                if (!Strings.c(getAddress().getLine2())) {
                    result.append(getAddress().getLine2());
                }
                if (!Strings.c(getBuilding())) {
                    if (result.length() > 0) {
                        result.append(", ");
                    }
                    result.append(getBuilding());
                }
                if (!Strings.c(getAddress().getLine1())) {
                    if (result.length() > 0) {
                        result.append(", ");
                    }
                    result.append(getAddress().getLine1());
                }
                if (!Strings.c(getAddress().getLocality())) {
                    if (result.length() > 0) {
                        result.append(", ");
                    }
                    result.append(getAddress().getLocality());
                }
                if (!Strings.c(getAddress().getProvince())) {
                    if (result.length() > 0) {
                        result.append(" ");
                    }
                    result.append(getAddress().getProvince());
                }
                if (!Strings.c(getAddress().getPostcode())) {
                    if (result.length() > 0) {
                        result.append(" ");
                    }
                    result.append(getAddress().getPostcode());
                }
                break;
        }

        return result.toString();
    }

    @Override
    public Asset shallowCopy() {
        // The copy holds the same address and contacts references as this asset, so changing them
        // through either object affects both. The inspection count is not passed, so it starts at
        // 0 in the copy.
        return new AssetImpl(mId, mFolderId, mAddress, mContacts, mType, mNotes, mBuilding, mFloorPlan);
    }

    @Override
    public int getInspectionCount() {
        return mInspectionCount;
    }

    @Override
    public void setInspectionCount(final int inspectionCount) {
        mInspectionCount = inspectionCount;
    }

    @Override
    public String getSearchableString() {
        // Joins the building, the floor plan and the address's own searchable text with single
        // spaces, skipping a null address and any part for which Strings.c is true. A separator is
        // added only after a non-empty prefix, so the text never starts with a space.
        final StringBuilder searchableString = new StringBuilder();

        if (!Strings.c(mBuilding)) {
            searchableString.append(mBuilding);
        }
        if (!Strings.c(mFloorPlan)) {
            if (searchableString.length() > 0) {
                searchableString.append(" ");
            }
            searchableString.append(mFloorPlan);
        }
        if(mAddress != null && !Strings.c(mAddress.getSearchableString())) {
            if (searchableString.length() > 0) {
                searchableString.append(" ");
            }
            searchableString.append(mAddress.getSearchableString());
        }
        return searchableString.toString();
    }

    // ----- Overidden methods -----

    @Override
    public String toString() {
        return super.toString() + "{" +
                "mType='" + mType + '\'' +
                ", mAddress='" + mAddress + '\'' +
                '}';
    }

    @Override
    public String getRemoteOperationDescription() {
        String address = getSingleLineAddress();
        // Uses mData from the superclass instead of the formatted address when Strings.b is true
        // for that address.
        return Strings.b(address) ? mData : address;
    }

    @Override
    public int hashCode() {
        // Adds the inspection count to the inherited hash, so changing the count on an asset held
        // in a HashSet, or used as a HashMap key, changes its hash and the collection can no
        // longer find it.
        return super.hashCode() * 31 + mInspectionCount;
    }

}
