/*
 * Persists help-related key/value strings in helpOperateInfo.ini under helpDirPath, one INI
 * section per device language. Both methods create the directory and an empty file when missing,
 * load it with AppLogger, and work in the section named by Locale.getDefault().getLanguage(), e.g.
 * "en".
 */
package app.help;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import app.diagnose.stats.FileUtils;
import app.util.StringJoiner;
import app.util5.PathUtils;

public final class HelpOperateInfo {
	
	public static String helpDirPath = PathUtils.getRootPath() + "/acmediag/"
			+ "mycar" + "/help/";

	/**
	 * Returns true only after the updated file is stored. A failure to create, load or store the
	 * file returns false, and a section still absent after adding it throws
	 * IniSectionMissingException.
	 */
	public static boolean saveOperateInfo(String key, String value) {
		final String SAVE_SECTION = Locale.getDefault().getLanguage();
		boolean isSuccess = false;
		File fileDir = new File(helpDirPath);
		if (!fileDir.exists()) {
			FileUtils.createDirs(fileDir);
		}
		final File helpOperateInfoFile = new File(StringJoiner.appendAll(new StringBuilder(), helpDirPath, "/",
				"helpOperateInfo.ini"));
		if (!helpOperateInfoFile.exists()) {
			try {
				helpOperateInfoFile.createNewFile();
			} catch (Exception e) {
				return isSuccess;
			}
		}
		AppLogger iniLogger = new AppLogger();
		try {
			iniLogger.load(helpOperateInfoFile);
		} catch (IOException e) {
			return isSuccess;
		}
		if (!iniLogger.hasSection(SAVE_SECTION)) {
			iniLogger.addSection(SAVE_SECTION);
		}
		if (!iniLogger.hasSection(SAVE_SECTION)) {
			throw new AppLogger.IniSectionMissingException(SAVE_SECTION);
		} else {
			AppLogger.IniSection section = iniLogger.getSection(
					SAVE_SECTION);
			section.put(key, value);
			try {
				iniLogger.store(helpOperateInfoFile);
				isSuccess = true;
			} catch (IOException e) {
				return isSuccess;
			}
		}

		return isSuccess;
	}

	/**
	 * Returns "" if the file cannot be created or loaded, null if the section or key is absent,
	 * and the stored value otherwise; the first read also creates the file.
	 */
	public static String getOperateInfo(String key) {
		final String SAVE_SECTION = Locale.getDefault().getLanguage();
		File fdir = new File(helpDirPath);
		if (!fdir.exists()) {
			FileUtils.createDirs(fdir);
		}
		File ray = new File(StringJoiner.appendAll(new StringBuilder(), helpDirPath, "/",
				"helpOperateInfo.ini"));
		if (!ray.exists()) {
			try {
				ray.createNewFile();
			} catch (Exception e) {
				return "";
			}
		}
		AppLogger iniLogger = new AppLogger();
		try {
			iniLogger.load(ray);
		} catch (IOException e) {
			return "";
		}
		if (iniLogger.hasSection(SAVE_SECTION)) {
			AppLogger.IniSection section = iniLogger
					.getSection(SAVE_SECTION);
			if (section.hasKey(key)) {
				return section.get(key);
			}
		}
		return null;
	}

}
