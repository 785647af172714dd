/*
 * Enforces play-time, night-hour and spending limits for players verified as under age, keeping
 * every counter in one SharedPreferences file. SetMainAcitve must run first: it binds the activity
 * and LoginListener, resets the day and month counters, restores the saved verification, and then
 * either starts counting or asks the listener to log in or verify. A verification result comes
 * back through getVerifiedInfo(age, failCode), which stores the state and starts the timer or
 * shows a tip. Each 5-second timer tick goes through a Handler to countGameTime, which adds
 * foreground time and asks the listener for exit or login tips when a limit is hit. CheckPay and
 * SavePay check and record purchases against the monthly total.
 */
package net.evrabex.zombietsunami.vivo.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GameCenterManger {

    /**
     * Name of the SharedPreferences file; every key below is stored in it.
     */
    private static final String localKey = "popstartgames";
    private static final String LocalState = "LocalStorageKey";
    private static final String GameTime = "GamingTime";
    private static final String VisitorLogin = "visitorLogin";
    private static final String GameDate = "GameDate";
    private static final String GameMonth = "GameMonth";//每个自然月，消费累计
    private static final String CoastMoney = "ccoastMoney";
    private static final String PlayerAge = "playerAge";

    /**
     * Persisted under LocalState; only Under_Age and Noraml_Age set hasLocalAttestationState, and
     * StartCount does nothing for Noraml_Age.
     */
    public static final int AttestationState_Default = 0;// 初识
    public static final int AttestationState_Fail = 1;// 不知道啥原因，返回0~2
    public static final int AttestationState_Under_Age = 2;// 未成年
    public static final int AttestationState_Noraml_Age = 3;// 已成年

    /**
     * IsLimitedGameTime treats hours 22 to 23 and 0 to 7 as closed, so 21:59 and 8:00 are both
     * allowed.
     */
    private static final int limitedTime_Up = 22;//每日最晚时间
    private static final int limitedTime_Lower = 8;//每日最早时间
    /**
     * getVerifiedInfo treats ages 1 to 17 as under age, 18 and above as adult, and 0 or less as a
     * failed lookup.
     */
    private static final int normal_game = 18;//成年年龄
    private static GameCenterManger _instance;
    private int attestationState = 0;//认证状态
    private boolean hasLocalAttestationState = false;
    private int playerAge = 0;//    当前玩家年龄
    private Activity mActive = null;
    private boolean isTimeOut = false;//是否超时，不能继续玩了
    private boolean isVisitorLogin = true; //默认游客登录

    /**
     * Timer period; the first tick fires 1 s after StartCount, then one every 5000 ms.
     */
    private int timeCountInterval = 5000;//毫秒
    private long gameTime = 0;//当前游戏在线时间(毫秒)
    /**
     * Default of 90 minutes is 5,400,000 ms; gameTime must exceed it, not just reach it, to time
     * out.
     */
    private long timeLimit = 1000 * 60 * 90;//超时毫秒数
    /**
     * Wall-clock mark of the last moment already counted into gameTime.
     */
    private long nowTime = 0;

    private static final String TAG = "GameCenterManger";

    /**
     * The limit is given in minutes; timeLimit is compared with gameTime in milliseconds.
     */
    public void SetLimitedTime(long mins) {
        // For example 60 gives 3,600,000 ms; the new limit is compared with gameTime on the next
        // timer tick.
        timeLimit = mins * 60 * 1000;
    }

    public LoginListener getLoginListener() {
        return loginListener;
    }

    public static GameCenterManger getInstance() {
        if (_instance == null) {
            _instance = new GameCenterManger();
        }
        return _instance;
    }

    /**
     * While true, countGameTime only moves nowTime forward, so time spent under a tip or waiting
     * for verification is not counted.
     */
    private boolean showTipWindow = false;

    /**
     * Only the first call takes effect, because mActive is never cleared; a later activity or
     * listener is ignored.
     */
    public void SetMainAcitve(Activity active, LoginListener listener) {
        if (mActive != null)
            return;
        mActive = active;
        loginListener = listener;
        SharedPreferences preference = mActive.getSharedPreferences(localKey,
                Context.MODE_PRIVATE);

        // Pauses counting until the saved or fresh verification state decides what happens.
        showTipWindow = true;//暂停计时

        nowTime = System.currentTimeMillis();
        Calendar now = Calendar.getInstance();
        // Day key is year, zero-based month and day of month joined with no separator; the month
        // key below uses year and month the same way.
        String currentDay = "" + now.get(Calendar.YEAR) + now.get(Calendar.MONTH) + now.get(Calendar.DAY_OF_MONTH);

        Log.e(TAG, "----------------------ytf当前的游戏日:+currentDay");
        String lastPlayDate = preference.getString(GameDate, "");
        Log.e(TAG, "----------------------ytf当前的时间点，小时" + now.get(Calendar.HOUR_OF_DAY));

        //1 第二天登录，重置游戏时长
        if (!lastPlayDate.equals(currentDay)) {
            Log.e(TAG, "----------------------ytf新的一天，重置游戏时长");
            // A new day resets gameTime and marks the player as a visitor again, which lets
            // getVerifiedInfo clear a visitor timeout after verification.
            gameTime = 0;
            preference.edit().putLong(GameTime, gameTime).commit();
            preference.edit().putString(GameDate, currentDay).commit();
            preference.edit().putBoolean(VisitorLogin, true).commit();
        } else {
            //获取之前玩的时长
            gameTime = preference.getLong(GameTime, 0);
            Log.e(TAG, "----------------------ytf游戏当天，获取游戏时间");
        }

        //消费每自然月清零
        String curMonth = "" + now.get(Calendar.YEAR) + now.get(Calendar.MONTH);
        // A change of month zeroes CoastMoney, the total that CheckPay adds each new purchase to.
        if (!preference.getString(GameMonth, "").equals(curMonth)) {
            preference.edit().putString(GameMonth, curMonth).commit();
            preference.edit().putFloat(CoastMoney, 0).commit();
        }
        //1.5h超时，
        if (gameTime > timeLimit) {
            // Time restored from an earlier session that is already over the limit marks the
            // timeout before any verification.
            isTimeOut = true;
        }

        isVisitorLogin = preference.getBoolean(VisitorLogin, true);
        // The verification setAttestation saved on an earlier run, with the age CheckPay needs.
        attestationState = preference.getInt(LocalState, AttestationState_Default);
        playerAge = preference.getInt(PlayerAge, 0);

        Log.e(TAG, "----------------------ytf游戏缓存的认证状态：------------------------------:"
                + attestationState);

        // Adults get no timer at all; counting only resumes through paths that do not apply to
        // Noraml_Age.
        if (attestationState == AttestationState_Noraml_Age) {//已实名且已成年
            showTipWindow = false;//开始计时
            hasLocalAttestationState = true;
            TestToast("读取本地缓存，已认证，已成年");
        } else if (attestationState == AttestationState_Under_Age) {//已实名但未成年,有游戏时间限制
            showTipWindow = false;//开始计时
            hasLocalAttestationState = true;
            TestToast("读取本地缓存，已认证，未成年，游戏时间有限制");
            // During closed hours a minor gets the exit tip at once and the timer never starts.
            if (IsLimitedGameTime()) {
            	ShowExitTip();
            } else {
                StartCount();
            }
        } else {//重新认证
            // Only the offline branch starts counting; the others leave the timer off and
            // showTipWindow true until a result arrives.
            hasLocalAttestationState = false;
            TestToast("读取本地缓存，未认证，需要认证,开始倒计时");
            if (loginListener.isNeedChekHttp()) {
                loginListener.CheckHttp();
            } else if (isNetConnected(mActive)) {//有网络，请求认证
                if (!loginListener.isLogin()) {
                    loginListener.mLogin();
                } else {
                    //已登录，重新认证
                    loginListener.getVerifiedInfo();
                }
            } else {//游客，无网络，开始倒计时
                // An unverified player with no network plays as a visitor, and that time still
                // counts toward timeLimit.
                showTipWindow = false;
                getInstance().StartCount();
                TestToast("读取本地缓存，未认证，需要认证,开始倒计时");
            }
        }

    }

    /**
     * Saves the state together with the current playerAge, so playerAge must be set first, as
     * getVerifiedInfo does; nothing is saved before SetMainAcitve binds an activity.
     */
    private void setAttestation(int state) {
        if (mActive == null) {
            Log.e(TAG, "--------------当前的mActive为null，存储失败");
            return;
        }
        attestationState = state;
        mActive.getSharedPreferences(localKey, Context.MODE_PRIVATE).edit()
                .putInt(LocalState, state).putInt(PlayerAge, playerAge).commit();
        // Fail is saved but does not set hasLocalAttestationState.
        if (state == AttestationState_Under_Age || state == AttestationState_Noraml_Age)
            hasLocalAttestationState = true;
    }

    public int getVerifiedState() {
        return attestationState;
    }

    /**
     * A positive age picks under age or adult; 0 or less records Fail and failCode picks the
     * reaction. For example age 15 gives Under_Age and starts the timer unless the hour is closed,
     * while age 30 gives Noraml_Age with no timer.
     */
    public void getVerifiedInfo(int age, int failCode) {
        playerAge = age;
        if (age > 0) {
            if (age < normal_game) {
                setAttestation(AttestationState_Under_Age);
                Log.e(TAG, "已实名但未成年，CP开始处理防沉迷");
                TestToast("已实名但未成年，成年年纪:" + normal_game + "获取年龄age:" + age);

                // A timeout reached while playing as a visitor is cleared once the player is
                // verified, giving the minor a fresh daily allowance.
                if (isTimeOut && isVisitorLogin) {
                    //游客时长已超时，实名后重置游戏时长
                    isTimeOut = false;
                    gameTime = 0;
                    mActive.getSharedPreferences(localKey,
                            Context.MODE_PRIVATE).edit().putLong(GameTime, gameTime).commit();
                }
                showTipWindow = false;
                // Verified players are no longer visitors for the rest of the day, so a later
                // timeout that day is not cleared this way.
                isVisitorLogin = false;
                mActive.getSharedPreferences(localKey, Context.MODE_PRIVATE).edit()
                        .putBoolean(VisitorLogin, isVisitorLogin).commit();
                if (IsLimitedGameTime()) {
                	ShowExitTip();
                } else {
                	StartCount();
                }

            } else {
                setAttestation(AttestationState_Noraml_Age);
                showTipWindow = false;//开始计时
                Log.e(TAG, "已实名且已成年，尽情玩游戏吧");
                TestToast("已实名且已成年，尽情玩游戏吧age:" + age);
            }

        } else {
            //请求认证失败，继续玩游戏
            showTipWindow = false;
            setAttestation(AttestationState_Fail);

            // failCode 1 shows the exit tip; 0 and 2 only log.
            if (failCode == 0) {
                Log.e(TAG, "getInforFail----------------------------------ytf0------，还可以继续玩游:" + failCode);

            } else if (failCode == 1) {
                Log.e(TAG, "getInforFail----------------------------------ytf1------,CP自己处理退出游:" + failCode);
                ShowExitTip();
            } else if (failCode == 2) {
                Log.e(TAG, "getInforFail----------------------------------ytf2------,未回去结算:" + failCode);
            }

            Log.e(TAG, "getInforFail--------------11111111111111----------超时了-----");
            // This check runs whatever failCode was: with failCode 1 and no timeout, StartCount
            // still runs, but ticks add nothing while the tip keeps showTipWindow true.
            if (isTimeOut) {//处于不可玩时间段
                Log.e(TAG, "getInforFail------------------------超时了-----");
                ShowExitTip();
                TestToast("认证失败，游戏时间已超时!");
            } else {
                Log.e(TAG, "getInforFail--------------------开始倒计时-----");
                StartCount();
            }
        }
    }

    /**
     * Shows the exit tip only when an activity is bound and the timeout flag is already set;
     * otherwise it has no effect.
     */
    public void TimeOutExit() {
        if (mActive == null) {
            return;
        }
        Log.e(TAG, "-------------------登录失败判断弹版退\ufffd?-----------------------");
        if (isTimeOut) {
            ShowExitTip();
        }
    }

    /**
     * Sets showTipWindow so the timer stops adding time, and leaves drawing the tip to the
     * listener; with no listener nothing changes.
     */
    private void ShowExitTip() {
        if (loginListener != null) {
            showTipWindow = true;
            loginListener.exitTip();
        }
    }
    /**
     * Used when time runs out before any verification, so the listener can offer login as well as
     * exit.
     */
    private void ShowLoginExitTip() {
        if (loginListener != null) {
            showTipWindow = true;
            loginListener.loginOrExitTip();
        }
    }

    /**
     * The ExitTips button calls this; the listener performs the exit itself.
     */
    public void exitGameDirect() {
        if (loginListener != null) {
            loginListener.exit();
        }
    }


    private boolean IsLimitedGameTime() {
        //每日，22点-8点不允许登陆
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // Reads the device's local clock at the moment of the call.
        return hour >= limitedTime_Up || hour < limitedTime_Lower;
    }

    private LoginListener loginListener = null;

    /**
     * Handler() binds to the looper of the thread that first calls getInstance, so handleMessage
     * and countGameTime run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only the what value 1 that the TimerTask sends triggers counting.
            if (msg.what == 1) {
                countGameTime();
            }
        }
    };

    /**
     * Adds the time since nowTime to gameTime and saves it, then checks night hours for minors and
     * then the daily limit, stopping the timer on either. For example, with gameTime at 5,397,000
     * a 5000 ms tick gives 5,402,000, which is over 5,400,000, so the timeout branch runs.
     */
    private void countGameTime() {
        // Time in the background or under a tip is not play: nowTime moves on without counting it.
        if (!isAppOnForeground() || showTipWindow) {
            nowTime = System.currentTimeMillis();
            return;
        }
        long newTime = System.currentTimeMillis();
        // Equal timestamps mean no time has passed, so nothing is added or saved.
        if (nowTime == newTime)
            return;
        long temp = newTime - nowTime;
        gameTime += temp;
        // Moves on here: StopCount below adds the time since nowTime, so this tick is not added twice.
        nowTime = newTime;

        mActive.getSharedPreferences(localKey, Context.MODE_PRIVATE).edit()
                .putLong(GameTime, gameTime).commit();
        Log.e(TAG, "---------------------------------ytf当前的计时器计时:" + gameTime);

        // The night check comes before the limit check, so a minor gets the exit tip at night even
        // below the limit, and isTimeOut is not set by it.
        if (IsLimitedGameTime() && attestationState == AttestationState_Under_Age) {//防沉迷
            ShowExitTip();
            TestToast("未成年不能再10--8点游戏");
            // nowTime was just moved to now, so StopCount adds almost nothing here before
            // cancelling the timer.
            StopCount();
            return;
        }

        //1 超过游戏时间,超时了
        if (gameTime > timeLimit) {
            // The timer is stopped before the reaction; only the Under_Age, Default and Fail
            // states get one.
            isTimeOut = true;
            StopCount();
            //根据认证结果处理
            if (attestationState == AttestationState_Under_Age) {//已实名但未成年
                TestToast("1.5小时后，未成年，超时不能再游戏");
                ShowExitTip();
            } else if (attestationState == AttestationState_Default) {
                ShowLoginExitTip();
                TestToast("1.5小时后，未认证，要重新请求认");
            } else if (attestationState == AttestationState_Fail) {
                //请求认证
                if (loginListener.isNeedChekHttp()) {
                    loginListener.CheckHttp();
                } else if (isNetConnected(mActive)) {//有网络，请求认证
                    if (!loginListener.isLogin()) {
                        loginListener.mLogin();
                    } else {
                        //已登录，重新认证
                        loginListener.getVerifiedInfo();
                    }
                } else {//游客，无网络，开始倒计时
                    showTipWindow = false;
                    getInstance().StartCount();
                }
            }
        }
    }

    /**
     * Resets nowTime so earlier time is not counted, then creates a timer only if none exists; a
     * repeated call only moves nowTime. Adults and calls made before SetMainAcitve do nothing.
     */
    public void StartCount() {
        if (mActive == null) {
            Log.e(TAG, "-------------------mActive==null----------------------");
            return;
        }

        if (attestationState == AttestationState_Noraml_Age) {
            Log.e(TAG, "------------------已经成年，返回-------------------");
            return;
        }
        Log.e(TAG, "-------------------------------ytf游戏开始计时了");

        nowTime = System.currentTimeMillis();

        if (mTimer == null) {

            if (task == null) {
                // The task runs on the Timer's own thread, so it only posts a message and the
                // counting happens in handleMessage.
                task = new TimerTask() {
                    @Override
                    public void run() {
                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }
                };
            }
            // A daemon Timer, so its thread does not keep the process alive on its own.
            mTimer = new Timer(true);
            mTimer.schedule(task, 1000, timeCountInterval); // 1s后启动任务，每5s执行一次
            Log.e(TAG, "-------------------------------ytf游戏开始倒计时了，初始化成功----------");
        }
    }

    /**
     * Adds the last partial interval to gameTime and saves it, then cancels both the Timer and the
     * TimerTask. A cancelled TimerTask cannot be scheduled again, so task is set to null and
     * StartCount builds a new one.
     */
    public void StopCount() {
        if(mActive == null){
            return;
        }
        Log.e(TAG, "-------------------------------ytf停止计时-----------------------------------");
        long newTime = System.currentTimeMillis();
        if (nowTime != newTime) {
            gameTime += (newTime - nowTime);
            mActive.getSharedPreferences(localKey, Context.MODE_PRIVATE).edit()
                    .putLong(GameTime, gameTime).commit();
        }

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            if (task != null) {
                task.cancel();
                task = null;
            }

            Log.e(TAG, "-------------------------------ytf暂停倒计时，timer=null-----------------------------");
        }

    }

    private Timer mTimer = null;
    private TimerTask task = null;

    //是否在app前台
    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the
        // device

        ActivityManager activityManager = (ActivityManager) mActive.getSystemService(Context.ACTIVITY_SERVICE);
        // The app is foreground only if a running process named after the package has
        // IMPORTANCE_FOREGROUND; a null process list counts as background, which pauses counting.
        String packageName = mActive.getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        if (appProcesses == null)
            return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;

    }

    /**
     * 网络是否连接
     */
    public boolean isNetConnected(Context context) {
        // Returns true if any network reports both connected and available; with no connectivity
        // service or no networks it returns false.
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr == null)
            return false;
        NetworkInfo[] allNetworkInfo = connMgr.getAllNetworkInfo();

        if (allNetworkInfo != null) {
            for (NetworkInfo networkInfo : allNetworkInfo) {
                if (networkInfo.isConnected() && networkInfo.isAvailable()) {
                    return true;
                }
            }
        }
        return false;
    }

    //判断网络连接是否可用
    public boolean isNetworkConnected(Context context) {
        // Checks only whether the active network is available; a null context or no active network
        // gives false.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * Probes reachability on a new thread with a 5 s connect timeout and reads only the status
     * code. A 200 with a listener asks it to verify; every other outcome, exceptions included,
     * clears showTipWindow, starts counting and shows a network toast.
     */
    public void HttpCheck() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                Log.e(TAG, "----------lllalalalalalalllllalal-----------------------------");
                URL url = null;
                try {
                    url = new URL("https://net-check.example/index.php");
                    HttpURLConnection httpConn = (HttpURLConnection) url
                            .openConnection();
                    httpConn.setConnectTimeout(5000);
                    httpConn.setRequestMethod("POST");
                    httpConn.setUseCaches(false);
                    httpConn.setRequestProperty("Content-Type", "application/json");
                    Log.e(TAG, "-------------------------------ytf请求-----------------------------");
                    int returnCode = httpConn.getResponseCode();
                    httpConn.disconnect();
                    Log.e(TAG, "-------------------------------ytf返回COde-----------------------------" + returnCode);

                    if (returnCode == 200) {//网络请求成功
                        if (loginListener != null) {
                            loginListener.getVerifiedInfo();
                        } else {
                            showTipWindow = false;
                            getInstance().StartCount();
                            // Toasts must be created on the UI thread, so each one is posted there
                            // from this worker thread.
                            mActive.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(mActive, "请检查网络设置!", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    } else {
                        showTipWindow = false;
                        mActive.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mActive, "请检查网络设置!", Toast.LENGTH_LONG).show();
                            }
                        });
                        getInstance().StartCount();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showTipWindow = false;
                    getInstance().StartCount();
                    mActive.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mActive, "请检查网络设置!", Toast.LENGTH_LONG).show();
                        }
                    });
                    Log.e(TAG, "-------------------------------ytf请求,莫名其妙的有错误-----------------------------");
                }
            }
        }).start();
    }

    private void TestToast(String msg) {
    }

    //允许消费返回true
    public boolean CheckPay(float coastMoney) {
        // Refuses payment while the state is default or failed, then limits by playerAge: under 8
        // nothing, 8 to 15 at most 50 per purchase and 200 a month, 16 to 17 at most 100 and 400,
        // 18 and above no limit. For example, age 12 with 180 already spent: 20 passes because 200
        // is not over 200, but 21 fails.
        if (mActive == null) {
            Log.e(TAG, "----------mActive存在----");
            return false;
        }
        if(attestationState == AttestationState_Default ||attestationState == AttestationState_Fail){
            Log.e(TAG, "----------未认证或者认证失败----");
            return false;
        }
        SharedPreferences sp = mActive.getSharedPreferences(localKey, Context.MODE_PRIVATE);
        float curCoastMoney = sp.getFloat(CoastMoney, 0);
        TestToast("获取当前的消费金额:" + curCoastMoney);
        if (playerAge < 8) {//8岁以下，禁止
            TestToast("年龄小于8，禁止消费");
            return false;
        } else if (playerAge < 16) {
            //8-16岁，50 200
            if (coastMoney > 50) {//超本次限额
                TestToast("年龄小于16，单次消费不能超50");
                return false;
            } else if (curCoastMoney + coastMoney > 200) {//本月消费超限
                TestToast("年龄小于16，总消费消费不能超200");
                return false;
            }
        } else if (playerAge < 18) {
            //16-18岁，100 400
            if (coastMoney > 100) {//超本次限额
                TestToast("年龄小于16，单次消费不能超100");
                return false;
            } else if (curCoastMoney + coastMoney > 400) {//本月消费超限
                TestToast("年龄小于16，总消费消费不能超400");
                return false;
            }
        }
        return true;
    }

    /**
     * CheckPay does not record anything, so each completed purchase needs this call to add its
     * amount to the month's total.
     */
    public void SavePay(float money) {
        if (mActive != null) {
            SharedPreferences sp = mActive.getSharedPreferences(localKey, Context.MODE_PRIVATE);
            float cur = sp.getFloat(CoastMoney, 0);
            float curCoastMoney = cur + money;
            sp.edit().putFloat(CoastMoney, curCoastMoney).commit();
        }
    }

    /**
     * Callbacks the game provides: this class calls them to ask for login, verification or an HTTP
     * check, to show the exit or login tips, and to exit.
     */
    public interface LoginListener {
        void mLogin();

        void getVerifiedInfo();

        boolean isLogin();

        boolean isNeedChekHttp();

        void CheckHttp();

        void exitTip();

        void loginOrExitTip();

        void exit();
    }

}
