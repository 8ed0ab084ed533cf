package com.baidu.mapapi.search;

/** Stand-in for the Baidu map SDK (com.baidu.mapapi): a search result the app receives and does not read. */
public class MKBusLineResult {
}
