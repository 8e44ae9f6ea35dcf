package com.caldedor.mildred.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/** New inspections, assets and photos are named by these ids, so they must never repeat. */
public class HpyUuidTest {

    @Test
    public void idsAreUniqueAndEndWithTheClientId() {
        Set<String> ids = new HashSet<>();
        for (int i = 0; i < 2000; i++) {
            String id = HpyUuid.newUuid(63).toString();
            assertTrue(id, id.endsWith("-BB"));
            // Exactly two dashes, so the client part at the end holds none.
            assertEquals(3, id.split("-").length);
            ids.add(id);
        }
        // A single repeat among the 2000 ids leaves the set smaller than 2000.
        assertEquals(2000, ids.size());
    }
}
