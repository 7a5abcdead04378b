package Ld

typealias e_2 = java.io.Closeable
