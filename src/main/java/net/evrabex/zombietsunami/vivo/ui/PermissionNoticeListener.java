/*
 * Receives the clicks from the two PermissionNotice dialogs: settings, refusal, or allow.
 */
package net.evrabex.zombietsunami.vivo.ui;

/**
 * @Description 提示框内点击的回调
 */
public abstract class PermissionNoticeListener {

    public abstract void onSetting();

    /**
     * 点击了取消
     * */
    public abstract void onRefused();

    /**
     * 点击了允许
     * */
    public abstract void onAllowed();
}
