/*
 * Runs each tool either in this JVM while capturing what it prints, or in a child JVM started in a
 * fresh temporary folder, then compares written files or printed text with expected strings. Files
 * are written in the default charset and read back joined with \n, and printed line separators
 * become \n, so the expectations hold on any platform.
 */
package nl.minobex.booster;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;

import nl.minobex.booster.language.LanguageConverter;
import nl.minobex.booster.language.LanguageKeyCheck;
import nl.minobex.booster.language.LanguageOutputExplicitAccentCheck;
import nl.minobex.booster.language.LanguageOutputImplicitAccentCheck;
import nl.minobex.booster.vhf.Keys;
import nl.minobex.booster.vhf.VhfComponent;
import nl.minobex.booster.vhf.VhfFile;
import nl.minobex.booster.vhf.VhfLanguageRule;
import nl.minobex.booster.vhf.VhfSymbolRule;
import nl.minobex.booster.vhf.VhfTester;
import nl.minobex.booster.vhf.VhfUtils;
import nl.minobex.booster.vhf.symbol.StringOutput;

/**
 * Each command-line tool on input made in a temporary folder.
 */
public class ToolsTest {

	/**
	 * setUp creates a new folder for each test; run makes it the child's working folder, so tools
	 * that open relative paths find the files written there.
	 */
	private File dir;

	private interface Tool {
		void run() throws Exception;
	}

	@Before
	public void setUp() throws Exception {
		dir = Files.createTempDirectory("tools").toFile();
	}

	private File write(String path, String... lines) throws Exception {
		File file = new File(dir, path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), Arrays.asList(lines), Charset.defaultCharset());
		return file;
	}

	private String read(String path) throws Exception {
		// Lines are joined by \n with none at the end, so a file written with lines a and b reads
		// back as a, \n, b.
		return String.join("\n", Files.readAllLines(new File(dir, path).toPath(), Charset.defaultCharset()));
	}

	// runs the tool's main in a child JVM whose working folder is dir
	private String run(String mainClass) throws Exception {
		// The child uses the running JVM and class path so it sees the same classes, and standard
		// error is merged so failures show up in the captured output.
		Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").toString(), "-cp",
				System.getProperty("java.class.path"), mainClass).directory(dir).redirectErrorStream(true).start();
		// Reading to the end of the stream before waitFor keeps the child from blocking on a full
		// output pipe.
		String output = new String(process.getInputStream().readAllBytes(), Charset.defaultCharset());
		// The captured output becomes the failure message when the exit code is not 0.
		assertEquals(output, 0, process.waitFor());
		return output.replace(System.lineSeparator(), "\n");
	}

	private static String printed(Tool tool) throws Exception {
		PrintStream out = System.out;
		PrintStream err = System.err;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		// This is set after setOut, so standard error goes into the same buffer and both streams
		// interleave in one string.
		System.setErr(System.out);
		try {
			tool.run();
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		return buffer.toString().replace(System.lineSeparator(), "\n");
	}

	@Test
	public void bstTesterWritesATextFilePerComponent() throws Exception {
		VhfFile file = new VhfFile();
		file.getComponents().add(new VhfComponent(VhfComponent.Type.LEFTMIDDLERIGHT, "leftmiddleright"));
		file.getComponents().get(0).add(new VhfLanguageRule(new Keys("zs2K"), "zak"));
		file.getComponents().add(new VhfComponent(VhfComponent.Type.STRUCTURE, "structure"));
		file.getComponents().get(1).add(VhfUtils.newRule(VhfComponent.Type.STRUCTURE, "leftmiddleright"));
		file.save(new FileOutputStream(new File(dir, "GriffelMediaPlayer.bst")));

		run("BstTester");
		// Each component becomes a file under bst named after it, with one line per rule: the
		// language rule as its keys, a space and its output, and the structure rule as its single
		// name.
		assertEquals("zs2K zak", read("bst/leftmiddleright"));
		assertEquals("leftmiddleright", read("bst/structure"));
	}

	@Test
	public void vhfTesterCompilesAndReadsBackATextFolder() throws Exception {
		File org = write("org/Test/left", "zs s\u00B7a", "t t").getParentFile();
		write("org/Test/symbols", "str(\"x\",YN-)+~zs # x", "vk(P16+65=-1,NNN)$=\\1 # shift a", "act(3,NNN)~_ # caps");
		new File(dir, "vhf").mkdirs();
		String vhf = new File(dir, "vhf/Test.vhf").toString();
		VhfTester.compileVhf(org, vhf);
		VhfTester.decompileVhf(vhf, new File(dir, "tmp/Test"));
		assertEquals(read("org/Test/left"), read("tmp/Test/left"));
		assertEquals(read("org/Test/symbols"), read("tmp/Test/symbols"));
	}

	@Test
	public void huffmanTestPrintsTrue() throws Exception {
		assertEquals("true\n", run("nl.minobex.booster.vhf.HuffmanTest"));
	}

	@Test
	public void languageConverterWritesOrgFolders() throws Exception {
		write("raw/left", "+s+t|| sta", "+z|| «a1»e");
		write("raw/middle", "+1+2|| ·ae");
		write("raw/right", "+K+T|| kt", "+K|| m\u00FCll");
		write("raw/leftmiddle", "+s+2|| sa·ai");
		// Raw lines become key-output lines in org/Test; for example, +s+t|| sta becomes st st·a
		// and +K+T|| kt becomes KT kt.
		LanguageConverter.convertLanguage(new File(dir, "raw").toString(), new File(dir, "org/Test").toString());
		assertEquals("st st\u00B7a\nz \u00E9", read("org/Test/left"));
		assertEquals("12 ae", read("org/Test/middle"));
		assertEquals("KT kt\nK m\u00B7\u00FCll", read("org/Test/right"));
		assertEquals("s2 s\u00B7aai", read("org/Test/leftmiddle"));

		File v2s = new File(dir, "Test.v2s");
		// The file is written in IBM850 with CRLF endings. After conversion, vk(16=-1,NNN) reads
		// back as vk(16=255,NNN), and the space after str( is gone.
		Files.write(v2s.toPath(), "str( \"x\",NNN)~sz # ?\r\nvk(16=-1,NNN)~\\1 # del\r\n".getBytes("IBM850"));
		LanguageConverter.convertSymbols(v2s.toString(), new File(dir, "org/Symbols").toString());
		assertEquals("str(\"x\",NNN)~zs # x\nvk(16=255,NNN)~\\1 # del", read("org/Symbols/symbols"));
		// The converted symbols line parses back into a rule whose output is a StringOutput
		// holding x.
		assertEquals(new StringOutput("x"), new VhfSymbolRule(read("org/Symbols/symbols").split("\n")[0]).getOutput());
	}

	@Test
	public void languageKeyCheckReportsKeysNotJoinedByPlus() throws Exception {
		final File keys = write("keys", "+z+s|| zs", "z+s|| zs");
		final Set<Character> used = new TreeSet<Character>();
		// The correctly joined first line is not reported, while the second is reported twice,
		// with 0 and with 2. used collects the characters of both key parts in sorted order.
		assertEquals(keys + " 0 z+s|| zs\n" + keys + " 2 z+s|| zs\n", printed(() -> LanguageKeyCheck.checkFile(used, keys)));
		assertEquals("[+, s, z]", used.toString());
	}

	@Test
	public void explicitAccentCheckReportsVowelsInTheLeftPart() throws Exception {
		final File left = write("left", "zs zs", "zn nan", "z za");
		final File middle = write("middle", "z2 za\u00B7a", "z2 z\u00B7a");
		// From the left file, zn nan and z za are reported and zs zs is not; from the middle file,
		// only z2 za·a is reported.
		assertEquals(left + " zn nan\n" + left + " z za\n" + middle + " z2 za\u00B7a\n", printed(() -> {
			LanguageOutputExplicitAccentCheck.checkLFile(left);
			LanguageOutputExplicitAccentCheck.checkMFile(middle);
		}));
	}

	@Test
	public void implicitAccentCheckReportsAccentsAndMisplacedMarks() throws Exception {
		final File right = write("right", "K k", "K \u00E9", "K \u00ABa");
		final File middleRight = write("middleright", "2K \u00B7a", "2K a", "2K \u00B7a\u00B7\u00AB");
		assertEquals(right + " K \u00E9\n" + right + " K \u00ABa\n" + middleRight + " 2K a\n" + middleRight
				+ " 2K \u00B7a\u00B7\u00AB\n", printed(() -> {
					// The right file reports K é and K «a, and the middle-right file reports 2K a
					// and 2K ·a·«.
					LanguageOutputImplicitAccentCheck.checkLRFile(right, "\u00AB");
					LanguageOutputImplicitAccentCheck.checkMFile(middleRight, "\u00B7");
				}));
	}

	@Test
	public void dumpAchterPrintsTheSuffixTable() throws Exception {
		write("tmp/Achtervoegsels/right", "K bakker", "T bakkers", "R bak");
		write("tmp/Achtervoegsels/right_achter", "K bakke");
		// DumpAchter finds tmp/Achtervoegsels through its working folder, so it runs as a child
		// JVM whose working folder is dir.
		assertEquals("bak\n;er;alt_er;ers;alt_ers;e;alt_e;en;alt_en\nbakk;1;0;1;0;0;1;0;0\n", run("DumpAchter"));
	}

	@Test
	public void dumpAchter2PrintsTheSuffixTableOfStems() throws Exception {
		write("org/Achtervoegsels/right_achter2", "K bakken", "T en");
		assertEquals(";er;ers;e;en\n;0;0;0;1\nbakk;0;0;0;1\n", run("DumpAchter2"));
	}

	@Test
	public void dumpVoorPrintsThePrefixTable() throws Exception {
		write("tmp/Voorvoegsels/left", "zs bekijk", "hzs gekijk", "z kijk");
		assertEquals("kijk\n;be;alt_be;ge;alt_ge;ver;alt_ver\nkijk;1;0;0;1;0;0\n", run("DumpVoor"));
	}

	@Test
	public void usedChordsPrintsTheLeftChordsOfAWordList() throws Exception {
		write("C:/eclipseData/VeloTrainer/java/nl/griffelservices/velotrainer/minobex/nl/WordsWithChords.txt",
				"zs1K:t2 woord", "^zs3 zo");
		assertEquals("t\nzs\n2\n", run("UsedChords"));
	}
}
