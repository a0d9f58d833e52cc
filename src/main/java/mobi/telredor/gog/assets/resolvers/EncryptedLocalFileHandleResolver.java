/*
 * Resolves local paths to EncryptedFileHandle objects, picking either the path-based or the
 * File-based constructor.
 */
package mobi.telredor.gog.assets.resolvers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.resolvers.LocalFileHandleResolver;
import com.badlogic.gdx.files.FileHandle;

import java.io.File;

import mobi.telredor.gog.assets.EncryptedFileHandle;

public class EncryptedLocalFileHandleResolver extends LocalFileHandleResolver {

    @Override
    public FileHandle resolve(String fileName) {
        FileHandle fh = super.resolve(fileName);
        // Forward slashes become the platform separator before the check, so on Windows a/b is
        // tested as a\b. If the name contains the local storage path, the handle is built from the
        // path string; otherwise it is built from the File.
        String path = fileName.replace("/",File.separator);
        return path.contains(Gdx.files.getLocalStoragePath())
                ? new EncryptedFileHandle(fh.path(), fh.type())
                : new EncryptedFileHandle(fh.file(), fh.type());
    }
}
