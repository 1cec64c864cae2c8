/*
 * Loads a native library by name, reporting the outcome as a boolean.
 */
package log.file;

public interface LibraryLoader {
    boolean loadLibrary(String libName) throws UnsatisfiedLinkError;
}
