/*
 * Reads the parts of an analytics event mapping from JSON: each view path step and each event
 * parameter is parsed from its own object. Missing optional keys fall back to defaults rather than
 * failing, and a missing required name throws JSONException.
 */
package eventmapping

import org.json.JSONObject

/** How a view event is found (a set manual mapping, or inferred). */
enum class EventMethod { MANUAL, INFERENCE }

enum class EventType { CLICK, SELECTED, TEXT }

/** One step of the view path to the view an event is bound to. */
class EventPath(json: JSONObject) {
    /**
     * Required: getString throws JSONException when class_name is missing.
     */
    val className: String = json.getString("class_name")
    /**
     * -1 when absent, unlike id and matchBitmask, which default to 0.
     */
    val index = json.optInt("index", -1)
    val id = json.optInt("id")
    /**
     * optString gives "" for a missing key, and so do the text fields below.
     */
    val text: String = json.optString("text")
    val tag: String = json.optString("tag")
    val description: String = json.optString("description")
    val hint: String = json.optString("hint")
    val matchBitmask = json.optInt("match_bitmask")
}

/** A value sent with the event: fixed, or read from the view at [path]. */
class EventParameter(json: JSONObject) {
    /**
     * Required: a missing name throws JSONException.
     */
    val name: String = json.getString("name")
    val value: String = json.optString("value")
    /**
     * A missing path gives an empty list; each element must be an object, or getJSONObject throws
     * JSONException.
     */
    val path = json.optJSONArray("path")?.let { path -> List(path.length()) { EventPath(path.getJSONObject(it)) } }.orEmpty()
    /**
     * Defaults to "absolute" when absent.
     */
    val pathType: String = json.optString("path_type", "absolute")
}

/** An app event that is sent when the view at [path] gets an event of [eventType]. */
class AnalyticsEventMapping(
    val eventName: String,
    val method: EventMethod,
    val eventType: EventType,
    val appVersion: String,
    val path: List<EventPath>,
    val pathType: String,
    val parameters: List<EventParameter>,
    val componentId: String,
    val activityName: String,
)
