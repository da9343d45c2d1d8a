/*
 * Builds a tree of SQL update folders in a temporary directory, points user.dir at it, runs main
 * without a screen, then compares each written file line by line against a header naming the
 * source file, its lines and a trailing blank line.
 */
package core;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the program in a folder of SQL update folders and reads the files it writes.
 */
public class SQLCombineTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void combinesEachFolderIntoItsOwnFile() throws IOException {
		write("world/2013_01_01_world.sql", "INSERT a;", "DELETE a;");
		write("world/2014_03_01_world.sql", "UPDATE b;", "UPDATE c;");
		// The text file is absent from every expected output, so only .sql files are combined.
		write("world/notes.txt", "not sql");
		// Subfolder scripts are expected in their own files, not in All_World_Updates.sql.
		write("world/reanemu/r.sql", "REAN;");
		write("world/custom/c.sql", "CUSTOM;");
		write("characters/reanemu/cr.sql", "CHARREAN;");
		// The accented character checks that text keeps its encoding through the round trip.
		write("world/traducciones/es.sql", "UPDATE t SET n='Misión';");
		System.setProperty("user.dir", dir.getRoot().getPath());
		// Headless mode makes any popup print to the console instead of blocking on a dialog.
		System.setProperty("java.awt.headless", "true");

		SQLCombine.main(new String[0]);

		assertEquals(Arrays.asList("-- 2013_01_01_world.sql", "INSERT a;", "DELETE a;", "",
				"-- 2014_03_01_world.sql", "UPDATE b;", "UPDATE c;", ""), read("All_World_Updates.sql"));
		assertEquals(Arrays.asList("-- r.sql", "REAN;", ""), read("All_World_Rean.sql"));
		assertEquals(Arrays.asList("-- c.sql", "CUSTOM;", ""), read("All_World_Custom.sql"));
		assertEquals(Arrays.asList("-- cr.sql", "CHARREAN;", ""), read("All_Characters_Rean.sql"));
		assertEquals(Arrays.asList("-- es.sql", "UPDATE t SET n='Misión';", ""), read("All_World_Translations.sql"));
		// No auth folder exists, yet readAllLines would throw on a missing file, so an empty file
		// is expected.
		assertEquals(Collections.emptyList(), read("All_Auth_Updates.sql"));
	}

	private void write(String path, String... lines) throws IOException {
		File file = new File(dir.getRoot(), path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), Arrays.asList(lines));
	}

	private List<String> read(String name) throws IOException {
		return Files.readAllLines(new File(dir.getRoot(), name).toPath());
	}
}
