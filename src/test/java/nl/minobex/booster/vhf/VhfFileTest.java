package nl.minobex.booster.vhf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import nl.minobex.booster.vhf.VhfComponent.Type;
import nl.minobex.booster.vhf.symbol.ActionOutput;
import nl.minobex.booster.vhf.symbol.CapitalAfter;
import nl.minobex.booster.vhf.symbol.SpaceAfter;
import nl.minobex.booster.vhf.symbol.SpaceBefore;
import nl.minobex.booster.vhf.symbol.StringOutput;
import nl.minobex.booster.vhf.symbol.VirtualKey;
import nl.minobex.booster.vhf.symbol.VirtualKeyOutput;

public class VhfFileTest {

	private static VhfFile sample() {
		VhfFile file = new VhfFile();
		for (Type type : Type.values()) {
			file.getComponents().add(new VhfComponent(type, VhfUtils.getName(type)));
		}
		file.getComponents().add(new VhfComponent(Type.LEFT, "left_x"));
		for (VhfComponent component : file.getComponents()) {
			if (component.getType() != Type.SYMBOLS && component.getType() != Type.STRUCTURE) {
				component.add(new VhfLanguageRule(new Keys("zs12KL"), "\u00E9\u20AC x"));
			}
		}
		VhfComponent symbols = file.getComponents().get(Type.SYMBOLS.ordinal());
		symbols.add(new VhfSymbolRule(new ActionOutput(ActionOutput.Action.CAPS_LOCK), SpaceBefore.YES, SpaceAfter.COPY,
				CapitalAfter.YES, true, false, true, new Keys("\\3"), "caps"));
		symbols.add(new VhfSymbolRule(new StringOutput("\""), SpaceBefore.NO, SpaceAfter.NO, CapitalAfter.NO, false,
				true, false, new Keys("^z"), "quote"));
		symbols.add(new VhfSymbolRule(new VirtualKeyOutput(Arrays.asList(new VirtualKey(0x10, true, false, false, true,
				false), new VirtualKey(0x41, true, true, true, false, true)), -1), SpaceBefore.LEFT, SpaceAfter.DIGIT,
				CapitalAfter.COPY, false, false, false, new Keys("_\\F"), "shift a"));
		VhfComponent structure = file.getComponents().get(Type.STRUCTURE.ordinal());
		for (String line : new String[] { "leftmiddleright", "leftmiddle right", "left middleright", "left_x middle right" }) {
			structure.add(new VhfStructureRule(line.split(" ")));
		}
		return file;
	}

	private static void assertSameComponents(VhfFile expected, VhfFile actual) {
		Map<String, Object> rules = new HashMap<String, Object>();
		for (VhfComponent component : actual.getComponents()) {
			rules.put(component.getName(), component.getRules());
		}
		assertEquals(expected.getComponents().size(), rules.size());
		for (VhfComponent component : expected.getComponents()) {
			assertEquals(component.getRules(), rules.get(component.getName()));
		}
	}

	@Test
	public void savedFileLoadsTheSameRules() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		sample().save(out);
		assertSameComponents(sample(), VhfFile.load(new ByteArrayInputStream(out.toByteArray())));
		HuffmanInputStream in = new HuffmanInputStream(new ByteArrayInputStream(out.toByteArray()));
		assertEquals(1, in.read());
		while (in.read() >= 0) {
		}
	}

	@Test
	public void textFolderLoadsTheSameRules() throws Exception {
		File dir = Files.createTempDirectory("vhf").toFile();
		sample().save(dir);
		assertEquals(Arrays.asList("str(\"\"\",NNN)$~^z # quote"),
				Files.readAllLines(new File(dir, "symbols").toPath()).subList(1, 2));
		assertSameComponents(sample(), VhfFile.load(dir));
	}

	@Test
	public void badInputIsRefused() throws Exception {
		try {
			VhfFile.load(new ByteArrayInputStream(new byte[] { (byte) 0x81, 0x00 }));
			fail("version");
		} catch (IOException e) {
			assertEquals("Illegal file version: 2", e.getMessage());
		}
		try {
			new VhfSymbolRule("act(1,NNN)~ # no keys");
			fail("keys");
		} catch (IllegalArgumentException e) {
			assertEquals("Expected: minobex key", e.getMessage());
		}
		VhfFile file = new VhfFile();
		file.getComponents().add(new VhfComponent(Type.LEFT, "../left"));
		try {
			file.save(Files.createTempDirectory("vhf").toFile());
			fail("name");
		} catch (IOException e) {
			assertEquals("Illegal component name: ../left", e.getMessage());
		}
		File full = Files.createTempDirectory("vhf").toFile();
		Files.createSymbolicLink(new File(full, "left").toPath(), new File("/dev/full").toPath());
		try {
			sample().save(full);
			fail("disk full");
		} catch (IOException e) {
			assertEquals("Cannot write component: left", e.getMessage());
		}
	}

	@Test
	public void stringsAreWrittenInTheMinobexCharacterSet() throws Exception {
		assertTrue(MinobexCharset.isValidCharacter('\u20AC'));
		assertFalse(MinobexCharset.isValidCharacter('\u0000'));
		assertFalse(MinobexCharset.isValidCharacter('\u2713'));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		VhfUtils.writeString(out, "\u20AC\u2713");
		assertEquals(Arrays.toString(new byte[] { (byte) 0x80, '?', 0 }), Arrays.toString(out.toByteArray()));
		assertEquals("\u20AC?", VhfUtils.readString(new ByteArrayInputStream(out.toByteArray())));
	}
}
