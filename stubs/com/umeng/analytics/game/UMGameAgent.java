// Stand-in for the Umeng game analytics service's UMGameAgent: not the real library. It only
// records the calls it gets.
package com.umeng.analytics.game;

import java.util.ArrayList;
import java.util.List;

public class UMGameAgent {
	/** Each call, in order, as "startLevel level", "finishLevel level" or "failLevel level". */
	public static final List<String> calls = new ArrayList<String>();

	public static void startLevel(String level) {
		// Only recorded here; the real Umeng agent reports level starts.
		calls.add("startLevel " + level);
	}

	public static void finishLevel(String level) {
		calls.add("finishLevel " + level);
	}

	public static void failLevel(String level) {
		calls.add("failLevel " + level);
	}
}
