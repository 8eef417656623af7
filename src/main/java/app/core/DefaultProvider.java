package app.core;

/** The Provider SingletonHolder starts with. */
class DefaultProvider implements Provider {}
