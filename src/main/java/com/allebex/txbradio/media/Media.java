/*
 * Plain holder for one playable track: an id, the URL a player streams from, and a title, each
 * read and written through its own getter and setter.
 */
package com.allebex.txbradio.media;

/**
 * A playable track of an item.
 */
public class Media {

	private int id;
	private String url;
	private String title;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
