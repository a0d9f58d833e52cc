/*
 * Callbacks reporting an unzip's failure, progress value and resulting file.
 */
package mobi.telredor.gog.utils;

import java.io.File;

public interface IUnzipListener {
    void failed(File file);
    void processing(float progress);
    void completed(File file);
}
