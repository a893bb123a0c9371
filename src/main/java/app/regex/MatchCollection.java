/*
 * Collection of match groups that also allows lookup by index.
 */
package app.regex;

import java.util.Collection;

import app.markers.KotlinIterable;

public interface MatchCollection extends Collection<MatchGroup>, KotlinIterable {
    MatchGroup get(int index);
}
