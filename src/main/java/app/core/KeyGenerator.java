package app.core;

/** Turns a URL into a file name. */
public interface KeyGenerator {
    String generate(String key);
}
