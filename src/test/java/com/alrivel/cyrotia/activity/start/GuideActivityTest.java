/*
 * Tests the first-run guide. A fresh AppRun per test starts a first install and a backend, and it
 * is stopped after each test. With consent stored but no version code, the start screen opens
 * GuideActivity, which stores version code 68. The guide is a three-page banner: tapping a page
 * before the last starts nothing, and tapping the last page starts login.
 */
package com.alrivel.cyrotia.activity.start;

import static com.alrivel.cyrotia.activity.start.AppRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alrivel.cyrotia.activity.login.LoginActivity;
import com.blankj.utilcode.util.SPUtils;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {
    private final AppRun run = new AppRun();

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void firstRunShowsTheGuideAndItsLastPageGoesToLogin() {
        // Consent is recorded so the consent dialog is skipped; current_version_code stays unset,
        // which is what leads to the guide rather than to login.
        SPUtils.getInstance().put("save_explain_version", 1);
        start();
        GuideActivity guide = follow(GuideActivity.class);
        assertEquals(68, SPUtils.getInstance().getInt("current_version_code"));

        // The banner has no id here, so it is taken as the first child of the content view.
        Banner<?, ?> banner = (Banner<?, ?>) ((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(3, banner.getRealCount());
        // ViewPager2 keeps its pages in a RecyclerView, its first child, whose holders are clicked
        // directly.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        // The page is set without smooth scrolling, then the looper runs so the page is laid out
        // before its holder is looked up.
        banner.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        pages.findViewHolderForAdapterPosition(1).itemView.performClick();
        // A null next intent shows that the tap on the middle page started no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        banner.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        pages.findViewHolderForAdapterPosition(2).itemView.performClick();
        follow(LoginActivity.class);
    }
}
