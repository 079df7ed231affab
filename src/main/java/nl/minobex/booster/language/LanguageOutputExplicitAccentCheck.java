/*
 * Scans the same "try" files and prints every line whose left part contains a lowercase vowel, or
 * ends in 'n' with another 'n' earlier. For LEFT files the left part is everything after the first
 * space. For types containing a middle part it is only the text before the first '·'. RIGHT,
 * SYMBOLS and STRUCTURE files are skipped.
 */
package nl.minobex.booster.language;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import nl.minobex.booster.vhf.VhfComponent;
import nl.minobex.booster.vhf.VhfUtils;

public class LanguageOutputExplicitAccentCheck {
	public static void main(String[] args) throws Exception {	
					
		for(File vblt : new File("C:/eclipseData/MinobexLanguage").listFiles()) {
			if (vblt.isDirectory() && vblt.getName().startsWith("vblt_")) {
				for(File f: new File(vblt, "try").listFiles()) {
					VhfComponent.Type type = VhfUtils.getType(f.getName());
					switch (type) {
					case LEFT:
						checkLFile(f);						
						break;
					case MIDDLE:
					case LEFTMIDDLE:
					case MIDDLERIGHT:
					case LEFTMIDDLERIGHT:
						checkMFile(f);
						break;
					case RIGHT:
					case SYMBOLS:
					case STRUCTURE:
						break;
					default:
						throw new IllegalArgumentException(f.toString());
					}}
			}
		}
	}
	
	public static void checkLFile(File in) throws Exception {		
		BufferedReader br = new BufferedReader(new FileReader(in));
		String line;
		while ((line=br.readLine())!=null) {
			// If the line has no space, indexOf gives -1 and the whole line is taken.
			String output = line.substring(line.indexOf(' ')+1);
			if (leftHasProblems(output)) {
				System.out.println(in + " " + line);					
			}			
		}		
		br.close();		
	}

	public static void checkMFile(File in) throws Exception {		
		BufferedReader br = new BufferedReader(new FileReader(in));
		String line;
		while ((line=br.readLine())!=null) {
			String output = line.substring(line.indexOf(' ')+1);
			// A line whose output has no '·' makes substring throw, which ends the whole run.
			String left = output.substring(0, output.indexOf('·'));
			if (leftHasProblems(left)) {
				System.out.println(in + " " + line);					
			}			
		}		
		br.close();		
	}
	
	/**
	 * For "bn" this returns false, because the only 'n' is the last character. "ban" returns true
	 * because of the 'a', and "nmn" returns true because its first 'n' is at index 0, which is
	 * below 2.
	 */
	private static boolean leftHasProblems(String left) {
		// (left part) contains a vowel
		if (!emptyIntersection(left, "aeiou"))
			return true;
		// (left part) ends with n but there is another n
		if (left.endsWith("n") && (left.indexOf("n") < (left.length()-1)))
			return true;		
		return false;
	}
	
	/**
	 * Returns true when no character of s1 occurs in s2, so an empty s1 always gives true.
	 */
	public static boolean emptyIntersection(String s1, String s2) {
		for(int i=0; i<s1.length(); i++) {
			if (s2.indexOf(s1.charAt(i))>=0)
				return false;
		}
		return true;
	}
	
}
