/*
 * Holds a single integer resource identifier as a public constant.
 */
package resources;

public final class ResourceIdsPrimary {
    public static final int resourceId = 2130837538;
}
