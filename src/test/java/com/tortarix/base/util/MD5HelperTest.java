package com.tortarix.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MD5HelperTest {

    @Test
    public void bytesAndFileGiveTheSameLowerCaseHexAndAMissingFileGivesNull() throws Exception {
        byte[] bytes = "abc".getBytes(StandardCharsets.UTF_8);
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Helper.md5ForBytes(bytes));

        File file = File.createTempFile("md5", ".txt");
        Files.write(file.toPath(), bytes);
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Helper.md5ForFile(file));

        file.delete();
        assertNull(MD5Helper.md5ForFile(file));
    }
}
