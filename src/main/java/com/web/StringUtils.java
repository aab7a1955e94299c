/*
 * Static helpers for UTF-8 text files, HTML tag stripping and classing a file extension as
 * picture, archive or video.
 */
package com.web;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

public class StringUtils {

	private static final List<String> PIC = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp");
	private static final List<String> ZIP = Arrays.asList("zip", "rar", "7z");
	private static final List<String> VEDIO = Arrays.asList("mp4", "avi", "rmvb", "rm", "mkv", "wmv", "flv", "mov", "3gp");

	/**
	 * 读取文本文件内容（去掉首尾空白），文件不存在时返回null
	 */
	public static String readFile(String path) {
		File file = new File(path);
		if (!file.isFile()) {
			return null;
		}
		try {
			// A read error also gives null, so a missing and an unreadable file look the same.
			return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
		} catch (IOException e) {
			return null;
		}
	}

	public static void writeTxtFile(String content, File file) {
		try {
			// Creates the file or truncates an existing one; a failure is only printed.
			Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 去掉html标签
	 */
	public static String withoutFilter(String html) {
		if (html == null) {
			return "";
		}
		// Removes each span from a < to the next >, e.g. <p>a<b>b</b></p> becomes ab; a lone <
		// without > stays.
		return html.replaceAll("<[^>]*>", "");
	}

	public static boolean isEmpty(String str) {
		return str == null || str.isEmpty();
	}

	/**
	 * Compared case-insensitively and without the dot: JPG matches, .jpg does not.
	 */
	public static boolean isPic(String extension) {
		return extension != null && PIC.contains(extension.toLowerCase());
	}

	public static boolean isZip(String extension) {
		return extension != null && ZIP.contains(extension.toLowerCase());
	}

	public static boolean isVedio(String extension) {
		return extension != null && VEDIO.contains(extension.toLowerCase());
	}
}
