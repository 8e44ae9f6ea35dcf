/*
 * Checks two helpers of HPYContract: getSelectionIndexes, which pairs each column named in a
 * selection with the argument at the same position, and the Path builders, which fill ids into
 * fixed path templates.
 */
package com.caldedor.core.model.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The provider reads the folder and flags of a query from its selection, and sync puts photos under paths. */
@RunWith(RobolectricTestRunner.class)
public class HPYContractTest {

    @Test
    public void selectionArgumentsAreMappedToTheirColumnsInOrder() {
        // Spacing around the operator does not matter, and AND and OR both separate terms:
        // folder_id, dirty and deleted get f1, 1 and 0, the first, second and third arguments.
        Map<String, String> indexes = HPYContract.getSelectionIndexes(
                "folder_id = ? AND dirty != ? OR deleted=?", new String[]{"f1", "1", "0"});

        assertEquals(3, indexes.size());
        assertEquals("f1", indexes.get("folder_id"));
        assertEquals("1", indexes.get("dirty"));
        assertEquals("0", indexes.get("deleted"));
        // A null selection with null arguments gives an empty map instead of failing.
        assertTrue(HPYContract.getSelectionIndexes(null, null).isEmpty());
    }

    @Test
    public void inspectionPhotoPathFillsFolderInspectionAndPhotoInOrder() {
        assertEquals("folders/f1/inspections/i2/photos/p3",
                HPYContract.Path.getInspectionPhotoPath("f1", "i2", "p3"));
    }

    /**
     * A missing id is refused with NullPointerException instead of being put into the path.
     */
    @Test(expected = NullPointerException.class)
    public void pathWithoutAnIdIsRefused() {
        HPYContract.Path.getInspectionPath("f1", null);
    }
}
