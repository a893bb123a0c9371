/*
 * AppException subtype with only the implicit no-argument, message-less constructor.
 */
package errors;

public class ConfigException extends AppException{
}
