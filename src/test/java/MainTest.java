/*
 * Runs Main as a separate JVM in a temporary working directory, using the compiled classes and the
 * current library path, and checks its merged output lines. One test supplies a com65 file of
 * sensor lines and expects 3000 identical data lines followed by a final deinit line. The other
 * test supplies no file and expects an init error and no deinit.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class MainTest {

	@TempDir
	Path dir;

	/** Starts Main in dir as its users do, and returns its output lines. */
	private List<String> runMain() throws Exception {
		Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"-Djava.library.path=" + System.getProperty("java.library.path"),
				"-cp", Paths.get("target", "classes").toAbsolutePath().toString(), "Main")
				.directory(dir.toFile()).redirectErrorStream(true).start();
		// All output is read before waitFor, so a full pipe cannot stall Main, and the one-minute
		// limit fails the test if Main hangs.
		List<String> lines = new String(p.getInputStream().readAllBytes()).lines().toList();
		assertTrue(p.waitFor(1, TimeUnit.MINUTES));
		return lines;
	}

	@Test
	public void printsThePortsSensorValues() throws Exception {
		Files.writeString(dir.resolve("com65"),
				"3 0 1\n4 0 2\n5 0 3\n6 0 4\n7 0 5\n8 0 6\n9 0 7\n10 0 8\n11 0 9\n15 0 10\n16 0 -11\n17 0 12\n");
		List<String> out = runMain();
		assertTrue(out.contains("[Main] Dll init ok"));
		String data = "[Main] RawSensorData ACC(1, 2, 3) \tGYRO(4, 5, 6) \tMAG(7, 8, 9) \tDCM(10, -11.0, 12.0)";
		assertEquals(3000, out.stream().filter(data::equals).count());
		assertEquals("[Main] Dll deinit ok", out.get(out.size() - 1));
	}

	@Test
	public void stopsWhenThePortIsMissing() throws Exception {
		List<String> out = runMain();
		assertTrue(out.contains("[Main] Dll init ERROR -1"), out.toString());
		assertFalse(out.stream().anyMatch(l -> l.contains("deinit")));
	}
}
