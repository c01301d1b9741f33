/*
 * Checks that ExitApp.exitApp and restartApp end the process with status 0, and that restartApp
 * first starts GameActivity. exitStatus turns System.exit into a SecurityException that carries
 * the status, so the JVM running the tests keeps going.
 */
package com.quabedor.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.security.Permission;

import org.haxe.lime.GameActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExitAppTest {

    /** Runs the job with System.exit caught, and gives the status it ended with. */
    private static int exitStatus(Runnable job) {
        // checkPermission is left empty so that every other permission passes, including the
        // setSecurityManager(null) in the finally block.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // The status travels as the exception message and is parsed back in the catch.
                throw new SecurityException(String.valueOf(status));
            }
        });
        try {
            job.run();
        } catch (SecurityException e) {
            return Integer.parseInt(e.getMessage());
        } finally {
            // This runs even when the job fails, so System.exit works again for the later tests
            // and for the runner.
            System.setSecurityManager(null);
        }
        // Only reached if the job returned without calling System.exit.
        fail("the process did not end");
        return -1;
    }

    @Test
    public void exitAppEndsWithStatusZero() {
        Robolectric.buildActivity(GameActivity.class).setup();
        assertEquals(0, exitStatus(ExitApp::exitApp));
    }

    @Test
    public void restartAppStartsTheLaunchActivityThenEnds() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        assertEquals(0, exitStatus(ExitApp::restartApp));
        // Robolectric records started intents instead of launching them, so the intent can be
        // inspected after the intercepted exit.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
    }
}
