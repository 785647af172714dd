/*
 * Resolves a resource id from its name and type within the activity's own package.
 */
package net.evrabex.zombietsunami.vivo.ui;

import android.app.Activity;

public class Utils {

    public static int getResByID(Activity context, String name,String type) {
        String packageName = context.getPackageName();
        // getIdentifier returns 0 when no resource matches.
        int result_id = context.getResources().getIdentifier(name, type, packageName);
        return result_id;
    }

}
