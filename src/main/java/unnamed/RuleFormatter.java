/*
 * Builds bracketed rule strings such as max_length[20], which Validator.validateRules parses back
 * into limits.
 */
package unnamed;

public class RuleFormatter {

    public static String exactLengthRule(int length) {
        return String.format("%s[%s]", "exact_length", length);
    }

    public static String maxLengthRule(int maxLength) {
        return String.format("%s[%s]", "max_length", maxLength);
    }

}
