/*
 * Table-row wrapper that keeps four values as JavaFX string properties and converts them on read.
 * The id is parsed to an Integer, the type text is parsed to an int and looked up in
 * GLobal.typeRev, and the packed key/value text is expanded into a readable list of pairs. Setters
 * replace the whole property object rather than setting its value.
 */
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

	/**
	 * Integer.valueOf throws NumberFormatException when the stored text is not a decimal integer.
	 */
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
		// Example: "a b@@@@1 2" splits into keys [a, b] and values [1, 2], giving "a: 1 | b: 2";
		// the separator follows every pair but the last. There must be a non-empty value group
		// after "@@@@" and at least as many values as keys, or the indexing throws; extra values
		// are ignored.
		String groups[] = this.dirKeyValue.get().split("@@@@");
		String keys[] = groups[0].split(" ");
		String values[] = groups[1].split(" ");
		StringBuffer buffer = new StringBuffer();
		for(int i=0;i<keys.length;i++){
			if(i==keys.length-1){
				buffer.append(keys[i]+": "+values[i]);
			}else{
				buffer.append(keys[i]+": "+values[i]+" | ");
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
