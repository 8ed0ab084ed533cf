/*
 * Declares an empty interface with no members, usable only as a type marker.
 */
package com.cytevan.core.support.view

interface IMainActivity
