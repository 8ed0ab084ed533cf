/*
 * Declares an empty public class with no fields or methods.
 */
package com.cytevan.update.module;

public class ModuleManager {
}
