package app.download;

/**
 * A failed download. errorType 11: the network or file I/O failed; 0: the server refused the file
 * (a status other than 200).
 */
public class DownloadException extends Exception {

    public final int errorType;

    public DownloadException(int errorType, String message, Throwable cause) {
        super(message, cause);
        this.errorType = errorType;
    }
}
