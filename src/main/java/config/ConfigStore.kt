package config

/** The settings that a module provides. */
interface ConfigStore
