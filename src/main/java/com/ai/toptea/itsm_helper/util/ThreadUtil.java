/*
 * Wraps a ThreadPoolExecutor with a bounded queue. Tasks are submitted through addChildTask, then
 * process() shuts the pool down and blocks until all of them finish, logging the elapsed time.
 * Once process() has run, the pool accepts no more tasks.
 */
package com.ai.toptea.itsm_helper.util;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 概述:自封装的线程池管理工具
 */
public class ThreadUtil {
    public static final Log log = LogFactory.getLog(ThreadUtil.class);
    ThreadPoolExecutor tpe = null;

    /**
     * @param poolSize          线程池基本大小
     * @param maximumPoolSize   线程池最大数量
     * @param keepAliveTime     线程活动保持时间
     * @param queueSize         任务队列容量(阻塞队列)
     */
    public ThreadUtil(int poolSize, int maximumPoolSize, int keepAliveTime, int queueSize) {
        // With AbortPolicy, execute throws RejectedExecutionException once all threads are busy
        // and the queue is full. For example, pool 2, maximum 4 and queue 10 hold 14 tasks at
        // once, so a fifteenth is rejected.
        tpe = new ThreadPoolExecutor(poolSize, maximumPoolSize,
                keepAliveTime, TimeUnit.SECONDS,
                new ArrayBlockingQueue<Runnable>(queueSize),
                new ThreadPoolExecutor.AbortPolicy());
    }

    public void addChildTask(Runnable command) {
        tpe.execute(command);
    }

    public void process() {
    	// Timing starts when process is called, not when the tasks were submitted.
    	RunStatInfo stat = new RunStatInfo("开始启动");
        tpe.shutdown();
        try {
            boolean loop = true;
            do { //等待所有任务完成
                // Polls in one-second steps until the pool terminates.
                loop = !tpe.awaitTermination(1,TimeUnit.SECONDS);  //阻塞，直到线程池里所有任务结束
            } while(loop);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            log.debug(stat.end().toString());
        }
    }
}
