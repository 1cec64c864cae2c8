package com.cosmos.photon.push;

import java.io.File;

/**
 * Stand-in for the photon push SDK's log-upload listener (the SDK is not served): it is handed
 * each finished log file and answers true when it has taken the file.
 */
public interface LogUploadListener {
    boolean upload(File file);
}
