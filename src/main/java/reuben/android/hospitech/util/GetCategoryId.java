/*
 * Mutable record for one product category: id, image and name strings, which the tests' JSON
 * supplies as catid, cimg and catname, plus a cid string.
 */
package reuben.android.hospitech.util;

/**
 * One product category from the category link.
 */
public class GetCategoryId {
	private String catid, cimg, catname, cid;

	public String getCatid() {
		return catid;
	}

	public void setCatid(String catid) {
		this.catid = catid;
	}

	public String getCimg() {
		return cimg;
	}

	public void setCimg(String cimg) {
		this.cimg = cimg;
	}

	public String getCatname() {
		return catname;
	}

	public void setCatname(String catname) {
		this.catname = catname;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}
}
