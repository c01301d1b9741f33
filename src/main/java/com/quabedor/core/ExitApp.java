/*
 * Ends the game process, either outright or after relaunching it.
 */
package com.quabedor.core;

import android.content.Intent;

import org.haxe.lime.GameActivity;

public class ExitApp {

    public static void exitApp() {
        System.exit(0);
    }

    /**
     * Starts the launch intent of the hard-coded package, then ends this process.
     */
    public static void restartApp() {
        GameActivity app = GameActivity.getInstance();

        // Find the original activity.
        Intent intent = app.getBaseContext().getPackageManager()
                .getLaunchIntentForPackage("com.quabedor.jigsaw.Dolphins.google.demo");

        app.startActivity(intent);

        // Destroy the original activity.
        System.exit(0);
    }
    
}
