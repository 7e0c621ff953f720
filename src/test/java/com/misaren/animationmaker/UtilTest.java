/*
 * A plain JUnit test with no Android runtime: Util.deleteDir must remove a folder tree that holds
 * files at two depths and must report true.
 */
package com.misaren.animationmaker;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UtilTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void deleteDirRemovesNestedFolders() throws Exception {
        File dir = temp.newFolder("a", "b", "c");
        new File(dir, "f.txt").createNewFile();
        new File(dir.getParentFile(), "g.txt").createNewFile();
        // The root of the tree is a, two levels above the folder that holds f.txt.
        File top = new File(temp.getRoot(), "a");
        assertTrue(Util.deleteDir(top));
        assertFalse(top.exists());
    }
}
