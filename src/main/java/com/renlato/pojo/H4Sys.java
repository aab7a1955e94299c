/*
 * Serializable record of an integer id with one string key and one string value, exposed through
 * plain getters and setters with no checks.
 */
package com.renlato.pojo;

import java.io.Serializable;

public class H4Sys implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private Integer id;
	private String h4key;
	private String h4value;
	
	public Integer getId() {
		return id;
	}


	public void setId(Integer id) {
		this.id = id;
	}


	public String getH4key() {
		return h4key;
	}


	public void setH4key(String h4key) {
		this.h4key = h4key;
	}


	public String getH4value() {
		return h4value;
	}


	public void setH4value(String h4value) {
		this.h4value = h4value;
	}
	
	
}
