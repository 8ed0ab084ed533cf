/*
 * Declares no members; implementing it adds only a shared type.
 */
package com.cytevan.core.business_center.models.education;

public interface ICoursesColumn {
}
