/*
 * Collects the distinct chords in a word list: each line keeps the text before its first space,
 * splits on colons and strips every SPECIAL, MIDDLE and RIGHT character from each chord. The
 * sorted set is printed, then its size.
 */
import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Set;
import java.util.TreeSet;

public class UsedChords {

	public static String SPECIAL = "_^qQ";
	public static String LEFT = "zspctfjhklrn";
	public static String MIDDLE = "0123456789";
	public static String RIGHT = "ZSPCTFJKLRN";
	
	public static final void main(String[] args) throws Exception {
		Set<String> usedChords = getUsedChords("C:/eclipseData/VeloTrainer/java/nl/griffelservices/velotrainer/minobex/nl/WordsWithChords.txt");
		for (String chord : usedChords) {
			System.out.println(chord);
		}
		System.out.println(usedChords.size());
		
	}
	
	private static Set<String> getUsedChords(String file) throws Exception {
		Set<String> usedChords = new TreeSet<String>();
		BufferedReader br = new BufferedReader(new FileReader(file));
		String line;
		while ((line = br.readLine()) != null) {
			// A line with no space makes indexOf return -1 and substring throws.
			line = line.substring(0, line.indexOf(' '));
			for (String chord : line.split(":")) {
				usedChords.add(filter(chord, SPECIAL + MIDDLE + RIGHT));
			}
		}
		br.close();
		return usedChords;
	}
	
	/**
	 * Removes each filter character in turn; for example chord sT3 with the default filter becomes
	 * s.
	 */
	private static String filter(String chord, String filter) {
		for (int i = 0; i < filter.length(); i++) {
			chord = chord.replace(filter.substring(i, i + 1), "");
		}
		return chord;
	}

}
