package com.quabedor.core;

import android.content.Context;

import java.io.File;

import org.haxe.lime.GameActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays the game's part: starts the host, makes the calls that the game makes through JNI, then
 * prints what came back. README.md shows how to start it.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void play() throws Exception {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        Analytics.init(System.getProperty("game"), System.getProperty("appversion"), System.getProperty("store"));
        Analytics.track(System.getProperty("track"));
        String name = System.getProperty("name");
        Download.save(System.getProperty("url"), name);

        File saved = new File(name);
        File ready = new File(name + ".ready");
        for (int i = 0; i < 100 && !ready.exists(); i++) {
            Thread.sleep(100);
        }
        System.out.println("Countly's queued events: "
                + game.getSharedPreferences("COUNTLY_STORE", Context.MODE_PRIVATE).getString("EVENTS", ""));
        System.out.println(saved.exists()
                ? "saved " + name + ": " + saved.length() + " bytes, marker " + (ready.exists() ? "present" : "missing")
                : "nothing saved at " + name);
    }
}
