package app.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads fileInfo.url into fileInfo.dirPath + tempFileName on a worker thread. The listener
 * hears STARTED at once, then progress, and SUCCEED or an error, on the main thread through
 * handler, which also sets the final state there. Message 2 on handler deletes a temp file left
 * behind. A download whose state is set to STOPPED ends after its current block.
 */
public class DownloadTask {

    public final DownloadFileInfo fileInfo = new DownloadFileInfo();
    public DownloadListener2 listener;
    public final Handler handler;

    public DownloadTask(Context context) {
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 2) {
                    new File(fileInfo.dirPath + fileInfo.tempFileName).delete();
                }
                return true;
            }
        });
    }

    public void start() {
        fileInfo.state = DownloadState.STARTED;
        fileInfo.downloadedSize = 0;
        if (listener != null) {
            listener.onStateChanged2(fileInfo, DownloadState.STARTED);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }).start();
    }

    private void download() {
        HttpURLConnection connection = null;
        OutputStream out = null;
        try {
            connection = (HttpURLConnection) new URL(fileInfo.url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                post(DownloadState.FAILED, new DownloadException(0, "HTTP " + connection.getResponseCode(), null), 0, 0);
                return;
            }
            fileInfo.totalSize = connection.getContentLengthLong();
            InputStream in = connection.getInputStream();
            out = new FileOutputStream(fileInfo.dirPath + fileInfo.tempFileName);
            byte[] buffer = new byte[8192];
            long last = System.currentTimeMillis();
            long lastSize = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                if (fileInfo.state == DownloadState.STOPPED) {
                    post(DownloadState.STOPPED, null, 0, 0);
                    return;
                }
                out.write(buffer, 0, n);
                fileInfo.downloadedSize += n;
                long now = System.currentTimeMillis();
                if (now - last >= 500 || fileInfo.downloadedSize == fileInfo.totalSize) {
                    post(null, null, Math.max(1, now - last), fileInfo.downloadedSize - lastSize);
                    last = now;
                    lastSize = fileInfo.downloadedSize;
                }
            }
            out.close();
            post(DownloadState.SUCCEED, null, 0, 0);
        } catch (IOException e) {
            post(DownloadState.FAILED, new DownloadException(11, e.getMessage(), e), 0, 0);
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * On the main thread: an error (FAILED) or a final state is set and told; a null state is a
     * progress report.
     */
    private void post(final DownloadState state, final Exception error, final long duration, final long speed) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state == DownloadState.SUCCEED || state == DownloadState.FAILED) {
                    fileInfo.state = state;
                }
                if (listener == null) {
                    return;
                }
                if (error != null) {
                    listener.onError2(fileInfo, error);
                } else if (state != null) {
                    listener.onStateChanged2(fileInfo, state);
                } else {
                    listener.onProgress2(fileInfo, duration, speed);
                }
            }
        });
    }
}
