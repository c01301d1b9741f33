/*
 * Checks that Analytics turns a "key::name=value/..." string into a Countly event, and that the
 * event's segmentation joins the three values given to init with the event's own pairs. Each test
 * creates an activity and calls init first, then reads back the events Countly has stored in
 * shared preferences after the track calls. The shared Countly instance is halted after every
 * test.
 */
package com.quabedor.core;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import ly.count.android.sdk.Countly;
import org.haxe.lime.GameActivity;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Before
    public void start() {
        // queued() reaches the preferences through GameActivity.getInstance(), which is set only
        // once an activity has been created.
        Robolectric.buildActivity(GameActivity.class).setup();
        // These values show up in every expected segmentation: "Dolphins" as jigsaw, "1.0" as
        // version and "google" as appstore.
        Analytics.init("Dolphins", "1.0", "google");
    }

    @After
    public void stop() {
        Countly.sharedInstance().halt();
    }

    /** The events waiting in Countly's queue, each as "key {segmentation}". */
    private static List<String> queued() throws Exception {
        // Unsent events sit under "EVENTS" in "COUNTLY_STORE" as JSON texts joined by ":::". The
        // "" default stands for an empty queue.
        String events = GameActivity.getInstance().getSharedPreferences("COUNTLY_STORE", Context.MODE_PRIVATE)
                .getString("EVENTS", "");
        List<String> found = new ArrayList<>();
        // Splitting "" would yield one empty string, which JSONObject rejects, so an empty store
        // maps to no events.
        for (String event : events.isEmpty() ? new String[0] : events.split(":::")) {
            JSONObject json = new JSONObject(event);
            JSONObject segmentation = json.getJSONObject("segmentation");
            // The TreeMap sorts the keys so that the text compares equal whatever order the JSON
            // keeps them in.
            TreeMap<String, String> sorted = new TreeMap<>();
            for (Iterator<String> keys = segmentation.keys(); keys.hasNext();) {
                String key = keys.next();
                sorted.put(key, segmentation.getString(key));
            }
            found.add(json.getString("key") + " " + sorted);
        }
        return found;
    }

    @Test
    public void tracksEventWithBaseAndItsOwnProperties() throws Exception {
        // The text before "::" becomes the key, and the pairs after it, split at "/" and "=", are
        // added to the base properties.
        Analytics.track("win::size=100/time=42");
        assertEquals(List.of("win {appstore=google, jigsaw=Dolphins, size=100, time=42, version=1.0}"), queued());
    }

    @Test
    public void onePairIsKeptAndDoesNotReachTheNextEvent() throws Exception {
        // "start::" has no pairs, and its expected segmentation holds only the base properties, so
        // size=100 must not carry over.
        Analytics.track("win::size=100");
        Analytics.track("start::");
        assertEquals(List.of("win {appstore=google, jigsaw=Dolphins, size=100, version=1.0}",
                "start {appstore=google, jigsaw=Dolphins, version=1.0}"), queued());
    }

    @Test
    public void dataWithoutEventSeparatorRecordsNothing() throws Exception {
        // None of these contains "::", so the queue must stay empty, and null must not throw.
        Analytics.track("win");
        Analytics.track("");
        Analytics.track(null);
        assertEquals(List.of(), queued());
    }
}
