/*
 * Marker type that BusinessApiProvider uses as the bound for every implementation it stores and
 * returns.
 */
package com.cytevan.core.business_center.api

interface BusinessApi
