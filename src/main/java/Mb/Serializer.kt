package Mb

/** Marks a class whose instances stand for one of its roles by a number. */
interface Serializer
