/*
 * Request failure that carries the failed URL along with the error message.
 */
package lib.mvp.core.net.exception;

public class ApiException extends Exception {

    private final String url;

    public ApiException(String url, String message) {
        super(message);
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
