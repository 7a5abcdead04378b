package prefs

typealias EditablePrefs = androidx.datastore.preferences.core.MutablePreferences

typealias PrefKey<T> = androidx.datastore.preferences.core.Preferences.Key<T>
