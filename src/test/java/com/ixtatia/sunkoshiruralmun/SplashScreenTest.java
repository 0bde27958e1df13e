/*
 * Robolectric tests drive SplashScreen's startup sync against the sample server and check its
 * outcomes: home opens after every feed is stored, a stored feed that changed gets its files
 * downloaded again, and a down server either closes with a toast or falls back to stored data. The
 * tests share state with the app only through the MyPrefsFile preferences and the external files
 * folder, which they seed before building the activity. Harness.server(true) stands for a
 * reachable server and false for a down one. Results come later, so each check waits with
 * Harness.waitUntil first.
 */
package com.ixtatia.sunkoshiruralmun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    /**
     * These are the preference keys the first sync must fill; the loop names whichever one is
     * missing.
     */
    private static final String[] FEEDS = {"intro", "appeals", "posts", "sections", "representative", "employee",
            "palika", "contacts", "kar", "badapatra", "plan", "notice", "bolpatra", "application", "galleries", "other"};

    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
    }

    @Test
    public void firstSyncStoresEveryFeedDownloadsItsFilesAndOpensHome() throws Exception {
        Harness.server(true);
        final SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // setup() runs create, start and resume, and the test then waits for the splash to finish
        // before it reads the started activity.
        Harness.waitUntil(() -> splash.isFinishing());

        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        for (String feed : FEEDS) {
            assertNotNull(feed, prefs().getString(feed, null));
        }
        // The test looks for a Devanagari name from the sample palika feed, so the stored text
        // must have kept its non-ASCII characters.
        assertTrue(prefs().getString("palika", "").contains("शान्ता भट्टराई"));
        assertEquals("ok", prefs().getString("initialized", null));
        // Files are awaited one by one until they are non-empty, because they are checked only
        // after the splash has already finished.
        for (String name : new String[]{"parichaya.png", "adhyaksha.png", "ram.png", "kar-dar.pdf", "sabha3.png", "privacy_policy.html"}) {
            final File file = Harness.local(splash, name);
            Harness.waitUntil(() -> file.length() > 0);
        }
    }

    @Test
    public void changedFeedBringsItsFilesDownAnewAndEqualFeedKeepsThem() throws Exception {
        // kar is seeded with a feed that differs from the server's, and plan with the server's own
        // plan.json, so only kar counts as changed.
        prefs().edit()
                .putString("kar", "{\"current_page\":1,\"data\":[{\"id\":1,\"file\":\"/uploads/docs/kar-dar.pdf\"}]}")
                .putString("plan", new String(Files.readAllBytes(Paths.get("stubs/data/api/generics/plan.json")), StandardCharsets.UTF_8))
                .commit();
        Context context = RuntimeEnvironment.getApplication();
        final File kar = new File(context.getExternalFilesDir(null), "kar-dar.pdf");
        File plan = new File(context.getExternalFilesDir(null), "yojana.pdf");
        // The content "old" lets the test tell a fresh download from a kept file.
        Files.write(kar.toPath(), "old".getBytes());
        Files.write(plan.toPath(), "old".getBytes());

        Harness.server(true);
        final SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Harness.waitUntil(() -> splash.isFinishing());
        // A download counts as done when the local file reaches the exact size of the served PDF.
        Harness.waitUntil(() -> kar.length() == new File("stubs/data/uploads/docs/kar-dar.pdf").length());
        assertEquals("old", new String(Files.readAllBytes(plan.toPath())));
    }

    @Test
    public void serverDownOnFirstRunAsksForInternetAndCloses() throws Exception {
        Harness.server(false);
        final SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Harness.waitUntil(() -> splash.isFinishing());

        // With nothing stored, the failure leaves no started activity and no initialized key, so
        // the next run is still a first run.
        assertEquals("Internet is required for first time.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(prefs().contains("initialized"));
    }

    @Test
    public void serverDownOnLaterRunOpensHomeOnStoredData() throws Exception {
        prefs().edit().putString("initialized", "ok").commit();
        Harness.server(false);
        final SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The test waits for a started activity here, not for the splash to finish.
        Harness.waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The loop runs 100 × 50 ms = 5 s of looper time, with real sleeps in between, so that
        // late feed failures can run; a second MainActivity intent would then be left in the
        // queue.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertNull("every failed feed opened home again", shadowOf(splash).getNextStartedActivity());
    }
}
