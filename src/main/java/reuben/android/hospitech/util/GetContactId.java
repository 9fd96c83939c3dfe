/*
 * Mutable record for the company's contact details, one string per field with a getter and setter
 * each; nothing here checks, converts or relates one value to another.
 */
package reuben.android.hospitech.util;

/**
 * The company contact record from the contact-us link.
 */
public class GetContactId {
	/**
	 * All fifteen fields are Strings and stay null until their setter runs, so a getter called
	 * before the record is filled returns null; lat and long1 are kept as text, so a caller
	 * needing numbers must parse them and handle a null or malformed value.
	 */
	private String contactid, address, telephone, telephone1, telefax, mobile, mobile1, email, email1, website, website1, lat, long1, fb, gplus;

	public String getContactid() {
		return contactid;
	}

	public void setContactid(String contactid) {
		this.contactid = contactid;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	/**
	 * telephone1 is a value separate from telephone, as mobile1, email1 and website1 are from
	 * their unnumbered fields; setting one leaves the other unchanged.
	 */
	public String getTelephone1() {
		return telephone1;
	}

	public void setTelephone1(String telephone1) {
		this.telephone1 = telephone1;
	}

	public String getTelefax() {
		return telefax;
	}

	public void setTelefax(String telefax) {
		this.telefax = telefax;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getMobile1() {
		return mobile1;
	}

	public void setMobile1(String mobile1) {
		this.mobile1 = mobile1;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEmail1() {
		return email1;
	}

	public void setEmail1(String email1) {
		this.email1 = email1;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getWebsite1() {
		return website1;
	}

	public void setWebsite1(String website1) {
		this.website1 = website1;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLong1() {
		return long1;
	}

	public void setLong1(String long1) {
		this.long1 = long1;
	}

	public String getFb() {
		return fb;
	}

	public void setFb(String fb) {
		this.fb = fb;
	}

	public String getGplus() {
		return gplus;
	}

	public void setGplus(String gplus) {
		this.gplus = gplus;
	}
}
