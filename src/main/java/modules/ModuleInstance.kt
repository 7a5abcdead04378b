package modules

/** A module's instance that its provider hands out. */
interface ModuleInstance
