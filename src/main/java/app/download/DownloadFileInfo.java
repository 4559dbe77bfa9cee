package app.download;

/**
 * One download: the file at url is written to dirPath + tempFileName; the owner renames it to
 * fileName once the state is SUCCEED.
 */
public class DownloadFileInfo {

    public String url;
    public String dirPath;
    public String fileName;
    public String tempFileName;
    public volatile DownloadState state;
    public long totalSize;
    public long downloadedSize;

    public void setFileName(String fileName) {
        this.fileName = fileName;
        this.tempFileName = fileName + ".tmp";
    }

    @Override
    public String toString() {
        return url + " -> " + dirPath + fileName + " " + state + " " + downloadedSize + "/" + totalSize;
    }
}
