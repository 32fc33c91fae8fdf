/*
 * Untyped two-argument function: takes two Objects and returns an Object.
 */
package ac.functional;

public interface BiFunction {
  Object apply(Object p1, Object p2);
}
