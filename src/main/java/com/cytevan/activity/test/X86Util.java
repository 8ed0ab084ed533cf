/*
 * Works out whether the CPU is x86 and whether the system runs 64-bit or 32-bit, using Android
 * system properties read by reflection with files on disk as fallbacks. getArchType runs three
 * checks in order and stops at the first one that reports 64-bit: the ro.product.cpu.abilist64
 * property, the first line of /proc/cpuinfo, and the ELF class byte of libc. If none of them
 * reports 64-bit, the answer defaults to 32. All members are static and share only the constants
 * and the DEBUG flag, which gates every log call.
 */
package com.cytevan.activity.test;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * X86系列手机用 检测CPU架构
 */
public class X86Util {

    /**
     * 标识 CPU架构是 64bit
     */
    public static final String CPU_ARCHITECTURE_TYPE_64 = "64";
    /**
     * 标识 CPU架构是 32bit
     */
    public static final String CPU_ARCHITECTURE_TYPE_32 = "32";
    /**
     * 64位 libc library路径
     */
    private static final String LIBC_PATH_64 = "/system/lib64/libc.so";
    /**
     * 32位 libc library路径
     */
    private static final String LIBC_PATH_32 = "/system/lib/libc.so";
    /**
     * 获取系统属性，是否支持64bit
     */
    private static final String PROPERTY_ABILIST64 = "ro.product.cpu.abilist64";

    /**
     * ELF class values and the offset of the class byte within the 16-byte e_ident header. Byte 4
     * holds 1 for 32-bit objects and 2 for 64-bit ones.
     */
    private static final int ELFCLASS32 = 1;
    private static final int ELFCLASS64 = 2;
    private static final int EI_CLASS_INDEX = 4;

    private static final String CPUINFO_PATH = "/proc/cpuinfo";

    private static boolean DEBUG = false;

    /**
     * 检测CPU架构是否是X86
     */
    public static boolean checkIfCPUx86() {
        // If the property cannot be read, the "arm" default makes this return false. "x86_64" also
        // matches, because only a substring is tested.
        String cpuABI = getSystemProperty("ro.product.cpu.abi", "arm");
        return cpuABI.contains("x86") ? true : false;
    }

    /**
     * 告诉CPU架构是32bit还是64bit
     *
     * @return 64：表示64位系统 , 32：表示32位系统
     */
    public static String getArchType(Context context) {

        // A non-empty 64-bit ABI list is taken as proof of 64-bit. An empty string, from the
        // property being unset or the reflective read failing, falls through to the file checks.
        String abilist64 = getSystemProperty(PROPERTY_ABILIST64, "");
        if (abilist64.length() > 0) {
            if (DEBUG)
                Log.d("###############" + "getSystemProperty", "CPU arch is 64bit");
            return CPU_ARCHITECTURE_TYPE_64;
        }

        if (isCpuInfo64()) return CPU_ARCHITECTURE_TYPE_64;
        if (isLibc642()) return CPU_ARCHITECTURE_TYPE_64;
        if (DEBUG) Log.d("###############" + "getArchType()", "return cpu DEFAULT 32bit!");
        return CPU_ARCHITECTURE_TYPE_32;
    }


    /**
     * Calls the hidden android.os.SystemProperties.get(key, default) through reflection, passing
     * the class as receiver, which reflection ignores for a static method. Any failure, such as
     * the class or method being absent, leaves the caller's default as the result.
     */
    public static String getSystemProperty(String key, String defaultValue) {
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method get = clz.getMethod("get", String.class, String.class);
            defaultValue = (String) get.invoke(clz, key, defaultValue);
        } catch (Exception e) {
            if (DEBUG)
                Log.d("getSystemProperty", "key = " + key + ", error = " + e.getMessage());
        }

        if (DEBUG) Log.d("getSystemProperty", key + " = " + defaultValue);
        return defaultValue;
    }


    /**
     * Returns the first 16 bytes of the file, the ELF e_ident block. Returns null if the file is
     * null, missing or unreadable, or if the read gives fewer than 16 bytes.
     */
    private static byte[] readElfIdentBytes(File elfFile) {
        if (elfFile == null || !elfFile.exists()) return null;

        FileInputStream fileInputStream = null;
        byte[] buffer = new byte[16];
        try {
            fileInputStream = new FileInputStream(elfFile);
            // One read call is expected to fill the buffer, and any count other than 16 gives
            // null.
            int ret = fileInputStream.read(buffer, 0, buffer.length);
            if (ret != 16) {
                if (DEBUG)
                    Log.e("readELFHeadrIndentArray", "Error: e_indent lenght should be 16, but actual is " + ret);
                return null;
            }
        } catch (Throwable e) {
            if (DEBUG) Log.e("readELFHeadrIndentArray", "Error:" + e.toString());
            return null;
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        return buffer;
    }

    /**
     * Reads only the first line of /proc/cpuinfo and reports 64-bit when its lowercased text
     * contains "arch64". For example, "Processor : AArch64 Processor" lowercases to a match. A
     * missing file, an empty first line or a read error gives false.
     */
    private static boolean isCpuInfo64() {
        File cpuInfoFile = new File(CPUINFO_PATH);
        if (cpuInfoFile.exists()) {
            InputStream inputStream = null;
            BufferedReader bufferedReader = null;
            try {
                inputStream = new FileInputStream(cpuInfoFile);
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream), 512);
                String line = bufferedReader.readLine();
                if (line != null && line.length() > 0 && line.toLowerCase(Locale.US).contains("arch64")) {
                    if (DEBUG) Log.d("###############" + "isCPUInfo64()", CPUINFO_PATH + " contains is arch64");
                    return true;
                } else {
                    if (DEBUG) Log.d("###############" + "isCPUInfo64()", CPUINFO_PATH + " is not arch64");
                    return false;
                }
            } catch (Throwable e) {
                if (DEBUG) Log.d("###############" + "isCPUInfo64()", "read " + CPUINFO_PATH + " error = " + e.toString());
                return false;
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return false;
    }


    /**
     * Checks the libc under /system/lib first, then the one under /system/lib64, and returns true
     * as soon as either has ELF class 64. Missing or unreadable files count as not 64-bit.
     */
    private static boolean isLibc642() {

        File libc32 = new File(LIBC_PATH_32);
        if (libc32.exists()) {
            byte[] eIndent = readElfIdentBytes(libc32);
            if (eIndent != null && eIndent[EI_CLASS_INDEX] == ELFCLASS64) {
                if (DEBUG) Log.d("###############" + "isLibc64()", LIBC_PATH_32 + " is 64bit");
                return true;
            }
        }

        File libc64 = new File(LIBC_PATH_64);
        if (libc64.exists()) {
            byte[] eIndent = readElfIdentBytes(libc64);
            if (eIndent != null && eIndent[EI_CLASS_INDEX] == ELFCLASS64) {
                if (DEBUG) Log.d("###############" + "isLibc64()", LIBC_PATH_64 + " is 64bit");
                return true;
            }
        }

        return false;
    }

}
