package streams

typealias EventCollector = kotlinx.coroutines.flow.FlowCollector<Any?>
