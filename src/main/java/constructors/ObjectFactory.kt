package constructors

typealias ObjectFactory = com.google.gson.internal.ObjectConstructor<Any>

typealias OrderedTreeMap = com.google.gson.internal.LinkedTreeMap<Any?, Any?>
