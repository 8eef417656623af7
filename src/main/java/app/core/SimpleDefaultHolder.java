package app.core;

/** The plain DefaultHolder that DefaultHolder.DEFAULT holds. */
class SimpleDefaultHolder implements DefaultHolder {}
