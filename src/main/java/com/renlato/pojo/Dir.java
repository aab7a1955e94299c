/*
 * Mutable record bean holding one row's ids, names, grade, remark, type code, two timestamps, a
 * key/value display pair and a list of DirExt entries, all through plain getters and setters that
 * neither check nor copy their arguments. It implements Serializable for object streams and
 * Cloneable so clone can copy it field by field.
 */
package com.renlato.pojo;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;

public class Dir implements Serializable,Cloneable {
	/**
	 * Pinned so that serialized instances stay readable after recompiling, as long as the field
	 * set stays compatible.
	 */
	private static final long serialVersionUID = -4203247770257410885L;
	
	private Integer id;
	private Integer dir_id;
	private String name;
	private String ik_name;
	private Integer grade;
	private String remark;
	private String ik_remark;
	private Integer vtype;
	private Timestamp lastuse;
	private Timestamp createtime;
	private String keyname;
	private String valueshow;
	/**
	 * Held by reference: the getter hands back this same list, and clone shares it with the copy.
	 */
	private ArrayList<DirExt> picext;
	
	public String getIk_name() {
		return ik_name;
	}
	public void setIk_name(String ik_name) {
		this.ik_name = ik_name;
	}
	public String getIk_remark() {
		return ik_remark;
	}
	public void setIk_remark(String ik_remark) {
		this.ik_remark = ik_remark;
	}
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public Integer getGrade() {
		return grade;
	}
	public void setGrade(Integer grade) {
		this.grade = grade;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public Integer getVtype() {
		return vtype;
	}
	public void setVtype(Integer vtype) {
		this.vtype = vtype;
	}
	public Timestamp getLastuse() {
		return lastuse;
	}
	public void setLastuse(Timestamp lastuse) {
		this.lastuse = lastuse;
	}
	public Timestamp getCreatetime() {
		return createtime;
	}
	public void setCreatetime(Timestamp createtime) {
		this.createtime = createtime;
	}

	public ArrayList<DirExt> getPicext() {
		return picext;
	}
	public void setPicext(ArrayList<DirExt> picext) {
		this.picext = picext;
	}
	public Integer getDir_id() {
		return dir_id;
	}
	public void setDir_id(Integer dir_id) {
		this.dir_id = dir_id;
	}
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
	
	@Override
	public String toString() {
		// Prints only six fields; dir_id, the ik_ fields, createtime, keyname, valueshow and
		// picext are left out.
		return "[id:"+id+",name:"+name+",type:"+vtype+",grade:"+grade+",last:"+lastuse+",remark:"+remark+"]";
	}
	
	/**
	 * Shallow copy through Object.clone: the Timestamp objects and the picext list are shared, so
	 * mutating them through the copy also changes the original. Because the class implements
	 * Cloneable, the catch branch is not reached in practice.
	 */
	@Override
	public Object clone(){
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}

}
