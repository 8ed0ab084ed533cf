package com.cytevan.activity.search

import com.cytevan.testing.LocalApi
import com.sun.net.httpserver.HttpServer
import java.net.URLDecoder
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * A local server standing in for the search API: the search slices for any keyword (opus, goods
 * and posts, plus an empty users slice the results page leaves out), and the topic search (one
 * post for any keyword but "无结果", which finds none: the API's code 20101, no data; "两页" finds a
 * full page of 24 posts, then one more; "涂法" finds a post whose title starts with "<DIY>").
 */
class SearchServer {
    val requests = ConcurrentLinkedQueue<String>()
    private val server = HttpServer.create(LocalApi.address, 0)

    private val cover = """{"m":{"url":"","width":480,"height":480}}"""
    private val slices = """{"error_code":0,"data":[
        {"type":"opus","total":12,"opus":[{"share_id":"31","cover":$cover},{"share_id":"32","cover":$cover}]},
        {"type":"mall_goods","total":1,"mall_goods":[{"goods_id":"9","app_route":"","preview":{"name":"猫眼甲油胶","desc":"","cover":""}}]},
        {"type":"topic","total":1,"topic":[{"topic_id":"5","title":"甲油胶怎么涂","summary":"一步一步","create_time":1700000000,
            "author":{"nickname":"小美"},"front_cover":$cover}]},
        {"type":"user","total":0,"user":[]}]}"""

    private val topics = """{"error_code":0,"data":{"list":[{"topic_id":"5","title":"甲油胶怎么涂","summary":"一步一步",
        "create_time":1700000000,"author":{"nickname":"小美"},"front_cover":$cover}]}}"""

    private val diyTopics = """{"error_code":0,"data":{"list":[{"topic_id":"6","title":"<DIY>甲油胶涂法","summary":"",
        "create_time":1700000000,"author":{"nickname":"小美"},"front_cover":$cover}]}}"""

    private fun posts(from: Int, n: Int) = """{"error_code":0,"data":{"list":[""" + (from + 1..from + n).joinToString(",") {
        """{"topic_id":"$it","title":"帖$it","summary":"","create_time":1700000000,"author":{"nickname":"小美"},"front_cover":$cover}"""
    } + "]}}"

    fun start() {
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            val query = URLDecoder.decode(exchange.requestURI.rawQuery ?: "", "UTF-8")
            requests.add("$path?$query")
            val body = when {
                path.endsWith("search_slices.json") -> slices
                path.endsWith("/v1/topics.json") && query.contains("search_keyword=两页") ->
                    if (query.contains("offset=0")) posts(0, 24) else posts(24, 1)
                path.endsWith("/v1/topics.json") && query.contains("search_keyword=涂法") -> diyTopics
                path.endsWith("/v1/topics.json") && !query.contains("search_keyword=无结果") -> topics
                path.endsWith("/v1/topics.json") -> """{"error_code":20101,"error_description":"数据不存在"}"""
                else -> """{"error_code":0,"data":{}}"""
            }
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        LocalApi.point()
    }

    fun stop() = server.stop(0)
}
