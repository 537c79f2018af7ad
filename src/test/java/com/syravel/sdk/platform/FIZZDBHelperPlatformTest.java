/*
 * Checks that FIZZDBHelperPlatform, given an existing database for alice stamped with version 99,
 * opens it writable at version 5 with an empty FIZZRoom table rather than failing on the
 * downgrade.
 */
package com.syravel.sdk.platform;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The user's database as a newer version of the app left it is rebuilt, not refused.
 */
@RunWith(RobolectricTestRunner.class)
public class FIZZDBHelperPlatformTest {

    @Test
    public void aDatabaseFromANewerVersionIsRebuilt() {
        Context context = RuntimeEnvironment.getApplication();
        // The file name must match the one the helper builds for user alice, or nothing is left to
        // rebuild.
        SQLiteDatabase newer = context.openOrCreateDatabase("FIZZ_SDK_DB_alice.db", Context.MODE_PRIVATE, null);
        newer.setVersion(99);
        newer.close();

        SQLiteDatabase db = FIZZDBHelperPlatform.create(FIZZContextPlatform.create(context), "alice").getWritableDatabase();
        assertEquals(5, db.getVersion());
        assertEquals(0, db.rawQuery("SELECT * FROM FIZZRoom", null).getCount());
    }
}
