/*
 * Interfaces for walking declarations: a class symbol's type constructor lists its supertypes, and
 * each supertype's constructor leads back to its declaration when it has one.
 */
package descriptors

/** A declaration, as the original it was substituted from. */
interface Symbol {
    val original: Symbol
}

/** A class, whose type constructor names its direct supertypes. */
interface ClassSymbol : Symbol {
    val typeConstructor: SymbolTypeConstructor
}

interface SymbolTypeConstructor {
    val supertypes: Collection<SymbolType>

    val declarationDescriptor: Symbol?
}

interface SymbolType {
    val typeConstructor: SymbolTypeConstructor
}

/** The edges a walk over declarations follows. */
interface DescriptorNeighbors
