package com.dalletia.app.track;

import android.content.Context;

import com.baidu.mobstat.StatService;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/** Baidu Mobstat as the test sees it: the authorisation and start calls that reach StatService, in order. */
@Implements(StatService.class)
public class ShadowStatService {
    public static final List<String> calls = new ArrayList<>();

    @Implementation
    protected static void setAuthorizedState(Context context, boolean authorized) {
        calls.add("authorized " + authorized);
    }

    @Implementation
    protected static void autoTrace(Context context) {
        calls.add("autoTrace");
    }

    @Resetter
    public static void reset() {
        calls.clear();
    }
}
