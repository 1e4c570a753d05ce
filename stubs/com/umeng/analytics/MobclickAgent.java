// Stand-in for the Umeng analytics service's MobclickAgent: not the real library. It only
// records the events it gets.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {
	/** Each event id, in order. */
	public static final List<String> events = new ArrayList<String>();

	public static void onEvent(Context context, String eventId) {
		// Only recorded here; the real Umeng agent reports each event to its service.
		events.add(eventId);
	}
}
