package reuben.android.hospitech.util;

/**
 * The enquiry contact from the enquiry details link.
 */
public class GetEnquiryId {
	/**
	 * Both values are plain strings and stay null until set.
	 */
	private String email, contactno;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getContactno() {
		return contactno;
	}

	public void setContactno(String contactno) {
		this.contactno = contactno;
	}
}
