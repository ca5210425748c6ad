package com.lanlevio.util;

import android.os.Environment;

import java.io.File;

/**
 * 描述：保存文件到本地xrcl文件夹
 * 
 * @ClassName: FileUtil
 *
 */
public class FileUtil {
	// 根目录
	public static File rootFile = null;
	// 根目录名称
	public static String root_file_name = "/xrcl";
	// 图片 目录名称
	public static String pic_file_name = "";
	// 日志 目录名称
	public static String log_file_name = "";
	// 语音 目录名称
	public static String sound_file_name = "";
	// 视频 目录名称
	public static String media_file_name = "";


	/**
	 * 创建根目录
	 */
	public static void createRootFile() {
		rootFile = new File(Environment.getExternalStorageDirectory() + root_file_name);
		if (!rootFile.exists()) {
			rootFile.mkdirs();
		}
	}

	/**
	 * 添加文件目录
	 * 
	 * @param file_name
	 * @return
	 */
	public static File addFileDirs(String file_name) {
		// The root is built once and then reused by every later call. It is external storage plus
		// /xrcl.
		if (rootFile == null) {
			createRootFile();
		}
		// file_name may contain slashes. mkdirs() creates every missing level under the root.
		File f = new File(rootFile, file_name);
		if (!f.exists()) {
			f.mkdirs();
		}
		return f;
	}

	/**
	 * 保存文件到本地文件夹
	 * 
	 * @param category_name 文件夹名称
	 * @param file_name
	 * @return
	 */
	public static File saveFile(String category_name, String file_name) {
		// Only the category directory is created. The returned File is not created on disk.
		File f = new File(addFileDirs(category_name), file_name);
		return f;
	}

	/**
	 * 判断SD卡是否存在
	 * 
	 * @return
	 */
	public static boolean canSaveFile() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 删除文件
	 * 
	 * @param file
	 */
	public static void DeleteFile(File file) {
		// Deletes recursively, children first, because File.delete() fails on a non-empty
		// directory.
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				File files[] = file.listFiles();
				// listFiles() returns null when the directory cannot be listed. That case falls
				// through to a plain delete.
				if (files == null || files.length == 0)
					file.delete();
				else {
					for (int i = 0; i < files.length; i++)
						DeleteFile(files[i]);
					file.delete();
				}
			}
		}
	}

	/**
	 * 根据文件夹名称 文件名查找文件
	 * 
	 * @param category_name
	 * @param file_name
	 * @return
	 */
	public static File findFile(String category_name, String file_name) {
		// The category directory is created even when the file is absent. In that case null is
		// returned.
		File f = new File(addFileDirs(category_name), file_name);
		if (!f.exists()) {
			f = null;
		}
		return f;
	}

}
