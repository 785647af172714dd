/*
 * Offers the same permission flow as a singleton helper driven by an existing activity rather than
 * a base class. init must run first: it stores the activity and listener and builds the notice
 * whose buttons report refusal, re-check, or open the settings page. The host activity must
 * forward its onRequestPermissionsResult and onActivityResult calls here, since this class gets no
 * callbacks of its own. Success sets isAllPermissionsHadGranted and calls the listener with true,
 * and a refusal in a dialog calls it with false.
 */
package net.evrabex.zombietsunami.vivo.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionManager {

    private static final String TAG = "PermissionManager";

    /**
     * Created lazily by getInstance; the public constructor still allows separate instances, which
     * would not share this state.
     */
    private static PermissionManager sInstance;
    /**
     * Set to true once a check or request finds every necessary permission granted and never
     * reset, after which ShowPermissionDialog does nothing.
     */
    private boolean isAllPermissionsHadGranted = false;
    private final int PermissionRequestCode = 20191111;
    private final int ActivityResultRequestCode = 20191111;
    private PermissionNotice mNotice;
    private PermissionResultListener mListener= null;
    private Activity mActivity= null;
    public boolean isAllPermissionsGranted() {
        return true;
    }
    public static boolean isGrantedAllPermissions(String[] permissions, List<String> grantedPermissions) {
        if (grantedPermissions.containsAll(Arrays.asList(permissions))) {
            return true;
        } else {
            return false;
        }
    }

    public String[] getAppPermissions() {
        String[] permissions = new String[] {
                Manifest.permission.READ_PHONE_STATE
                ,Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        return permissions;
    }
    public String[] getAppNecessaryPermissions() {
        String[] necessaryPermissions = new String[] {
                Manifest.permission.READ_PHONE_STATE
                ,Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        return necessaryPermissions;
    }
    /**
     * Only success notifies the listener. When a necessary permission is missing it just logs, and
     * the listener hears nothing until a request finishes or a dialog button is pressed.
     */
    public void onCheckPermissionFinished(List<String> grantedPermissions) {
        if(isGrantedAllPermissions(getAppNecessaryPermissions(),grantedPermissions))
        {
            isAllPermissionsHadGranted = true;
            Log.e(TAG, "----------------获取了所有权限-----------------");
            if(mListener !=null)
            {
                mListener.onResult(true);
            }
        }
        else
        {
            Log.e(TAG, "----------------没有获取了所有权限-----------------");
        }
    }

    /**
     * Chooses a dialog the same way as PermissionCheckerActivity, with one addition: when no
     * necessary permission was denied, it marks everything granted and reports true.
     */
    public void onRequestPermissionsFinished(List<String> grantedPermissions, Map<String, Boolean> deniedPermissions) {
        Log.i(TAG, "onRequestPermissionsFinished: grantedPermissions:"+grantedPermissions.size()+" deniedPermissions:"+deniedPermissions.size());

        // 检查必选权限是否都允许
        String[] permissionsArray = getAppNecessaryPermissions();
        boolean isNecessaryPermissionFailed = false;
        boolean isNecessaryNotExistInTempPermission = false;
        for (int i=0; i< permissionsArray.length; i++) {
            if (deniedPermissions.containsKey(permissionsArray[i])) {
                // A false flag for a denied permission means no rationale can be shown, so only
                // the settings page can grant it and the scan stops at once.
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
        else
        {
            isAllPermissionsHadGranted = true;
            if(mListener !=null)
            {
                mListener.onResult(true);
            }
        }

    }

    /**
     * Posts to the UI thread because dialogs must be shown there and callers may be on another
     * thread; it is skipped before init or once all permissions are granted.
     */
    public void ShowPermissionDialog()
    {
        if(!isAllPermissionsHadGranted ) {
            if(mActivity != null && mNotice!=null)
            {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mNotice.show();
                    }
                });
            }
        }

    }

    public PermissionManager() {
    }

    public static PermissionManager getInstance() {
        if(sInstance == null)
            sInstance = new PermissionManager();
        return sInstance;
    }

    /**
     * Must run before the instance methods that use mActivity or mNotice; calling it again
     * replaces the activity, the listener and the dialogs.
     */
    public void init(Activity act,PermissionResultListener listener)
    {
        mActivity = act;
        mListener = listener;
        mNotice = new PermissionNotice(mActivity, new PermissionNoticeListener() {

            @Override
            public void onSetting() {
                Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                localIntent.setData(Uri.fromParts("package", mActivity.getPackageName(), null));
                // The activity, not this object, receives the result, so the re-check in
                // onActivityResult runs only if the host forwards it.
                mActivity.startActivityForResult(localIntent, ActivityResultRequestCode);
            }

            @Override
            public void onRefused() {
                if(mListener!=null) {mListener.onResult(false);}
            }

            @Override
            public void onAllowed() {
                // Re-checks with request set, so the system prompt appears again for anything
                // still missing.
                CheckAppPermission(true);
            }
        });

    }

    @SuppressLint("NewApi")
    public void CheckAppPermission(boolean request) {
        if  (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ){
            isAllPermissionsHadGranted = true;
                if(mListener!=null) {mListener.onResult(true);}

            return;
        }
        Log.i(TAG, "--------------------CheckAppPermission: "+ Build.VERSION.SDK_INT);

        String[] permissionsArray = getAppPermissions();
        if (permissionsArray == null) {
            return;
        }

        List<String> successedPermissions = new ArrayList<String>();
        List<String> failedPermissions = new ArrayList<String>();
        for (int i=0; i<permissionsArray.length; i++) {
            int id = mActivity.checkSelfPermission(permissionsArray[i]);
            if (id == PackageManager.PERMISSION_GRANTED) {
                Log.i(TAG, "------------CheckAppPermission: " + permissionsArray[i] + " Granted!");
                successedPermissions.add(permissionsArray[i]);
            } else {
                Log.w(TAG, "------------CheckAppPermission: " + permissionsArray[i] + " Denied!");
                failedPermissions.add(permissionsArray[i]);
            }
        }

        onCheckPermissionFinished(successedPermissions);
        if(request)
        {
            if (successedPermissions.size() < permissionsArray.length ) {
                mActivity.requestPermissions(permissionsArray, PermissionRequestCode);
            }
        }

    }

    @SuppressLint("NewApi")
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {


        // Codes from other requests the host makes are ignored here.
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
                boolean shouldShowRationale = mActivity.shouldShowRequestPermissionRationale(permissions[i]);
                failedPermissions.put(permissions[i],shouldShowRationale );
                Log.w(TAG, "Permissions " + permissions[i] + " Denied!!!  | shouldShow="+shouldShowRationale);
            }
        }
        onRequestPermissionsFinished(successedPermissions, failedPermissions);
    }
    /**
     * Any result code triggers a new check with request, because leaving the settings screen gives
     * no sign of what changed.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e(TAG, "-------------当前的权限requestCode:"+requestCode);
        switch (requestCode) {
            case ActivityResultRequestCode :
                CheckAppPermission(true);

        }
    }

    public interface PermissionResultListener {

        /**
         * Receives true when a check or request succeeds, and false only when the user closes one
         * of the notice dialogs.
         */
        public void onResult(boolean ret);
    }
}
