package com.cytevan.core.business_center.widgets.webviews

import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import org.mozilla.javascript.Context
import org.mozilla.javascript.NativeArray
import org.mozilla.javascript.ScriptableObject

/**
 * Runs a script the app loads into a page the way the page's browser would (no WebView runs
 * JavaScript under Robolectric): in Rhino, with the page's `document` (its title and
 * `querySelector`, over the jsoup parse of the page), its `location`, and the app's `share_obj`
 * bridge. Gives the share entities the script handed to the bridge, in order.
 */
class PageScript(private val page: Document) {

    class Dom(private val document: Document) {
        val title: String get() = document.title()
        fun querySelector(selector: String): Node? = document.selectFirst(selector)?.let { Node(it) }
    }

    class Node(private val element: Element) {
        /** As in a browser, the address the src attribute resolves to. */
        val src: String get() = element.absUrl("src")
        fun getAttribute(name: String): String? = if (element.hasAttr(name)) element.attr(name) else null
    }

    class Location(val href: String)

    fun run(script: String, shareBridge: Any): List<String> {
        val cx = Context.enter()
        try {
            cx.optimizationLevel = -1
            cx.wrapFactory.isJavaPrimitiveWrap = false
            val scope = cx.initStandardObjects()
            ScriptableObject.putProperty(scope, "document", Context.javaToJS(Dom(page), scope))
            ScriptableObject.putProperty(scope, "location", Context.javaToJS(Location(page.location()), scope))
            ScriptableObject.putProperty(scope, "app_share_obj", Context.javaToJS(shareBridge, scope))
            // The app's bridge, with each entity it is handed noted on the way.
            cx.evaluateString(scope, """
                var shared = [];
                var share_obj = { share: function (canShare, imageOnly, entity) {
                    shared.push(entity);
                    app_share_obj.share(canShare, imageOnly, entity);
                } };""", "bridge", 1, null)
            cx.evaluateString(scope, script, "page", 1, null)
            return (scope.get("shared", scope) as NativeArray).map { it.toString() }
        } finally {
            Context.exit()
        }
    }
}
