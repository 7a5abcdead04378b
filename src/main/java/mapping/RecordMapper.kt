/*
 * Copies a record's fields into a new map that keeps their order.
 */
package mapping

import records.Record

object RecordMapper {
    fun toMap(record: Record): Map<String, Any?> = LinkedHashMap(record.fields)
}
