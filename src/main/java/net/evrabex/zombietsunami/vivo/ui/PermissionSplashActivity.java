/*
 * Runs the inherited permission check and, once both required permissions are granted, starts the
 * game activity found by reflection under the package name, then finishes. If the user refuses in
 * a notice dialog, goNext starts that same activity without the permission gate.
 */
package net.evrabex.zombietsunami.vivo.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.util.List;
import java.util.Map;

public class PermissionSplashActivity extends PermissionCheckerActivity {

	private static final String TAG = "PermissionSplashActivity";
	public static Class<?> classBook = null;
	public static String strclass;
	private boolean isAllOK = false;
	String myPermissions[] = {
			Manifest.permission.READ_PHONE_STATE
			, Manifest.permission.WRITE_EXTERNAL_STORAGE
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "onCreate");
		Log.i(TAG, "-------------onCreate=LandSplashActivity------------");

		ActivityInfo info = null;
		try {
			info = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		if (info == null)
		{
			Log.i(TAG, "------------- ActivityInfo info===null------------");
		}
		// Must be set before super.onCreate, because the inherited check can report success
		// synchronously and next then builds the class name from strclass.
		strclass = getPackageName();
		Log.d(TAG, " msg == " + strclass);
		super.onCreate(savedInstanceState);

	}



	@Override
	public void onCheckPermissionBefore() {
		Log.i(TAG, "-------------onCheckPermissionBefore=------------");
	}

	@Override
	public void goNext(boolean showtoast) {
		Log.e(TAG, "-----------goNext  --------" );

		if(classBook == null)
		{
			Log.e(TAG, "-----------classBook     ==null  --------" );
		}

		Class aimClass = null;
		try {
			// The target class name is the package name plus a fixed suffix; if loading fails, the
			// trace is printed and the activity still finishes.
			aimClass = Class.forName(strclass + ".ZombieActivity");
			Intent intent=new Intent(this, aimClass);
			startActivity(intent);

		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		finish();
	}

	public String[] getAppPermissions() {
		return  myPermissions;
	}
	public String[] getAppNecessaryPermissions() {
		String[] necessaryPermissions = new String[] {
				Manifest.permission.READ_PHONE_STATE
				,Manifest.permission.WRITE_EXTERNAL_STORAGE
		};
		return necessaryPermissions;
	}
	@Override
	public void onCheckPermissionFinished(List<String> grantedPermissions){
		super.onCheckPermissionFinished(grantedPermissions);

		// On the first pass isAllOK is still false, so this call to next returns at once; the
		// launch comes from the branch below once the flag is set.
		if( grantedPermissions.contains(Manifest.permission.READ_PHONE_STATE) && grantedPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE))
		{
			Log.e(TAG, "--------onCheckPermissionFinished  -----------" );
			next();

		}
		// With both permissions granted this sets isAllOK and next starts the game; with one
		// missing neither branch acts, and the base class goes on to request the permissions.
		if(isGrantedAllPermissions(getAppNecessaryPermissions(),grantedPermissions))
		{
			isAllOK = true;
			Log.e(TAG, "--------onCheckPermissionFinished  isAllOK = true -----------" );
			next();
		}
	}
	@Override
	public void onRequestPermissionsFinished(List<String> grantedPermissions, Map<String, Boolean> deniedPermissions) {
		// super may already have shown a notice dialog for denied necessary permissions before the
		// grant checks below run.
		super.onRequestPermissionsFinished(grantedPermissions,deniedPermissions);

		if( grantedPermissions.contains(Manifest.permission.READ_PHONE_STATE) && grantedPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE))
		{
			Log.e(TAG, "--------onRequestPermissionsFinished   ----------" );
			next();
		}
		if(isGrantedAllPermissions(getAppNecessaryPermissions(),grantedPermissions))
		{
			isAllOK = true;
			Log.e(TAG, "--------onRequestPermissionsFinished  isAllOK = true ----------" );
			next();
		}
	}
	private void next()
	{
		Log.e(TAG, "--------landsplash  next 1111-----" );
		// This gate keeps a partial grant from leaving the splash screen; only goNext bypasses it.
		if(!isAllOK)
		{
			return;
		}
		Log.e(TAG, "--------landsplash  next 2222-----" );
		if(classBook == null)
		{
			Log.e(TAG, "-----------classBook     ==null  --------" );
		}

		Class aimClass = null;
		try {
			aimClass = Class.forName(strclass + ".ZombieActivity");
			Intent intent=new Intent(this, aimClass);
			startActivity(intent);

		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		finish();
	}
}
