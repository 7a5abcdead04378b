package engines

/** A hook an engine is set up with. */
interface EngineHook
