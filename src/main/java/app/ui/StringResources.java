/*
 * Holds sixteen string resource ids read from the generated R class, one per message in the file's
 * documentation. Callers pass one of these constants and never touch R.string directly.
 */
package app.ui;

import com.sylerix.medihome.R;

/**
 * Validator's messages. Each takes the field's label as %1$s; the length and number rules also
 * take their limit as %2$d.
 */
public final class StringResources {
    public static final int REQUIRED_ERROR = R.string.validator_required;
    public static final int ALPHANUMERIC_ERROR = R.string.validator_alphanumeric;
    public static final int VALID_NAME_ERROR = R.string.validator_valid_name;
    public static final int EMAIL_ERROR = R.string.validator_email;
    /**
     * The phone message has its own rule about a leading zero, apart from the length and number
     * messages.
     */
    public static final int PHONE_LEADING_ZERO_ERROR = R.string.validator_phone_leading_zero;
    /**
     * There are two natural-number messages: one whose rule allows zero and one whose rule does
     * not.
     */
    public static final int NATURAL_ERROR = R.string.validator_natural;
    public static final int NATURAL_NO_ZERO_ERROR = R.string.validator_natural_no_zero;
    public static final int INTEGER_ERROR = R.string.validator_integer;
    public static final int NUMERIC_ERROR = R.string.validator_numeric;
    /**
     * The exact, minimum and maximum length messages each fill in the limit as their second
     * argument.
     */
    public static final int EXACT_LENGTH_ERROR = R.string.validator_exact_length;
    public static final int MIN_LENGTH_ERROR = R.string.validator_min_length;
    public static final int MAX_LENGTH_ERROR = R.string.validator_max_length;
    /**
     * The four comparison messages pair strict and inclusive bounds, so a rule picks both the
     * direction and whether the limit itself passes.
     */
    public static final int GREATER_THAN_ERROR = R.string.validator_greater_than;
    public static final int GREATER_THAN_EQUAL_ERROR = R.string.validator_greater_than_equal;
    public static final int LESS_THAN_ERROR = R.string.validator_less_than;
    public static final int LESS_THAN_EQUAL_ERROR = R.string.validator_less_than_equal;
}
