package com.DorvaTia.SoftwareUpdate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.DorvaTia.SoftwareUpdate.Main.FetchSystemApps;
import com.DorvaTia.SoftwareUpdate.Main.SystemAppDetials;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppListsTest {
    @Test
    public void systemAppsListLaunchableSystemAppsAndOpenDetails() throws Exception {
        Apps.install("com.example.clock", "Clock", "3.0", true, 3 * 1024 * 1024 + 5);
        Apps.install("com.example.notes", "Notes", "2.0", false, 1024);
        FetchSystemApps screen = Robolectric.setupActivity(FetchSystemApps.class);
        RecyclerView list = screen.findViewById(R.id.systemapps_recycler_id);
        Apps.until(() -> list.getAdapter() != null);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(1, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("Clock", ((TextView) row.itemView.findViewById(R.id.systemapp_name_id)).getText().toString());
        assertEquals("Version: 3.0", ((TextView) row.itemView.findViewById(R.id.systemapp_version_id)).getText().toString());
        assertEquals("Size: 3 MBs", ((TextView) row.itemView.findViewById(R.id.systemapp_size_id)).getText().toString());
        row.itemView.performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(SystemAppDetials.class.getName(), details.getComponent().getClassName());
    }
}
