/*
 * Stores two keys in the same file, steps.txt under StoragePaths.ROOT_DIR. The second key, Step,
 * is text inside the first key, countStep, and both keys must still be in the file afterwards.
 */
package com.quavafen.stepaward.base.utils;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import unnamed.StoragePaths;

@RunWith(RobolectricTestRunner.class)
public class KeyValueFileUtilsTest {

    /** Saving a key keeps the stored entries of other keys that merely contain its text. */
    @Test
    public void savingAKeyKeepsOtherKeysContainingIt() throws Exception {
        // The contained key is written second, after the countStep entry already stands in the
        // file.
        KeyValueFileUtils.putValue("countStep", "steps.txt", "5");
        KeyValueFileUtils.putValue("Step", "steps.txt", "7");

        String stored = new String(Files.readAllBytes(new File(StoragePaths.ROOT_DIR + "steps.txt").toPath()),
                StandardCharsets.UTF_8);
        // The file contents are the assertion message, so a failure shows exactly what was stored.
        assertTrue(stored, stored.contains("countStep"));
        assertTrue(stored, stored.contains("Step"));
    }
}
