/*
 * Checks one string field against a list of rule strings and throws MessageException with a
 * localized message on the first rule it breaks. validate resolves the field's label from a string
 * resource, then validateRules turns names such as required or max_length[20] (the form
 * RuleFormatter builds) into flags and bracketed values. It then runs the private check methods in
 * a fixed order. Each check method wraps one public predicate, and when the field is not required,
 * empty or null input skips the check. The public predicates can also be used alone, and they
 * return false rather than throw on non-numeric text.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.annotation.StringRes;

import errors.MessageException;
import app.ui.StringResources;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Validator {

    /**
     * Parses as int, so text that is not a decimal int, exceeds int range or is null returns
     * false. For example, "12" with max 10 is false, and "abc" is false.
     */
    public static boolean isNumberAtMost(String input, int max) {
        try {
            int number = Integer.parseInt(input);
            if (number <= max) {
                return true;
            }
        } catch (Exception e) { 
            // not a number
        }
        return false;
    }

    /**
     * Input must be non-null. validateRules only reaches this after checkRequired or the empty
     * test has ruled null out.
     */
    public static boolean isLengthAtMost(String input, int length) {
        return input.length() <= length;
    }

    public static boolean isLengthAtLeast(String input, int length) {
        return input.length() >= length;
    }

    /**
     * String.matches needs the whole string to fit, so signs and leading zeros fail: "0" and "40"
     * pass, while "007", "-1" and "" fail. There is no size limit, so very long digit strings
     * pass.
     */
    public static boolean isNonNegativeInteger(String input) {
        String pattern = "(0|[1-9]\\d*)";
        return matchesPattern(input, pattern);
    }

    /**
     * The regex runs first and parseInt second. So "0" fails the greater-than-zero test, and a
     * digit string beyond int range, such as "3000000000", fails on parse.
     */
    public static boolean isPositiveInteger(String input) {
        if (isNonNegativeInteger(input)) {
            try {
                int number = Integer.parseInt(input);
                return number > 0;
            } catch (Exception e) { 
                // not a number
            }
        }
        return false;
    }

    public static boolean isDigitsOrUnderscore(String input) {
        // matches checks the whole string, so the leading caret changes nothing. "12_3" and "_"
        // pass, and "" fails.
        String pattern = "^[0-9_]+";
        return matchesPattern(input, pattern);
    }

    /**
     * Matches the entire input, not a substring; null input throws NullPointerException.
     */
    public static boolean matchesPattern(String input, String pattern) {
        return input.matches(pattern);
    }


    /**
     * Like every check method here, this has two modes. When required, the predicate is applied
     * directly, since validateRules has already rejected empty input. Otherwise empty or null
     * input passes, and only non-empty text is tested.
     */
    private static void checkAlphanumeric(Context context, String mInput, String mInputName,
            boolean isRequired) throws MessageException {
        if (isRequired) {
            if (!isAlphanumeric(mInput)) {
                throw new MessageException(context.getString(StringResources.ALPHANUMERIC_ERROR, mInputName));
            }
        } else {
            // kiem tra khong bat buoc nhap
            if (!(TextUtils.isEmpty(mInput)) && !isAlphanumeric(mInput)) {
                throw new MessageException(context.getString(StringResources.ALPHANUMERIC_ERROR, mInputName));
            }
        }
    }

    private static void checkValidName(Context context, String mInput, String mInputName,
            boolean isRequired) throws MessageException {
        if (isRequired) {
            if (!isValidName(mInput)) {
                throw new MessageException(context.getString(StringResources.VALID_NAME_ERROR, mInputName));
            }
        } else {
            // kiem tra khong bat buoc nhap
            if (!(TextUtils.isEmpty(mInput)) && !isValidName(mInput)) {
                throw new MessageException(context.getString(StringResources.VALID_NAME_ERROR, mInputName));
            }
        }
    }

    /**
     * The error message receives the label and the expected length. The other length and range
     * checks pass their number to the message the same way.
     */
    private static void checkExactLength(Context context, String mInput, String mInputName, boolean isRequired,
            int length) throws MessageException {
        if (isRequired) {
            // neu bat buoc nhap
            if (!hasExactLength(mInput, length)) {
                throw new MessageException(context.getString(StringResources.EXACT_LENGTH_ERROR, mInputName, length));
            }
        } else {
            // kiem tra khong bat buoc nhap
            if (!(TextUtils.isEmpty(mInput)) && !hasExactLength(mInput, length)) {
                throw new MessageException(context.getString(StringResources.EXACT_LENGTH_ERROR, mInputName, length));
            }
        }
    }

    /**
     * Reads the first bracketed text, non-greedily: "max_length[20]" gives 20 and
     * "max_length[2][5]" gives 2. Non-integer contents are logged and return null, as does a rule
     * with no brackets, which makes validateRules skip that rule.
     */
    private static Integer extractBracketNumber(String rule) {
        Pattern pattern = Pattern.compile("\\[(.*?)\\]");
        Matcher matcher = pattern.matcher(rule);
        if (matcher.find()) {
            try {
                String g1 = matcher.group(1);
                return Integer.parseInt(g1);
            } catch (Exception e) {
                AppLogger.log(e.getMessage());
            }
        }
        return null;
    }

    /**
     * isGreaterThan returns false on unparsable text, so a non-number fails this check with the
     * greater-than message.
     */
    private static void checkGreaterThan(Context context, String mInput, String mInputName, boolean isRequired,
            int number) throws MessageException {
        if (isRequired) {
            if (!isGreaterThan(mInput, number)) {
                throw new MessageException(context.getString(StringResources.GREATER_THAN_ERROR, mInputName, number));
            }
        } else {
            // kiem tra khong bat buoc nhap
            if (!(TextUtils.isEmpty(mInput)) && !isGreaterThan(mInput, number)) {
                throw new MessageException(context.getString(StringResources.GREATER_THAN_ERROR, mInputName, number));
            }
        }
    }

    private static void checkGreaterThanEqual(Context context, String mInput, String mInputName, boolean isRequired,
            int number) throws MessageException {
        if (isRequired) {
            if (!isGreaterThanEqual(mInput, number)) {
                throw new MessageException(context.getString(StringResources.GREATER_THAN_EQUAL_ERROR, mInputName, number));
            }
        } else {
            // kiem tra khong bat buoc nhap
            if (!(TextUtils.isEmpty(mInput)) && !isGreaterThanEqual(mInput, number)) {
                throw new MessageException(context.getString(StringResources.GREATER_THAN_EQUAL_ERROR, mInputName, number));
            }
        }
    }

    /**
     * Uses the signed regex, so "-5" passes here while the natural rule rejects it. The int range
     * is not checked.
     */
    private static void checkInteger(Context context, String mInput, String mInputName, boolean isRequired)
            throws MessageException {
        if (isRequired) {
            if (!isInteger(mInput)) {
                throw new MessageException(context.getString(StringResources.INTEGER_ERROR, mInputName));
            }
        } else {
            // kiem tra khong bat buoc nhap
            if (!(TextUtils.isEmpty(mInput)) && !isInteger(mInput)) {
                throw new MessageException(context.getString(StringResources.INTEGER_ERROR, mInputName));
            }
        }
    }

    private static void checkLessThan(Context context, String mInput, String mInputName, boolean isRequired, int number)
            throws MessageException {
        if (isRequired) {
            // neu bat buoc nhap
            if (!isLessThan(mInput, number)) {
                throw new MessageException(context.getString(StringResources.LESS_THAN_ERROR, mInputName, number));
            }
        } else {
            // kiem tra khong bat buoc nhap
            if (!(TextUtils.isEmpty(mInput)) && !isLessThan(mInput, number)) {
                throw new MessageException(context.getString(StringResources.LESS_THAN_ERROR, mInputName, number));
            }
        }
    }

    /**
     * Backed by isNumberAtMost, the inclusive upper bound; "10" passes less_than_equal_to[10].
     */
    private static void checkLessThanEqual(Context context, String mInput, String mInputName, boolean isRequired,
            int number) throws MessageException {
        if (isRequired) {
            if (!isNumberAtMost(mInput, number)) {
                throw new MessageException(context.getString(StringResources.LESS_THAN_EQUAL_ERROR, mInputName, number));
            }
        } else {
            // kiem tra khong bat buoc nhap
            if (!(TextUtils.isEmpty(mInput)) && !isNumberAtMost(mInput, number)) {
                throw new MessageException(context.getString(StringResources.LESS_THAN_EQUAL_ERROR, mInputName, number));
            }
        }
    }

    /**
     * Length is String.length, counted in UTF-16 units, so a character outside the Basic
     * Multilingual Plane counts as two.
     */
    private static void checkMaxLength(Context context, String mInput, String mInputName, boolean isRequired, int number)
            throws MessageException {
        if (isRequired) {
            if (!isLengthAtMost(mInput, number)) {
                throw new MessageException(context.getString(StringResources.MAX_LENGTH_ERROR, mInputName, number));
            }
        } else {
            // kiem tra khong bat buoc nhap
            if (!(TextUtils.isEmpty(mInput)) && !isLengthAtMost(mInput, number)) {
                throw new MessageException(context.getString(StringResources.MAX_LENGTH_ERROR, mInputName, number));
            }
        }
    }

    private static void checkMinLength(Context context, String mInput, String mInputName, boolean isRequired, int number)
            throws MessageException {
        if (isRequired) {
            // neu bat buoc nhap
            if (!isLengthAtLeast(mInput, number)) {
                throw new MessageException(context.getString(StringResources.MIN_LENGTH_ERROR, mInputName, number));
            }
        } else {
            // kiem tra khong bat buoc nhap
            if (!(TextUtils.isEmpty(mInput)) && !isLengthAtLeast(mInput, number)) {
                throw new MessageException(context.getString(StringResources.MIN_LENGTH_ERROR, mInputName, number));
            }
        }
    }

    /**
     * Applies isNonNegativeInteger, so zero is allowed but leading zeros and signs are not.
     */
    private static void checkNatural(Context context, String mInput, String mInputName, boolean isRequired)
            throws MessageException {
        if (isRequired) {
            // neu bat buoc nhap
            if (!isNonNegativeInteger(mInput)) {
                throw new MessageException(context.getString(StringResources.NATURAL_ERROR, mInputName));
            }
        } else {
            // kiem tra khong bat buoc nhap
            if (!(TextUtils.isEmpty(mInput)) && !isNonNegativeInteger(mInput)) {
                throw new MessageException(context.getString(StringResources.NATURAL_ERROR, mInputName));
            }
        }
    }

    /**
     * Same as the natural check, but "0" is also rejected, as are digit strings too large for int.
     */
    private static void checkNaturalNoZero(Context context, String mInput, String mInputName, boolean isRequired)
            throws MessageException {
        if (isRequired) {
            // neu bat buoc nhap
            if (!isPositiveInteger(mInput)) {
                throw new MessageException(context.getString(StringResources.NATURAL_NO_ZERO_ERROR, mInputName));
            }
        } else {
            // kiem tra khong bat buoc nhap
            if (!(TextUtils.isEmpty(mInput)) && !isPositiveInteger(mInput)) {
                throw new MessageException(context.getString(StringResources.NATURAL_NO_ZERO_ERROR, mInputName));
            }
        }
    }

    /**
     * "[0-9]+" accepts leading zeros and any length, unlike natural: "007" passes numeric but
     * fails natural.
     */
    private static void checkNumeric(Context context, String mInput, String mInputName, boolean isRequired)
            throws MessageException {
        if (isRequired) {
            // neu bat buoc nhap
            if (!matchesPattern(mInput, "[0-9]+")) {
                throw new MessageException(context.getString(StringResources.NUMERIC_ERROR, mInputName));
            }
        } else {
            // kiem tra khong bat buoc nhap
            if (!(TextUtils.isEmpty(mInput)) && !matchesPattern(mInput, "[0-9]+")) {
                throw new MessageException(context.getString(StringResources.NUMERIC_ERROR, mInputName));
            }
        }
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty; whitespace such as " " passes this
     * check.
     */
    private static void checkRequired(Context context, String mInput, String mInputName) throws MessageException {
        if (TextUtils.isEmpty(mInput)) {
            throw new MessageException(context.getString(StringResources.REQUIRED_ERROR, mInputName));
        }
    }

    /**
     * Looks up the field label from labelResId and delegates. Exceptions from validateRules
     * propagate unchanged.
     */
    public static void validate(
            Context context,
            String value,
            @StringRes int labelResId,
            String... rules
    ) throws MessageException {
        String label = context.getString(labelResId);
        validateRules(context, value, label, rules);
    }

    /**
     * The order of rules in the arguments does not matter. All rules are first collected into
     * flags and then checked in a fixed order, and the first failure throws, so only one message
     * is ever reported.
     */
    public static void validateRules(Context context, String mInput, String mInputName, String... rules)
            throws MessageException {

        boolean required = false;

        boolean rule_minLength = false;
        Integer ruleVal_minLength = null;
        boolean rule_maxLength = false;
        Integer ruleVal_maxLength = null;
        boolean rule_exactLength = false;
        Integer ruleVal_exactLength = null;
        boolean rule_greaterThan = false;
        Integer ruleVal_greaterThan = null;
        boolean rule_greaterThanEqual = false;
        Integer ruleVal_greaterThanEqual = null;
        boolean rule_lessThan = false;
        Integer ruleVal_lessThan = null;
        boolean rule_lessThanEqual = false;
        Integer ruleVal_lessThanEqual = null;

        boolean r_valid_phone = false;
        boolean r_valid_name = false;
        boolean r_valid_password = false;
        boolean r_valid_username = false;
        boolean r_valid_email = false;

        boolean r_natural = false;
        boolean r_naturalNoZero = false;
        boolean r_integer = false;
        boolean r_numeric = false;


        // A null entry in rules makes the string switch throw NullPointerException. Unknown names
        // fall through to default and are ignored, and a repeated bracketed rule keeps its last
        // value.
        for (String rule : rules) {
            switch (rule) {
                case "required":
                    required = true;
                    break;
                case "natural":
                    r_natural = true;
                    break;
                case "natural_no_zero":
                    r_naturalNoZero = true;
                    break;
                case "integer":
                    r_integer = true;
                    break;
                case "numeric":
                    r_numeric = true;
                    break;
                case "valid_email":
                    r_valid_email = true;
                    break;
                case "valid_username":
                    r_valid_username = true;
                    break;
                case "valid_password":
                    r_valid_password = true;
                    break;
                case "valid_name":
                    r_valid_name = true;
                    break;
                case "valid_phone":
                    r_valid_phone = true;
                    break;
                // Rules are matched with contains, so the order of tests matters.
                // greater_than_equal_to must be tested before greater_than, which is a substring
                // of it, and the same holds for less_than_equal_to and less_than.
                default:
                    if (rule.contains("min_length")) {
                        rule_minLength = true;
                        ruleVal_minLength = extractBracketNumber(rule);
                        break;
                    } else if (rule.contains("max_length")) {
                        rule_maxLength = true;
                        ruleVal_maxLength = extractBracketNumber(rule);
                        break;
                    } else if (rule.contains("exact_length")) {
                        rule_exactLength = true;
                        ruleVal_exactLength = extractBracketNumber(rule);
                        break;
                    } else if (rule.contains("greater_than_equal_to")) {
                        rule_greaterThanEqual = true;
                        ruleVal_greaterThanEqual = extractBracketNumber(rule);
                        break;
                    } else if (rule.contains("greater_than")) {
                        rule_greaterThan = true;
                        ruleVal_greaterThan = extractBracketNumber(rule);
                        break;
                    } else if (rule.contains("less_than_equal_to")) {
                        rule_lessThanEqual = true;
                        ruleVal_lessThanEqual = extractBracketNumber(rule);
                        break;
                    } else if (rule.contains("less_than")) {
                        rule_lessThan = true;
                        ruleVal_lessThan = extractBracketNumber(rule);
                        break;
                    }
                    break;
            }
        }

        // This runs first. Once it passes, every check below may assume non-null, non-empty input
        // in required mode.
        if (required) {
            checkRequired(context, mInput, mInputName);
        }

        // A bracket value that failed to parse leaves its flag set but its value null, so that
        // rule is skipped.
        if (rule_minLength && ruleVal_minLength != null) {
            checkMinLength(context, mInput, mInputName, required, ruleVal_minLength);
        }
        if (rule_maxLength && ruleVal_maxLength != null) {
            checkMaxLength(context, mInput, mInputName, required, ruleVal_maxLength);
        }
        if (rule_exactLength && ruleVal_exactLength != null) {
            checkExactLength(context, mInput, mInputName, required, ruleVal_exactLength);
        }

        // Type checks run after the length checks, so "12a" under max_length[2] and numeric
        // reports the length error first.
        if (r_natural) {
            checkNatural(context, mInput, mInputName, required);
        }
        if (r_naturalNoZero) {
            checkNaturalNoZero(context, mInput, mInputName, required);
        }

        if (r_integer) {
            checkInteger(context, mInput, mInputName, required);
        }

        if (r_numeric) {
            checkNumeric(context, mInput, mInputName, required);
        }

        // The bounds match their names: greater_than[5] rejects "5", while
        // greater_than_equal_to[5] accepts it.
        if (rule_greaterThan && ruleVal_greaterThan != null) {
            checkGreaterThan(context, mInput, mInputName, required, ruleVal_greaterThan);
        }
        if (rule_greaterThanEqual && ruleVal_greaterThanEqual != null) {
            checkGreaterThanEqual(context, mInput, mInputName, required, ruleVal_greaterThanEqual);
        }
        if (rule_lessThan && ruleVal_lessThan != null) {
            checkLessThan(context, mInput, mInputName, required, ruleVal_lessThan);
        }
        if (rule_lessThanEqual && ruleVal_lessThanEqual != null) {
            checkLessThanEqual(context, mInput, mInputName, required, ruleVal_lessThanEqual);
        }

        //********* Kiem tra dac biet ********//
        if (r_valid_name) {
            // valid_name allows 4 to 100 characters, using letters of any script plus space, dot,
            // apostrophe and hyphen.
            checkMinLength(context, mInput, mInputName, required, 4);
            checkMaxLength(context, mInput, mInputName, required, 100);
            checkValidName(context, mInput, mInputName, required);
        }
        if (r_valid_phone) {
            // A phone number must be exactly 10 digits starting with 0. "0912345678" passes,
            // "912345678" fails the length check, and "1234567890" fails the leading-zero check.
            checkExactLength(context, mInput, mInputName, required, 10);
            checkNumeric(context, mInput, mInputName, required);
            boolean isError = false;
            // When the field is not required and is empty, the leading-zero test is skipped, as in
            // the other checks.
            if (required) {
                isError = !mInput.startsWith("0");
            } else {
                if (!TextUtils.isEmpty(mInput)) {
                    isError = !mInput.startsWith("0");
                }
            }
            if (isError) {
                throw new MessageException(context.getString(StringResources.PHONE_LEADING_ZERO_ERROR, mInputName));
            }
        }
        // Email format is checked only here, with no length limits added.
        if (r_valid_email) {
            checkEmail(context, mInput, mInputName, required);
        }
        if (r_valid_username) {
            // valid_username allows 4 to 20 characters, limited to ASCII letters, digits and
            // underscore.
            checkMinLength(context, mInput, mInputName, required, 4);
            checkMaxLength(context, mInput, mInputName, required, 20);
            checkAlphanumeric(context, mInput, mInputName, required);
        }
        if (r_valid_password) {
            // valid_password checks length only, from 6 to 30 characters, with no rule on which
            // characters are used.
            checkMinLength(context, mInput, mInputName, required, 6);
            checkMaxLength(context, mInput, mInputName, required, 30);
        }
    }

    /**
     * Only ASCII letters, digits and underscore pass; accented letters fail, unlike in
     * isValidName.
     */
    public static boolean isAlphanumeric(String input) {
        String pattern = "[A-Za-z0-9_]+";
        return matchesPattern(input, pattern);
    }

    /**
     * The parameter is the text being tested. \p{L} accepts letters of any script, so "José" and
     * "O'Brien-Lee" pass while any digit fails.
     */
    public static boolean isValidName(String pattern) {
        return matchesPattern(pattern, "^[\\p{L} .'-]+$");
    }


    /**
     * eReplyNameID is the field label inserted into the error message.
     */
    private static void checkEmail(Context context, String mInput, String eReplyNameID, boolean isRequired)
            throws MessageException {
        if (isRequired) {
            if (!isValidEmail(mInput)) {
                throw new MessageException(
                        context.getString(StringResources.EMAIL_ERROR, eReplyNameID)
                );
            }
        } else {
            // kiem tra khong bat buoc nhap
            if (!(TextUtils.isEmpty(mInput)) && !(isValidEmail(mInput))) {
                throw new MessageException(
                        context.getString(StringResources.EMAIL_ERROR, eReplyNameID)
                );
            }
        }
    }

    /**
     * Uses Android's Patterns.EMAIL_ADDRESS as a full-string match; null input throws
     * NullPointerException.
     */
    public static boolean isValidEmail(String target) {
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Compares the exact UTF-16 length; null input throws NullPointerException.
     */
    public static boolean hasExactLength(String input, int length) {
        return input.length() == length;
    }

    /**
     * Non-numeric or out-of-range text returns false, so comparison rules also reject anything
     * that is not an int.
     */
    public static boolean isGreaterThan(String input, int number) {
        try {
            int number1 = Integer.parseInt(input);
            if (number1 > number) {
                return true;
            }
        } catch (Exception e) {
            // not a number
        }
        return false;
    }

    /**
     * Inclusive bound: "5" with number 5 is true; unparsable text is false.
     */
    public static boolean isGreaterThanEqual(String input, int number) {
        try {
            int number1 = Integer.parseInt(input);
            if (number1 >= number) {
                return true;
            }
        } catch (Exception e) {
            // not a number
        }
        return false;
    }

    /**
     * Allows an optional leading minus and no leading zeros. "-12" and "0" pass, "-" and "012"
     * fail, and "-0" also passes.
     */
    public static boolean isInteger(String input) {
        String pattern = "-?(0|[1-9]\\d*)";
        return matchesPattern(input, pattern);
    }

    /**
     * Strict bound: "5" with number 5 is false; unparsable text is false.
     */
    public static boolean isLessThan(String input, int number) {
        try {
            int number1 = Integer.parseInt(input);
            if (number1 < number) {
                return true;
            }
        } catch (Exception e) {
            // not a number
        }
        return false;
    }
}
