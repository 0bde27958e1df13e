/*
 * Robolectric tests of the home screen. They check that each grid tile and drawer item starts its
 * screen, that resuming fetches every feed into preferences, and that a newer published version
 * code shows an update prompt. Before each test, Harness.server(true) points the app's HTTP at the
 * stub server and clears the shared request queue. The test then builds MainActivity.
 */
package com.ixtatia.sunkoshiruralmun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The tall h1400dp screen lays out all 14 tiles, so findViewHolderForAdapterPosition finds a
 * holder for each index.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1400dp")
public class MainActivityTest {
    /** The screen and GenericsActivity key of tiles 1 to 14 and drawer items 1 to 14. */
    private static final Object[][] SCREENS = {
            {GenericsActivity.class, "intro"}, {ApealActivity.class, null}, {RepresentativeGroupActivity.class, null},
            {EmployeeGroupActivity.class, null}, {GenericsActivity.class, "badapatra"}, {GenericsActivity.class, "kar"},
            {GenericsActivity.class, "plan"}, {GenericsActivity.class, "notice"}, {GenericsActivity.class, "bolpatra"},
            {GenericsActivity.class, "application"}, {ContactActivity.class, null}, {GenericsActivity.class, "galleries"},
            {FeedbackActivity.class, null}, {GenericsActivity.class, "other"}};

    private MainActivity home;

    @Before
    public void setUp() throws Exception {
        Harness.server(true);
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Takes the next started intent and checks its target class. For generic screens it also
     * checks the static GenericsActivity.key. It then resets the key to "" so a stale value cannot
     * satisfy a later item's check.
     */
    private void assertOpened(int i) {
        Intent next = shadowOf(home).getNextStartedActivity();
        // The message numbers items from 1, as tiles and menu ids are numbered.
        assertEquals("item " + (i + 1), ((Class<?>) SCREENS[i][0]).getName(), next.getComponent().getClassName());
        if (SCREENS[i][1] != null) assertEquals(SCREENS[i][1], GenericsActivity.key);
        GenericsActivity.key = "";
    }

    @Test
    public void homeGridShowsFourteenTilesThatOpenTheirScreens() {
        RecyclerView grid = home.findViewById(R.id.recyclerView);
        assertEquals(14, grid.getAdapter().getItemCount());
        for (int i = 0; i < 14; i++) {
            RecyclerView.ViewHolder tile = grid.findViewHolderForAdapterPosition(i);
            // The text of tile 2, index 1, is checked once.
            if (i == 1) assertEquals("अध्यक्षको अपील", ((TextView) tile.itemView.findViewById(R.id.textView)).getText().toString());
            tile.itemView.performClick();
            // The tile click sets the static GenericsActivity.title before the screen would start,
            // so the value can be read here without building that screen.
            if (i == 5) assertEquals("कर तथा राजश्वका दर रेटहरु", GenericsActivity.title);
            assertOpened(i);
        }
    }

    @Test
    public void drawerItemsOpenTheSameScreensAndThePrivacyPage() {
        NavigationView drawer = home.findViewById(R.id.nav_view);
        assertEquals("अध्यक्षको अपील", drawer.getMenu().findItem(R.id.nav_menu2).getTitle().toString());
        // There are 15 drawer items: nav_menu1 to nav_menu14 mirror the tiles, and nav_menu15
        // opens the privacy page. Each id is looked up by name.
        for (int i = 0; i < 15; i++) {
            int id = home.getResources().getIdentifier("nav_menu" + (i + 1), "id", home.getPackageName());
            drawer.getMenu().performIdentifierAction(id, 0);
            // The intent from the 15th item is left in place and checked after the loop.
            if (i < 14) assertOpened(i);
        }
        assertEquals(PrivacyActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resumeFetchesEveryFeedAgain() throws Exception {
        SharedPreferences prefs = home.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        // Stepping the looper lets the fetches started by onResume during setup finish, until the
        // update toast appears.
        Harness.waitUntil(() -> "Data is Updated".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly 16 preference keys are stored after a sync, so adding or removing a stored feed
        // changes this count.
        assertEquals(16, prefs.getAll().size());
        assertTrue(prefs.getString("galleries", "").contains("sabha3.png"));
    }

    @Test
    public void newerPublishedVersionPromptsAnUpdateThatOpensTheStore() {
        // The published code 90000006 must leave no dialog, while 90000007, one higher, must show
        // one.
        FirebaseRemoteConfig.publish("sunkoshiruralmun_versioncode", "90000006");
        connected();
        assertNull(ShadowDialog.getLatestDialog());

        FirebaseRemoteConfig.publish("sunkoshiruralmun_versioncode", "90000007");
        connected();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("New version available", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        // The positive button starts a view intent for the app's store page. Idling runs any work
        // the click posted.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.ixtatia.sunkoshiruralmun", store.getDataString());
    }

    /**
     * Broadcasts a connectivity change that reports a network, then idles so the receiver runs and
     * the version check it triggers completes.
     */
    private void connected() {
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
