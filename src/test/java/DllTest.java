/*
 * Checks Dll in two modes. With a com1 file passed to init, the camera roll and nick values given
 * to the setters come back unchanged through getData, and a setter called after deinit prints an
 * error. With initSim, a thousand rounds of readings stay inside fixed ranges, and the camera
 * setters print nothing. The printed helper captures standard output for these output checks.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class DllTest {

	/** What run prints to System.out. */
	private static String printed(Runnable run) {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// Autoflush is on so every write reaches buf before buf is read.
		System.setOut(new PrintStream(buf, true));
		try {
			run.run();
		} finally {
			// Restored in finally, so a run that throws cannot leave later tests writing into buf.
			System.setOut(out);
		}
		return buf.toString();
	}

	@Test
	public void camMountSetsRawRollAndNick(@TempDir Path dir) throws Exception {
		Path port = Files.writeString(dir.resolve("com1"), "54 0 0\n");
		Dll dll = new Dll();
		assertEquals(0, dll.init(1, port.toString()));
		dll.setCamRoll(120);
		dll.setCamNick(-45);
		assertEquals(120, dll.getData(5, 54, 0));
		assertEquals(-45, dll.getData(5, 54, 1));
		assertEquals(0, dll.deinit());
		assertTrue(printed(() -> dll.setCamRoll(1)).startsWith("[JavaDLL] setCamRoll ERROR -1"));
	}

	@Test
	public void simulationStaysInRangeWithoutNativeCalls() {
		Dll dll = new Dll();
		assertEquals(0, dll.initSim());
		for (int i = 0; i < 1000; i++) {
			for (int v : new int[] { dll.getDCMRoll(), dll.getDCMYaw() })
				assertTrue(v >= 287 && v <= 386, "" + v);
			for (int v : new int[] { dll.getDCMNick(), dll.getACCx(), dll.getACCy(), dll.getACCz(), dll.getGYROx(),
					dll.getGYROy(), dll.getGYROz(), dll.getMAGx(), dll.getMAGy(), dll.getMAGz() })
				assertTrue(v >= -473 && v <= -374, "" + v);
		}
		assertEquals("", printed(() -> {
			dll.setCamRoll(1);
			dll.setCamNick(1);
		}));
	}
}
