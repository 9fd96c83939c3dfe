/*
 * Mutable record for one video: an id, a name and a link string, each written by a setter and read
 * by a getter.
 */
package reuben.android.hospitech.util;

/**
 * One video from the videos link.
 */
public class GetVideoId {
	private String vid, name, link;

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}
}
