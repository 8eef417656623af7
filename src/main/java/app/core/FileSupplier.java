/*
 * Abstracts any source that can produce a File on demand.
 */
package app.core;

import java.io.File;

public interface FileSupplier {
    File getFile();
}
