/*
 * Turns stored config text into a JSONObject, catching any parse failure so that callers get null
 * instead of an exception.
 */
package Venatory;

import org.json.JSONObject;

public abstract class JsonText {

    /**
     * The stored config text as JSON. Null for null, empty or non-JSON text.
     */
    public static JSONObject parse(String text) {
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
    }
}
