/*
 * Serializable ad entry holding an id, an image URL, an in-app route and a type code.
 * TYPE_BUSINESS_AD (1) and TYPE_FUNCTION_AD (2) are the two declared type values.
 */
package com.cytevan.core.business_center.domain.model;

import java.io.Serializable;

public class AdBean implements Serializable {
	private static final long serialVersionUID = 1475881511293945178L;
	public static final int TYPE_BUSINESS_AD = 1;
	public static final int TYPE_FUNCTION_AD = 2;
	public String id;
	public String imageUrl;
	public String appRoute;
	public int type;

	public AdBean(String id, String imageUrl, String appRoute,int type) {
		this.id = id;
		this.imageUrl = imageUrl;
		this.appRoute = appRoute;
		this.type = type;
	}
}
