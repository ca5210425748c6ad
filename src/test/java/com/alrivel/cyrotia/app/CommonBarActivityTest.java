/*
 * Checks that a CommonBarActivity subclass shows the title from getToolBarTitle on its toolbar,
 * and that it inflates the layout from getLayoutId inside the fl_content container. The nested
 * TitledActivity supplies a platform list-item layout and a fixed title, and the single test
 * builds it through Robolectric's full setup lifecycle.
 */
package com.alrivel.cyrotia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.os.Bundle;
import android.view.View;

import com.alrivel.cyrotia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonBarActivityTest {

    /**
     * Static nested, so Robolectric can create it by class without an enclosing test instance.
     */
    public static class TitledActivity extends CommonBarActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // Set before super.onCreate, so the theme is already in place when any view is
            // inflated.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        @Override
        protected int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected String getToolBarTitle() {
            return "车辆管理";
        }
    }

    @Test
    public void showsTitleAndLayout() {
        TitledActivity activity = Robolectric.buildActivity(TitledActivity.class).setup().get();

        assertEquals("车辆管理", activity.getToolbar().getTitle().toString());
        View content = activity.findViewById(android.R.id.text1);
        // text1 is the only TextView in simple_list_item_1, so finding fl_content as its direct
        // parent shows the layout went straight into that container.
        assertSame(activity.findViewById(R.id.fl_content), content.getParent());
    }
}
