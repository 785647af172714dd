/*
 * Gates entry to the game behind a one-time consent screen. onCreate reads a boolean from the
 * "PrivatePolicy" shared preferences and either builds the consent layout or goes straight on to
 * SplashActivity. The consent text carries two clickable spans that open web pages through
 * openUrl. The agree button writes the flag before moving on, so later launches skip the screen.
 * goNext finishes this activity, so it does not stay in the back stack behind the splash.
 */
package net.evrabex.zombietsunami.vivo.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import net.evrabex.zombietsunami.vivo.R;
import net.evrabex.zombietsunami.vivo.SplashActivity;

public class PolicyActivity extends Activity {




    private static String TAG = PolicyActivity.class.getSimpleName();
    /**
     * The span offsets set in showProlicyUI are character indices into this string, so any change
     * to its wording means recounting them.
     */
    private static final String textData = "感谢您使用由星河互娱（示例）网络科技发展有限公司运营的游戏。在您开始接受我们的服务前，请您务必审慎阅读、充分理解《隐私政策》和《服务协议》全部条款，以帮助您充分了解我们收集、使用、存储和共享个人信息的情况。此外，您还能了解到您所享有的相关权利及实现途径，以及我们为保护好您的个人信息所采用的安全技术。同时，您应特别注意协议中免除或者限制我们责任的条款、对您权利进行的限制的条款、约定争议解决方案和司法管辖的条款。 如您已详细阅读并同意，请点击下方按钮开始接受我们的服务。";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // When this activity is started again from the launcher icon while its task already has
        // another activity at the root, it finishes at once, so the running task comes forward
        // instead of a second consent or splash flow.
        if ((!isTaskRoot() && intent.hasCategory(Intent.CATEGORY_LAUNCHER))&& Intent.ACTION_MAIN.equals(intent.getAction())) {
            Log.w(TAG, "Intent.CATEGORY_LAUNCHER && Intent.ACTION_MAIN");
            finish();
            return;
        }

        // The flag reads false on first run because false is the preference default; only the
        // agree button stores true.
        if(!getPrivatePolicyIsPop()) {
            showProlicyUI();
        } else {
            goNext();
        }

    }

    private void showProlicyUI() {
        setContentView(R.layout.galrovel_game_privacy_dialog);
        TextView disagree_tv = (TextView)findViewById(R.id.disagree_tv);
        TextView agree_tv = (TextView) findViewById(R.id.agree_tv);
        TextView description = (TextView)findViewById(R.id.description);
        SpannableString spannableString = new SpannableString(textData);

        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        openUrl("https://www.studio.example/zh/privacy-policy-2/");
                    }
                });
            }
            @Override
            @SuppressLint("ResourceAsColor")
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Both spans keep the underline drawn by super and override only the colour.
                ds.setColor(Color.parseColor("#0a0391"));
            }
        };
        // Offsets 57 to 61, end exclusive, cover the four characters between the first pair of 《》
        // brackets, so the brackets themselves stay unlinked.
        spannableString.setSpan(clickableSpan1,57,61,
                 Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openUrl("https://www.studio.example/zh/terms-of-service-2/#index.html");
            }
            @Override
            @SuppressLint("ResourceAsColor")
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#0a0391"));
            }
        };
        // Offsets 64 to 68 cover the four characters between the second pair of 《》 brackets.
        spannableString.setSpan(clickableSpan2,64,68,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView does not route touches to the ClickableSpans, so
        // the links would be coloured but would not respond.
        description.setMovementMethod(LinkMovementMethod.getInstance());
        description.setText(spannableString);

        disagree_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
        agree_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is stored before goNext finishes the activity, so the next launch takes
                // the goNext branch in onCreate.
                setPrivatePolicyIsPop(true);
                goNext();
            }
        });
    }

    private void openUrl(String privacyUrl_Ori) {
        Uri uri = Uri.parse(privacyUrl_Ori);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        final int flags = PackageManager.MATCH_DEFAULT_ONLY;
        // The resolved list is only counted for the log line; the intent is started whatever the
        // count is.
        List<ResolveInfo> apps = getPackageManager().queryIntentActivities(it, flags);
        int size = apps.size();
        Log.i(TAG, "总共有" + size + "个打浏览器可以打开 ");

        // If no activity can handle the VIEW intent, startActivity throws, and the exception is
        // only logged, so the user stays on the consent screen.
        try {
            startActivity(it);
        } catch (Exception e) {
            Log.i(TAG, "无法找到系统浏览器，使用内置浏览器");
        }
    }

    public void goNext() {
        Intent intent = new Intent(this, SplashActivity.class);
        startActivity(intent);
        finish();
    }

    public void setPrivatePolicyIsPop(boolean val) {
        // commit writes synchronously, so the value is on disk before goNext starts the next
        // activity.
        SharedPreferences.Editor editor = getSharedPreferences("PrivatePolicy", Activity.MODE_PRIVATE).edit();
        //存入数据
        editor.putBoolean("PrivatePolicyIsPop", val);
        //提交修改
        editor.commit();

    }

    public boolean getPrivatePolicyIsPop() {
        SharedPreferences shp = getSharedPreferences("PrivatePolicy", Activity.MODE_PRIVATE);
        // Returns false when nothing has been stored yet.
        boolean value = shp.getBoolean("PrivatePolicyIsPop", false);
        return value;
    }

}
