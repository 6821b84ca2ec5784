// Stand-in for the networking library's request error.
package com.androidnetworking.error;

/**
 * Holds only a detail string, a message and a cause; the library's ANError also carries an HTTP
 * error code and body.
 */
public class ANError extends Exception {

    private final String errorDetail;

    public ANError(String errorDetail, String message, Throwable cause) {
        super(message, cause);
        this.errorDetail = errorDetail;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
