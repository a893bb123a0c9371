/*
 * Runs Validator.validateRules on single values with named rules. Passing inputs simply return.
 * failure() expects a MessageException and returns its text, which must match the app's string
 * resource formatted with the field label and any limit. When an input breaks several rules, the
 * exact message shows which check reports first.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.sylerix.medihome.R;

import errors.MessageException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ValidatorTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private String failure(String input, String label, String... rules) {
        return assertThrows(MessageException.class, () -> Validator.validateRules(context, input, label, rules)).getMessage();
    }

    @Test
    public void phoneNamesAndPasswordsFollowTheirRulesWithTheFieldNamedInTheMessage() throws MessageException {
        Validator.validateRules(context, "0912345678", "Phone", "required", "valid_phone");
        // These phone cases pin the check order of valid_phone. Nine digits fail on length 10. Ten
        // characters with a letter fail as non-numeric. Ten digits not starting with 0 fail on the
        // leading zero.
        assertEquals(context.getString(R.string.validator_required, "Phone"), failure("", "Phone", "required", "valid_phone"));
        assertEquals(context.getString(R.string.validator_exact_length, "Phone", 10), failure("091234567", "Phone", "required", "valid_phone"));
        assertEquals(context.getString(R.string.validator_numeric, "Phone"), failure("09123a5678", "Phone", "required", "valid_phone"));
        assertEquals(context.getString(R.string.validator_phone_leading_zero, "Phone"), failure("1912345678", "Phone", "required", "valid_phone"));

        // Accented letters and spaces pass valid_name.
        Validator.validateRules(context, "Nguyễn Văn A", "Name", "required", "valid_name");
        assertEquals(context.getString(R.string.validator_valid_name, "Name"), failure("Nguyen 2", "Name", "required", "valid_name"));
        // "An" holds only letters yet fails, so valid_name also applies a minimum length of 4.
        assertEquals(context.getString(R.string.validator_min_length, "Name", 4), failure("An", "Name", "required", "valid_name"));
        // valid_password applies a minimum length of 6.
        assertEquals(context.getString(R.string.validator_min_length, "Password", 6), failure("12345", "Password", "required", "valid_password"));
        // An address without a dotted domain is rejected.
        assertEquals(context.getString(R.string.validator_email, "Email"), failure("a@b", "Email", "valid_email"));
    }

    @Test
    public void optionalFieldsPassEmptyAndBracketedLimitsApply() throws MessageException {
        // without "required" an empty value passes every other rule
        Validator.validateRules(context, "", "Email", "valid_email", "min_length[6]");
        // Bracketed limits are read as numbers, and 42 lies within all three bounds.
        Validator.validateRules(context, "42", "Age", "natural", "greater_than[0]", "less_than_equal_to[120]");
        assertEquals(context.getString(R.string.validator_max_length, "Code", 3), failure("abcd", "Code", "max_length[3]"));
        assertEquals(context.getString(R.string.validator_greater_than_equal, "Age", 18), failure("17", "Age", "greater_than_equal_to[18]"));
        // less_than is strict: 120 fails less_than[120].
        assertEquals(context.getString(R.string.validator_less_than, "Age", 120), failure("120", "Age", "less_than[120]"));
        // natural_no_zero rejects 0 with its own message.
        assertEquals(context.getString(R.string.validator_natural_no_zero, "Count"), failure("0", "Count", "natural_no_zero"));
        // valid_username reports the alphanumeric message for a hyphen.
        assertEquals(context.getString(R.string.validator_alphanumeric, "User"), failure("user-1", "User", "valid_username"));
    }
}
