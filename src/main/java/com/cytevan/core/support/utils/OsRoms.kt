/*
 * Identifies the device's system variant once and caches it for later reads. sysRom walks a fixed
 * list of Rom variants and tests each one in turn. It first reads the variant's system property
 * through getprop and, failing that, looks for the variant's name in the upper-cased
 * Build.DISPLAY. The first hit wins, and UnknownRom is used when none match. isVivoRom and
 * isOppoRom are type checks on that cached result.
 */
package com.cytevan.core.support.utils

import android.os.Build
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale

object OsRoms {
    /**
     * rom对象缓存
     */
    private var cachedRom: Rom? = null

    /**
     * 读取系统属性，读取失败时返回null
     *
     * @param propName
     * @return
     */
    private fun getSystemProperty(propName: String): String? {
        var line: String? = null
        var input: BufferedReader? = null
        var p: Process? = null

        try {
            // Runs getprop in a child process and keeps only the first output line, which is null
            // if the process prints nothing.
            p = Runtime.getRuntime().exec("getprop $propName")
            input = BufferedReader(InputStreamReader(p.inputStream), 1024)
            line = input.readLine()
            input.close()
        } catch (ex: IOException) {
            XLogUtil.log().e("Unable to read prop $propName,${ex.message}")
            return null
        } finally {
            // The process is destroyed and the reader closed on every path, including after the
            // IOException return.
            p?.destroy()
            try {
                input?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return line
    }

    val sysRom: Rom
        get() {
            // A cached result is returned without running detection again.
            cachedRom?.let { return it }

            // List order matters: the first variant that matches either test is chosen.
            val detectRoms = arrayListOf(VivoRom(), SmartisamRom(), FlymeRom(), OppoRom(), EmuiRom(), MiuiRom())
            var detectRom: Rom? = null

            for (rom in detectRoms) {
                // An empty property name skips getprop entirely, and an unset or empty property
                // value counts as no match.
                if (rom.propName().isNotEmpty() && !getSystemProperty(rom.propName()).isNullOrEmpty()) {
                    detectRom = rom
                    break
                }
                /**
                 * 有可能rom是关键字串，但是没有读到属性，那么去判断系统的特征值
                 */
                if (Build.DISPLAY.uppercase(Locale.getDefault()).contains(rom.romName())) {
                    detectRom = rom
                    break
                }
            }
            //实在不能判断的类型，直接要单独操作
            if (null == detectRom) {
                detectRom = UnknownRom()
            }
            // UnknownRom is cached too, so getprop is not called again once any result is stored.
            cachedRom = detectRom
            return detectRom
        }

    /**
     * Reads sysRom, so the first call runs the detection when nothing has yet.
     */
    val isVivoRom: Boolean
        get() = sysRom is VivoRom

    val isOppoRom: Boolean
        get() = sysRom is OppoRom
}
