package app.core;

/** Why a stream is reset. */
enum RequestCallback { CANCEL, REFUSED_STREAM }
