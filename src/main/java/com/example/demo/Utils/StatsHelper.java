/*
 * Forwards an event id with its context to the stats agent's onEvent.
 */
package com.example.demo.Utils;

import android.content.Context;

public final class StatsHelper {
  public static void reportEvent(Context context, String eventid) {
    com.stats.agent.Analytics.onEvent(context, eventid);
    com.stats.agent.Analytics.class.getName();
  }

}
