/*
 * Static helpers over java.util.regex results that return Kotlin IntRange values and wrap a match
 * found from a start index.
 */
package app.regex;

import java.util.regex.MatchResult;
import java.util.regex.Matcher;

import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class MatchResultsKt {

	private static final MatchResultInfo findMatchAt(Matcher matcher, int i, CharSequence charSequence) {
		// find(i) resets the matcher and searches from index i; if there is no match, null is
		// returned.
		if (!matcher.find(i)) {
			return null;
		}
		return new MatcherMatchResult(matcher, charSequence);
	}

	private static final IntRange entireRange(MatchResult matchResult) {
		// until excludes the end, so a match from 1 to 3 gives 1..2, and an empty match gives an
		// empty range.
		return RangesKt.until(matchResult.start(), matchResult.end());
	}

	private static final IntRange groupRange(MatchResult matchResult, int i) {
		return RangesKt.until(matchResult.start(i), matchResult.end(i));
	}

	public static final MatchResultInfo findMatch(Matcher matcher, int i, CharSequence charSequence) {
		return findMatchAt(matcher, i, charSequence);
	}

	public static final IntRange rangeOf(MatchResult matchResult) {
		return entireRange(matchResult);
	}

	public static final IntRange groupRangeOf(MatchResult matchResult, int i) {
		return groupRange(matchResult, i);
	}
}
