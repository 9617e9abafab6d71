package com.mivilin.rescuesdk.internal;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;

/**
 * This entity class describes a generic file.
 */
public class FileHandle {
    /**
     * Wraps a File built from a file URI that has special characters percent-encoded.
     */
    private File file = null;
    private Logger logger = InternalLoggerFactory.forClass(getClass());

    /**
     * Constructor.
     *
     * @param path The path of the file as a string (it must be well formed and not null).
     */
    public FileHandle(String path) {
        String input = path.replace("file://","");
        // '%' comes first so that the '%' signs added by later replacements are not encoded again.
        String[] charactersToEncode = {"%", "|", "\\", "?", "*", "<", "\"", ":", ">", "^", " "};

        for(String charToEncode: charactersToEncode){
            if(charToEncode.contentEquals(" ")){
                // URLEncoder would turn a space into '+', which a URI path keeps as a plus sign,
                // so spaces are written as %20 directly.
                input = input.replace(" ", "%20");
                continue;
            }
            try {
                input = input.replace(charToEncode, URLEncoder.encode(charToEncode, "UTF-8"));
            } catch (UnsupportedEncodingException exception){
                throw new RuntimeException(exception);
            }
        }
        input = "file://".concat(input);

        file = new File(URI.create(input));
    }

    /**
     * Create the file.
     */
    public void createFile() {
        try {
            // Failures are logged, not thrown. A false result because the file already exists is
            // ignored.
            file.createNewFile();
        }
        catch(IOException e) {
            logger.error("Failed to create file");
            logger.debug("Failed to create file: {} due to: {}", file, e);
        }
    }

    /**
     * List all the files contained in this directory.
     *
     * @return A list of the names of all the files in this directory.
     */
    public List<String> list() {
        ArrayList<String> fileList = new ArrayList<String>();
        String[] list = file.list();
        // File.list returns null when this is not a directory or cannot be read, and this method
        // returns an empty list instead.
        if(list != null) {
            Collections.addAll(fileList, list);
        }

        return fileList;
    }

    /**
     * Rename the file.
     *
     * @param newName The new name of the file.
     * @return If the operation was successful.
     */
    public boolean renameTo(String newName) {
        // The new name is used as given and is not encoded like the constructor path. A relative
        // name resolves against the working directory.
        File dest = new File(newName);

        return file.renameTo(dest);
    }

    /**
     * Delete the file.
     * @return If the operation was successful.
     */
    public boolean delete() {
        return file.delete();
    }

    /**
     * Check if the file exists.
     * @return If the file exists.
     */
    public boolean exists() {
        return file.exists();
    }

    /**
     * Get the name of the file.
     * @return The name of the file.
     */
    public String getName() {
        return file.getName();
    }

    /**
     * Get the path of the parent of the file, including the trailing separator.
     * @return The path of the parent of the file.
     */
    public String getParentPath() {
        String uri = file.getPath();
        // Everything up to and including the last '/'. For example, "/sdcard/a.txt" gives
        // "/sdcard/". A path with no '/' gives "".
        return uri.substring(0, uri.lastIndexOf('/') + 1);
    }

    /**
     * Get the size of the file in bytes or 0 if the file does not exist.
     * @return The size of the file in bytes.
     */
    public long getLength() {
        return file.length();
    }

    /**
     * Open the file for reading and return its input stream.
     * @return The input stream of the file.
     * @throws FileNotFoundException
     */
    public DataInputStream openInput() throws FileNotFoundException {
        // The caller must close the returned stream.
        return new DataInputStream(new FileInputStream(file));
    }

    /**
     * Open the file for writing and return its output stream.
     * @return The output stream of the file.
     * @throws FileNotFoundException
     */
    public DataOutputStream openOutput() throws FileNotFoundException {
        // Opening truncates an existing file. The caller must close the stream.
        return new DataOutputStream(new FileOutputStream(file));
    }

    /**
     * Get the size of the file in bytes.
     * @return The size of the file in bytes.
     */
    public long getSizeBytes() {
        return file.length();
    }

    /**
     * Get the default size value.
     * @return The default size value.
     */
    public long getDefaultSize() {
        return 0;
    }

    /**
     * Get the FileEntry for the current FileHandle.
     * @return The FileEntry for the current FileHandle.
     */
    public FileEntry toEntry() {
        return new FileEntry(file);
    }

    /**
     * Check if the file is a directory.
     * @return If the file is a directory.
     */
    public boolean isDirectory() {
        return file.isDirectory();
    }

    /**
     * Return the time that the file was last modified.
     * @return The last modification time of the file.
     */
    public long lastModified() {
        return file.lastModified();
    }

    /**
     * Create the directory specified in the Filehandle.
     * @return success of operation
     *
     */
    public boolean mkdir() {
        return file.mkdir();
    }
}
