package apl.compact.app;

import android.view.KeyEvent;

/**
 * Base of the older app's ordinary screens: TabChildActivity's members (aty, showMessage, showLoading, ...)
 * without its tab behaviour, so Back closes the screen instead of asking twice and leaving the app.
 */
public abstract class CommonActivity extends TabChildActivity {
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		}
		return false;
	}
}
