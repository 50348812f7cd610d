package app.bridge;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class FileSystemApi {
	/**
	 * Captured once, when the class is first loaded. The path fields below call methods on it
	 * during static initialisation, so KonyMain.getAppContext() must already return a context by
	 * then. Otherwise class loading fails.
	 */
	private static final Context appContext = KonyMain.getAppContext();
	
	/**
	 * The <i>internal</i> cache directory of the application.
	 */
	public static final String cacheDirectoryPath = appContext.getCacheDir()
			.getAbsolutePath();

	/**
	 * The <i>internal</i> files directory of the application.
	 */
	public static final String filesDirectoryPath = appContext.getFilesDir()
			.getAbsolutePath();

	/**
	 * Separates successive levels in a <i>file path</i>
	 */
	public static final String fileSeparator = File.separator;

	/**
	 * Value of APPLICATION_RAW_DIRECTORY.
	 */
	public static final String rawFolderName = "app.raw";

	/**
	 * Value of APPLICATION_DIRECTORY; empty on Android.
	 */
	public static final String appDirectoryName = "";

	/**
	 * Value of APPLICATION_SUPPORT_DIRECTORY; empty on Android.
	 */
	public static final String appSupportDirectoryName = "";

	/**
	 * Name of a database that is never created; only used to find the
	 * database directory.
	 */
	public static final String dummyDatabaseName = "dummyDB";

	private static final String logTag = "KonyFileSystem";

	/**
	 * The DIR_ values 1-7 and the STATE_ values 8-18 are the numbers scripts pass in and receive
	 * back. Changing them changes what callers must send or compare against.
	 */
	public static final int DIR_MUSIC = 1;
	public static final int DIR_PODCASTS = 2;
	public static final int DIR_RINGTONES = 3;
	public static final int DIR_ALARMS = 4;
	public static final int DIR_NOTIFICATIONS = 5;
	public static final int DIR_PICTURES = 6;
	public static final int DIR_MOVIES = 7;
	
	public static final int STATE_UNKNOWN = 8;
	public static final int STATE_REMOVED = 9;
	public static final int STATE_UNMOUNTED = 10;
	public static final int STATE_CHECKING = 11;
	public static final int STATE_NO_FS = 12;
	public static final int STATE_MOUNTED = 13;
	public static final int STATE_MOUNTED_RO = 14;
	public static final int STATE_SHARED = 15;
	public static final int STATE_BAD_REMOVAL = 16;
	public static final int STATE_UNMOUNTABLE = 17;
	public static final int STATE_EJECTING = 18;

	// Creates a voltmx.io.File JS object for the given path
	public static LocalFile createJsFile(String path) {
		// The created object is cast to LocalFile, so a different object from the VM would throw
		// ClassCastException here.
		return (LocalFile) KonyJSVM.createJSObject("voltmx.io.File",
				new Object[] { path });
	}

	public static boolean isExternalStorageMounted() {
		String storageState = Environment.getExternalStorageState();

		// A read-only mount counts as mounted, so callers must not assume they can write.
		if (storageState.equals(Environment.MEDIA_MOUNTED)
				|| storageState.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
			return true;
		}

		return false;
	}

	public static String getExternalStorageDirectoryPath() {
		// The result is returned as is, without checking whether the storage is mounted. Use
		// isExternalStorageMounted for that.
		File directory = Environment.getExternalStorageDirectory();
		String directoryPath = null;

		if (directory != null) {
			directoryPath = directory.getAbsolutePath();
		}

		return directoryPath;
	}

	/**
	 * A new map is built on every call. APPLICATION_RAW_DIRECTORY is the folder name only, not a
	 * full path. APPLICATION_DIRECTORY and APPLICATION_SUPPORT_DIRECTORY are empty strings.
	 */
	public static HashMap<String, String> getPathConstants() {
		HashMap<String, String> constants = new HashMap<String, String>();
		constants.put("FILE_PATH_SEPARATOR", fileSeparator);
		constants.put("APPLICATION_CACHE_DIRECTORY", cacheDirectoryPath);
		constants.put("APPLICATION_DATA_DIRECTORY", filesDirectoryPath);
		constants.put("APPLICATION_RAW_DIRECTORY", rawFolderName);
		constants.put("APPLICATION_DIRECTORY", appDirectoryName);
		constants.put("APPLICATION_SUPPORT_DIRECTORY", appSupportDirectoryName);

		return constants;
	}

	/**
	 * Returns the app-specific directory to use for database (SQLite) files.
	 * 
	 * @return the app-specific directory to use for database (SQLite) files
	 */
	public static String getDatabaseDirectory() {

		String databaseDirectoryPath;
		// app type 3 is a child app
		if (KonyMain.getAppType() == 3 && KonyMain.separateChildAppData) {
			databaseDirectoryPath = AppLoader.getAppPaths().getDatabaseDirectory();
		} else {
			// getDatabasePath only builds a path and does not create the database. The substring
			// keeps everything up to and including the last "/". For example,
			// ".../databases/dummyDB" becomes ".../databases/", so this branch always returns a
			// path ending in a slash.
			String databasePath = appContext.getDatabasePath(dummyDatabaseName).getPath();
			databaseDirectoryPath = databasePath.substring(0,
					databasePath.lastIndexOf("/") + 1);
		}
		File databaseDirectory = new File(databaseDirectoryPath);

		// make sure that this directory exists
		if (!databaseDirectory.exists()) {
			databaseDirectory.mkdirs();
		}

		return databaseDirectoryPath;
	}

	/**
	 * Copies a file from the application's raw resources (or, for child apps,
	 * from their raw directory) to a path on the local filesystem.
	 * 
	 * @param params
	 *            params[0] is the name of the raw file, params[1] the
	 *            destination path
	 * @return a voltmx.io.File object for the destination path
	 */
	public static Object copyBundledRawFileTo(Object[] params) {
		// Error codes used by this method: 101 for too few arguments, 100 for a bad or missing
		// source or destination name, and 106 for I/O failures.
		if (params.length < 2) {
			throw new LuaError(
					"Invalid number of arguments to api copyBundledRawFileTo",
					101);
		}

		String sourceFilePath = null;
		String destinationFilePath = null;

		if (params[0] instanceof String) {
			// Names are trimmed before the emptiness check, so a whitespace-only name is rejected
			// like an empty one.
			sourceFilePath = params[0].toString().trim();
		} else {
			throw new LuaError("Invalid Source file name. ", 100);
		}

		if (sourceFilePath.length() == 0) {
			throw new LuaError("Invalid Source file name. ", 100);
		}

		if (params[1] instanceof String) {
			destinationFilePath = params[1].toString().trim();
		} else {
			throw new LuaError("Invalid destination file name. ", 100);
		}
		if (destinationFilePath.length() == 0) {
			throw new LuaError("Invalid destination file name. ", 100);
		}

		File out = new File(destinationFilePath);
		FileOutputStream fos = null;
		InputStream in = null;

		Context context = KonyMain.getAppContext();
		try {
			// A child app first looks for the file in its own raw directory. Only if that file
			// does not exist does it fall back to the packaged raw resources.
			boolean useNativeRaw = true;
			if (KonyMain.getAppType() == 3) {
				String folderName = AppLoader.getAppPaths().getRawDirectoryUrl();
				String fileFullName = folderName +"/"+ sourceFilePath;
				File resourceFile = new File(fileFullName);
				if (resourceFile.exists())
					in = new FileInputStream(resourceFile);
				if( in == null){
					useNativeRaw = true;
					CommonUtil.closeQuietly(in);
				} else {
					useNativeRaw = false;
				}
			}
			if (useNativeRaw) {
				// Raw resource names carry no extension, so everything from the first dot onward
				// is cut off. For example, "data.v2.json" is looked up as "data".
				if (sourceFilePath.indexOf(".") != -1) {
					sourceFilePath = sourceFilePath.substring(0,
							sourceFilePath.indexOf("."));
				}
				int resId = context.getResources().getIdentifier(sourceFilePath,
						"raw", context.getPackageName());
				// getIdentifier returns 0 when no raw resource has that name.
				if (resId == 0) {
					throw new LuaError("Source file not found ", 100);
				}
				in = context.getResources().openRawResource(resId);
			}
		} catch (IOException e) {
			CommonUtil.closeQuietly(in);
			throw new LuaError(
					"unknown error accesing source file :" + e.getMessage(),
					106);
		}
		// The destination is opened only after the source was found. A missing source therefore
		// leaves the destination untouched. An existing destination file is overwritten, not
		// appended to, and parent directories are not created.
		try {
			fos = new FileOutputStream(out);
			// 5 * 1024 = 5120 bytes are copied per read.
			byte[] buff = new byte[5 * 1024];

			int read; // Store number of bytes we actually read
			while ((read = in.read(buff)) != -1) {
				fos.write(buff, 0, read); // Write out the bytes
			}
			return createJsFile(destinationFilePath);
		} catch (IOException e) {
			throw new LuaError("unknown error accessing destination file"
					+ e.getMessage(), 106);
		} finally {
			// Both streams are closed on success and on failure. If a write fails, the partly
			// written destination file is left in place.
			CommonUtil.closeQuietly(fos);
			CommonUtil.closeQuietly(in);
		}
	}

	/**
	 * Returns the URL of the raw resources directory, ending with a slash.
	 */
	public static String getRawDirectoryUrl() {
		String folderName;
		String rawFolderFullPath = "app.raw";
		if (KonyMain.getAppType() == 3) {
			rawFolderFullPath = AppLoader.getAppPaths().getRawDirectoryUrl();
			// Both branches end with "/" so a caller can append a raw file name directly.
			folderName = rawFolderFullPath + "/";
		} else {
			folderName = "android.resource://" + appContext.getPackageName() + "/raw/";
		}
		return folderName;
	}

	/**
	 * Returns the app-specific directory to use for internal data storage.
	 * 
	 * @return the app-specific directory to use for internal data storage
	 */
	public static String getAppDataDirectory() {
		String filesDirectoryPathLocal = filesDirectoryPath;
		// Child apps get their own data directory only when separateChildAppData is set. Otherwise
		// they share the host's files directory.
		if (KonyMain.getAppType() == 3 && KonyMain.separateChildAppData) {
			filesDirectoryPathLocal = AppLoader.getAppPaths().getAppDataDirectory();
			File filesDirectoryFile = new File(filesDirectoryPathLocal);
			if (!filesDirectoryFile.exists()) {
				filesDirectoryFile.mkdirs();
			}
		}
		return filesDirectoryPathLocal;
	}

	/**
	 * @return the cache directory; child apps get their own subdirectory
	 */
	public static String getAppCacheDirectory() {
		String cacheDirectoryPathLocal = cacheDirectoryPath;
		if (KonyMain.getAppType() == 3) {
			// Unlike data and database paths, a child app's cache is always separated, as a
			// subdirectory named by AppLoader.getPathName(). This does not depend on
			// separateChildAppData.
			cacheDirectoryPathLocal = cacheDirectoryPathLocal + "/" + AppLoader.getPathName();
			File cacheFile = new File(cacheDirectoryPathLocal);
			if (!cacheFile.exists()) {
				cacheFile.mkdirs();
			}
		}

		return cacheDirectoryPathLocal;
	}

	/**
	 * Returns the path of the app-specific external files directory of the
	 * requested type, or null if it is unavailable.
	 */
	public static String getExternalFilesDirectory(Object[] params) {
		String type = null;
		File externalFilesDirectory = null;

		if (params.length > 0) {
			Object val = CommonUtil.convertToType(params[0], CommonUtil.TYPE_NUMBER);

			if (val == null) {
				// do nothing
			} else {
				// intValue truncates, so 6.9 selects DIR_PICTURES. A non-numeric argument or an
				// unlisted key leaves type null. getExternalFilesDir(null) then returns the root
				// of the app's external files directory.
				int key = ((Double) val).intValue();

				if (key == DIR_MUSIC)
					type = Environment.DIRECTORY_MUSIC;
				else if (key == DIR_PODCASTS)
					type = Environment.DIRECTORY_PODCASTS;
				else if (key == DIR_RINGTONES)
					type = Environment.DIRECTORY_RINGTONES;
				else if (key == DIR_ALARMS)
					type = Environment.DIRECTORY_ALARMS;
				else if (key == DIR_NOTIFICATIONS)
					type = Environment.DIRECTORY_NOTIFICATIONS;
				else if (key == DIR_PICTURES)
					type = Environment.DIRECTORY_PICTURES;
				else if (key == DIR_MOVIES)
					type = Environment.DIRECTORY_MOVIES;
				else {
					KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2,
							logTag, "Directory type is invalid");
				}

			}
		}
		externalFilesDirectory = KonyMain.getAppContext().getExternalFilesDir(type);

		return (externalFilesDirectory != null ? externalFilesDirectory.getAbsolutePath() : null);
	}

	/**
	 * @return the array of external files directory in SDCards/external storage locations.
	 */
	public static LuaTable getExternalFilesDirectories(Object[] params) {
		String type = null;
		LuaTable luaTable = new LuaTable();

		// getExternalFilesDirs exists from API 19. Its entries can be null for storage that is
		// currently unavailable, and those entries are skipped.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			File[] externalFilesDirectories;
			if (params.length > 0) {
				Object val = CommonUtil.convertToType(params[0], CommonUtil.TYPE_NUMBER);

				if (val == null) {
					// do nothing
				} else {
					int key = ((Double) val).intValue();

					if (key == DIR_MUSIC)
						type = Environment.DIRECTORY_MUSIC;
					else if (key == DIR_PODCASTS)
						type = Environment.DIRECTORY_PODCASTS;
					else if (key == DIR_RINGTONES)
						type = Environment.DIRECTORY_RINGTONES;
					else if (key == DIR_ALARMS)
						type = Environment.DIRECTORY_ALARMS;
					else if (key == DIR_NOTIFICATIONS)
						type = Environment.DIRECTORY_NOTIFICATIONS;
					else if (key == DIR_PICTURES)
						type = Environment.DIRECTORY_PICTURES;
					else if (key == DIR_MOVIES)
						type = Environment.DIRECTORY_MOVIES;
					else {
						KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2,
								logTag, "Directory type is invalid");
					}
				}
			}
			externalFilesDirectories = KonyMain.getAppContext().getExternalFilesDirs(type);

			if (externalFilesDirectories != null) {
				for (File dir : externalFilesDirectories) {
					if (dir != null) {
						luaTable.add(dir.getAbsolutePath());
					}
				}
			}
		} else {
			// below KitKat only the primary external files directory is available
			String path = getExternalFilesDirectory(params);
			if (path != null) {
				luaTable.add(path);
			}
		}
		
		// An empty result is returned as null, never as an empty table.
		if (luaTable.size() == 0) {
			return null;
		} else {
			return luaTable;
		}
	}
	
	/**
	 * Determines whether the external storage holding the given file (or the
	 * primary one) is emulated
	 * 
	 * @return true if external storage is emulated; false otherwise.
	 */
	public static boolean isExternalStorageEmulated(Object[] params) {
		try {
			if (params.length > 0) {
				File file = null;
				if (params[0] instanceof LocalFile) {
					file = ((LocalFile) params[0]).getFile();
				} else if (params[0] instanceof String) {
					file = new File((String) params[0]);
				}

				// The per-file overloads exist from API 21. Below that, or when the argument is
				// neither a LocalFile nor a String, the answer is for the primary external
				// storage.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && (file != null)) {
					return Environment.isExternalStorageEmulated(file);
				}
			}
		} catch (IllegalArgumentException e) {
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2, logTag, e.getMessage());
		}
		return Environment.isExternalStorageEmulated();
	}

	/**
	 * returns whether the external storage holding the given file (or the
	 * primary one) is removable
	 */
	public static boolean isExternalStorageRemovable(Object[] params) {
		try {
			if (params.length > 0) {
				File file = null;
				if (params[0] instanceof LocalFile) {
					file = ((LocalFile) params[0]).getFile();
				} else if (params[0] instanceof String) {
					file = new File((String) params[0]);
				}

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && (file != null)) {
					return Environment.isExternalStorageRemovable(file);
				}
			}
		} catch (IllegalArgumentException e) {
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2, logTag, e.getMessage());
		}
		return Environment.isExternalStorageRemovable();
	}

	/**
	 * Returns the application-specific cache directory on the primary
	 * shared/external storage device, or null if it is unavailable.
	 */
	public static String getExternalCacheDirectory() {
		String externalCacheDirectory = null;
		File dir = KonyMain.getAppContext().getExternalCacheDir();

		if (dir != null) {
			externalCacheDirectory = dir.getAbsolutePath();
		}

		return externalCacheDirectory;
	}
	
	/**
	 * @return the array of external cache directory in SDCards/external storage locations.
	 */
	public static LuaTable getExternalCacheDirectories() {
		LuaTable luaTable = new LuaTable();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			File[] externalCacheDirectories = KonyMain.getAppContext().getExternalCacheDirs();

			if (externalCacheDirectories != null) {
				for (File dir : externalCacheDirectories) {
					if (dir != null) {
						luaTable.add(dir.getAbsolutePath());
					}
				}
			}
		} else {
			// below KitKat only the primary external cache directory is available
			String path = getExternalCacheDirectory();
			if (path != null) {
				luaTable.add(path);
			}
		}

		if (luaTable.size() == 0) {
			return null;
		} else {
			return luaTable;
		}
	}

	/**
	 * @return path of the directory whose files are not backed up, or null
	 *         below Lollipop
	 */
	public static String getNoBackupDirectory() {
		File filesDir = null;
		// getNoBackupFilesDir exists from API 21, so older devices get null.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			filesDir = KonyMain.getAppContext().getNoBackupFilesDir();
		}
		return filesDir != null ? filesDir.getAbsolutePath() : null;
	}

	/**
	 * Returns the corresponding code for state
	 * 
	 * @param state-
	 *            state of the primary external storage
	 * @return one of the STATE_ constants
	 */
	private static int getStorageStateCode(String state) {
		// Any state string not matched below maps to STATE_UNKNOWN. Comparison ignores case.
		int code = STATE_UNKNOWN;

		if (state.equalsIgnoreCase(Environment.MEDIA_BAD_REMOVAL)) {
			code =  STATE_BAD_REMOVAL;
		} else if (state.equalsIgnoreCase(Environment.MEDIA_CHECKING)) {
			code = STATE_CHECKING;
		} else if (state.equalsIgnoreCase(Environment.MEDIA_EJECTING)) {
			code = STATE_EJECTING;
		} else if (state.equalsIgnoreCase(Environment.MEDIA_UNMOUNTED)) {
			code = STATE_UNMOUNTED;
		} else if (state.equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
			code = STATE_MOUNTED;
		} else if (state.equalsIgnoreCase(Environment.MEDIA_NOFS)) {
			code = STATE_NO_FS;
		} else if (state.equalsIgnoreCase(Environment.MEDIA_REMOVED)) {
			code = STATE_REMOVED;
		} else if (state.equalsIgnoreCase(Environment.MEDIA_UNKNOWN)) {
			code = STATE_UNKNOWN;
		} else if (state.equalsIgnoreCase("unmountable")) {
			code = STATE_UNMOUNTABLE;
		} else if (state.equalsIgnoreCase(Environment.MEDIA_SHARED)) {
			code = STATE_SHARED;
		} else if (state.equalsIgnoreCase(Environment.MEDIA_MOUNTED_READ_ONLY)) {
			code = STATE_MOUNTED_RO;
		}
		return code;
	}

	public static Double getExternalStorageState(Object[] params) {
		String state = null;
		File file = null;

		if (params.length > 0) {
			if (params[0] instanceof LocalFile) {
				file = ((LocalFile) params[0]).getFile();
			} else if (params[0] instanceof String) {
				file = new File((String) params[0]);
			}

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && (file != null)) {
				state = Environment.getExternalStorageState(file);
			}
		}

		// With no argument, an unusable argument or an API level below 21, state stays null and
		// the primary storage state is used.
		if (state == null) {
			state = Environment.getExternalStorageState();
		}

		return new Double(getStorageStateCode(state));
	}

	/**
	 * Returns the storage information on the contents of the filesystem that is holding the given file or directory.
	 */
	public static LuaTable getFileSystemStats(Object[] params){
		LuaTable table = null;
		File file = null;
		
		if(params.length > 0){
			try {
				if(params[0] instanceof String){
					file = new File((String)params[0]);
				} else if(params[0] instanceof LocalFile){
					file = ((LocalFile)params[0]).getFile();
				}
				
				// A missing path, or an argument of another type, yields null instead of a table.
				if(file != null && file.exists()){
					StatFs stat = new StatFs(file.getAbsolutePath());
					long availableBlocks;
					long totalBlocks;
					long blockSize;
					
					long availableBytes;
					long totalBytes;
					// getAvailableBytes and getTotalBytes exist from API 18.
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
						availableBytes = stat.getAvailableBytes();
						totalBytes = stat.getTotalBytes();
					} else{
						// The block counts are widened to long before multiplying. For example,
						// 1,000,000 blocks × 4096 bytes = 4,096,000,000, which exceeds the int
						// range.
						availableBlocks = stat.getAvailableBlocks();
						totalBlocks = stat.getBlockCount();
						blockSize = stat.getBlockSize();
						availableBytes = availableBlocks * blockSize;
						totalBytes = totalBlocks * blockSize;						
						KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2,
								logTag, "getFileSystemStats API is running on below 18");
					}
					
					table = new LuaTable();
					// Byte counts are stored as Long values under the keys "availableBytes" and
					// "totalBytes".
					table.map.put("availableBytes", availableBytes);
					table.map.put("totalBytes", totalBytes);
				} else {
					KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2,
							logTag, "file path doesn't exist");
				}
				
			} catch (IllegalArgumentException e) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2,
						logTag, e.getMessage());
			}
		}
		return table;
	}

	/**
	 * Returns whether storage is legacy for this app.
	 *
	 * @return whether external storage is legacy for this app; always true
	 *         below API level 29
     */
	public static boolean isExternalStorageLegacy(Object[] params) {
		try {
			if (params.length > 0) {
				File file = null;
				if (params[0] instanceof LocalFile) {
					file = ((LocalFile) params[0]).getFile();
				} else if (params[0] instanceof String) {
					file = new File((String) params[0]);
				}

				// The per-file overload and the no-argument form both exist only from API 29.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && (file != null)) {
					return Environment.isExternalStorageLegacy(file);
				}
			}
		} catch (IllegalArgumentException e) {
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2, logTag, e.getMessage());
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			return Environment.isExternalStorageLegacy();
		} else {
			// Below API 29, all external storage access is the legacy model, so true is returned
			// without asking.
			return true;
		}
	}

    // LuaBridgeLibrary (FileSystem) calls these; nothing in this tree tells which directory or work each one is,
    // so they answer nothing.
    public static Object getExternalCacheDirectory2(Object[] params) {
        return null;
    }

    public static Object evaluateParams(Object[] params) {
        return null;
    }

    public static LuaTable createLuaTable(Object[] params) {
        return null;
    }

    public static Object applyParams(Object[] params) {
        return null;
    }

    public static Object getConstantFlagDirectory() {
        return null;
    }
}
