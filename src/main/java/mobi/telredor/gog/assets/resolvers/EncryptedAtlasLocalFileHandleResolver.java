/*
 * Resolves local files to EncryptedFileHandle wrappers, except files with the pack extension in
 * any letter case, which come back as the plain handle.
 */
package mobi.telredor.gog.assets.resolvers;

import com.badlogic.gdx.assets.loaders.resolvers.LocalFileHandleResolver;
import com.badlogic.gdx.files.FileHandle;

import mobi.telredor.gog.assets.EncryptedFileHandle;

public class EncryptedAtlasLocalFileHandleResolver extends LocalFileHandleResolver {
    @Override
    public FileHandle resolve(String fileName) {
        FileHandle fh = super.resolve(fileName);
        // extension() is the text after the last dot, so data.json is wrapped, atlas.PACK is not,
        // and a name with no dot is wrapped.
        if (!fh.extension().equalsIgnoreCase("pack"))
            fh = new EncryptedFileHandle(fh);

        return fh;
    }
}
