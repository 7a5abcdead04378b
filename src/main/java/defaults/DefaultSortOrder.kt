package defaults

/** The order preferred features are tried in: DEFAULT keeps the order they were given in. */
enum class DefaultSortOrder { DEFAULT }
