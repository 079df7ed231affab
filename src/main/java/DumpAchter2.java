/*
 * Reads a file of space-separated pairs and uses only the values. It strips the first of the
 * suffixes er, ers, e, en that a value ends with and groups the stems in a sorted map. Each stem
 * keeps the set of suffixes seen and prints as 0/1 flags under a semicolon header; values with
 * none of the suffixes are printed alone before the table.
 */
import java.io.BufferedReader;
import java.io.FileReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class DumpAchter2 {
	
	public static void main(String[] args) throws Exception {
		Map<String, DumpAchter2> map = new TreeMap<String, DumpAchter2>();
		for (String output : load("org/Achtervoegsels/right_achter2").values()) {
			// The chain stops at the first suffix that matches, so each value adds one flag to one
			// stem.
			if (!add(map, output, "er", "er")) 
				if (!add(map, output, "ers", "ers"))
					if (!add(map, output, "e", "e"))
						if (!add(map, output, "en", "en")) {
							System.out.println(output);
						}
		}
		System.out.println(";er;ers;e;en");
		for (Map.Entry<String, DumpAchter2> entry : map.entrySet()) {
			System.out.println(entry.getKey() + entry.getValue());
		}
	}

	private static Map<String, String> load(String file) throws Exception {
		Map<String, String> result = new HashMap<String, String>();
		BufferedReader br = new BufferedReader(new FileReader(file));
		String line;
		while ((line = br.readLine()) != null) {
			// A line without a space makes i -1 and the substring call throws; a repeated key
			// keeps its last value.
			int i = line.indexOf(' ');
			result.put(line.substring(0, i), line.substring(i + 1));
		}
		br.close();
		return result;
	}

	/**
	 * Example: output bakker with suffix er gives stem bakk, which is created on first sight and
	 * then given key er; a non-matching suffix returns false and leaves the map alone.
	 */
	private static boolean add(Map<String, DumpAchter2> map, String output, String suffix, String key) {
		if (output.endsWith(suffix)) {
			output = output.substring(0, output.length() - suffix.length());
			DumpAchter2 c = map.get(output);
			if (c == null) {
				c = new DumpAchter2();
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
	 * The flag order matches the header printed in main.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(';');
		sb.append(keys.contains("er") ? 1 : 0);
		sb.append(';');
		sb.append(keys.contains("ers") ? 1 : 0);
		sb.append(';');
		sb.append(keys.contains("e") ? 1 : 0);
		sb.append(';');
		sb.append(keys.contains("en") ? 1 : 0);
		return sb.toString();
	}

}
