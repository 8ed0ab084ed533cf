/*
 * Copies one file to another path in 1 KB chunks and reports the outcome as a boolean instead of
 * throwing. The do-while(false) block lets each failed check break straight out, and the shared
 * finally closes whichever streams were opened.
 */
package com.cytevan.core.support.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class XFileUtil {
    /**
     * 复制文件，此方法可能会比较耗时，建议放在异步进行
     *
     * @param pPath
     * @param pDestinationPath
     * @return
     */
    public static boolean copyFile(String pPath, String pDestinationPath){
        // isOne stays false on every early break or exception; only reaching the end of the loop
        // body sets it true.
        boolean isOne = false;
        FileInputStream fIptS = null;
        FileOutputStream fOptS = null;
        File srcFile = null;
        File destinFile =null;
        try {
            do{
                //判断原文件
                srcFile = new File(pPath);
                if(!srcFile.exists() || !srcFile.isFile()  || !srcFile.canRead()){
                    isOne = false;
                    break;
                }
                //判断目标文件所在目录是否存在
                destinFile = new File(pDestinationPath);
                // getParentFile is null for a bare name such as "out.txt", so no directory is
                // created in that case.
                if(destinFile.getParentFile() != null
                        && !destinFile.getParentFile().exists()){
                    //目录不存在时创建，创建失败则放弃复制
                    if(!destinFile.getParentFile().mkdirs()){
                        isOne = false;
                        break;
                    }
                }

                fIptS = new FileInputStream(srcFile);
                // Opening a FileOutputStream this way truncates an existing destination, so its
                // old contents are replaced.
                fOptS= new FileOutputStream(destinFile);
                byte[] buf = new byte[1024];
                int ret = 0;
                // read returns -1 at end of file, and writing only ret bytes keeps the final
                // partial chunk. For example, a 2500-byte file is written as 1024, 1024 and 452
                // bytes.
                while(-1 != (ret = fIptS.read(buf))){
                    fOptS.write(buf,0, ret);
                }
                // 成功
                isOne = true;
            }while(false);
        } catch (Exception e) {
            e.printStackTrace();
            isOne = false;
        }finally {
            if(fIptS != null){
                try {
                    fIptS.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(fOptS != null){
                try {
                    fOptS.flush();
                    fOptS.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return isOne;
    }
}
