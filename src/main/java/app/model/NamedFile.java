/*
 * Pairs a file with a name string; both fields are final.
 */
package app.model;

import java.io.File;

public class NamedFile {
    public final File file;
    public final String name;

    public NamedFile(File file, String name) {
        this.file = file;
        this.name = name;
    }
}
