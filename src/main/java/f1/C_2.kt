package f1

typealias C_2 = androidx.media3.common.ParserException
