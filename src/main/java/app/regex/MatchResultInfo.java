package app.regex;

import java.util.List;

import app.ranges.IntRange2;

/**
 * Exposes one regex match: its groups, its span and the matched strings.
 */
public interface MatchResultInfo {
	MatchCollection getMatches();
	IntRange2 getRange();
	List<String> getValues();
}
