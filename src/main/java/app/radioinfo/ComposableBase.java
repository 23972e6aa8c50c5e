/*
 * Declares an empty abstract class with no fields, methods or constructor of its own.
 */
package app.radioinfo;

public abstract class ComposableBase {
}
