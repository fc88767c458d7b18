package com.velmerex.velmerex_easy_permissions;

import android.Manifest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Maps the integer indexes Dart sends to Android permission strings and back.
 */
public class Permissions {

    /**
     * Android's dangerous permissions. A permission's index here is the one Dart uses, so the
     * order must not change.
     */
    private static final List<String> PERMISSIONS = Arrays.asList(
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.WRITE_CALL_LOG,
            Manifest.permission.ADD_VOICEMAIL,
            Manifest.permission.USE_SIP,
            Manifest.permission.BODY_SENSORS,
            Manifest.permission.SEND_SMS,
            Manifest.permission.RECEIVE_SMS,
            Manifest.permission.READ_SMS,
            Manifest.permission.RECEIVE_WAP_PUSH,
            Manifest.permission.RECEIVE_MMS,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE);

    /**
     * Turns Dart's permission indexes into Android permission strings.
     */
    public static String[] getPermissionsArray(ArrayList<Integer> indexes) {
        // The result has the input's length and order; an empty list gives an empty array.
        String[] permissions = new String[indexes.size()];
        for (int i = 0; i < permissions.length; i++) {
            // An index outside 0 to 22 throws IndexOutOfBoundsException, and a null one throws
            // NullPointerException on unboxing.
            permissions[i] = PERMISSIONS.get(indexes.get(i));
        }
        return permissions;
    }

    /**
     * Turns Android permission strings back into Dart's permission indexes.
     */
    public static ArrayList<Integer> getPermissionsIndex(List<String> permissions) {
        ArrayList<Integer> indexes = new ArrayList<>();
        for (String permission : permissions) {
            // A string not in the list maps to -1. Duplicates each keep their own entry, in input
            // order.
            indexes.add(PERMISSIONS.indexOf(permission));
        }
        return indexes;
    }
}
