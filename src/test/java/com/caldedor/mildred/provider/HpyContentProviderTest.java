/*
 * Registers HpyContentProvider under its authority in Robolectric, then checks the strings of URIs
 * that HpyUriProvider builds and the MIME type the provider gives each URI through the
 * ContentResolver. The type is the directory or item content type, a dot and the entity name; a
 * photo gives image/jpeg, and an unserved path throws.
 */
package com.caldedor.mildred.provider;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app reaches its data through URIs that HpyUriProvider builds and the provider's matcher routes. */
@RunWith(RobolectricTestRunner.class)
public class HpyContentProviderTest {

    /**
     * Collection types end in the entity name, e.g. DIR + "folder" for the folders URI and ITEM +
     * "folder" for one folder.
     */
    private static final String DIR = HpyUriProvider.CONTENT_TYPE_DIR + ".";
    private static final String ITEM = HpyUriProvider.CONTENT_TYPE_ITEM + ".";

    private ContentResolver mResolver;

    @Before
    public void setUp() {
        // Has to run before the resolver is used, or the getType calls would not reach this
        // provider.
        Robolectric.setupContentProvider(HpyContentProvider.class, HpyUriProvider.CONTENT_AUTHORITY);
        mResolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    @Test
    public void urisCarryTheAuthorityFromBuildConfigAndTheIdsInOrder() {
        assertEquals("content://com.caldedor.mildred.provider/folders/f1/inspections/i2",
                HpyUriProvider.getInspectionUri("f1", "i2").toString());
        assertEquals("content://com.caldedor.mildred.provider/photos/p3",
                HpyUriProvider.getPhotoUri("p3").toString());
    }

    @Test
    public void providerTellsEachUriByItsEntity() {
        assertEquals(DIR + "folder", mResolver.getType(HpyUriProvider.getFoldersUri()));
        assertEquals(ITEM + "folder", mResolver.getType(HpyUriProvider.getFolderUri("f1")));
        assertEquals(DIR + "inspection", mResolver.getType(HpyUriProvider.getInspectionsUri("f1")));
        // The two-id form, inspections of folder f1 under asset a1, still counts as a collection
        // of inspections, just like the one-id form above it.
        assertEquals(DIR + "inspection", mResolver.getType(HpyUriProvider.getInspectionsUri("f1", "a1")));
        assertEquals(ITEM + "inspection", mResolver.getType(HpyUriProvider.getInspectionUri("f1", "i2")));
        assertEquals(DIR + "asset", mResolver.getType(HpyUriProvider.getAssetsUri("f1")));
        assertEquals(ITEM + "asset", mResolver.getType(HpyUriProvider.getAssetUri("f1", "a1")));
        assertEquals(DIR + "report", mResolver.getType(HpyUriProvider.getReportsUri("f1")));
        assertEquals(DIR + "report", mResolver.getType(HpyUriProvider.getReportsUri("f1", "i2")));
        assertEquals(ITEM + "report", mResolver.getType(HpyUriProvider.getReportUri("f1", "r1")));
        assertEquals("image/jpeg", mResolver.getType(HpyUriProvider.getPhotoUri("p3")));
    }

    @Test(expected = IllegalArgumentException.class)
    public void providerRefusesAUriItDoesNotServe() {
        // The provider is called directly, so the IllegalArgumentException for a path it does not
        // serve comes straight to the test.
        new HpyContentProvider().getType(Uri.parse("content://" + HpyUriProvider.CONTENT_AUTHORITY + "/nothing"));
    }
}
