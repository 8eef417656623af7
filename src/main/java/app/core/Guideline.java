package app.core;

/** A guide line other widgets' anchors may connect to. */
public class Guideline extends ConstraintWidget {}
