// Stand-in for the social modules' analytics reporting (the factory's statistics SDK, an analytics
// service that can't be had here): events, sessions and page visits are taken and reported nowhere.
package utils;

import android.content.Context;

import java.util.Map;

public final class EventAspect {

    private EventAspect() {
    }

    public static void statisticsEvent(Context context, String eventId, Map<String, String> params) {
    }

    public static void beginSession(Context context) {
    }

    public static void endSession(Context context) {
    }

    public static void startPage(Context context, String pageName) {
    }

    public static void endPage(Context context, String pageName) {
    }
}
