package com.DorvaTia.SoftwareUpdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.DorvaTia.SoftwareUpdate.Main.SoftwareUpdateHome;
import com.DorvaTia.SoftwareUpdate.Main.TermsAndCondition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import common.util.AppContext;

@RunWith(RobolectricTestRunner.class)
public class TermsTest {
    @Test
    public void allowOpensHomeAndIsRemembered() {
        TermsAndCondition terms = Robolectric.setupActivity(TermsAndCondition.class);
        terms.findViewById(R.id.terms_allow_button_id).performClick();
        Intent next = shadowOf(terms).getNextStartedActivity();
        assertEquals(SoftwareUpdateHome.class.getName(), next.getComponent().getClassName());
        assertTrue(AppContext.getBoolean(terms, "clickedallow"));
    }
}
