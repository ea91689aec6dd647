package com.dalletia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.dalletia.olduserandcompliance.R;
import com.dalletia.olduserandcompliance.bean.PrivacyAgreeEvent;
import com.dalletia.olduserandcompliance.bean.PrivacyAutoInitEvent;
import com.dalletia.olduserandcompliance.bean.PrivacyFinishEvent;
import com.dalletia.olduserandcompliance.bean.base.PrivacyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XCSUPrivacySDKTest {

    @Test
    public void agreeingInTheConsentDialogIsStoredAndLaterStartsSkipTheDialog() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        List<PrivacyEvent> events = new ArrayList<>();
        assertFalse(XCSUPrivacySDK.isAgreePrivacy());

        XCSUPrivacySDK.instance().start(activity, events::add);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_privacy_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, events.size());
        assertTrue(events.get(0) instanceof PrivacyAgreeEvent);
        assertTrue(XCSUPrivacySDK.isAgreePrivacy());

        events.clear();
        XCSUPrivacySDK.instance().start(activity, events::add);
        assertEquals(2, events.size());
        assertTrue(((PrivacyAutoInitEvent) events.get(0)).isSkipPermission());
        assertTrue(events.get(1) instanceof PrivacyFinishEvent);
    }
}
