package com.caldedor.core.impl.infrastructure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.caldedor.core.impl.infrastructure.model.InspectionImpl;
import com.caldedor.core.model.Inspection;
import com.caldedor.core.model.Item;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An edited inspection is stored as its data: only the fields its model exposes, so the links
 * from items to sections to the inspection are left out and put back when the data is read.
 */
@RunWith(RobolectricTestRunner.class)
public class InspectionDataTest {

    @Test
    public void linkedSectionsAndItemsAreWrittenWithoutTheirLinksAndReadBackLinked() {
        // The local Gson reads an inspection in the form the app stores, with item values keyed by
        // rating key.
        Inspection inspection = GsonHelper.getLocalGson().fromJson(
                "{\"status\": \"incomplete\", \"sections\": [{\"name\": \"Kitchen\", \"items\": [{\"name\": \"Sink\","
                        + " \"ratingGroupId\": \"g1\", \"values\": {\"ok\": \"yes\"}}]}],"
                        + " \"ratingGroups\": {\"g1\": {\"ratings\": [{\"type\": \"checkbox\", \"key\": \"ok\"}]}}}",
                Inspection.class);
        // Starting from an empty JSON object means the checks below see only what updateToData
        // writes.
        inspection.setData("{}");
        inspection.updateToData();
        String data = inspection.getData();
        // The data string is the failure message, so a failure shows which link fields were
        // written.
        assertFalse(data, data.contains("mSection") || data.contains("mInspection") || data.contains("mData"));

        // A fresh instance, so the links can only come from updateFromData.
        InspectionImpl copy = new InspectionImpl();
        copy.setData(data);
        copy.updateFromData();
        Item sink = copy.getSections().get(0).getItems().get(0);
        assertEquals("yes", sink.getValue("ok"));
        assertSame(copy, sink.getSection().getInspection());
    }
}
