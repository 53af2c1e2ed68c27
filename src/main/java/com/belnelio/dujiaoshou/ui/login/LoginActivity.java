package com.belnelio.dujiaoshou.ui.login;

import android.app.Activity;

/**
 * The login screen, which the settings tab opens; its job is not written yet, so it opens empty.
 */
public class LoginActivity extends Activity {
}
