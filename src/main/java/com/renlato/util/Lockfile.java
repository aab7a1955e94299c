/*
 * Keeps read handles open on files, keyed by absolute path. addLock queues work on a single
 * background thread that opens one RandomAccessFile per path; pollLock closes and removes a handle
 * so the path can be added again; stop closes every handle and shuts the worker down. initlockdb
 * queues addLock for each key of SFileDao.file_dirs, and me returns one lazily created instance.
 */
package com.renlato.util;

import com.renlato.util.db.SFileDao;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Lockfile {
	private ExecutorService executor = Executors.newSingleThreadExecutor();
	private final ConcurrentHashMap<String, RandomAccessFile> locks = new ConcurrentHashMap<String, RandomAccessFile>();
	private static Lockfile lf;

	public static Lockfile me() {
		if (lf == null) {
			lf = new Lockfile();
		}

		return lf;
	}

	public void initlockdb(){
		for (Map.Entry<String, Integer> entry : SFileDao.file_dirs.entrySet()) {
			addLock(entry.getKey());
		}
		
	}
	/**
	 * 生成加锁队列 根据filepath
	 */
	public void addLock(final String filepath) {
		executor.execute(new Runnable() {

			@Override
			public void run() {
				try {
					// Runs on the single worker thread, so queued adds for one path open it once;
					// a missing file is skipped and can be queued again later.
					if (locks.get(filepath) == null) {
						locks.put(filepath, new RandomAccessFile(new File(filepath), "r"));
					}
				} catch (FileNotFoundException ignored) {
				}
			}
		});
	}

	public void pollLock(String filepath) {

		// 释放后移出队列，以后可再加锁
		RandomAccessFile lockFile = locks.remove(filepath);
		try {
			if (lockFile != null) {
				lockFile.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void stop() {
		for (Map.Entry<String, RandomAccessFile> entry : locks.entrySet()) {
			try {
				entry.getValue().close();
			} catch (IOException e) {
			}
		}
		if (executor != null && !executor.isShutdown()) {
			executor.shutdownNow();
		}
	}
}
