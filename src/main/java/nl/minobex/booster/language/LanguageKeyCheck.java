/*
 * Scans every file in the "try" folder of each vblt_ subdirectory of a fixed directory, skipping
 * STRUCTURE and SYMBOLS files. For each component type it collects the characters found at odd
 * positions before "||" and finally prints each type's set. An even position that is not '+' is
 * reported on stderr.
 */
package nl.minobex.booster.language;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import nl.minobex.booster.vhf.VhfComponent;
import nl.minobex.booster.vhf.VhfUtils;

public class LanguageKeyCheck {

	public static void main(String[] args) throws Exception {	
				
		// Each type gets its own TreeSet, so characters print sorted without duplicates, and
		// skipped types still print an empty set.
		Map<VhfComponent.Type, Set<Character>> map = new HashMap<>();
		for(VhfComponent.Type type : VhfComponent.Type.values()) {
			map.put(type, new TreeSet<Character>());
		}
		
		for(File vblt : new File("C:/eclipseData/MinobexLanguage").listFiles()) {
			if (vblt.isDirectory() && vblt.getName().startsWith("vblt_")) {
				for(File f: new File(vblt, "try").listFiles()) {
					VhfComponent.Type type = VhfUtils.getType(f.getName());
					if (type != VhfComponent.Type.STRUCTURE && type != VhfComponent.Type.SYMBOLS) {
						checkFile(map.get(type), f);
					}
				}
			}
		}
		for(VhfComponent.Type type : VhfComponent.Type.values()) {
			System.out.println(type + " " + map.get(type));
		}
	}
	
	public static void checkFile(Set<Character> set, File f) throws Exception {
		BufferedReader br = new BufferedReader(new FileReader(f));
		String line;
		while ((line=br.readLine()) != null) {
			// Without "||" max is -1 and the line is ignored. For "+a+b||x", positions 0 and 2
			// must be '+', and 'a' and 'b' are collected.
			int max = line.indexOf("||");
			for(int i=0; i<max; i++) {
				char c = line.charAt(i);
				if (i%2 == 0) {
					if (c != '+') {
						System.err.println(f + " " + i + " " + line);
					}
				} else {
					set.add(c);
				}
			}
		}		
		br.close();
	}
}
