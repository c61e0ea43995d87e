/*
 * Writes text to a path as UTF-8, creating or truncating the file, and wraps I/O errors in a
 * BaseException that names the path.
 */
package com.lc.ibps.base.core.util;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import com.lc.ibps.base.core.exception.BaseException;

/**
 * 文件工具。
 */
public class FileUtil {

	private FileUtil() {
	}

	/** 以UTF-8写入文本到文件（覆盖）。 */
	public static void writeFile(String fullPath, String content) {
		try {
			// Null content writes an empty file instead of failing.
			Files.write(Paths.get(fullPath), (content == null ? "" : content).getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new BaseException("写入文件失败：" + fullPath, e);
		}
	}
}
