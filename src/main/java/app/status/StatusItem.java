/*
 * Value pair of a status file's format and its path, built by StatusFragment while scanning the
 * folder.
 */
package app.status;

/**
 * One file of WhatsApp's status folder.
 */
public class StatusItem {
    /** The file's extension with its dot, in lower case: ".mp4", ".jpg", ... */
    public String format;
    /**
     * Absolute path from File.getAbsolutePath, used to decode the preview.
     */
    public String path;

    public StatusItem(String format, String path) {
        this.format = format;
        this.path = path;
    }
}
