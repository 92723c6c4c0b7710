package com.huawei.tts.voicesynthesizer.services;

import com.huawei.texttospeech.frontend.services.utils.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * Implementation of file manager that reads file from external storage
 */
public class ExternalStorageFileManager implements FileManager {


    /**
     * Method which reads whole file content and returns it as byte array
     *
     * @param filepath Path to file that need to be loaded
     * @return byte array with content of loaded file
     * @throws IOException throw in persistence layer when some i/o error occur
     */
    @Override
    public byte[] readFileAsByteArray(String filepath) throws IOException {
        // This File object is never read; the path is handed straight to FileUtils.
        File file = new File(filepath);
        return FileUtils.readFile(filepath);
    }

    /**
     * Method which reads whole file content and returns it as string using the default charset
     *
     * @param filepath Path to file that need to be loaded
     * @return string with loaded content
     * @throws IOException throw in persistence layer when some i/o error occur
     */
    @Override
    public String readFileAsString(String filepath) throws IOException {
        // Reads the whole file into memory before decoding.
        byte[] configuration = readFileAsByteArray(filepath);
        // Decodes with the platform default charset, so non-ASCII content depends on the device.
        return new String(configuration);
    }
}
