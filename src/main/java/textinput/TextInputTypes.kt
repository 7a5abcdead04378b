/*
 * Parses the framework's JSON for text editing state and autofill configuration.
 */
package textinput

import org.json.JSONObject

/** The text, selection and composing region of a text field, as the framework sends it. */
data class EditState(val text: String, val selectionStart: Int, val selectionEnd: Int, val composingStart: Int, val composingEnd: Int) {
    companion object {
        /**
         * Every key is required, because getString and getInt throw JSONException when a key is
         * missing; selectionBase 2 and selectionExtent 5 become start 2 and end 5.
         */
        @JvmStatic
        fun fromJson(json: JSONObject) =
            EditState(json.getString("text"), json.getInt("selectionBase"), json.getInt("selectionExtent"), json.getInt("composingBase"), json.getInt("composingExtent"))
    }
}

/** A text input client's configuration: here, the autofill field it is and its value. */
class InputConfiguration(@JvmField val autofill: Autofill?) {
    class Autofill(@JvmField val uniqueIdentifier: String, @JvmField val c: EditState)

    companion object {
        /**
         * autofill is optional, since optJSONObject gives null and the configuration is then built
         * without it; once present, uniqueIdentifier and editingValue are required.
         */
        @JvmStatic
        fun fromJson(json: JSONObject) =
            InputConfiguration(json.optJSONObject("autofill")?.let { Autofill(it.getString("uniqueIdentifier"), EditState.fromJson(it.getJSONObject("editingValue"))) })
    }
}
