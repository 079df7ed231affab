/*
 * Checks the round trip for each named rule set. The directory org/<name> is loaded as a VhfFile
 * and saved in binary to vhf/<name>.vhf, then that file is loaded again and saved as a directory
 * under tmp/<name>, and the two trees are compared. Each mismatch is printed as one line naming
 * both paths, so no output means the round trip reproduced every file byte for byte.
 */
package nl.minobex.booster.vhf;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class VhfTester {

    public static void main(String[] args) throws IOException {
        testVhf("Nederlands");
        testVhf("Français");
        testVhf("English");
        testVhf("Dansk");
        testVhf("Svensk");
        testVhf("Deutsch");
        testVhf("Suomi");
        testVhf("Classic");
        testVhf("Standard");
        testVhf("WinCAPS");
        testVhf("GriffelMediaPlayer");
        testVhf("StandardExtendedKeys");
        testVhf("TijnOndertitelen");
        testVhf("Achtervoegsels");
        testVhf("Voorvoegsels");
        testVhf("Engels");
    }

    public static void testVhf(String language) throws IOException {
        File orgDir = new File("org/" + language);
        String file = "vhf/" + language + ".vhf";
        File tmpDir = new File("tmp/" + language);
        compileVhf(orgDir, file);
        decompileVhf(file, tmpDir);
        compare(orgDir, tmpDir);
    }

    public static void compileVhf(File dir, String file) throws IOException {
        VhfFile vhfFile = VhfFile.load(dir);
        // Only the tmp directory is created, so the vhf directory must already exist or opening
        // the output stream fails.
        vhfFile.save(new FileOutputStream(file));
    }

    public static void decompileVhf(String file, File dir) throws IOException {
        dir.mkdirs();
        VhfFile vhfFile = VhfFile.load(new FileInputStream(file));
        vhfFile.save(dir);
    }

    private static void compare(File file1, File file2) throws IOException {
        // A file paired with a directory, or a path missing on either side, falls through to the
        // final branch and is reported.
        if(file1.isDirectory() && file2.isDirectory()) {
            String[] files1 = file1.list();
            String[] files2 = file2.list();
            // Both listings are sorted because File.list gives no guaranteed order. If the names
            // differ, the pair is reported once and not descended into.
            Arrays.sort(files1);
            Arrays.sort(files2);
            if(!Arrays.equals(files1, files2))
                printError(file1, file2);
            else
                for(String f : files1)
                    compare(new File(file1, f), new File(file2, f));
        }
        else if(file1.isFile() && file2.isFile()) {
            byte[] buf1 = loadFile(file1);
            byte[] buf2 = loadFile(file2);
            if(!Arrays.equals(buf1, buf2))
                printError(file1, file2);
        }
        else
            printError(file1, file2);
    }

    private static void printError(File file1, File file2) {
        System.out.println(file1 + " != " + file2);
    }

    private static byte[] loadFile(File file) throws IOException {
        byte[] buf = new byte[(int) file.length()];
        FileInputStream fis = new FileInputStream(file);
        fis.read(buf);
        fis.close();

        return buf;
    }
}
