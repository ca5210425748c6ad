package com.alrivel.cyrotia.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alrivel.cyrotia.activity.main.NewMainActivity;
import com.alrivel.cyrotia.activity.start.AppRun;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The user's password login on the login screen the program opens, up to the main screen it opens then. */
public final class ScreenLogin {
    private ScreenLogin() {
    }

    public static NewMainActivity passwordLogin(String user, String password) {
        Intent main = AppRun.logIn(user, password);
        assertEquals(NewMainActivity.class.getName(), main.getComponent().getClassName());
        return Robolectric.buildActivity(NewMainActivity.class, main).setup().get();
    }

    /** The fragment of this type the screen shows, or null. */
    public static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
        }
        return null;
    }

    /** No screen the program opened since the last one followed is the login screen. */
    public static void noBounceToLogin() {
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertNotEquals(LoginActivity.class.getName(), next.getComponent() == null ? null : next.getComponent().getClassName());
        }
    }
}
