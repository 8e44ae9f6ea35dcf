/*
 * Runs inspections through MemoryModelRepository the way the content provider would. After
 * onCreate and a folder row, two inspections are bound to ContentValues and inserted. One is read
 * back through the model adapter and checked field by field, then deleted, while the other stays.
 */
package com.caldedor.core.impl.infrastructure.infrastructure.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;

import com.caldedor.core.impl.infrastructure.model.InspectionImpl;
import com.caldedor.core.model.Inspection;
import com.caldedor.core.model.contract.ContentValuesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.threeten.bp.Instant;

/** Inspections go in and come out as the content provider moves them: values in, cursor rows out. */
@RunWith(RobolectricTestRunner.class)
public class MemoryModelRepositoryTest {

    /**
     * The content type under which the repository hands out its Inspection model adapter; the same
     * adapter writes the values and reads the cursor rows.
     */
    private static final String ITEM_TYPE = "vnd.android.cursor.item/vnd.com.caldedor.mildred";
    private final MemoryModelRepository repository = new MemoryModelRepository();

    @Test
    public void inspectionIsInsertedQueriedAndDeleted() {
        repository.onCreate(RuntimeEnvironment.getApplication());
        ContentValues folder = new ContentValues();
        ContentValuesUtil.put(folder, "hi_id", "f1");
        // Folder f1 is stored before its inspections, which are then looked up by folder_id.
        repository.insertFolder(folder);
        insert(new InspectionImpl("i1", "f1", Instant.EPOCH, "t1", "Move-in", null, "a1"));
        insert(new InspectionImpl("i2", "f1", Instant.EPOCH, "t2", "Move-out", null, "a1"));

        Cursor cursor = repository.queryInspections(null, "folder_id=? AND hi_id=?", new String[]{"f1", "i1"}, null);
        assertTrue(cursor.moveToFirst());
        Inspection read = repository.newInstance(Inspection.class);
        repository.getModelAdapter(ITEM_TYPE, Inspection.class).loadFromCursor(cursor, read);
        // loadFromCursor fills the stored columns; updateFromData then rebuilds fields such as the
        // template and the start time from the data column.
        read.updateFromData();
        assertEquals("f1", read.getFolderId());
        assertEquals("a1", read.getAssetId());
        assertEquals("t1", read.getTemplateId());
        assertEquals(Instant.EPOCH, read.getUserStartedAt());
        cursor.close();

        // The number of deleted rows comes back, and only i1 matches both the folder and the id.
        assertEquals(1, repository.deleteInspections("folder_id=? AND hi_id=?", new String[]{"f1", "i1"}));
        Cursor left = repository.queryInspections(null, "folder_id=?", new String[]{"f1"}, null);
        assertEquals(1, left.getCount());
        left.moveToFirst();
        assertEquals("i2", left.getString(left.getColumnIndexOrThrow("hi_id")));
        left.close();
    }

    /** As ContentManager and the provider do: data from the fields, folder and asset from the URI. */
    private void insert(Inspection inspection) {
        // updateToData must come first, so that the data column the adapter binds holds the
        // current fields.
        inspection.updateToData();
        ContentValues values = new ContentValues();
        repository.getModelAdapter(ITEM_TYPE, Inspection.class).bindToInsertValues(values, inspection);
        // Folder and asset are put after binding, so they end up in the values whether or not the
        // adapter wrote them.
        ContentValuesUtil.put(values, "folder_id", inspection.getFolderId());
        ContentValuesUtil.put(values, "asset_id", inspection.getAssetId());
        repository.insertInspection(values);
    }
}
