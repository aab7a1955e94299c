package com.renlato.pojo;

import application.GLobal;

import javafx.beans.property.SimpleStringProperty;

public class Dircell {

	private SimpleStringProperty dirId;
	private SimpleStringProperty dirName;
	private SimpleStringProperty dirTypeName;
	private SimpleStringProperty dirKeyValue;

	public Dircell(String id, String name, String typeName, String keyValue) {
		this.dirId = new SimpleStringProperty(id);
		this.dirName = new SimpleStringProperty(name);
		this.dirTypeName = new SimpleStringProperty(typeName);
		this.dirKeyValue = new SimpleStringProperty(keyValue);
	}

	public Integer getDirId() {
		return Integer.valueOf(dirId.get());
	}

	public void setDirId(SimpleStringProperty dirId) {
		this.dirId = dirId;
	}

	public String getDirName() {
		return dirName.get();
	}

	public void setDirName(SimpleStringProperty dirName) {
		this.dirName = dirName;
	}

	public String getDirTypeName() {
		return GLobal.typeRev.get(Integer.parseInt(dirTypeName.get()));
	}

	public void setDirTypeName(SimpleStringProperty dirTypeName) {
		this.dirTypeName = dirTypeName;
	}

	// keys and values are space-separated, the two groups joined by "@@@@"
	public String getDirKeyValue(){
		String ss[] = this.dirKeyValue.get().split("@@@@");
		String ee[] = ss[0].split(" ");
		String dd[] = ss[1].split(" ");
		StringBuffer buffer = new StringBuffer();
		for(int i=0;i<ee.length;i++){
			if(i==ee.length-1){
				buffer.append(ee[i]+": "+dd[i]);
			}else{
				buffer.append(ee[i]+": "+dd[i]+" | ");
			}
		}
		return buffer.toString();
	}
	public void setDirKeyValue(SimpleStringProperty dirKeyValue) {
		this.dirKeyValue = dirKeyValue;
	}
	
	public static void main(String[] args) {
		new Dircell(null, null, null, null).getDirKeyValue();
	}

}
