/*
 * Serializable channel record holding a name, an id used in list requests, and an item count that
 * sets the number of pages in the picker.
 */
package com.allebex.txbradio.model;

import java.io.Serializable;

public class Channel implements Serializable {

	private String name;
	private int id;
	private int count;
	
	public String getName() {
		return name;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getId() {
		return id;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public int getCount() {
		return count;
	}
}
