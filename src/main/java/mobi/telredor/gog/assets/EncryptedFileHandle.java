/*
 * A libGDX FileHandle that decrypts its contents on read through SecurityUtil.decrypt. child and
 * parent wrap their results in this class again, so decryption carries through path navigation.
 * child also maps a requested .png name to extension "ep" and a .jpg name to "ej" before resolving
 * it, so callers ask for the plain image name.
 */
package mobi.telredor.gog.assets;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.files.FileHandle;

import java.io.File;

import mobi.telredor.gog.security.SecurityUtil;
import mobi.telredor.gog.security.base64.CryptoException;
import mobi.telredor.gog.utils.FileUtils;

public class EncryptedFileHandle extends FileHandle {

    public EncryptedFileHandle() {
    }

    public EncryptedFileHandle(String fileName) {
        super(fileName);
    }

    public EncryptedFileHandle(String fileName, Files.FileType type) {
        super(fileName, type);
    }

    public EncryptedFileHandle(File file, Files.FileType type) {
        super(file, type);
    }

    public EncryptedFileHandle(FileHandle file) {
        super(file.path(), file.type());
    }

    @Override
    public EncryptedFileHandle child(String name) {
        // Only names ending in .png or .jpg are remapped. Any other name is resolved unchanged.
        if (name.endsWith(".png")) {
            name = FileUtils.changeExtension(name, "ep");
        } else if (name.endsWith(".jpg")) {
            name = FileUtils.changeExtension(name, "ej");
        }
        return new EncryptedFileHandle(super.child(name));
    }

    @Override
    public FileHandle parent() {
        return new EncryptedFileHandle(super.parent());
    }

    @Override
    public byte[] readBytes() {
        byte[] data = null;
        try {
            data = SecurityUtil.decrypt(super.readBytes());
        } catch (CryptoException e) {
            e.printStackTrace();
        }
        return data;
    }
}
