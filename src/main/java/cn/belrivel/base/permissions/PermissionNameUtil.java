/*
 * Maps an Android runtime permission string to a localized display name taken from the app's
 * string resources. Its single static method walks a fixed chain of permission constants and
 * returns the resource text for the first one that matches, or an empty string when nothing
 * matches.
 */
package cn.belrivel.base.permissions;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;

import cn.belrivel.ecooklocalbase.R;

public class PermissionNameUtil {

    /**
     * The private constructor keeps the class static-only; it holds no state.
     */
    private PermissionNameUtil() {
    }

    /**
     * 根据权限码找到对应的权限来源名
     * @param permissionCode 权限码
     */
    public static String getPermissionName(Context context, String permissionCode) {

        // TextUtils.isEmpty is true for both null and "", so either returns "" here. This guard
        // also matters because an empty string is contained in every constant and would otherwise
        // match READ_CALENDAR.
        if (TextUtils.isEmpty(permissionCode)) {
            return "";
        }

        // Each test asks whether the full constant contains permissionCode as a substring, so both
        // "android.permission.CAMERA" and the bare "CAMERA" resolve to R.string.camera. Order
        // decides ambiguous input: the first constant in the chain that contains the code wins, so
        // "CONTACTS" yields read_contact, never write_contact, and "SMS" yields send_sms.
        if (Manifest.permission.READ_CALENDAR.contains(permissionCode)) {
            return context.getResources().getString(R.string.read_calendar);
        } else if (Manifest.permission.WRITE_CALENDAR.contains(permissionCode)) {
            return context.getResources().getString(R.string.write_calendar);
        } else if (Manifest.permission.CAMERA.contains(permissionCode)) {
            return context.getResources().getString(R.string.camera);
        } else if (Manifest.permission.READ_CONTACTS.contains(permissionCode)) {
            return context.getResources().getString(R.string.read_contact);
        } else if (Manifest.permission.WRITE_CONTACTS.contains(permissionCode)) {
            return context.getResources().getString(R.string.write_contact);
        } else if (Manifest.permission.GET_ACCOUNTS.contains(permissionCode)) {
            return context.getResources().getString(R.string.get_accounts);
        } else if (Manifest.permission.ACCESS_FINE_LOCATION.contains(permissionCode)) {
            // ACCESS_FINE_LOCATION is tested before ACCESS_COARSE_LOCATION, so a code such as
            // "LOCATION" reaches get_fine_location.
            return context.getResources().getString(R.string.get_fine_location);
        } else if (Manifest.permission.ACCESS_COARSE_LOCATION.contains(permissionCode)) {
            return context.getResources().getString(R.string.get_coarse_location);
        } else if (Manifest.permission.RECORD_AUDIO.contains(permissionCode)) {
            return context.getResources().getString(R.string.record_audio);
        } else if (Manifest.permission.READ_PHONE_STATE.contains(permissionCode)) {
            return context.getResources().getString(R.string.read_phone_state);
        } else if (Manifest.permission.CALL_PHONE.contains(permissionCode)) {
            return context.getResources().getString(R.string.call_phone);
        } else if (Manifest.permission.READ_CALL_LOG.contains(permissionCode)) {
            return context.getResources().getString(R.string.read_call_log);
        } else if (Manifest.permission.WRITE_CALL_LOG.contains(permissionCode)) {
            return context.getResources().getString(R.string.write_call_log);
        } else if (Manifest.permission.ADD_VOICEMAIL.contains(permissionCode)) {
            return context.getResources().getString(R.string.add_voicemail);
        } else if (Manifest.permission.USE_SIP.contains(permissionCode)) {
            return context.getResources().getString(R.string.use_sip);
        } else if (Manifest.permission.PROCESS_OUTGOING_CALLS.contains(permissionCode)) {
            return context.getResources().getString(R.string.process_outgoing_calls);
        } else if (Manifest.permission.BODY_SENSORS.contains(permissionCode)) {
            return context.getResources().getString(R.string.body_sensors);
        } else if (Manifest.permission.SEND_SMS.contains(permissionCode)) {
            return context.getResources().getString(R.string.send_sms);
        } else if (Manifest.permission.RECEIVE_SMS.contains(permissionCode)) {
            return context.getResources().getString(R.string.receive_sms);
        } else if (Manifest.permission.READ_SMS.contains(permissionCode)) {
            return context.getResources().getString(R.string.read_sms);
        } else if (Manifest.permission.RECEIVE_WAP_PUSH.contains(permissionCode)) {
            return context.getResources().getString(R.string.receive_wap_push);
        } else if (Manifest.permission.RECEIVE_MMS.contains(permissionCode)) {
            return context.getResources().getString(R.string.receive_mms);
        } else if (Manifest.permission.READ_EXTERNAL_STORAGE.contains(permissionCode)) {
            return context.getResources().getString(R.string.read_external_storage);
        } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.contains(permissionCode)) {
            return context.getResources().getString(R.string.write_external_storage);
        }
        // Any non-empty code that no constant contains, such as a permission outside this list,
        // falls through to an empty string, so callers must treat "" as unknown rather than as a
        // name.
        return "";
    }
}
