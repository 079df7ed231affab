/*
 * Loads GriffelMediaPlayer.bst with VhfFile.load and saves the result into the bst directory,
 * creating it first.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import nl.minobex.booster.vhf.VhfFile;

public class BstTester {

	public static void main(String[] args) throws IOException {
		File dir = new File("bst");
		dir.mkdirs();
		VhfFile.load(new FileInputStream("GriffelMediaPlayer.bst")).save(dir);
	}

}
