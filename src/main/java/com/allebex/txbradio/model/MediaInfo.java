/*
 * Serializable description of one programme, holding an id, a title, a subtitle and a picture
 * string; MainActivity reads one back from an Intent extra under the key mediaInfo.
 */
package com.allebex.txbradio.model;

import java.io.Serializable;

public class MediaInfo implements  Serializable {
	
	private int id;
	private String title;
	private String subtitle;
	private String pic;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitle() {
		return title;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public String getSubtitle() {
		return subtitle;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getPic() {
		return pic;
	}
}
