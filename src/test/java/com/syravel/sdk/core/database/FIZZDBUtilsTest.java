package com.syravel.sdk.core.database;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The placeholder strings must line up with the bound argument arrays they go with.
 */
public class FIZZDBUtilsTest {

    @Test
    public void placeholders() {
        assertEquals("room_id = ? AND action_id = ?", FIZZDBUtils.makePlaceholdersEqualsQuery(new String[]{"room_id", "action_id"}));
        assertEquals("room_id = ?", FIZZDBUtils.makePlaceholdersEqualsQuery(new String[]{"room_id"}));
        assertEquals("?,?,?", FIZZDBUtils.makePlaceholdersINQuery(3));
        assertEquals("?", FIZZDBUtils.makePlaceholdersINQuery(1));
        assertEquals("", FIZZDBUtils.makePlaceholdersINQuery(0));
    }
}
