/*
 * AppException subtype relying on the implicit constructor, so it carries no message.
 */
package errors;

public class ParseException extends AppException{
}
