package app.core;

/**
 * The client that asks a Converter.Factory for converters.
 */
public interface ConverterContext {}
