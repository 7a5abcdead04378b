package reflect

typealias TypeProjection = kotlin.reflect.KTypeProjection

typealias Variance = kotlin.reflect.KVariance
