/*
 * Runs a runtime permission request flow: a caller picks permissions with permission() or
 * permissionSingle(), sets a FullCallback with callback(), then calls request(). Permissions
 * already granted are settled at once, and the rest go to a headless PermissionFragment on the
 * given FragmentManager. When no FragmentManager was given, they go instead to PermissionActivity,
 * started in a new task. Both hosts report back through the static sInstance, the most recently
 * constructed PermissionUtils, whose lists are sorted into granted, denied and denied-forever and
 * delivered once through the callback, followed by onFinish. requestPer wraps the flow in privacy
 * events and records in SPUtils that permissions were asked, so later calls only send a finish
 * event.
 */
package com.dalletia.olduserandcompliance.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import com.dalletia.XCSUPrivacySDK;
import com.dalletia.olduserandcompliance.bean.PrivacyFinishEvent;
import com.dalletia.olduserandcompliance.bean.PrivacyGrantEvent;
import com.dalletia.olduserandcompliance.bean.PrivacyPermissionErrorEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PermissionUtils {
    /**
     * Also serves as the tag that identifies the permission fragment inside the FragmentManager.
     */
    final static String TAG = PermissionUtils.class.getSimpleName();
    /**
     * Filled once when the class loads, from the app's manifest-declared permissions, so
     * XCSUPrivacySDK must already hold an application by then.
     */
    private final static List<String> PERMISSIONS = getPermissions();
    /**
     * Overwritten by every constructor call; the fragment and activity result handlers route
     * results to whichever instance was built last.
     */
    private static PermissionUtils sInstance;
    private FullCallback mFullCallback = null;
    /**
     * Permissions still to settle, chosen by permission() or permissionSingle(); it is null until
     * one of them runs.
     */
    private Set<String> mPermissions;
    /**
     * Ungranted permissions sent to the system; after the result arrives, only the ones still not
     * granted remain here.
     */
    private List<String> mPermissionsRequest = new ArrayList<>();
    private List<String> mPermissionsGranted = new ArrayList<>();
    private List<String> mPermissionsDenied = new ArrayList<>();
    private List<String> mPermissionsDeniedForever = new ArrayList<>();
    private Activity mActivity;

    /**
     * Without a FragmentManager no fragment host is prepared, so requests fall back to
     * PermissionActivity.
     */
    public PermissionUtils(Activity activity, FragmentManager fragmentManager) {
        if (fragmentManager != null) {
            mPermissionsFragment = getLazySingleton(fragmentManager);
        }
        sInstance = this;
        mActivity = activity;
    }

    /**
     * Return the permissions used in application.
     *
     * @return the permissions used in application
     */
    public static List<String> getPermissions() {
        return getPermissions(XCSUPrivacySDK.instance().getApplication().getPackageName());
    }

    /**
     * Returns the permissions the given package declares, or an empty list when it declares none
     * or the package is not found; a non-empty result is a fixed-size list view of the array.
     */
    public static List<String> getPermissions(final String packageName) {
        PackageManager pm = XCSUPrivacySDK.instance().getApplication().getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            String[] permissions = pi.requestedPermissions;
            if (permissions == null) {
                return Collections.emptyList();
            }
            return Arrays.asList(pi.requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return Collections.emptyList();
    }

    /**
     * True only when every given permission is granted; with no arguments the loop never runs and
     * the result is true.
     */
    public static boolean isGranted(final String... permissions) {
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isGranted(final String permission) {
        // Before API 23 (M) permissions are granted at install time, so they count as granted
        // without a check.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || PackageManager.PERMISSION_GRANTED ==
                ContextCompat.checkSelfPermission(XCSUPrivacySDK.instance().getApplication(), permission);
    }

    public static void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + XCSUPrivacySDK.instance().getApplication().getPackageName()));
        // FLAG_ACTIVITY_NEW_TASK is required because the settings screen is started from the
        // application context rather than from an activity.
        XCSUPrivacySDK.instance().getApplication().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Keeps each ungranted permission for which shouldShowRequestPermissionRationale is false, so
     * any the system would show a rationale for are left out. For example, with CAMERA granted and
     * LOCATION never asked, only LOCATION is kept. The LinkedHashSet drops duplicates and keeps
     * the given order.
     */
    public PermissionUtils permission(final String... permissions) {
        mPermissions = new LinkedHashSet<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission)) {
                    mPermissions.add(permission);
                }
            }
        }
        return this;
    }

    /**
     * Like permission(), but keeps every ungranted permission whatever its rationale state.
     */
    public PermissionUtils permissionSingle(final String... permissions) {
        mPermissions = new LinkedHashSet<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                mPermissions.add(permission);
            }
        }
        return this;
    }

    // Prevents repetitive calling of multiple calls to getPermissionsFragment.
    Lazy<PermissionFragment> mPermissionsFragment;

    /**
     * The fragment is looked up or added only on the first get(), and synchronized makes
     * concurrent first calls produce a single fragment.
     */
    private Lazy<PermissionFragment> getLazySingleton(@NonNull final FragmentManager fragmentManager) {
        return new Lazy<PermissionFragment>() {
            private PermissionFragment permissionsFragment;

            @Override
            public synchronized PermissionFragment get() {
                if (permissionsFragment == null) {
                    permissionsFragment = getPermissionsFragment(fragmentManager);
                }
                return permissionsFragment;
            }
        };
    }

    /**
     * Reuses a fragment already tagged TAG; otherwise it adds one with commitNow, so it is
     * attached before requestPermissions is called on it and later lookups find it.
     */
    private PermissionFragment getPermissionsFragment(@NonNull final FragmentManager fragmentManager) {
        PermissionFragment permissionsFragment = findPermissionsFragment(fragmentManager);
        boolean isNewInstance = permissionsFragment == null;
        if (isNewInstance) {
            permissionsFragment = new PermissionFragment();
            fragmentManager
                    .beginTransaction()
                    .add(permissionsFragment, TAG)
                    .commitNow();
        }
        return permissionsFragment;
    }

    private PermissionFragment findPermissionsFragment(@NonNull final FragmentManager fragmentManager) {
        return (PermissionFragment) fragmentManager.findFragmentByTag(TAG);
    }

    public PermissionUtils callback(final FullCallback fullCallback) {
        mFullCallback = fullCallback;
        return this;
    }

    /**
     * Must follow permission() or permissionSingle(), since it walks mPermissions. Each call
     * starts fresh granted and request lists; if nothing is left to ask, the callback fires at
     * once, otherwise the system dialog is started.
     */
    public void request() {
        mPermissionsGranted = new ArrayList<>();
        mPermissionsRequest = new ArrayList<>();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23 every chosen permission is reported as granted.
            mPermissionsGranted.addAll(mPermissions);
            requestCallBack();
        } else {
            for (final String permission : mPermissions) {
                if (isGranted(permission)) {
                    mPermissionsGranted.add(permission);
                } else {
                    mPermissionsRequest.add(permission);
                }
            }
            if (mPermissionsRequest.isEmpty()) {
                requestCallBack();
            } else {
                startPermissionGrant();
            }
        }
    }

    /**
     * Once SPUtils records that permissions were asked, later calls skip the dialog and only send
     * PrivacyFinishEvent; otherwise the FullCallback outcomes become grant or error events,
     * followed by a finish event.
     */
    public void requestPer(XCSUPrivacySDK.OnPrivacyCallBack callBack, String... permissions) {
        //如果已经请求过权限了
        if (SPUtils.isRequestPermission()) {
            if (callBack != null) {
                callBack.onEvent(new PrivacyFinishEvent());
            }
        } else {
            permission(permissions).callback(new FullCallback() {
                @Override
                public void onGranted(List<String> granted) {
                    if (callBack != null) {
                        callBack.onEvent(new PrivacyGrantEvent(granted));
                    }
                }

                @Override
                public void onDenied(List<String> deniedForever, List<String> denied, List<String> granted) {
                    if (callBack != null) {
                        callBack.onEvent(new PrivacyPermissionErrorEvent(deniedForever, denied, granted));
                    }
                }

                // The flag is stored in onFinish, which runs after both the granted and the denied
                // outcome, so a denial also stops later prompts.
                @Override
                public void onFinish() {
                    //已经请求过权限了
                    SPUtils.setRequestPermission(true);
                    if (callBack != null) {
                        callBack.onEvent(new PrivacyFinishEvent());
                    }
                }
            }).request();
        }
    }

    /**
     * Clears the denied lists before a new round. Uses the fragment when one was prepared;
     * otherwise it launches PermissionActivity, which reads the permissions to ask for from
     * sInstance.
     */
    private void startPermissionGrant() {
        mPermissionsDenied = new ArrayList<>();
        mPermissionsDeniedForever = new ArrayList<>();
        if (mPermissionsFragment != null && sInstance != null && sInstance.mPermissionsRequest != null && mPermissionsRequest.size() > 0) {
            mPermissionsFragment.get().requestPermissions(sInstance.mPermissionsRequest.toArray(new String[mPermissionsRequest.size()]));
        } else {
            PermissionActivity.start(XCSUPrivacySDK.instance().getApplication());
        }
    }

    /**
     * @param activity Must be {@link FragmentActivity}
     */
    private void onRequestPermissionsResult(FragmentActivity activity) {
        // The outcomes are sorted first so that requestCallBack sees the final lists.
        getPermissionsStatus(activity);
        requestCallBack();
    }

    /**
     * Moves each now-granted permission from the request list to the granted list. The rest are
     * split by rationale state: true means the user can be asked again (denied), false means
     * denied forever. Example: request [CAMERA, MIC] with CAMERA allowed and MIC denied with
     * "don't ask again" leaves request [MIC], granted gaining CAMERA, and denied-forever [MIC].
     */
    private void getPermissionsStatus(FragmentActivity activity) {
        if (mPermissionsRequest == null) return;
        Iterator<String> iterator = mPermissionsRequest.iterator();
        while (iterator.hasNext()) {
            String permission = iterator.next();
            if (isGranted(permission)) {
                mPermissionsGranted.add(permission);
                iterator.remove();
            } else {
                if (activity.shouldShowRequestPermissionRationale(permission)) {
                    mPermissionsDenied.add(permission);
                } else {
                    mPermissionsDeniedForever.add(permission);
                }
            }
        }
    }

    /**
     * Determine all permissions requested, whether granted or denied.
     */
    private void requestCallBack() {
        if (mFullCallback != null) {
            // Reports onGranted only when the request list is empty and every chosen permission
            // ended up granted. An empty selection gives 0 == 0 and reports onGranted with an
            // empty list.
            if (mPermissionsRequest.size() == 0 && mPermissionsGranted.size() == mPermissions.size()) {
                mFullCallback.onGranted(mPermissionsGranted);
            } else {
                mFullCallback.onDenied(mPermissionsDeniedForever, mPermissionsDenied, mPermissionsGranted);
            }
            // onFinish follows either outcome.
            mFullCallback.onFinish();
        }
        // Cleared so a later result delivery cannot reach the same callback again; callback() must
        // be set again before the next request.
        mFullCallback = null;
    }

    @FunctionalInterface
    public interface Lazy<V> {
        V get();
    }

    public interface FullCallback {
        void onGranted(List<String> permissionsGranted);

        void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied, List<String> permissionsGranted);

        void onFinish();
    }

    public interface OnPermissionDeniedListener {
        void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied, List<String> permissionsGranted);
    }

    /**
     * Fallback host, started from the application context when no fragment is available. It asks
     * for the permissions held by sInstance and closes once the result arrives.
     */
    public static class PermissionActivity extends FragmentActivity {

        public static void start(Context context) {
            Intent starter = new Intent(context, PermissionActivity.class);
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(starter);
        }

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (sInstance != null && sInstance.mPermissionsRequest != null) {
                int length = sInstance.mPermissionsRequest.size();
                // Uses the activity's own request API with code 1; the code is not checked in the
                // result handler.
                requestPermissions(sInstance.mPermissionsRequest.toArray(new String[length]), 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (sInstance != null) {
                sInstance.onRequestPermissionsResult(PermissionActivity.this);
            }
            // Closes this helper activity once the result has been passed on.
            finish();
        }
    }

    /**
     * Headless fragment that issues the request, so the result comes back to it rather than to the
     * caller's activity.
     */
    public static class PermissionFragment extends Fragment {
        private static final int PERMISSIONS_REQUEST_CODE = 42;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Retained so the same instance survives configuration changes while a request is
            // pending.
            setRetainInstance(true);
        }

        public void requestPermissions(final String[] permissions) {
            requestPermissions(permissions, PERMISSIONS_REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                               int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (sInstance != null) {
                // Hands the hosting activity to sInstance for sorting; the request code is not
                // checked.
                sInstance.onRequestPermissionsResult(getActivity());
            }
        }
    }
}
