/*
 * Detects the device ROM once by probing each candidate's system property through getprop and then
 * Build.DISPLAY, caching the result in currentRom. sysRom must be read before isOppoRom or
 * isVivoRom, because those only test the cached value and return false while it is null.
 */
package com.cytevan.core.business_center.utils

import android.os.Build
import com.cytevan.core.support.utils.XLogUtil
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

/**
 * 华为和xiaomi版本判断工具类
 */
object RomHelper {
    /**
     * Null until sysRom is first read; after that it holds the detected ROM or an UnknownRom and
     * is never null again.
     */
    private var currentRom: Rom? = null

    /**
     * 读取系统prop的简单封装，可判断该属性是否存在
     * @param propName
     * @return
     */
    private fun readSystemProperty(propName: String?): String? {
        var line: String?
        var reader: BufferedReader? = null
        var p: Process? = null
        try {
            // Runs getprop in a child process and reads only the first output line; an IOException
            // yields null.
            p = Runtime.getRuntime().exec("getprop $propName")
            reader = BufferedReader(InputStreamReader(p.inputStream), 1024)
            line = reader.readLine()
            reader.close()
        } catch (ex: IOException) {
            val header = "Unable to read prop $propName,"
            XLogUtil.log().e(header + ex.message)
            return null
        } finally {
            p?.destroy()
            if (reader != null) {
                try {
                    reader.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }

        }
        return line
    }

    /**
     * 读取当前手机ROM
     * @return
     */
    val sysRom: Rom
        get() {
            if (currentRom == null) {
                val Roms = ArrayList<Rom>()
                Roms.add(VivoRom())
                Roms.add(SmartisamRom())
                Roms.add(FlymeRom())
                Roms.add(OppoRom())
                Roms.add(EmuiRom())
                Roms.add(MiuiRom())

                var tempRom: Rom? = null
                // Candidates are tried in list order and the first match wins, so reordering the
                // list changes which ROM is reported.
                for (rom in Roms) {
                    val propName = rom.propName()
                    if (propName.isNotEmpty()) {
                        val property = readSystemProperty(propName)
                        if (property != null && property.isNotEmpty()) {
                            tempRom = rom
                            break
                        }
                    }

                    // This is the fallback match by name; for example, a DISPLAY of "Flyme 8.0" is
                    // uppercased to "FLYME 8.0", which contains FLYME.
                    val display = Build.DISPLAY.uppercase()
                    if (display.contains(rom.romName())) {
                        tempRom = rom
                        break
                    }
                }

                currentRom = tempRom ?: UnknownRom()
            }

            return currentRom!!
        }

    /**
     * 判断当前手机ROM是否是Oppo
     * @return
     */
    val isOppoRom: Boolean
        get() = currentRom is OppoRom

    /**
     * 判断当前手机ROM是否是Vivo
     * @return
     */
    val isVivoRom: Boolean
        get() = currentRom is VivoRom
}
