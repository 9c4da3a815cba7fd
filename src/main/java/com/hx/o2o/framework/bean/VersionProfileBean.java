/*
 * Holds six text fields of a version record with plain accessors; only isForcedUpdate interprets a
 * field, turning forcedUpdate into a flag.
 */
package com.hx.o2o.framework.bean;

/**
 * A version of the app as the version check reports it.
 */
public class VersionProfileBean extends BaseBean {

	private String id;
	private String versionType;
	/**
	 * Kept as text, so comparing two versions needs parsing first; nothing here does it.
	 */
	private String versionCode;
	private String versionInfo;
	private String forcedUpdate;
	private String updateUrl;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getVersionType() {
		return versionType;
	}

	public void setVersionType(String versionType) {
		this.versionType = versionType;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public String getVersionInfo() {
		return versionInfo;
	}

	public void setVersionInfo(String versionInfo) {
		this.versionInfo = versionInfo;
	}

	public String getForcedUpdate() {
		return forcedUpdate;
	}

	public void setForcedUpdate(String forcedUpdate) {
		this.forcedUpdate = forcedUpdate;
	}

	public String getUpdateUrl() {
		return updateUrl;
	}

	public void setUpdateUrl(String updateUrl) {
		this.updateUrl = updateUrl;
	}

	/**
	 * @return whether the user must update (forcedUpdate "1" or "true")
	 */
	public boolean isForcedUpdate() {
		// The literals are the receivers, so null is handled: "1", "TRUE" or "True" give true,
		// while null, "0", "yes" or " 1" give false.
		return "1".equals(forcedUpdate) || "true".equalsIgnoreCase(forcedUpdate);
	}
}
