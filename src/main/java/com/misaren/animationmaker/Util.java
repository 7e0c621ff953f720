/*
 * Deletes a file or a whole directory tree, children first, and returns false at the first entry
 * that cannot be deleted.
 */
package com.misaren.animationmaker;

import java.io.File;

public class Util {
    public static boolean deleteDir(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i=0; i<children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }
}
