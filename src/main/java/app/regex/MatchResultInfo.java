/*
 * Read-only view of a regex match: its groups, range and values.
 */
package app.regex;

import java.util.List;

import kotlin.ranges.IntRange;

public interface MatchResultInfo {
	MatchCollection getMatches();
	IntRange getRange();
	List<String> getValues();
}
