/*
 * Singleton that downloads JSON files from a content server into the res folder under
 * GLobal.user_dir and parses them with Gson. reOriginal only reads the local copy, so
 * getFileFromServer for the same page, or for the album, must run first.
 */
package com.web;

import application.GLobal;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tellavan.pojo.PP163Pojo;
import com.tellavan.pojo.WeiboInfo;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * 从内容服务器下载新浪微博页和网易163相册，并解析
 */
public class Weibo {

	private static Logger logger = Logger.getLogger(Weibo.class);
	private static Weibo instance = new Weibo();

	public static Weibo me() {
		return instance;
	}

	/** 内容服务器地址，系统属性 h4.server */
	private String server() {
		// The system property h4.server overrides the local default.
		return System.getProperty("h4.server", "http://127.0.0.1:8765");
	}

	private File resFile(String name) {
		return new File(GLobal.user_dir + File.separator + "res" + File.separator + name);
	}

	private void download(String name) {
		File file = resFile(name);
		file.getParentFile().mkdirs();
		try (InputStream in = new URL(server() + "/" + name).openStream()) {
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (Exception e) {
			logger.error("download " + name + " failed:" + e.getMessage());
		}
	}

	/** 下载新浪微博第page页 */
	public void getFileFromServer(int page) {
		download("weibo_" + page + ".json");
	}

	/** 下载网易163相册 */
	public void getFileFromServer() {
		download("pp163.json");
	}

	public WeiboInfo reOriginal(int page) {
		WeiboInfo info = null;
		String json = StringUtils.readFile(resFile("weibo_" + page + ".json").getPath());
		try {
			info = new Gson().fromJson(json, WeiboInfo.class);
		} catch (Exception e) {
			logger.error("weibo page " + page + " is bad:" + e.getMessage());
		}
		// Never null: a missing file yields null JSON, which Gson turns into null, and bad JSON is
		// logged; both end in an empty WeiboInfo.
		return info == null ? new WeiboInfo() : info;
	}

	public ArrayList<PP163Pojo> reOriginal() {
		String json = StringUtils.readFile(resFile("pp163.json").getPath());
		if (json == null) {
			return null;
		}
		// The anonymous TypeToken keeps the element type at runtime; unlike the page variant, a
		// missing file returns null and malformed JSON throws to the caller.
		return new Gson().fromJson(json, new TypeToken<ArrayList<PP163Pojo>>() {
		}.getType());
	}
}
