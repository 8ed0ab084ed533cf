/*
 * Produces text and image snapshots of a running screen for the tests and the launcher. dump walks
 * a view hierarchy depth first and writes one line per view with its class, id name, TextView text
 * and size. For a Compose root it first writes that root's unmerged semantics tree at one deeper
 * indent, then the view children. png draws the laid-out decor view into a bitmap and writes it to
 * outDir, which comes from the app.screenshots property or target/screenshots.
 */
package com.cytevan.activity

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.widget.TextView
import java.io.File
import java.io.FileOutputStream

/** Helpers of the ScreenLauncher and the screen tests: a view-tree dump and, with native graphics, a PNG. */
object Screens {
    /**
     * The directory is created when the object is first used, so png can write into it without
     * checking.
     */
    val outDir: File = File(System.getProperty("app.screenshots") ?: "target/screenshots").apply { mkdirs() }

    /** Draws the activity's decor view into a bitmap (needs @GraphicsMode(NATIVE)) and writes a PNG. */
    fun png(activity: Activity, name: String): File {
        val root = activity.window.decorView
        // Bitmap.createBitmap throws on a zero width or height, so the decor view must already be
        // laid out.
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        val f = File(outDir, "$name.png")
        // PNG is lossless, so the quality value 100 has no effect; use closes the stream even if
        // compress throws.
        FileOutputStream(f).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return f
    }

    /** Indented view tree; for a Compose host, its semantics tree below it. */
    fun dump(v: View, indent: String = "", out: StringBuilder = StringBuilder()): StringBuilder {
        // Ids with no resource entry, such as generated ones, make getResourceEntryName throw, so
        // for example id 123 prints as "#123"; views without an id print no id part.
        val id = if (v.id != View.NO_ID) runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault("#${v.id}") else ""
        out.append(indent).append(v.javaClass.name)
        if (id.isNotEmpty()) out.append(" id=").append(id)
        if (v is TextView) out.append(" text=\"").append(v.text).append('"')
        out.append(" [").append(v.width).append('x').append(v.height).append("]\n")
        // Compose hosts are also ViewGroups, so their Android children are listed after the
        // semantics lines.
        if (v is RootForTest) dumpSemantics(v.semanticsOwner.unmergedRootSemanticsNode, "$indent  ", out)
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), "$indent  ", out)
        return out
    }

    private fun dumpSemantics(n: SemanticsNode, indent: String, out: StringBuilder) {
        val c = n.config
        // Absent properties drop out, so a node with only Text ["A","B"] prints as text="A, B".
        val bits = listOfNotNull(
            c.getOrNull(SemanticsProperties.TestTag)?.let { "tag=$it" },
            c.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }?.let { "text=\"$it\"" },
            c.getOrNull(SemanticsProperties.ContentDescription)?.joinToString()?.let { "desc=\"$it\"" },
            c.getOrNull(SemanticsProperties.Role)?.let { "role=$it" },
        )
        // boundsInRoot is printed in the root's pixel coordinates, so the nodes can be matched to
        // view sizes.
        out.append(indent).append("semantics#").append(n.id).append(' ').append(bits.joinToString(" "))
            .append(" ").append(n.boundsInRoot.toString()).append('\n')
        n.children.forEach { dumpSemantics(it, "$indent  ", out) }
    }
}
