package apl.compact.app;

import androidx.fragment.app.FragmentActivity;

/** Base of the older app's screens that host fragments (getSupportFragmentManager). */
public abstract class CommonFragmentActivity extends FragmentActivity {
}
