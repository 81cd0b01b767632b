/*
 * Declares writing the file at filePath to a stream; showFile can throw FileNotFoundException.
 */
package com.selbetra.jrad.modules.sample.service;

import java.io.FileNotFoundException;
import java.io.OutputStream;

public interface ViewFileService {

    String getRelativePath();

    void showFile(OutputStream outputStream, String filePath) throws FileNotFoundException;

}
