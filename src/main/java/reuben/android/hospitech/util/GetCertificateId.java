/*
 * Mutable record for one certificate: an id, an image string and a name, written by setters and
 * read back by matching getters.
 */
package reuben.android.hospitech.util;

/**
 * One certificate from the certificate link.
 */
public class GetCertificateId {
	private String id, img, cname;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}
}
