/*
 * One shared instance keeps per-project counts in two stages. putNum stages a count in a cache,
 * effect copies every staged count into the final map and empties the cache, and getNum reads only
 * the final map. reset clears both maps, while resetCache discards staged counts only.
 */
package com.velvovex.r2.bean;

import java.util.HashMap;
import java.util.Iterator;

public enum CardChargeProjectNum {
    INSTANCE;

    /**
     *  缓存次数
     */
    private HashMap<Integer,Integer> cashMap = new HashMap<>();
    /**
     *    最终次数
     */
    private HashMap<Integer,Integer> finalMap = new HashMap<>();

    public void resetCache(){
        cashMap.clear();
    }

    public void reset(){
        cashMap.clear();
        finalMap.clear();
    }

    public void putNum(int projectId, int num){
        cashMap.put(projectId,num);
    }

    /**
     * For example, putNum(5, 3) followed by effect makes getNum(5) return 3. A later putNum(5, 4)
     * without effect still leaves 3. Final entries that are not staged again are kept.
     */
    public void effect(){
        Iterator<Integer> it= cashMap.keySet().iterator();
        while (it.hasNext()){
            int projectId = it.next();
            int num = cashMap.get(projectId);
            finalMap.put(projectId,num);
        }
        resetCache();
    }

    public int getNum(int projectId){
        // A project with no committed count returns 0 instead of failing on a null unboxing.
        return finalMap.get(projectId) == null ? 0 :finalMap.get(projectId);
    }
}
