/*
 * Drives the push flow under Robolectric, with broadcasts standing in for the push service.
 * deliverToApp runs each broadcast through GCMIntentService. The service that GCMIntentService
 * starts (RegistService, UnRegistService or SendMessageIdIntentService) is then built and run by
 * hand. Each test checks the posts LocalServer recorded, the id GCMRegistrar keeps and the id
 * stored in GcmPreferences. The order is always: start a server, trigger, deliver, run the started
 * service, assert; tearDown stops the server. The last test binds its own HttpServer that answers
 * 503, to show that a failed registration stores nothing.
 */
package com.sytanor.gcm.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMRegistrar;
import com.sun.net.httpserver.HttpServer;
import com.sytanor.gcm.util.GcmPreferences;
import com.sytanor.launcher.HomeTestSupport;
import com.sytanor.launcher.nos.OpenActivity;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import server.LocalServer;

/** Push registration, unregistration and opening a push, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * The one application every test acts on; its shadow queues the services started and holds the
     * permissions granted, which nextService and setUp rely on.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // AsyncTask bodies run on the calling thread, so any task the code under test starts is
        // finished before the call that started it returns and before the asserts read its result.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The push service, which sends the broadcasts, holds this permission.
        shadowOf(app).grantPermissions("com.google.android.c2dm.permission.SEND");
    }

    @After
    public void tearDown() {
        // Stopping in @After frees the port even when a test fails, so the next test can bind it
        // again, including the last test, which binds its own HttpServer there.
        LocalServer.stop();
    }

    /**
     * Drains the queue of started services until it finds one for the given class; intents for
     * other services ahead of it are consumed and lost. Throws AssertionError once the queue is
     * empty.
     */
    private Intent nextService(Class<?> service) {
        // The condition takes the next intent and ends the loop on null, which the shadow returns
        // when no started service is left.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null;) {
            if (service.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new AssertionError(service.getSimpleName() + " was not started");
    }

    /** Runs the broadcast the push service sent through the receiver and GCMIntentService. */
    private void deliverToApp() {
        // A sent broadcast is delivered only when the main looper runs; idling lets the receiver
        // start GCMIntentService, whose intent is then taken from the queue.
        ShadowLooper.idleMainLooper();
        Intent intent = nextService(GCMIntentService.class);
        // onHandleIntent is called directly with the start intent, so the service's work runs on
        // the test thread and is done when this returns.
        Robolectric.buildService(GCMIntentService.class, intent).create().get().onHandleIntent(intent);
    }

    private void runRegistService() {
        // startCommand is passed flags 0 and start id 1; the looper is idled afterwards so
        // whatever the service posts to the main thread runs before the asserts.
        Robolectric.buildService(RegistService.class, nextService(RegistService.class)).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
    }

    private String storedId() {
        // Returns the empty string when no id is stored, which the tests compare against after a
        // failed or undone registration.
        return GcmPreferences.getString(app, 1, "regist_id", "");
    }

    @Test
    public void launcherStartRegistersAndTheServerReceivesTheId() throws Exception {
        LocalServer.start(LocalServer.DEFAULT_PORT);
        HomeTestSupport.start();
        // The launcher's start asks for a registration; delivering the answer starts
        // RegistService, and running it posts the id.
        deliverToApp();
        runRegistService();

        String id = GCMRegistrar.getRegistrationId(app);
        assertFalse(id.isEmpty());
        List<Map<String, String>> posts = LocalServer.received("/gcm/regist");
        // Exactly one post shows the id is sent once, not once per step.
        assertEquals(1, posts.size());
        assertEquals(id, posts.get(0).get("registration_id"));
        assertEquals(id, storedId());
    }

    @Test
    public void aStartWithARegistrationIdAndNoneStoredSendsThatId() throws Exception {
        LocalServer.start(LocalServer.DEFAULT_PORT);
        GCMRegistrar.register(app, "sender");
        // Delivering before the launcher starts leaves GCMRegistrar holding an id while
        // GcmPreferences holds none; the start then stores that id and sends it to "/gcm/fetch" in
        // the "email" field, as the asserts check.
        deliverToApp(); // registered, but the id is not stored yet
        HomeTestSupport.start();

        String id = GCMRegistrar.getRegistrationId(app);
        assertEquals(id, storedId());
        assertEquals(id, LocalServer.received("/gcm/fetch").get(0).get("email"));
    }

    @Test
    public void unregisteringReachesTheServer() throws Exception {
        LocalServer.start(LocalServer.DEFAULT_PORT);
        GCMRegistrar.register(app, "sender");
        deliverToApp();
        runRegistService();
        // Read now, because after the unregister both GCMRegistrar and GcmPreferences hold the
        // empty string.
        String id = storedId();

        // Stands in for the push service's answer to an unregister: a REGISTRATION broadcast with
        // an "unregistered" extra, limited to this package.
        Intent unregistered = new Intent("com.google.android.c2dm.intent.REGISTRATION")
                .setPackage(app.getPackageName()).putExtra("unregistered", app.getPackageName());
        app.sendBroadcast(unregistered);
        deliverToApp();
        // Start id 2, as the second service started by hand in this test; running UnRegistService
        // posts the old id to "/gcm/unregist".
        Robolectric.buildService(UnRegistService.class, nextService(UnRegistService.class)).create().startCommand(0, 2);

        assertEquals(id, LocalServer.received("/gcm/unregist").get(0).get("registration_id"));
        assertEquals("", GCMRegistrar.getRegistrationId(app));
        assertEquals("", storedId());
    }

    @Test
    public void aPushOpensOpenActivityWhichReportsTheMessageAndOpensTheUrl() throws Exception {
        LocalServer.start(LocalServer.DEFAULT_PORT);
        // The id is stored directly, so the push needs no registration round trip; the open report
        // must carry this id.
        GcmPreferences.putString(app, 1, "regist_id", "reg-1");
        // "mid" is the message id that the open report sends back; "sn_userdata" is the URL that
        // OpenActivity opens.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("mid", "m-7").putExtra("sn_userdata", "http://localhost:18480/info.html");
        app.sendBroadcast(push);
        deliverToApp();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The saved intent of the notification's content intent is what a tap would start;
        // OpenActivity is built from it as the system would build it.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        OpenActivity activity = Robolectric.buildActivity(OpenActivity.class, open).setup().get();

        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://localhost:18480/info.html", browser.getDataString());
        // Opening the push starts SendMessageIdIntentService, which is run by hand like
        // GCMIntentService to make the post.
        Intent report = nextService(SendMessageIdIntentService.class);
        Robolectric.buildService(SendMessageIdIntentService.class, report).create().get().onHandleIntent(report);
        Map<String, String> post = LocalServer.received("/gcm/open").get(0);
        assertEquals("m-7", post.get("mid"));
        assertEquals("reg-1", post.get("registration_id"));
    }

    @Test
    public void aPushWithoutAMessageIdClosesOpenActivityAndOpensNothing() {
        // No server is started, since a push without "mid" must report nothing.
        GcmPreferences.putString(app, 1, "regist_id", "reg-1");
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("sn_userdata", "http://localhost:18480/info.html"));
        deliverToApp();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent open = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        OpenActivity activity = Robolectric.buildActivity(OpenActivity.class, open).setup().get();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRegistrationAnsweredWithAnotherStatusIsNotSaved() throws Exception {
        // Binds a bare HttpServer on the loopback at LocalServer's port in place of LocalServer
        // and answers every path with 503 and no body (length -1).
        HttpServer failing = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), LocalServer.DEFAULT_PORT), 0);
        AtomicInteger asked = new AtomicInteger();
        failing.createContext("/", exchange -> {
            // Counts the requests, so the asserts can show the registration was posted exactly
            // once before showing that nothing was stored.
            asked.incrementAndGet();
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        failing.start();
        try {
            GCMRegistrar.register(app, "sender");
            deliverToApp();
            runRegistService();
        } finally {
            // stop(0) in finally frees the port at once, even when a step in the try throws.
            failing.stop(0);
        }
        assertEquals(1, asked.get());
        assertEquals("", storedId());
    }
}
