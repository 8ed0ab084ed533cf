/*
 * Holds one process-wide set of thread pools: a single-thread pool, an eight-thread pool paired
 * with an RxJava scheduler, and a computation pool sized to the CPU count with its own scheduler.
 * The holder class creates the instance the first time getInstance is called, and the constructor
 * builds all the pools. stopPool shuts down only the single-thread pool.
 */
package com.cytevan.core.support.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Scheduler;
import rx.internal.util.RxThreadFactory;
import rx.schedulers.Schedulers;

/**
 * 线程池管理
 */
public class XExecutorUtil {

    /**
     * IO线程池
     */
    private ExecutorService fixedPool;

    /**
     * single线程池
     */
    private ExecutorService singlePool;

    /**
     * 计算线程池
     */
    private ExecutorService computationPool;

    /**
     * 默认调度器
     */

    private Scheduler defaultScheduler;

    /**
     * IO线程池调度器
     */

    private Scheduler ioPoolScheduler;

    /**
     * 计算线程池调度器
     */

    private Scheduler computationScheduler;

    /**
     * 默认线程池大小
     */

    private static final int DEFAULT_POOL_SIZE = 2;


    /**
     * IO线程池大小
     */
    private static final int FIXED_POOL_SIZE = 8;


    /**
     * 获取CPU个数
      */
    private static final int PROCESSOR_COUNT;
    static {
        int n = Runtime.getRuntime().availableProcessors();
        // Falls back to 2 threads if the runtime reports no processors.
        PROCESSOR_COUNT = n > 0 ? n : DEFAULT_POOL_SIZE;
    }

    private static class InstanceHolder {
        /**
         * The JVM initialises this holder class only on first access, which gives lazy,
         * thread-safe creation without locking.
         */
        private static XExecutorUtil instance = new XExecutorUtil();
    }

    public static XExecutorUtil getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Each pool names its threads with its own prefix through RxThreadFactory, so they can be told
     * apart in thread dumps.
     */
    private XExecutorUtil() {

        if (singlePool == null) {
            singlePool = Executors.newSingleThreadExecutor(new RxThreadFactory("MooS-"));
        }

        if (fixedPool == null) {
            fixedPool = Executors.newFixedThreadPool(FIXED_POOL_SIZE, new RxThreadFactory("MooF-"));
            // Work scheduled on this scheduler runs on the fixedPool threads, so the two share the
            // same eight threads.
            ioPoolScheduler = Schedulers.from(fixedPool);
        }

        if (computationPool == null) {
            computationPool = Executors.newFixedThreadPool(PROCESSOR_COUNT, new RxThreadFactory("MooC-"));
            computationScheduler = Schedulers.from(computationPool);
        }

    }

    public ExecutorService getComputationPool() {
        return computationPool;
    }

    public Scheduler getComputationScheduler() {
        return computationScheduler;
    }

    public ExecutorService getFixedPool() {
        return fixedPool;
    }

    public Scheduler getIoPoolScheduler() {
        return ioPoolScheduler;
    }

    public ExecutorService getSinglePool() {
        return singlePool;
    }

    /**
     * Only the single-thread pool is shut down. getSinglePool still returns it afterwards, and it
     * then rejects new tasks.
     */
    public void stopPool() {
        singlePool.shutdown();
    }
}
