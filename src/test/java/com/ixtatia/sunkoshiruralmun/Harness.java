package com.ixtatia.sunkoshiruralmun;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import stubs.MunicipalServer;

/** Runs the app against the server replacement in stubs/ and steps the main looper for it. */
final class Harness {
    private static MunicipalServer server;

    /**
     * Sends the app's HTTP to the server replacement, or to a closed port when up is false. Each
     * test gets a new request queue: Robolectric drops the deliveries still queued on the main
     * looper when a test ends, and Volley would hold back later requests for the same URLs.
     */
    static void server(boolean up) throws Exception {
        Field queue = MySingleton.class.getDeclaredField("mInstance");
        queue.setAccessible(true);
        queue.set(null, null);
        if (server == null) server = new MunicipalServer(new File("stubs/data"));
        int port = server.port();
        if (!up) {
            try (ServerSocket closed = new ServerSocket(0)) {
                port = closed.getLocalPort();
            }
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** Idles the main looper, moving its clock on, until cond holds or 500 steps have passed. */
    static void waitUntil(BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 500 && !cond.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(cond.getAsBoolean());
    }

    static File local(Activity activity, String name) {
        return new File(activity.getExternalFilesDir(null), name);
    }

    /** Runs the first sync through SplashScreen and opens the home screen it starts. */
    static MainActivity syncedHome() throws Exception {
        server(true);
        final SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        waitUntil(() -> splash.isFinishing());
        return (MainActivity) follow(splash);
    }

    /** Creates and shows the activity that from started last. */
    static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        Class<?> type = Class.forName(next.getComponent().getClassName());
        return (Activity) Robolectric.buildActivity(type.asSubclass(Activity.class), next).setup().get();
    }
}
