/*
 * Runs a runtime-permission check when the activity is created and passes each stage to subclass
 * hooks. Below API 23 it reports every app permission as granted and stops. Otherwise it builds a
 * PermissionNotice whose buttons call goNext, re-run the check, or open the app's settings page.
 * CheckAppPermission reports the granted subset and, if anything is missing, requests the whole
 * list. The answer arrives in onRequestPermissionsResult, is split into granted and denied, and
 * onRequestPermissionsFinished picks a notice dialog from getAppNecessaryPermissions.
 */
package net.evrabex.zombietsunami.vivo.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class PermissionCheckerActivity extends Activity {

    private static final String TAG = "PermissionActivity";

    private PermissionNotice  mNotice;
    /**
     * Declared final with a constant initializer, so it is a compile-time constant and can serve
     * as a case label in the switch statements below.
     */
    private final int PermissionRequestCode = 20190821;
    private final int ActivityResultRequestCode = 20190821;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");
        onCheckPermissionBefore();
        // Runtime permission checks do not exist below API 23, so the full getAppPermissions list
        // is passed on as granted and mNotice is never built.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onCheckPermissionFinished(Arrays.asList(getAppPermissions()));
            return;
        }
        // The notice exists only on this path, so every method that touches mNotice depends on API
        // 23 or later having reached this point first.
        mNotice = new PermissionNotice(this, new PermissionNoticeListener() {
            @Override
            public void onRefused() {
                goNext(true);
            }

            @Override
            public void onAllowed() {
                CheckAppPermission();
            }

            @Override
            public void onSetting() {
                Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                // The result returns through onActivityResult with this code, where the check is
                // repeated to pick up changes the user made in settings.
                startActivityForResult(localIntent, ActivityResultRequestCode);
            }
        });
         CheckAppPermission();
    }

    private void showAlert() {
        if  (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ){
            return;
        }
        Log.i(TAG, "CheckAppPermission: "+ Build.VERSION.SDK_INT);

        String[] permissionsArray = getAppPermissions();
        if (permissionsArray == null) {
            return;
        }

        List<String> successedPermissions = new ArrayList<String>();
        List<String> failedPermissions = new ArrayList<String>();
        for (int i=0; i<permissionsArray.length; i++) {
            int id = checkSelfPermission(permissionsArray[i]);
            if (id == PackageManager.PERMISSION_GRANTED) {
                Log.i(TAG, "CheckAppPermission: " + permissionsArray[i] + " Granted!");
                successedPermissions.add(permissionsArray[i]);
            } else {
                Log.w(TAG, "CheckAppPermission: " + permissionsArray[i] + " Denied!");
                failedPermissions.add(permissionsArray[i]);
            }
        }

        onCheckPermissionFinished(successedPermissions);
        if (successedPermissions.size() < permissionsArray.length) {
            mNotice.show();
        }
    }

    @SuppressLint("NewApi")
    void CheckAppPermission() {
        if  (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ){
            return;
        }
        Log.i(TAG, "CheckAppPermission: "+ Build.VERSION.SDK_INT);

        String[] permissionsArray = getAppPermissions();
        if (permissionsArray == null) {
            return;
        }

        List<String> successedPermissions = new ArrayList<String>();
        List<String> failedPermissions = new ArrayList<String>();
        for (int i=0; i<permissionsArray.length; i++) {
            int id = checkSelfPermission(permissionsArray[i]);
            if (id == PackageManager.PERMISSION_GRANTED) {
                Log.i(TAG, "CheckAppPermission: " + permissionsArray[i] + " Granted!");
                successedPermissions.add(permissionsArray[i]);
            } else {
                Log.w(TAG, "CheckAppPermission: " + permissionsArray[i] + " Denied!");
                failedPermissions.add(permissionsArray[i]);
            }
        }

        onCheckPermissionFinished(successedPermissions);
        if (successedPermissions.size() < permissionsArray.length) {
            requestPermissions(permissionsArray, PermissionRequestCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Any result code is accepted, because the settings screen does not report what
            // changed and only a fresh check can tell.
            case ActivityResultRequestCode :
                CheckAppPermission();
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Results for other request codes are left to the superclass call above.
        switch (requestCode) {
            case PermissionRequestCode:
                break;
            default:
                return;
        }

        List<String> successedPermissions = new ArrayList<String>();
        Map<String, Boolean> failedPermissions = new HashMap<String, Boolean>();
        for (int i=0; i<permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                successedPermissions.add(permissions[i]);
                Log.i(TAG, "Permissions " + permissions[i] + " Granted!!");
            } else {
                // After a denial, false here usually means the user chose not to be asked again,
                // so the flag is kept to choose between the two notice dialogs.
                boolean shouldShowRationale = shouldShowRequestPermissionRationale(permissions[i]);
                failedPermissions.put(permissions[i],shouldShowRationale );
                Log.w(TAG, "Permissions " + permissions[i] + " Denied!!!  | shouldShow="+shouldShowRationale);
            }
        }
        onRequestPermissionsFinished(successedPermissions, failedPermissions);
    }

    /* 项目回调接口 */
    public abstract String[] getAppPermissions();
    /**
     * Subset of getAppPermissions whose denial triggers a notice dialog; it must not return null,
     * because onRequestPermissionsFinished reads its length.
     */
    public abstract String[] getAppNecessaryPermissions();
    public abstract void onCheckPermissionBefore();
    public abstract void goNext(boolean showtoast);

    public void onCheckPermissionFinished(List<String> grantedPermissions) {
        Log.i(TAG, "onCheckPermissionFinished: grantedPermissions:"+grantedPermissions.size());
    }

    /**
     * Default reaction to a finished request. A necessary permission denied with no rationale
     * opens the settings notice. Any other denied necessary permission opens the plain notice, and
     * nothing is shown when none was denied.
     */
    public void onRequestPermissionsFinished(List<String> grantedPermissions, Map<String, Boolean> deniedPermissions) {
        Log.i(TAG, "onRequestPermissionsFinished: grantedPermissions:"+grantedPermissions.size()+" deniedPermissions:"+deniedPermissions.size());

        // 检查必选权限是否都允许
        String[] permissionsArray = getAppNecessaryPermissions();
        boolean isNecessaryPermissionFailed = false;
        boolean isNecessaryNotExistInTempPermission = false;
        for (int i=0; i< permissionsArray.length; i++) {
            if (deniedPermissions.containsKey(permissionsArray[i])) {
                // Unboxes the stored rationale flag. Example: denied holds READ_PHONE_STATE with
                // true and WRITE_EXTERNAL_STORAGE with false. The first only marks a failure, and
                // the second sets both flags and stops the scan, so the settings dialog is chosen.
                if (!deniedPermissions.get(permissionsArray[i])) {
                    isNecessaryPermissionFailed = true;
                    isNecessaryNotExistInTempPermission = true;
                    break;
                }
                isNecessaryPermissionFailed = true;
            }
        }
        if (isNecessaryPermissionFailed) {
            if(isNecessaryNotExistInTempPermission){
                mNotice.showSetting();
            }else{
                mNotice.show();
            }
        }
    }


    /* 工具方法 */
    /*
     * 请求的所有权限是否都允许了
     */
    public static boolean isGrantedAllPermissions(String[] permissions, List<String> grantedPermissions) {
        if (grantedPermissions.containsAll(Arrays.asList(permissions))) {
            return true;
        } else {
            return false;
        }
    }
}
