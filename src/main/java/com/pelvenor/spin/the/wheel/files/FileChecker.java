/*
 * Instance wrappers around java.io.File for building a File from a path, checking existence and
 * reading length, which File reports as 0 for a missing file.
 */
package com.pelvenor.spin.the.wheel.files;

import java.io.File;

class FileChecker {
    public boolean fileExists(File file) {
        return file.exists();
    }

    public File toFile(String filename) {
        return new File(filename);
    }

    public long fileLength(File file) {
        return file.length();
    }
}
