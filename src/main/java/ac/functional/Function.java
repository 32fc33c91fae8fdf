/*
 * Untyped single-argument function that maps one Object to another Object.
 */
package ac.functional;

public interface Function {
  Object apply(Object p1);
}
