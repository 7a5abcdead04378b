package records

/** A record as named fields. */
class Record(val fields: Map<String, Any?>)
