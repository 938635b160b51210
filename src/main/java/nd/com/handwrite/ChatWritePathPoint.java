/*
 * A point of a hand-written stroke, holding a position, a width and a distance, that converts to
 * and from JSON text.
 */
package nd.com.handwrite;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ChatWritePathPoint {
    public float x;
    public float y;
    public float width;
    public float distance;

    public ChatWritePathPoint(float x, float y, float width, float distance) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.distance = distance;
    }

    /**
     * Writes the four fields as JSON numbers. It returns null if JSONObject rejects a value, which
     * for a float means NaN or infinity.
     */
    public String toString() {
        String str = null;

        try {
            JSONObject json = new JSONObject();
            json.put("x", (double) this.x);
            json.put("y", (double) this.y);
            json.put("width", (double) this.width);
            json.put("distance", (double) this.distance);
            str = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return str;
    }

    /**
     * The inverse of toString. It returns null for an empty string, malformed JSON or a missing or
     * non-numeric key, so callers must check the result.
     */
    public static ChatWritePathPoint unPack(String str) {
        Object ret = null;
        if (!TextUtils.isEmpty(str)) {
            try {
                JSONObject json = new JSONObject(str);
                float x = (float)json.getDouble("x");
                float y = (float)json.getDouble("y");
                float width = (float)json.getDouble("width");
                float distance = (float)json.getDouble("distance");
                ret = new ChatWritePathPoint(x, y, width, distance);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return (ChatWritePathPoint)ret;
    }
}
