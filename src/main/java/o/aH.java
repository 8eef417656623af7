package o;

/** The REST client a service method belongs to; bH only passes it on. */
class aH {}
