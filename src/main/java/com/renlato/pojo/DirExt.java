/*
 * Serializable key/value bean for a series; MDirDao stores keyname and valueshow as the KEYNAME
 * and VALUESHOW columns of M_EXT and maps rows back into it.
 */
package com.renlato.pojo;

import java.io.Serializable;

// 系列的扩展属性(key/value)
public class DirExt implements Serializable {

	private static final long serialVersionUID = 5092283513431237286L;
	private String keyname;
	private String valueshow;

	public String getKeyname() {
		return keyname;
	}
	public void setKeyname(String keyname) {
		this.keyname = keyname;
	}
	public String getValueshow() {
		return valueshow;
	}
	public void setValueshow(String valueshow) {
		this.valueshow = valueshow;
	}
}
