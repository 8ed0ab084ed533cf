/*
 * Names the functions available in the live-stream title bar.
 */
package com.cytevan.core.business_center.content;

/**
 * 用于判断直播标题栏的功能栏目
 */
public enum LiveActionEnum {
    camera, share, goods, praise, beauty, reward
}
