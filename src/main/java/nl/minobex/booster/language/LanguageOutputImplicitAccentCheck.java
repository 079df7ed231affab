/*
 * Scans the "try" folder of every "vblt_" subdirectory under a fixed data directory and prints
 * each rule-file line whose output text breaks the placement rules for accented letters and the
 * '·' and '«' marks. VhfUtils.getType, applied to the file name, picks the check to run and the
 * characters it forbids or requires. Symbol and structure files are skipped, and any other type
 * stops the scan with an exception. In every check, the output is the part of a line after its
 * first space.
 */
package nl.minobex.booster.language;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import nl.minobex.booster.vhf.VhfComponent;
import nl.minobex.booster.vhf.VhfUtils;

public class LanguageOutputImplicitAccentCheck {
	public static void main(String[] args) throws Exception {
		for (File vblt : new File("C:/eclipseData/MinobexLanguage").listFiles()) {
			if (vblt.isDirectory() && vblt.getName().startsWith("vblt_")) {
				for (File f : new File(vblt, "try").listFiles()) {
					switch (VhfUtils.getType(f.getName())) {
						case LEFTMIDDLE:
						case LEFTMIDDLERIGHT:
							checkMFile(f, "");
							break;
						case LEFT:
							checkLRFile(f, "«·");
							break;
						case MIDDLE:
						case MIDDLERIGHT:
							checkMFile(f, "·");
							break;
						case RIGHT:
							checkLRFile(f, "«");
							break;
						case SYMBOLS:
						case STRUCTURE:
							break;
						default:
							throw new IllegalArgumentException(f.toString());
					}
				}
			}
		}
	}

	public static void checkLRFile(File file, String forbidden) throws Exception {
		BufferedReader br = new BufferedReader(new FileReader(file));
		String line;
		while ((line = br.readLine()) != null) {
			// With no space on the line, indexOf returns -1, so the whole line is treated as
			// output.
			String output = line.substring(line.indexOf(' ') + 1);
			if (containsAccents(output)) {
				System.out.println(file + " " + line);
			}
			// A line can be printed twice, once for an accent and once for a forbidden mark.
			if (!emptyIntersection(output, forbidden)) {
				System.out.println(file + " " + line);
			}
		}
		br.close();
	}

	public static void checkMFile(File file, String prefix) throws Exception {
		BufferedReader br = new BufferedReader(new FileReader(file));
		String line;
		while ((line = br.readLine()) != null) {
			String output = line.substring(line.indexOf(' ') + 1);
			if (containsAccents(output)) {
				System.out.println(file + " " + line);
			}
			// LEFTMIDDLE and LEFTMIDDLERIGHT files pass an empty prefix, which every output starts
			// with, so only MIDDLE and MIDDLERIGHT files must begin with '·'.
			if (!output.startsWith(prefix)) {
				System.out.println(file + " " + line);
			} else {
				int start = output.indexOf('·');
				int end = output.lastIndexOf('·');
				if (start < 0 || end < 0) {
					System.out.println(file + " " + line);
				} else {
					// The part after the last '·' is only checked when there are two or more '·'
					// marks. For example, "·ab·c«" gives start 0 and end 3, so the right part is
					// "c«" and the line is reported. With a single '·', start equals end and this
					// check is skipped.
					if (start < end) {
						String right = output.substring(end + 1);
						if (!emptyIntersection(right, "«")) {
							System.out.println(file + " " + line);
							continue;
						}
					}
					String left = output.substring(0, start);
					if (!emptyIntersection(left, "«")) {
						// A '«' before the first '·' is reported on the error stream, not on
						// standard output.
						System.err.println(file + " " + line);
					}
				}
			}
		}
		br.close();
	}

	public static boolean containsAccents(String s) {
		return !emptyIntersection(s, "áàâäéèêëíìîïóòôöúùûüãñõý");
	}

	/**
	 * Returns true when no character of s1 occurs anywhere in s2, and also when s1 is empty. The
	 * cost is the length of s1 times the length of s2.
	 */
	public static boolean emptyIntersection(String s1, String s2) {
		for (int i = 0; i < s1.length(); i++) {
			if (s2.indexOf(s1.charAt(i)) >= 0) {
				return false;
			}
		}
		return true;
	}

}
