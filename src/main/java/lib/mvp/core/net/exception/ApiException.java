package lib.mvp.core.net.exception;

/** A failed request, with the url that it was for. */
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
