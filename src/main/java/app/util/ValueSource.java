/*
 * Declares next(), which returns one Object of any type per call.
 */
package app.util;

public interface ValueSource {
    Object next();
}
