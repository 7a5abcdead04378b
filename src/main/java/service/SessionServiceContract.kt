package service

/** A drop-in service that runs a session. */
interface SessionServiceContract
