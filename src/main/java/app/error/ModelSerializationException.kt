package app.error

import org.json.JSONException

/** A model could not be read from or written to JSON; [modelClass] names the model. */
class ModelSerializationException(@JvmField val modelClass: Class<*>, cause: JSONException?) :
    AppException("Unexpected JSON for " + modelClass.simpleName, cause)
