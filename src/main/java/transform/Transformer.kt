package transform

typealias Transformer = com.google.android.datatransport.Transformer<Any?, Any?>
