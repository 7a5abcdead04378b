package flows

import kotlinx.coroutines.flow.Flow

typealias StateStream = Flow<Any?>

typealias EventStream = Flow<Any?>
