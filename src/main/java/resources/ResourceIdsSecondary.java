/*
 * Holds a single integer resource identifier as a public constant.
 */
package resources;

public final class ResourceIdsSecondary {
    public static final int resourceId = 2131231676;
}
