package app.core;

/** The solver's shared cache an anchor resolves against; no member is called. */
public class SolverCache {}
