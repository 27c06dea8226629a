/*
 * Deletes the file at a path and does nothing for null.
 */
package com.taobao.tao.log.godeye.memory.dump;

import java.io.File;

public class DumpFiles {

    public static void deleteFile(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }
}
