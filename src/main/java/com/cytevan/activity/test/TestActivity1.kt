/*
 * Declares an empty class with no members, state or behavior.
 */
package com.cytevan.activity.test

class TestActivity1
