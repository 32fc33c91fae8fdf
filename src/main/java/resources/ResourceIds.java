/*
 * Holds one mutable static resource id integer, readable and writable by any caller.
 */
package resources;

public abstract class ResourceIds {

    public static int resourceId = 2131886186;
}
