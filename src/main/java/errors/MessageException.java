/*
 * AppException subtype whose single constructor always requires a message string.
 */
package errors;

public class MessageException extends AppException{

    public MessageException(String message){
        super(message);
    }

}
