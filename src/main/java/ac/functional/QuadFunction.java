/*
 * Untyped four-argument function: takes four Objects and returns one Object.
 */
package ac.functional;

public interface QuadFunction {
  Object apply(Object p1, Object p2, Object p3, Object p4);
}
