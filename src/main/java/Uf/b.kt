package Uf

/** A class file that Kotlin compiled. */
interface b
