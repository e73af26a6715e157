/*
 * Runs Android runtime permission requests under request code 777. requestPermissions checks each
 * permission, stores the caller's PendingRequest in the static pending map and asks for the
 * missing ones. The handle…Result methods take the results for that code, remove the entry, and
 * either run its action when all were granted or show a dialog whose button opens the app's
 * settings page, with the stored rationale or a built one as text.
 */
package app.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.account.LogBuilders;

import java.util.ArrayList;
import java.util.HashMap;

import app.res.ResourceIdBlockF;

import tw.com.quanodex.weldefen.framework.ui.DialogUtils;

/**
 * pending is shared by every caller in the process; a second request from the same caller before
 * its result replaces the first entry.
 */
public final class PermissionHelper {

    // key is the caller's hash code
    public static final HashMap<Integer, PendingRequest> pending = new HashMap<Integer, PendingRequest>();

    /**
     * Returns true whenever requestCode is 777, even if nothing was done, and false otherwise so
     * the caller can handle other codes.
     */
    public static boolean handleFragmentResult(
            final Fragment fragment, int requestCode, String[] permissions, int[] grantResults) {

        final Context ctx = fragment.requireContext();

        if (requestCode == 777) {
            // An empty grantResults array, which the platform delivers when the request is
            // interrupted, shows nothing and leaves the pending entry in place.
            if (grantResults.length >= 1) {
                ArrayList<String> neededPermissions = new ArrayList<String>();
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        neededPermissions.add(permissions[i]);
                    }
                }
                if (neededPermissions.size() > 0) {
                    // The entry is removed on denial too, so its action is dropped even if the
                    // user later grants the permission in settings.
                    PendingRequest request = pending.remove(fragment.hashCode());
                    DialogUtils.showMessageDialog(ctx, (request != null && !TextUtils.isEmpty(request.rationale)) ? request.rationale : buildRationaleMessage(neededPermissions.toArray(new String[neededPermissions.size()])), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            Context context = fragment.requireContext();
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                            // 778 is the result code for the settings screen; neither handler in
                            // this class reacts to it.
                            fragment.startActivityForResult(intent, 778);
                        }
                    });
                } else {
                    PendingRequest request = pending.remove(fragment.hashCode());
                    if (request != null && request.action != null) {
                        request.action.run();
                    }
                }
            }
            return true;
        }
        return false;
    }

    public static boolean handleActivityResult(
            final Activity activityCompat, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 777) {
            if (grantResults.length >= 1) {
                ArrayList<String> neededPermissions = new ArrayList<String>();
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        neededPermissions.add(permissions[i]);
                    }
                }
                if (neededPermissions.size() > 0) {
                    PendingRequest request = pending.remove(activityCompat.hashCode());
                    DialogUtils.showSimpleDialog(activityCompat, activityCompat.getString(ResourceIdBlockF.permissionDialogTitle),
                            (request != null && !TextUtils.isEmpty(request.rationale)) ? request.rationale : buildRationaleMessage(neededPermissions.toArray(new String[neededPermissions.size()])),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package", activityCompat.getPackageName(), null));
                                    activityCompat.startActivityForResult(intent, 778);
                                }
                            }, activityCompat.getString(ResourceIdBlockF.permissionDialogButton));
                } else {
                    PendingRequest request = pending.remove(activityCompat.hashCode());
                    if (request != null && request.action != null) {
                        request.action.run();
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Returns true only when every permission is already granted; then nothing is stored or
     * requested, and the caller must run its follow-up itself, since request.action is never
     * invoked here.
     */
    public static boolean requestPermissions(final Fragment fragment, final String[] permissions, final PendingRequest request) {
        final Context ctx = fragment.requireContext();
        int[] permissionsCheck = new int[permissions.length];
        boolean hasPermission = true;
        ArrayList<String> neededPermissions = new ArrayList<String>();
        for (int i = 0; i < permissions.length; i++) {
            final String permission = permissions[i];
            permissionsCheck[i] = ContextCompat.checkSelfPermission(ctx, permission);
            if (permissionsCheck[i] != PackageManager.PERMISSION_GRANTED) {
                if (request != null) {
                    pending.put(fragment.hashCode(), request);
                }
                // From API 23 every missing permission is requested; below it, only those the
                // fragment reports a rationale for.
                if (fragment.shouldShowRequestPermissionRationale(permission) || Build.VERSION.SDK_INT >= 23) {
                    neededPermissions.add(permission);
                }
                hasPermission = false;
            }
        }
        // When nothing was added, possible only below API 23, no request is made, false is
        // returned and the stored entry stays in pending.
        if (neededPermissions.size() > 0) {
            fragment.requestPermissions(neededPermissions.toArray(new String[neededPermissions.size()]), 777);
        }
        return hasPermission;
    }

    /**
     * Example: {CAMERA} gives the header, then 相機 and 、, then the trailing 、 is cut and 。 added;
     * permissions other than the three listed add an empty label but still add a separator.
     */
    public static String buildRationaleMessage(String[] neededPermissions) {
        String rationale = "執行後續功能需要開啟下列權限:\n";
        for (String neededPermission : neededPermissions) {
            rationale = LogBuilders.newStringBuilder(rationale).append(
                    neededPermission == null || neededPermission.isEmpty() ? "" :
                            neededPermission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) ? "存取外部檔案空間"
                                    :
                                    neededPermission.equals(Manifest.permission.READ_EXTERNAL_STORAGE) ? "讀取外部檔案空間"
                                            :
                                            neededPermission.equals(Manifest.permission.CAMERA) ? "相機" : ""
            ).append("、").toString();
        }
        // Drops the last character, which is the final separator, or the header's newline when the
        // array is empty.
        return rationale.substring(0, rationale.length() - 1) + "。";
    }

}
