/*
 * Merges many SQL update files into one UTF-8 file per folder group, each written to the working
 * directory. main builds the output paths, shows a prompt through Popups, then calls fillFile once
 * per group in a fixed order. For each group, fillFile gets matching files from DirScanner, reads
 * each one relative to the working directory and appends it to the group's output file. The static
 * itFileSQL is shared by every call and is replaced on each one.
 */
package core;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Iterator;

import tools.DirScanner;
import tools.Popups;

/**
 * Combines the SQL files of each update folder into one UTF-8 file per folder.
 */
public class SQLCombine {

	/**
	 * Holds the scan result of the current fillFile call, which its next call overwrites.
	 */
	private static Iterable<File> itFileSQL;
	String	custom = "/custom/";
	String reanemu = "/world/reanemu/";
	String translations = "/traducciones/";
	String world = "/world/";
	String characters = "/characters/";
	String auth = "/auth/";
	String charrean = "/characters/reanemu";
	String authrean = "/auth/reanemu";
	
	File worldall = new File(System.getProperty("user.dir")+"/All_World_Updates.sql");
	File reanall = new File(System.getProperty("user.dir")+"/All_World_Rean.sql");
	File customall;
	File translationsall;
	File charactersall;
	File authall;
	File allcharrean = new File(System.getProperty("user.dir")+"/All_Characters_Rean.sql");
	File allauthrean = new File(System.getProperty("user.dir")+"/All_Auth_Rean.sql");
	public SQLCombine()
	{
		customall = new File(System.getProperty("user.dir")+"/All_World_Custom.sql");
		translationsall = new File(System.getProperty("user.dir")+"/All_World_Translations.sql");
		charactersall = new File(System.getProperty("user.dir")+"/All_Characters_Updates.sql");
		authall = new File(System.getProperty("user.dir")+"/All_Auth_Updates.sql");
	}
	
	/**
	 * Writes every SQL file that DirScanner matches for dir into file, in the order the iterator
	 * yields them.
	 */
	private void fillFile(File file,String dir) throws IOException {
		
		// The general folders leave out the subfolders that get combined into their own files
		if (dir.equals("/world/")){
			itFileSQL = DirScanner.scan("*"+dir+"*.sql", "-*/reanemu/*","-*/custom/*","-*/traducciones/*");	
		}
		else if (dir.equals("/characters/")) {
			itFileSQL = DirScanner.scan("*"+dir+"*.sql", "-*/reanemu/*");
		}
		else if (dir.equals("/auth/")) {
			itFileSQL = DirScanner.scan("*"+dir+"*.sql", "-*/reanemu/*");
		}
		else itFileSQL = DirScanner.scan("*"+dir+"*.sql");
		Iterator<File> it = itFileSQL.iterator();
		File tmpfile;
		String zeile = null;
		// Opening the output stream replaces any earlier file of that name, and the explicit
		// charset keeps the output UTF-8 whatever the platform default is.
		BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(
                new FileOutputStream(file), "UTF8"));
		
		while(it.hasNext()) {
			tmpfile = it.next();
			System.out.println(System.getProperty("user.dir")+tmpfile);
	   	    // The "--" header is an SQL comment, so it marks where each source begins without
	   	    // changing what the combined script runs.
	   	    bw.write("-- "+tmpfile.getName());
	   	    bw.newLine();
	   	    BufferedReader br = new BufferedReader(new InputStreamReader(
	   	    		new FileInputStream(System.getProperty("user.dir")+tmpfile), "UTF8"));
	   	    while ((zeile = br.readLine()) != null) {
	   	     bw.write(zeile);
	   	     bw.newLine();
	   	    }
	   	    br.close();
	   	 // The blank line separates the end of one source file from the next header.
	   	 bw.newLine();	   	    
		}	  
        bw.close();
	}


	public static void main(String[] args) {
		System.out.println("Default Encoding = "+System.getProperty("file.encoding"));
		System.setProperty("file.encoding", "UTF-8");
		System.out.println("Default Encoding = "+System.getProperty("file.encoding"));
		SQLCombine sqlcomb = new SQLCombine();
		try {	
			Popups.write("Do you wish to start combination of SQL-Files?");
			
			// The general world, characters and auth files come first, and the subfolder groups
			// they exclude follow.
			sqlcomb.fillFile(sqlcomb.worldall,sqlcomb.world);
			sqlcomb.fillFile(sqlcomb.charactersall,sqlcomb.characters);
			sqlcomb.fillFile(sqlcomb.authall,sqlcomb.auth);
			sqlcomb.fillFile(sqlcomb.reanall,sqlcomb.reanemu);
			sqlcomb.fillFile(sqlcomb.customall,sqlcomb.custom);
			sqlcomb.fillFile(sqlcomb.translationsall,sqlcomb.translations);
			sqlcomb.fillFile(sqlcomb.allcharrean,sqlcomb.charrean);
			sqlcomb.fillFile(sqlcomb.allauthrean,sqlcomb.authrean);
			
			Popups.write("Successfully finshed. Please check that all files are converted correctly to UTF8");
		} catch (IOException e) {
			e.printStackTrace();
		}	
	}

}
