package functions

typealias Transformer = com.google.common.base.Function<Any?, Any>
