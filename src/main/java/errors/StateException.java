/*
 * AppException subtype with no message, built through its implicit constructor.
 */
package errors;

public class StateException extends AppException{
}
