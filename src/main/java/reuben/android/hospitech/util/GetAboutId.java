/*
 * Mutable holder for one company-profile record: an id, a profile string and a video string, each
 * with its own getter and setter.
 */
package reuben.android.hospitech.util;

/**
 * The company profile from the about-us link.
 */
public class GetAboutId {
	private String id, profile, video;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProfile() {
		return profile;
	}

	public void setProfile(String profile) {
		this.profile = profile;
	}

	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}
}
