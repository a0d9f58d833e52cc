/*
 * Resolves internal paths to EncryptedFileHandle objects and builds them in a special way on iOS.
 */
package mobi.telredor.gog.assets.resolvers;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.files.FileHandle;

import mobi.telredor.gog.assets.EncryptedFileHandle;

public class EncryptedInternalFileHandleResolver extends InternalFileHandleResolver {
    /**
     * Java allows an override to narrow the return type, so callers of this class get an
     * EncryptedFileHandle without a cast.
     */
    @Override
    public EncryptedFileHandle resolve(String fileName) {
        FileHandle fh = super.resolve(fileName);
        EncryptedFileHandle handle;
        // On iOS the handle is first built from the java.io.File. If that file does not exist, the
        // handle is rebuilt from the path string with the same file type. Other platforms wrap the
        // resolved handle directly.
        if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            handle = new EncryptedFileHandle(fh.file(), fh.type());
            if (!handle.exists()) {
                handle = new EncryptedFileHandle(fh.path(), fh.type());
            }
        } else
            handle = new EncryptedFileHandle(fh);

        return handle;
    }
}
