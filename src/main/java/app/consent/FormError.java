/*
 * Immutable pair of an integer error code and a message, handed to consent failure and
 * form-dismissal listeners.
 */
package app.consent;

public class FormError {

    private final int code;

    private final String message;

    public FormError(int errorCode, String errorMessage) {
        this.code = errorCode;
        this.message = errorMessage;
    }

    public int getErrorCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
