package mf

object y_2 {
    @JvmStatic
    fun <T> X(items: Iterable<T>): List<T> = items.toList()
}
