package core

typealias BoxedResult = Result<Any?>
