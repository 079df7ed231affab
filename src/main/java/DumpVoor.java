/*
 * Reads one file of "key value" lines, strips one of the prefixes be, ge or ver from each value,
 * and groups the values by the remaining stem in a sorted map. Whether the plain or the alt_ flag
 * is set depends on the line's key, not on the value. Values without any of these prefixes are
 * printed first, then a semicolon-separated table with one row per stem.
 */
import java.io.BufferedReader;
import java.io.FileReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class DumpVoor {
	
	public static void main(String[] args) throws Exception {
		Map<String, DumpVoor> map = new TreeMap<String, DumpVoor>();
		// Only the first matching prefix is recorded, tried in the order be, ge, ver. Unmatched
		// values come out in hash-map order.
		for (Map.Entry<String, String> entry : load("tmp/Voorvoegsels/left").entrySet()) {
			if (!add(map, entry, "be")) 
				if (!add(map, entry, "ge"))
					if (!add(map, entry, "ver")) {
						System.out.println(entry.getValue());
					}
		}
		System.out.println(";be;alt_be;ge;alt_ge;ver;alt_ver");
		for (Map.Entry<String, DumpVoor> entry : map.entrySet()) {
			System.out.println(entry.getKey() + entry.getValue());
		}
	}

	/**
	 * A line without a space makes substring(0, -1) throw. A repeated key keeps only its last
	 * value.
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
	 * Example: key "xh3" with value "betalen" gives the stem "talen". That key contains "h" and is
	 * longer than two characters, so alt_be is set. A key "h" would set plain be.
	 */
	private static boolean add(Map<String, DumpVoor> map, Map.Entry<String, String> entry, String prefix) {
		String output = entry.getValue();
		if (output.startsWith(prefix)) {
			output = output.substring(prefix.length());
			DumpVoor c = map.get(output);
			if (c == null) {
				c = new DumpVoor();
				map.put(output, c);
			}
			String keys = entry.getKey();
			if (keys.contains("h") && keys.length() > 2) {
				c.keys.add("alt_" + prefix);
			} else {
				c.keys.add(prefix);
			}
			return true;
		} else {
			return false;
		}
	}
	
	private final Set<String> keys = new HashSet<String>();
	
	/**
	 * Six 0/1 fields follow the header's column order, so each printed row lines up with it.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(';');
		sb.append(keys.contains("be") ? 1 : 0);
		sb.append(';');
		sb.append(keys.contains("alt_be") ? 1 : 0);
		sb.append(';');
		sb.append(keys.contains("ge") ? 1 : 0);
		sb.append(';');
		sb.append(keys.contains("alt_ge") ? 1 : 0);
		sb.append(';');
		sb.append(keys.contains("ver") ? 1 : 0);
		sb.append(';');
		sb.append(keys.contains("alt_ver") ? 1 : 0);
		return sb.toString();
	}

}
