package com.huawei.tts.voicesynthesizer.services;

import java.io.IOException;

/**
 * API which defines methods which are expected for every file provider to implement.
 */
public interface FileManager {

    /**
     * Method which reads whole file content and put in into byte array
     *
     * @param filepath Path to file that need to be loaded
     * @return byte array with content of loaded file
     * @throws IOException throw in persistence layer when some i/o error occur
     */
    byte[] readFileAsByteArray(String filepath) throws IOException;

    /**
     * Method which reads whole file content and put in into String
     *
     * @param filepath Path to file that need to be loaded
     * @return String object which contains data loaded from file
     * @throws IOException throw in persistence layer when some i/o error occur
     */
    String readFileAsString(String filepath) throws IOException;
}
