/*
 * Exception carrying details of a failed API call: a status code that stays 0 unless set, an error
 * type, a message and optionally the okhttp Response. The fields are filled through setters after
 * construction. markRequestCancelled sets the error type to a fixed cancellation value.
 */
package network;

import okhttp3.Response;

public class ApiException extends Exception {

    private int statusCode = 0;
    private String errorType;
    private String errorMessage;
    private Response response;

    public ApiException() {
        super();
    }

    public ApiException(Response response) {
        this.response = response;
    }

    public ApiException(Throwable er) {
        super(er);
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public Response getResponse() {
        return response;
    }

    public void markRequestCancelled() {
        this.errorType = "requestCancelledError";
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }

}
