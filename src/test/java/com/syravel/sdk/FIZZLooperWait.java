/*
 * Polls: each round runs the main looper's due tasks, creates or restarts every service started
 * meanwhile, then tests the condition, sleeping 20 ms between rounds until the deadline.
 */
package com.syravel.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * Idles Robolectric's main looper, where the SDK delivers its callbacks, until a condition holds,
 * and starts the services the code started, as Android would (Robolectric leaves that undone).
 */
public final class FIZZLooperWait {

    /**
     * Used by the two-argument until.
     */
    public static final long DEFAULT_TIMEOUT_MS = 20000;

    /** The services the code started, by class name: each created once, later starts go to it. */
    public static final Map<String, ServiceController<? extends Service>> SERVICES = new ConcurrentHashMap<>();

    private FIZZLooperWait() {
    }

    public static void until(String what, BooleanSupplier condition) {
        until(what, DEFAULT_TIMEOUT_MS, condition);
    }

    public static void until(String what, long timeoutMs, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (true) {
            // Work posted from socket or executor threads arrives between rounds, which is why one
            // idle pass is not enough.
            shadowOf(Looper.getMainLooper()).idle();
            // After idling, since the tasks just run may have started services.
            startServices();
            if (condition.getAsBoolean()) {
                return;
            }
            // Checked after the condition, so a condition met in the last round still passes; fail
            // throws and ends the loop.
            if (System.currentTimeMillis() > deadline) {
                fail("Timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag before failing.
                Thread.currentThread().interrupt();
                fail("Interrupted waiting for " + what);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void startServices() {
        Intent intent;
        // Each call removes one recorded start, so the loop drains them all.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> service = SERVICES.get(name);
            // A class's first start creates the service once; the controller is kept statically
            // for later starts.
            if (service == null) {
                try {
                    service = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                } catch (ClassNotFoundException e) {
                    throw new AssertionError("No service " + name, e);
                }
                SERVICES.put(name, service);
            }
            // Every start passes flags 0 and startId 1 along with its own intent.
            service.withIntent(intent).startCommand(0, 1);
        }
    }
}
