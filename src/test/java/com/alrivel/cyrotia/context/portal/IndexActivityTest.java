/*
 * Checks the portal's home grid: it has eight tiles, the first starts the car index by action
 * string, and the second starts nothing.
 */
package com.alrivel.cyrotia.context.portal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.alrivel.cyrotia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    @Test
    public void showsEightTilesAndTheFirstOpensTheCarIndex() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.GridView);
        assertEquals(8, grid.getAdapter().getCount());

        // The click passes a null view; position and id 0 are what the item handler receives.
        grid.performItemClick(null, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The first tile's intent is identified by its action, not by a component.
        assertEquals("com.alrivel.cyrotia.context.car.CarIndexActivity", next.getAction());

        grid.performItemClick(null, 1, 1);
        // getNextStartedActivity removes each intent it returns, so null here means the second
        // tile started no activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
