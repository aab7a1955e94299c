/*
 * Asks the process with the given numeric id to terminate; an unknown id is ignored.
 */
package com.renlato.util;

/**
 * 系统命令
 */
public class Commond {

	/**
	 * 结束进程号为id的进程
	 */
	public static void killThread(String id) {
		ProcessHandle.of(Long.parseLong(id.trim())).ifPresent(ProcessHandle::destroy);
	}
}
