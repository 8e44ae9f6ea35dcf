/*
 * Holds three metadata values under the keys "compact", "count" and "index", set either by Gson or
 * through the constructor and setters.
 */
package com.caldedor.core.impl.infrastructure.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.caldedor.core.infrastructure.network.Meta;

public class MetaImpl implements Meta {
    @Expose
    @SerializedName( "compact" )
    private boolean mCompact;

    /**
     * Boxed, so an absent count stays null in the field instead of reading as zero.
     */
    @Expose
    @SerializedName( "count" )
    private Integer mCount;

    /**
     * Boxed for the same reason as mCount, so an absent value is null rather than false.
     */
    @Expose
    @SerializedName( "index" )
    private Boolean mIndex;

    public MetaImpl( boolean compact, Integer count, Boolean index ) {
        mCompact = compact;
        mCount = count;
        mIndex = index;
    }

    public MetaImpl() {}

    @Override
    public boolean isCompact() {
        return mCompact;
    }

    public void setCompact( boolean compact ) {
        mCompact = compact;
    }

    @Override
    public int getCount() {
        // Checks for null before unboxing, so an absent count reads as 0 instead of throwing
        // NullPointerException.
        return mCount == null ? 0 : mCount;
    }

    public void setCount( int count ) {
        mCount = count;
    }

    @Override
    public boolean isIndex() {
        // An absent index reads as false.
        return mIndex == null ? false : mIndex;
    }

    public void setIndex( boolean index ) {
        mIndex = index;
    }
}
