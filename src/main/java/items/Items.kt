package items

typealias Converter = com.google.common.collect.ImmutableList<Any>
typealias ItemSource = com.google.common.collect.ImmutableList.Builder<Any>
