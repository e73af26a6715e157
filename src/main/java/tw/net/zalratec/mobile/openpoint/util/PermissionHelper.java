package tw.net.zalratec.mobile.openpoint.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import app.misc.DebugLog;

/**
 * Asks for runtime permissions with request code 348. BaseActivity and BaseFragment each hold one
 * helper and hand the result of code 348 to the callback of the latest request: onGranted,
 * onDenied (refused, may be asked again) or onPermanentlyDenied (refused for good: only the app's
 * settings can grant it).
 */
public class PermissionHelper {

    public static final int REQUEST_CODE = 348;

    public enum Permission {
        Location(Manifest.permission.ACCESS_FINE_LOCATION),
        LocationCoarse(Manifest.permission.ACCESS_COARSE_LOCATION),
        Camera(Manifest.permission.CAMERA),
        Contacts(Manifest.permission.READ_CONTACTS),
        GetAccount(Manifest.permission.GET_ACCOUNTS),
        Microphone(Manifest.permission.RECORD_AUDIO),
        ReadStorage(Manifest.permission.READ_EXTERNAL_STORAGE),
        WriteStorage(Manifest.permission.WRITE_EXTERNAL_STORAGE),
        ReadMediaImage(Manifest.permission.READ_MEDIA_IMAGES);

        private final String name;

        Permission(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public interface PermissionCallback {

        void onGranted(List<String> permissions);

        void onDenied(List<String> permissions);

        void onPermanentlyDenied(List<String> permissions);
    }

    /**
     * The callback of the latest request that had to ask the user.
     */
    public PermissionCallback permissionCallback;

    /**
     * The reason given with the latest request that had to ask the user, for a dialog of the app's
     * own (such as the one that leads to the settings after a permanent refusal).
     */
    public String message;

    /**
     * Returns true when every permission is held already; the callback is then not called. Else the
     * missing ones are requested from the activity and the callback waits for the answer. message
     * is the reason the caller gives; the system dialog shows no text of the app, so it is logged.
     */
    public boolean request(Activity activity, Permission[] permissions, String message, PermissionCallback callback) {
        String[] missing = missing(activity, permissions);
        if (missing.length == 0) {
            return true;
        }
        DebugLog.log("DEBUG_OP_LOG", "PermissionHelper, request: " + message);
        this.message = message;
        permissionCallback = callback;
        ActivityCompat.requestPermissions(activity, missing, REQUEST_CODE);
        return false;
    }

    /**
     * As request(Activity, Permission[], ...), for one permission by its manifest name (one of
     * Permission's).
     */
    public boolean request(Activity activity, String permission, String message, PermissionCallback callback) {
        for (Permission p : Permission.values()) {
            if (p.getName().equals(permission)) {
                return request(activity, new Permission[]{p}, message, callback);
            }
        }
        throw new IllegalArgumentException(permission);
    }

    /**
     * As request(Activity, ...), with the answer delivered to the fragment.
     */
    public boolean request(Fragment fragment, Permission[] permissions, String message, PermissionCallback callback) {
        String[] missing = missing(fragment.requireContext(), permissions);
        if (missing.length == 0) {
            return true;
        }
        DebugLog.log("DEBUG_OP_LOG", "PermissionHelper, request: " + message);
        this.message = message;
        permissionCallback = callback;
        fragment.requestPermissions(missing, REQUEST_CODE);
        return false;
    }

    private static String[] missing(Context context, Permission[] permissions) {
        List<String> missing = new ArrayList<>();
        for (Permission permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission.getName()) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission.getName());
            }
        }
        return missing.toArray(new String[0]);
    }
}
