/*
 * Untyped supplier that produces an Object when called with no arguments.
 */
package ac.functional;

public interface Supplier {
  Object get();
}
