/*
 * A deprecated subclass of ShareModel that declares no members of its own.
 */
package com.cytevan.core.business_center.models;

@Deprecated
public class OpusModel extends ShareModel {
}
