package com.dorrorix.jbluecut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.dorrorix.jbluecut.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startShowsFreeBarAndStartsAndBindsService() throws Exception {
        Host host = new Host();
        MainActivity activity = host.main.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_free).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_pro).getVisibility());
        assertEquals("Level", ((android.widget.TextView) activity.findViewById(R.id.valueall)).getText());
        assertNotNull(activity.serviceBinder);
        assertNotNull(shadowOf(host.service.get()).getLastForegroundNotification());
    }
}
