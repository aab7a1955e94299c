/*
 * Mutable, serializable file record bean whose getters and setters pass values through unchanged.
 * Identity rests only on the fpath and vid pair: equals compares those two fields and hashCode
 * hashes the same two. Records that differ only in id, name, grade or any other field therefore
 * collapse into one entry when used in a HashSet or as HashMap keys.
 */
package com.renlato.pojo;

import java.io.Serializable;
import java.util.Objects;

// 文件
public class SFile implements Serializable {

	private static final long serialVersionUID = 3317640865860309373L;
	private Integer id;
	private Integer file_id;
	private Integer vid;
	private Integer vtype;
	private String fpath;
	private String vname;
	private String ik_vname;
	private String remark;
	private String ik_remark;
	private Integer grade;
	private Integer hit;
	private Integer isexist;
	private Integer filetype;
	private String filename;
	private String ik_filename;
	private String usetime;
	private String keyname;
	private String valueshow;
	
	
	public String getIk_vname() {
		return ik_vname;
	}
	public void setIk_vname(String ik_vname) {
		this.ik_vname = ik_vname;
	}
	public String getIk_remark() {
		return ik_remark;
	}
	public void setIk_remark(String ik_remark) {
		this.ik_remark = ik_remark;
	}
	public String getIk_filename() {
		return ik_filename;
	}
	public void setIk_filename(String ik_filename) {
		this.ik_filename = ik_filename;
	}
	public String getUsetime() {
		return usetime;
	}
	public void setUsetime(String usetime) {
		this.usetime = usetime;
	}
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public Integer getVid() {
		return vid;
	}
	public void setVid(Integer vid) {
		this.vid = vid;
	}
	public String getFpath() {
		return fpath;
	}
	public void setFpath(String fpath) {
		this.fpath = fpath;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public Integer getGrade() {
		return grade;
	}
	public void setGrade(Integer grade) {
		this.grade = grade;
	}
	public Integer getHit() {
		return hit;
	}
	public void setHit(Integer hit) {
		this.hit = hit;
	}
	public String getVname() {
		return vname;
	}
	public void setVname(String vname) {
		this.vname = vname;
	}
	public Integer getIsexist() {
		return isexist;
	}
	public void setIsexist(Integer isexist) {
		this.isexist = isexist;
	}
	public Integer getVtype() {
		return vtype;
	}
	public void setVtype(Integer vtype) {
		this.vtype = vtype;
	}
	public Integer getFiletype() {
		return filetype;
	}
	public void setFiletype(Integer filetype) {
		this.filetype = filetype;
	}
	public String getFilename() {
		return filename;
	}
	public void setFilename(String filename) {
		this.filename = filename;
	}
	public Integer getFile_id() {
		return file_id;
	}
	public void setFile_id(Integer file_id) {
		this.file_id = file_id;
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
		// Leaves out the name, remark, grade, hit, isexist and key/value fields.
		return "id:"+id+",filename:"+filename+",vid:"+vid+",vtype:"+vtype+",fpath:"+fpath+",filetype:"+filetype+",usetime:"+usetime;
	}
	
	@Override
	public boolean equals(Object obj) {
		if(obj==null)return false;
		if(!(obj instanceof SFile))return false;
		SFile other=(SFile)obj;
		if(other.getFpath()==null) return false;
		if(other.getFpath().equals(this.getFpath()) && other.getVid().intValue()==this.getVid().intValue()){
			return true;
		}else{
			return false;
		}
	}

	@Override
	public int hashCode() {
		return Objects.hash(fpath, vid);
	}
}
