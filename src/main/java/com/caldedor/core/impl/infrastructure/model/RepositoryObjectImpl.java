/*
 * Base for objects kept as raw JSON in mData and inflated into their own fields on demand.
 * updateFromData parses mData into this very instance through populate, at most once until setData
 * or copyFromRemote marks the data stale. updateToData goes the other way, serializing the fields
 * back into mData. copyFromRemote takes the id and data from a remote object, reparses them and
 * then calls the remoteInit hook that subclasses override. Equality and hashing use only the id
 * and the raw data.
 */
package com.caldedor.core.impl.infrastructure.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.caldedor.core.impl.infrastructure.GsonHelper;
import com.caldedor.core.infrastructure.repository.RepositoryObject;

public abstract class RepositoryObjectImpl<T extends RepositoryObject<T>>
    implements RepositoryObject<T> {

    @SerializedName(value = "id")
    @Expose
    public String mId = "INVALID";

    /**
     * Raw JSON text, which may be out of step with the fields until updateToData or updateFromData
     * is called.
     */
    protected String mData;

    protected boolean mRemote = false;

    /**
     * True once mData has been parsed into the fields, and cleared whenever mData is replaced.
     */
    private boolean inflated;

    private boolean serializeNulls = false;

    // deserializes the data into the given existing instance
    public static <I> void populate(GsonBuilder builder, String data, Class<? extends I> stub, I instance) {
        // The instance creator hands Gson this existing object, so parsing writes into it instead
        // of building a new one. It is registered for the superclasses too: the type selectors
        // pick the Impl class that a subclass such as MemoryInspectionImpl extends.
        for (Class<?> c = stub; c != Object.class; c = c.getSuperclass()) {
            builder.registerTypeAdapter(c, (InstanceCreator<I>) type -> instance);
        }
        Gson g = builder.create();
        // The result is discarded because it is the instance itself. Fields whose keys are absent
        // from the data keep their current values.
        g.fromJson(data, stub);
    }

    @Override
    public String getId() {
        return mId;
    }

    @Override
    public void setId(String id) {
        mId = id;
    }

    @Override
    public String getData() {
        return mData;
    }

    @Override
    public void setData(String data) {
        mData = data;
        // Marks the fields stale, so the next updateFromData parses the new text.
        inflated = false;
    }

    @Override
    public void copyFromRemote(T object) {
        mId = object.getId();
        mData = object.getData();
        inflated = false;
        // Parsing must come before remoteInit, because subclass hooks read freshly parsed fields
        // such as the id or the inspection list.
        updateFromData();
        remoteInit();
    }

    @Override
    public void updateToData() {
        if(serializeNulls) {
            Gson g = GsonHelper.getGsonBuilder(false, serializeNulls).create();
            // Uses a builder that writes nulls; the other branch uses the shared local Gson.
            mData = g.toJson(this);
        }
        else {
            mData = GsonHelper.getLocalGson().toJson(this);
        }
    }

    @Override
    public void updateFromData() {
        if(!inflated) {
            populate(GsonHelper.getGsonBuilder(false, serializeNulls), mData, this.getClass(), this);
            inflated = true;
        }
    }

    @Override
    public void remoteInit() {
    }

    @Override
    public boolean isEmbedded() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RepositoryObjectImpl<?> that = (RepositoryObjectImpl<?>) o;

        // Requires a non-null mId. Two objects of the same class with equal ids and equal raw data
        // are equal even if their parsed fields differ.
        return mId.equals(that.mId) &&
                !(mData != null ? !mData.equals(that.mData) : that.mData != null);

    }

    @Override
    public int hashCode() {
        int result = mId.hashCode();
        result = 31 * result + (mData != null ? mData.hashCode() : 0);
        return result;
    }

    @Override
    public boolean isRemote() {
        return mRemote;
    }

    @Override
    public void setRemote(boolean remote) {
        mRemote = remote;
    }

    protected boolean isInflated() {
        return inflated;
    }

    public boolean isSerializeNulls() {
        return serializeNulls;
    }

    public void setSerializeNulls(boolean serializeNulls) {
        this.serializeNulls = serializeNulls;
    }
}
