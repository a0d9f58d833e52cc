/*
 * Callbacks reporting a download's failure, progress value and resulting file handle.
 */
package mobi.telredor.gog.utils;

import com.badlogic.gdx.files.FileHandle;

public interface IDownloadListener {
    void failed(Throwable t);
    void processing(float progress);
    void completed(FileHandle file);
}
