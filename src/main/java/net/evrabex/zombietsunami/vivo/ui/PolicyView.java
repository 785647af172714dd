/*
 * Lays a full-screen layer with terms and privacy links over an activity's content and toggles its
 * visibility. All state is static. The first activity passed to showView is kept for opening URLs.
 * The layer is inflated and wired only once, so later showView calls only make it visible again,
 * and hideView makes it invisible. Each link click opens a web page through openUrl on the kept
 * activity's UI thread.
 */
package net.evrabex.zombietsunami.vivo.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import net.evrabex.zombietsunami.vivo.R;

public class PolicyView {

    /**
     * Set only from the first non-null activity passed to showView; later activities never replace
     * it.
     */
    private static Activity mActivity = null;

    private static ViewGroup btnContainer = null;

    public static void showView(final Activity activity) {
        if (activity == null) return;

        if (mActivity == null) {
            mActivity = activity;
        }
        // Inflation, padding and listeners run only on the first call, and this null check keeps
        // repeated calls from adding a second copy of the layer.
        if (btnContainer == null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            btnContainer = (ViewGroup) inflater.inflate(R.layout.galrovel_policy_button, null);
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            activity.addContentView(btnContainer, relativeParams);
            // servetxt and policytxt are looked up through the activity, which finds them because
            // addContentView has just attached the layer to its window.
            View serve = activity.findViewById(R.id.servetxt);
            // Padding scales with the screen: on a 1080 by 1920 display the left padding is 86
            // pixels and the bottom padding 192.
            int padding = (int)(0.08 * width);
            int padding_b = (int)(0.1*height);
            serve.setPadding(padding,0,0,padding_b);
            View policy = activity.findViewById(R.id.policytxt);

            serve.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mActivity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            openUrl("https://www.studio.example/zh/terms-of-service-2/#index.html");
                        }
                    });

                }
            });

            policy.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mActivity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            openUrl("https://www.studio.example/zh/privacy-policy-2/");
                        }
                    });

                }
            });
        }
        btnContainer.requestLayout();
        btnContainer.setVisibility(View.VISIBLE);
    }

    private static void openUrl(String privacyUrl_Ori) {
        if (mActivity == null) return;
        Uri uri = Uri.parse(privacyUrl_Ori);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        final int flags = PackageManager.MATCH_DEFAULT_ONLY;
        // The query result is discarded, and exceptions from startActivity, such as no matching
        // handler, are caught and ignored.
        mActivity.getPackageManager().queryIntentActivities(it, flags);
        try {
            mActivity.startActivity(it);
        } catch (Exception e) {
        }
    }

    public static void hideView(final Activity activity) {
        if (btnContainer != null) {
            // INVISIBLE hides the layer but keeps its layout space; the activity argument is not
            // used, so this acts on whatever layer showView created.
            btnContainer.setVisibility(View.INVISIBLE);
        }
    }
}
