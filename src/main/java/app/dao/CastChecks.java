/*
 * Throws ClassCastException whenever assertNull receives any non-null object.
 */
package app.dao;

public abstract class CastChecks {
  public static void assertNull(Object from) {
    if (from != null) {
      throw new ClassCastException();
    }
  }
}
