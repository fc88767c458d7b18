/*
 * Checks that SharedPrefs reads back each saved value and that removeToken returns every value to
 * its default; each test starts from a new SharedPrefs bound to the test's application.
 */
package com.brarevan.viro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SharedPrefsTest {
    private SharedPrefs prefs;

    @Before
    public void setUp() {
        // Clears the cached singleton so getInstance builds a new one with this test's
        // application, not one kept from an earlier test.
        ReflectionHelpers.setStaticField(SharedPrefs.class, "instance", null);
        prefs = SharedPrefs.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void savedReadsBackAndRemoveClears() {
        assertMissing();
        prefs.saveToken("tok");
        prefs.savePoints("42");
        prefs.saveUserHaveProfile(true);
        prefs.setUserSkipLogin(true);
        prefs.saveOnBoardStatus(true);
        assertEquals("tok", prefs.getToken());
        assertEquals("42", prefs.getUserPoints());
        assertTrue(prefs.getUserHaveProfile());
        assertTrue(prefs.getUserSkipLoginStatus());
        assertTrue(prefs.getOnBoardStatus());
        // removeToken must clear all five values, not just the token, since assertMissing checks
        // each one afterwards.
        prefs.removeToken();
        assertMissing();
    }

    private void assertMissing() {
        // Defaults when nothing is stored: empty strings for token and points, false for each
        // flag.
        assertEquals("", prefs.getToken());
        assertEquals("", prefs.getUserPoints());
        assertFalse(prefs.getUserHaveProfile());
        assertFalse(prefs.getUserSkipLoginStatus());
        assertFalse(prefs.getOnBoardStatus());
    }
}
