package net.evrabex.zombietsunami.vivo;

import net.evrabex.zombietsunami.vivo.ui.PermissionSplashActivity;

/**
 * The splash after the privacy notice: checks the permissions, then opens ZombieActivity.
 */
public class SplashActivity extends PermissionSplashActivity {
}
