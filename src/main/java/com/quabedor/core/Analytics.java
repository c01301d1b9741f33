/*
 * Records game analytics events with Countly. init sets the base properties every event carries
 * and starts Countly, so it must run before track, which parses strings like
 * event::key=value/key=value and records one occurrence per call.
 */
package com.quabedor.core;

import java.util.HashMap;
import java.util.Map;

import ly.count.android.sdk.Countly;

import org.haxe.lime.GameActivity;

public class Analytics {

  // Countly server and app key: placeholders that the game's publisher replaces.
  private static String SERVER_URL = "https://countly.example.com";
  private static String APP_KEY = "YOUR_COUNTLY_APP_KEY";

  private static Map<String, String> props;

  public static void init(String game, String version, String store) {
    props = new HashMap<String, String>();
    props.put("jigsaw", game);
    props.put("appstore", store);
    props.put("version", version);
    Countly.sharedInstance().init(GameActivity.getInstance(), SERVER_URL, APP_KEY);
  }
  
  public static void track(String data) {
    if (data == null || data.length() == 0 || data.indexOf("::") == -1) return;

    String[] dparts = data.split("::");
    String ev = null;

    if (dparts != null && dparts.length > 0) {
      ev = dparts[0];

      // String.split drops trailing empty strings, so "level_done::" yields one element and
      // records the event with only the base properties.
      if (dparts.length == 1 || (dparts.length > 1 && dparts[1] == null ) || dparts[1] == "") {
        Countly.sharedInstance().recordEvent(ev, props, 1);
        return;
      }
    }

    // Copied per call so added pairs never reach the shared map; a pair such as version=2
    // overrides the base value for this event only.
    Map<String, String> allprops = new HashMap<String, String>(props);

    if (dparts[1].indexOf("=") > -1) {
      String[] oparts = dparts[1].split("/");

      for (String part : oparts) {
        if (part.indexOf("=") > -1) {
          String[] vparts = part.split("=");

          // A part like a=b=c or a= does not split into exactly two pieces and is skipped.
          if (vparts[0] != null && vparts.length == 2 && !vparts[0].isEmpty() && !vparts[1].isEmpty()) {
            allprops.put(vparts[0], vparts[1]);
          }
        }
      }
    }

    if (ev != null) {
      Countly.sharedInstance().recordEvent(ev, allprops, 1);
    }
  }


}
