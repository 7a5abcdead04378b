package constants

import names.ClassId

/** A class literal: the class and how many array levels wrap it (Array<Array<String>>::class is kotlin.String with 2). */
data class TypeInfo(val classId: ClassId, val arrayNestedness: Int)
