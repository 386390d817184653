/*
 * Serializable so DownloadStore can store it; queue rows show fileName + "." + extension.
 */
package app.download;

import java.io.Serializable;

/**
 * One queued video: kept in DownloadStore's downloads.dat. fileName is the name without its
 * extension.
 */
public class DownloadItem implements Serializable {
    public String fileName;
    public String extension;
    public String title;
    public String type;
    public String url;
}
