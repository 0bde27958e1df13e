package com.ixtatia.sunkoshiruralmun;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The README's start command: the app as this machine can start it. Robolectric hosts SplashScreen,
 * which syncs the sample data from the server replacement in stubs/, and the home screen it opens
 * prints its tiles. Its name keeps it out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1400dp")
public class StartApp {
    @Test
    public void start() throws Exception {
        RecyclerView grid = Harness.syncedHome().findViewById(R.id.recyclerView);
        System.out.println("Home screen, " + grid.getChildCount() + " tiles:");
        for (int i = 0; i < grid.getChildCount(); i++) {
            System.out.println("  " + ((TextView) grid.getChildAt(i).findViewById(R.id.textView)).getText());
        }
    }
}
