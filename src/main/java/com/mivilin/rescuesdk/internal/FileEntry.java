/*
 * Copies a File's name, parent path, type, size and modification time at construction; later
 * changes to the file are not reflected.
 */
package com.mivilin.rescuesdk.internal;

import java.io.File;

public class FileEntry {

    public String name;
    public String parentPath;
    public boolean isDirectory;
    public long size;
    public long lastModified;

    public FileEntry(File file) {
        this.isDirectory = file.isDirectory();
        this.name = file.getName();
        if (this.isDirectory) {
            if (this.name.endsWith("/")) {
                this.name = this.name.substring(0, this.name.length() - 1);
            }
        } else {
            // Only regular files get a size, so size stays 0 for directories.
            this.size = file.length();
        }
        // Keeps everything up to and including the last '/': "/sdcard/a.txt" gives "/sdcard/", and
        // a path with no slash gives an empty string.
        this.parentPath = file.getPath().substring(0, file.getPath().lastIndexOf('/') + 1);
        this.lastModified = file.lastModified();
    }
}
