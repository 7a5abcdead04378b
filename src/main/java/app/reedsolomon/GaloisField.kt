/*
 * Builds exponent and logarithm tables for a binary Galois field and multiplies through them.
 * GaloisPolynomial stores coefficients over that field with leading zeros stripped. It adds two
 * polynomials by XOR, which in this field is also subtraction.
 */
package app.reedsolomon

/** The Galois field GF(size) made from a primitive polynomial, as Reed-Solomon codes use it. */
class GaloisField(primitive: Int, @JvmField val size: Int, @JvmField val generatorBase: Int) {
    @JvmField
    val expTable = IntArray(size)
    @JvmField
    val logTable = IntArray(size)
    @JvmField
    val zero: GaloisPolynomial

    init {
        // Fills expTable with successive powers of 2; a power that reaches size is reduced by the
        // primitive polynomial. Example with primitive 11 and size 8: the table is 1, 2, 4, 3, 6,
        // 7, 5, 1.
        var x = 1
        for (i in 0 until size) {
            expTable[i] = x
            x = x shl 1
            if (x >= size) x = (x xor primitive) and (size - 1)
        }
        // Stops at size - 2 because expTable[size - 1] wraps back to 1 and would overwrite
        // logTable[1] = 0. logTable[0] stays 0 and is never read, since multiply handles 0
        // separately.
        for (i in 0 until size - 1) logTable[expTable[i]] = i
        zero = GaloisPolynomial(this, intArrayOf(0))
    }

    fun multiply(a: Int, b: Int): Int =
        if (a == 0 || b == 0) 0 else expTable[(logTable[a] + logTable[b]) % (size - 1)]
}

/** A polynomial over a Galois field, highest degree first, without leading zeros. */
class GaloisPolynomial(@JvmField val field: GaloisField, coefficients: IntArray) {
    @JvmField
    val coefficients: IntArray

    init {
        require(coefficients.isNotEmpty())
        // Index of the first nonzero coefficient, or -1 when all are zero.
        val first = coefficients.indexOfFirst { it != 0 }
        this.coefficients = when {
            // A single coefficient, or no leading zero, keeps the given array itself; all zeros
            // become the zero polynomial [0].
            coefficients.size == 1 || first == 0 -> coefficients
            first < 0 -> intArrayOf(0)
            else -> coefficients.copyOfRange(first, coefficients.size)
        }
    }

    fun getDegree(): Int = coefficients.size - 1

    fun addOrSubtract(other: GaloisPolynomial): GaloisPolynomial {
        require(field == other.field) { "GenericGFPolys do not have same GenericGF field" }
        // After stripping, only the zero polynomial has a leading 0, so adding it returns the
        // other polynomial unchanged.
        if (coefficients[0] == 0) return other
        if (other.coefficients[0] == 0) return this
        val (smaller, larger) = if (coefficients.size > other.coefficients.size) other.coefficients to coefficients else coefficients to other.coefficients
        val sum = larger.copyOf()
        val offset = larger.size - smaller.size
        // XORs the shorter array into the low end of the longer. [3, 1, 2] plus [5, 4] gives [3,
        // 4, 6]. [3, 1] plus [3, 5] gives [0, 4], which the constructor strips to [4].
        for (i in smaller.indices) sum[offset + i] = smaller[i] xor larger[offset + i]
        return GaloisPolynomial(field, sum)
    }
}
