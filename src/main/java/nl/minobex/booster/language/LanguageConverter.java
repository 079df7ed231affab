/*
 * Converts keyboard language and symbol definition files into a new format, writing the results
 * into output directories. convertLanguage classifies each file of a source directory with
 * VhfUtils.getType, and convertSymbols sends one symbols file. Both pass their files to
 * convertFile, which picks a copy routine by type. Each routine reads line by line, rewrites the
 * key field and the text, and writes the result. It then throws IOException if the PrintWriter
 * reports an error after closing.
 */
package nl.minobex.booster.language;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

import nl.minobex.booster.vhf.Keys;
import nl.minobex.booster.vhf.VhfComponent;
import nl.minobex.booster.vhf.VhfUtils;

public class LanguageConverter {

	
	/**
	 * Source paths are absolute, while output directories are relative to the working directory.
	 */
	public static void main(String[] args) throws Exception {	
		convertLanguage("C:/eclipseData/MinobexLanguage/vblt_031/try", "org/Nederlands");
		convertLanguage("C:/eclipseData/MinobexLanguage/vblt_033/try", "org/Français");
		convertLanguage("C:/eclipseData/MinobexLanguage/vblt_044/try", "org/English");
		convertLanguage("C:/eclipseData/MinobexLanguage/vblt_045/try", "org/Dansk");
		convertLanguage("C:/eclipseData/MinobexLanguage/vblt_046/try", "org/Svensk");
		convertLanguage("C:/eclipseData/MinobexLanguage/vblt_049/try", "org/Deutsch");
		convertLanguage("C:/eclipseData/MinobexLanguage/vblt_358/try", "org/Suomi");
		convertSymbols("C:/eclipseData/MinobexLanguage/Classic.v2s", "org/Classic");
		convertSymbols("C:/eclipseData/MinobexLanguage/Standard.v2s", "org/Standard");
		convertSymbols("C:/eclipseData/MinobexLanguage/WinCAPS.v2s", "org/WinCAPS");		
	}
	
	public static void convertSymbols(String in, String out) throws Exception {
		File dir = new File(out);
		// The directory must exist before convertFile opens a PrintWriter inside it.
		dir.mkdirs();
		convertFile(VhfComponent.Type.SYMBOLS, new File(in), dir);						
	}
	
	public static void convertLanguage(String in, String out) throws Exception {
		File dir = new File(out);
		dir.mkdirs();
		// listFiles returns null when the input path is not a readable directory, so the loop
		// would throw NullPointerException.
		for(File f: new File(in).listFiles()) {
			VhfComponent.Type type = VhfUtils.getType(f.getName());
			convertFile(type, f, dir);			
		}
	}
	
	/**
	 * Left, middle and right files keep their own names, but symbols and structure always go to
	 * fixed names, so a second file of either type in the same directory overwrites the first. Any
	 * type not listed, or one that is null, ends in IllegalArgumentException.
	 */
	public static void convertFile(VhfComponent.Type type, File in, File out) throws Exception {
		switch (type) {
		case LEFT:
			copyLFile(in, new File(out, in.getName()));
			break;
		case MIDDLE:
		case LEFTMIDDLE:
		case MIDDLERIGHT:
		case LEFTMIDDLERIGHT:
			copyMFile(in, new File(out, in.getName()));
			break;
		case RIGHT:
			copyRFile(in, new File(out, in.getName()));
			break;
		case SYMBOLS:
			copySFile(in, new File(out, "symbols"));
			break;
		case STRUCTURE:
			copyFile(in, new File(out, "structure"));
			break;
		default:
			throw new IllegalArgumentException(in.toString());
		}		
	}
	
	private static String cleanKeys(String s) {
		StringBuilder sb = new StringBuilder();
		for(int i =0; i< s.length(); i++) {
			// Keeps only digits and the listed letters, so "C-12 x" becomes "C12".
			if ("0123456789CFJKLNPRSTZcfhjklnprstz".indexOf(s.charAt(i))>=0)
				sb.append(s.charAt(i));
		}
		return sb.toString();
	}
	
	// mark accented characters with a middle dot, and convert «a1»a to á etc.
	private static String cleanAccents(String s) {
		
		// replace defined accents
		s = s.replace("·","");
		// Existing middle dots are removed first so that every dot in the result marks an accented
		// letter from this step. The «aN» sequences are expanded only after the marking, so
		// "«a1»e" becomes "é" with no dot, while a literal "é" becomes "·é".
		s = s.replace("á","·á");
		s = s.replace("à","·à");
		s = s.replace("â","·â");
		s = s.replace("ä","·ä");
		s = s.replace("é","·é");
		s = s.replace("è","·è");
		s = s.replace("ê","·ê");
		s = s.replace("ë","·ë");
		s = s.replace("í","·í");
		s = s.replace("ì","·ì");
		s = s.replace("î","·î");
		s = s.replace("ï","·ï");
		s = s.replace("ó","·ó");
		s = s.replace("ò","·ò");
		s = s.replace("ô","·ô");
		s = s.replace("ö","·ö");
		s = s.replace("ú","·ú");
		s = s.replace("ù","·ù");
		s = s.replace("û","·û");
		s = s.replace("ü","·ü");
		s = s.replace("ã","·ã");
		s = s.replace("õ","·õ");
		s = s.replace("ñ","·ñ");
		s = s.replace("ý","·ý");
		
		// replace implicit definitions of accents
		s = s.replace("«a1»a","á");
		s = s.replace("«a2»a","à");
		s = s.replace("«a3»a","â");
		s = s.replace("«a5»a","ä");
		s = s.replace("«a1»e","é");
		s = s.replace("«a2»e","è");
		s = s.replace("«a3»e","ê");
		s = s.replace("«a5»e","ë");
		s = s.replace("«a1»i","í");
		s = s.replace("«a2»i","ì");
		s = s.replace("«a3»i","î");
		s = s.replace("«a5»i","ï");
		s = s.replace("«a1»o","ó");
		s = s.replace("«a2»o","ò");
		s = s.replace("«a3»o","ô");
		s = s.replace("«a5»o","ö");
		s = s.replace("«a1»u","ú");
		s = s.replace("«a2»u","ù");
		s = s.replace("«a3»u","û");
		s = s.replace("«a5»u","ü");
		
		// explicit spaces
		s = s.replace("«20»", " ");
		
		
		return s;
	}
	
	/**
	 * Puts a middle dot before each lowercase unaccented vowel: "kat" becomes "k·at". Uppercase
	 * and accented letters are left alone.
	 */
	private static String hideVowels(String s) {
		StringBuilder sb = new StringBuilder();
		for(int i =0; i< s.length(); i++) {
			if ("aeiou".indexOf(s.charAt(i))>=0)
				sb.append("·");
			sb.append(s.charAt(i));
		}
		return sb.toString();
	}
	
	private static void copyFile(File in, File out) throws Exception {
		PrintWriter pw = new PrintWriter(out);
		BufferedReader br = new BufferedReader(new FileReader(in));
		String line;
		while ((line=br.readLine())!=null) {
			pw.println(line);
		}		
		br.close();
		pw.close();		
		// PrintWriter swallows IOExceptions, so checkError is the only sign of a failed write;
		// close has already flushed.
		if (pw.checkError())
			throw new IOException("Cannot write " + out);
	}
	
	private static String cleanNonAscii(String s) {
		// replace control character 0x15 by a section sign
		s = s.replace((char) 0x15, (char) 167);

		// a quoted single character replaces the first character after " # "
		if (s.startsWith("str(")) {
			// Only a quoted span of exactly one non-space character counts. For example, with text
			// after " # " it replaces the single character right after " # " by the quoted one.
			int first = s.indexOf("\"") + 1;
			int second = s.indexOf("\"", first);
			if (second - first == 1 && s.charAt(first) != ' ') {
				int last = s.indexOf(" # ") + 3;
				s = s.substring(0, last) + s.substring(first, second) + s.substring(last + 1);
			}
		}
		return s;
	}
	
	private static void copySFile(File in, File out) throws Exception {		
		PrintWriter pw = new PrintWriter(out);
		// Symbol files are decoded as IBM850, unlike the other files, which use the platform
		// default charset.
		BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(in), "IBM850"));
		String line;
		while ((line=br.readLine())!=null) {
			// Each line must contain " # ". The key field runs from just after the last '=' or '~'
			// before it up to it, e.g. "a=12 # x" gives keys "12".
			int end = line.indexOf(" # ");
			int start = Math.max(line.lastIndexOf('=', end), line.lastIndexOf('~', end)) + 1;
			String keys = line.substring(start, end);
			keys = new Keys(keys).toString();
			line = line.substring(0, start) + keys + line.substring(end);
			// The two-space form goes first, so "(   x" collapses fully: it becomes "( x" and then
			// "(x".
			line = line.replace("(  ", "(");
			line = line.replace("( ", "(");
			line = line.replace("=-1,", "=255,");
			line = cleanNonAscii(line);
			pw.println(line);
		}		
		br.close();
		pw.close();		
		if (pw.checkError())
			throw new IOException("Cannot write " + out);
	}

	public static void copyLFile(File in, File out) throws Exception {		
		PrintWriter pw = new PrintWriter(out);
		BufferedReader br = new BufferedReader(new FileReader(in));
		String line;
		while ((line=br.readLine())!=null) {
			// A line without a space gives -1 here and substring throws, so every line needs a
			// "keys text" form.
			int i = line.indexOf(' ');
			String keys = cleanKeys(line.substring(0, i));
			String output = hideVowels(cleanAccents(line.substring(i+1)));
			pw.println(keys + ' ' + output);
		}
		
		br.close();
		pw.close();
		if (pw.checkError())
			throw new IOException("Cannot write " + out);
		
	}

	public static void copyMFile(File in, File out) throws Exception {		
		PrintWriter pw = new PrintWriter(out);
		BufferedReader br = new BufferedReader(new FileReader(in));
		String line;
		while ((line=br.readLine())!=null) {
			int i = line.indexOf(' ');
			String keys = cleanKeys(line.substring(0, i));
			String output = line.substring(i+1);
			
			// index of the first middle dot
			i= output.indexOf('·');
			
			// left part
			String left = hideVowels(cleanAccents(output.substring(0, i)));
			// middle and right part
			String middleright = cleanAccents(output.substring(i + 1));			
			
			// write to file
			pw.println(keys + ' ' + left + middleright);
		}		
		br.close();
		pw.close();
		if (pw.checkError())
			throw new IOException("Cannot write " + out);
		
	}

	public static void copyRFile(File in, File out) throws Exception {		
		PrintWriter pw = new PrintWriter(out);
		BufferedReader br = new BufferedReader(new FileReader(in));
		String line;
		while ((line=br.readLine())!=null) {
			int i = line.indexOf(' ');
			String keys = cleanKeys(line.substring(0, i));
			// Right parts get accent handling only, with no vowel dots.
			String output = cleanAccents(line.substring(i+1));			
			pw.println(keys + ' ' + output);
		}		
		br.close();
		pw.close();		
		if (pw.checkError())
			throw new IOException("Cannot write " + out);
	}
	
	/**
	 * Returns true when no character of s1 occurs in s2, and always when s1 is empty. For example,
	 * ("ab", "xb") gives false.
	 */
	public static boolean emptyIntersection(String s1, String s2) {
		for(int i=0; i<s1.length(); i++) {
			if (s2.indexOf(s1.charAt(i))>=0)
				return false;
		}
		return true;
	}

}
