// Stands in for the crash reporter's file store: the directory its files are kept in.
package files;

import java.io.File;

public class FileStore {
    public final File directory;

    public FileStore(File directory) {
        this.directory = directory;
    }
}
