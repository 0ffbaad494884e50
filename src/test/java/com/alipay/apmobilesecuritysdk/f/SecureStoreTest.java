/*
 * Round-trip checks on the overloads of a: the ones taking a Context write and read a named
 * preference file, the others a named config group, and each test writes, reads back and expects
 * null for a key never written.
 */
package com.alipay.apmobilesecuritysdk.f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SecureStoreTest {

    @Test
    public void preferenceValuesRoundTripAndAreNotStoredPlain() {
        Context context = RuntimeEnvironment.getApplication();
        a.a(context, "vkey", "device", "abc-123");
        assertEquals("abc-123", a.a(context, "vkey", "device"));
        // Reads the raw preference directly, so this passes only if what was stored differs from
        // the plain value.
        assertNotEquals("abc-123", context.getSharedPreferences("vkey", Context.MODE_PRIVATE).getString("device", ""));
        assertNull(a.a(context, "vkey", "missing"));
        assertNull(a.a(context, " ", "device"));
    }

    @Test
    public void configValuesRoundTripAndKeepOtherKeys() {
        a.a("cfg_test", "tid", "t-1");
        a.a("cfg_test", "utdid", "u-2");
        assertEquals("t-1", a.a("cfg_test", "tid"));
        assertEquals("u-2", a.a("cfg_test", "utdid"));
        assertNull(a.a("cfg_test", "none"));
    }
}
