/*
 * Reads two files of "key value" lines, strips one of the endings er, ers, e or en from each
 * value, and groups the values by the stem that is left. Each stem keeps a set of flags, plain
 * ones from the first file and alt_ ones from the second. Values that take none of the endings are
 * printed first, then a semicolon-separated table with one row per stem in sorted order.
 */
import java.io.BufferedReader;
import java.io.FileReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class DumpAchter {
	
	public static void main(String[] args) throws Exception {
		Map<String, DumpAchter> map = new TreeMap<String, DumpAchter>();
		// Endings are tried in the order er, ers, e, en. None of them is a suffix of another, so
		// at most one can match each value.
		for (String output : load("tmp/Achtervoegsels/right").values()) {
			if (!add(map, output, "er", "er")) 
				if (!add(map, output, "ers", "ers"))
					if (!add(map, output, "e", "e"))
						if (!add(map, output, "en", "en")) {
							System.out.println(output);
						}
		}
		for (String output : load("tmp/Achtervoegsels/right_achter").values()) {
			if (!add(map, output, "er", "alt_er")) 
				if (!add(map, output, "ers", "alt_ers"))
					if (!add(map, output, "e", "alt_e"))
						if (!add(map, output, "en", "alt_en")) {
							System.out.println(output);
						}
		}
		System.out.println(";er;alt_er;ers;alt_ers;e;alt_e;en;alt_en");
		for (Map.Entry<String, DumpAchter> entry : map.entrySet()) {
			System.out.println(entry.getKey() + entry.getValue());
		}
	}

	/**
	 * Splits each line at its first space into a key and the rest. A later line with the same key
	 * replaces the earlier one. A line without a space makes indexOf return -1, so substring
	 * throws.
	 */
	private static Map<String, String> load(String file) throws Exception {
		Map<String, String> result = new HashMap<String, String>();
		BufferedReader br = new BufferedReader(new FileReader(file));
		String line;
		while ((line = br.readLine()) != null) {
			int i = line.indexOf(' ');
			result.put(line.substring(0, i), line.substring(i + 1));
		}
		br.close();
		return result;
	}

	/**
	 * For example "bakker" ends with "er", so it is filed under the stem "bak" with the flag given
	 * in key. On no match the map is left untouched and false is returned, so the caller tries the
	 * next ending.
	 */
	private static boolean add(Map<String, DumpAchter> map, String output, String suffix, String key) {
		if (output.endsWith(suffix)) {
			output = output.substring(0, output.length() - suffix.length());
			DumpAchter c = map.get(output);
			if (c == null) {
				c = new DumpAchter();
				map.put(output, c);
			}
			c.keys.add(key);
			return true;
		} else {
			return false;
		}
	}
	
	private final Set<String> keys = new HashSet<String>();
	
	/**
	 * Emits eight 0/1 fields in the same order as the header columns, so the key plus this text
	 * forms one table row.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(';');
		sb.append(keys.contains("er") ? 1 : 0);
		sb.append(';');
		sb.append(keys.contains("alt_er") ? 1 : 0);
		sb.append(';');
		sb.append(keys.contains("ers") ? 1 : 0);
		sb.append(';');
		sb.append(keys.contains("alt_ers") ? 1 : 0);
		sb.append(';');
		sb.append(keys.contains("e") ? 1 : 0);
		sb.append(';');
		sb.append(keys.contains("alt_e") ? 1 : 0);
		sb.append(';');
		sb.append(keys.contains("en") ? 1 : 0);
		sb.append(';');
		sb.append(keys.contains("alt_en") ? 1 : 0);
		return sb.toString();
	}

}
