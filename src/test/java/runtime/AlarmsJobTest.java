/*
 * Runs AlarmsJob against a local PlcServer that serves alarm and group files from a temp folder,
 * capturing standard output. The output is checked for paging, for group names and IDs, and for a
 * normal run when F names no file.
 */
package runtime;

import static org.junit.jupiter.api.Assertions.assertEquals;

import _3S.CoDeSys.WebVisu.VisuApplication;
import _3S.CoDeSys.WebVisu.VisuConnection;
import _3S.CoDeSys.WebVisu.VisuGlobals;
import plc.PlcServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AlarmsJobTest
{
	@Test
	void pagesWithTheGroupsFileAndNoFilterWhenItsFileIsMissing(@TempDir Path folder) throws Exception
	{
		// The trailing TYPE=value fields appear in the output as the trigger and the two latches.
		Files.write(folder.resolve("alarms.txt"), List.of("1 0 1 10 1 5 6 7 8 BOOL=TRUE INT=-2 NONE=0",
		    "2 0 9 10 2 1 2 3 4 REAL=1.5 DWORD=7 NONE=0", "1 1 1 10 3 0 0 0 0 INT=3 NONE=0 NONE=0"));
		// Pumps lists no IDs, so its row reports id=null; the Motors row gets 102, its second ID.
		Files.write(folder.resolve("G.groups"), List.of("# handle name IDs", "1 Motors 101 102", "2 Pumps"));
		PlcServer plc = new PlcServer(folder, 0, "App");
		plc.start();
		VisuGlobals.connection = new VisuConnection(new URL("http://127.0.0.1:" + plc.getPort() + "/"), 0);
		VisuGlobals.application = new VisuApplication("App");
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Standard output goes to an autoflushing stream. The finally block restores it and stops
		// the server even if the job throws.
		System.setOut(new PrintStream(printed, true));
		try
		{
			AlarmsJob.run(new String[] { "1", "1", "G", "F" });
		}
		finally
		{
			System.setOut(out);
			plc.stop();
		}
		// Lines starting with GET are dropped before the comparison.
		assertEquals(List.of("count: 3 (data block total 3)", "page 1: 1 rows, row id 2",
		    "  last=1 active=2 inactive=3 acknowledge=4 group=Pumps id=null state=2 trigger=Real(10):1.5 Float latch1=DWord(19):7 Long latch2=None(0):null",
		    "page 2: 1 rows, row id 3",
		    "  last=0 active=0 inactive=0 acknowledge=0 group=Motors id=102 state=3 trigger=Int(3):3 Short latch1=None(0):null latch2=None(0):null"),
		    printed.toString().lines().filter(l -> !l.startsWith("GET")).toList());
	}
}
