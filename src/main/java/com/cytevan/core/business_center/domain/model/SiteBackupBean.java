/*
 * Serializable record of a site host and its time value, both set by the constructor.
 */
package com.cytevan.core.business_center.domain.model;

import java.io.Serializable;

/**
 * 站点备份记录，包含站点及写入时间
 */
public class SiteBackupBean implements Serializable {
	public String host;
	public long time;

	public SiteBackupBean(String host, long time) {
		this.host = host;
		this.time = time;
	}
}
