/*
 * Builds the guide activity and checks that its pager has four pages, with page 1 showing
 * smartmanagery1 on the SDK Robolectric runs. It also checks that the settings button starts an
 * explicit battery screen in another package. Once Robolectric is told to check activities, that
 * start throws ActivityNotFoundException, and the guide must catch it and toast.
 */
package com.elmezo.wifibar.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SmartManagerGuideTest {

    @Test
    public void fourPagesAndTheButtonOpensSamsungsBatteryScreen() {
        Activity guide = Robolectric.buildActivity(activity_smart_manager.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewPageAndroid);
        PagerAdapter adapter = pager.getAdapter();
        assertEquals(4, adapter.getCount());
        // from Android N the second page is the post-N picture
        ImageView page = (ImageView) adapter.instantiateItem(pager, 1);
        assertEquals(R.drawable.smartmanagery1, shadowOf(page.getDrawable()).getCreatedFromResId());

        guide.findViewById(R.id.buttonSettings).performClick();
        assertEquals(new ComponentName("com.samsung.android.lool", "com.samsung.android.sm.ui.battery.BatteryActivity"),
                shadowOf(guide).getNextStartedActivity().getComponent());

        // where the device lacks that battery screen the guide stays open and says so
        shadowOf(guide.getApplication()).checkActivities(true);
        guide.findViewById(R.id.buttonSettings).performClick();
        assertEquals("Battery settings not found", ShadowToast.getTextOfLatestToast());
    }
}
