package tools;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Finds the files below the folder the program was started in whose paths match wildcard patterns.
 */
public class DirScanner {

	/**
	 * Returns the files below user.dir as paths from that folder (e.g. /world/a.sql), sorted by path.
	 * A "*" stands for any characters; a file is taken when it matches a plain pattern and no pattern beginning with "-".
	 */
	public static Iterable<File> scan(String... patterns) throws IOException {
		Path root = Paths.get(System.getProperty("user.dir"));
		// The walk is lazy and holds directory handles, so the list is collected before the stream
		// closes.
		try (Stream<Path> walk = Files.walk(root)) {
			return walk.filter(Files::isRegularFile)
					.map(p -> "/" + root.relativize(p).toString().replace(File.separatorChar, '/'))
					.filter(path -> matches(path, patterns))
					.sorted()
					.map(File::new)
					.collect(Collectors.toList());
		}
	}

	private static boolean matches(String path, String... patterns) {
		boolean taken = false;
		for (String pattern : patterns) {
			if (pattern.startsWith("-")) {
				// An exclusion match rejects the file whatever the pattern order.
				if (path.matches(regex(pattern.substring(1)))) return false;
			}
			else if (path.matches(regex(pattern))) taken = true;
		}
		// With no patterns, or only "-" patterns, no file is taken.
		return taken;
	}

	private static String regex(String pattern) {
		return "\\Q" + pattern.replace("*", "\\E.*\\Q") + "\\E";
	}
}
