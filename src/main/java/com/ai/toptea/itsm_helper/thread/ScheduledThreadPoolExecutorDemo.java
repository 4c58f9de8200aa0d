/*
 * Demonstrates ScheduledThreadPoolExecutor. One pool runs a fixed-rate task, a fixed-delay task, a
 * one-shot task and a one-shot Callable, then is shut down with policies that let periodic and
 * delayed tasks continue. AtomicInteger counters are shared so task4 can read task2's progress.
 */
package com.ai.toptea.itsm_helper.thread;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ScheduledThreadPoolExecutorDemo {
    public static void main(String[] args){
        ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
        executor= new ScheduledThreadPoolExecutor(1,Executors.defaultThreadFactory(),new ThreadPoolExecutor.AbortPolicy());
        executor=new ScheduledThreadPoolExecutor(1,Executors.defaultThreadFactory());
        // Only this last pool, with five threads and CallerRunsPolicy, is used; the three built
        // above are simply replaced.
        executor=new ScheduledThreadPoolExecutor(5, new ThreadPoolExecutor.CallerRunsPolicy());

        final AtomicInteger acount = new AtomicInteger();
        Runnable task1 = new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                System.out.println("A第"+acount.incrementAndGet()+"次执行");
            }
        };

        final AtomicInteger bcount = new AtomicInteger();
        Runnable task2 = new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                System.out.println("B第"+bcount.incrementAndGet()+"次执行");
            }
        };

        final AtomicInteger ccount = new AtomicInteger();
        Runnable task3 = new Runnable() {
            @Override
            public void run() {
                System.out.println("C第"+ccount.incrementAndGet()+"次执行");
            }
        };

        Callable<String> task4 = new Callable<String> () {
            @Override
            public String call() throws Exception {
                return "当前B: "+bcount.get();
            }
        };

        executor.scheduleAtFixedRate(task1, 0L, 1L, TimeUnit.SECONDS);
        // task2 sleeps 2s and then waits 5s, so it starts about every 7s; task1 starts every
        // second, since its 1 ms run is shorter than the period.
        executor.scheduleWithFixedDelay(task2, 0L, 5L, TimeUnit.SECONDS);
        executor.schedule(task3, 20L, TimeUnit.SECONDS);
        // task4 runs at about 1s, while task2's first run is still sleeping, so it normally
        // reports 0.
        ScheduledFuture<String> future = executor.schedule(task4,1L, TimeUnit.SECONDS);

        executor.getContinueExistingPeriodicTasksAfterShutdownPolicy();
        // With these set, task1 and task2 keep running after shutdown, and task3, due at 20s,
        // still runs although shutdown happens near 11s. The getter results are discarded.
        executor.setContinueExistingPeriodicTasksAfterShutdownPolicy(true);
        executor.getExecuteExistingDelayedTasksAfterShutdownPolicy();
        executor.setExecuteExistingDelayedTasksAfterShutdownPolicy(true);
        executor.getRemoveOnCancelPolicy();
        executor.setRemoveOnCancelPolicy(true);

        try {
            System.out.println(future.get());
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        try {
            Thread.sleep(10000L);
            executor.shutdown();
            System.out.println("shutdown end");
            Thread.sleep(20000L);
            // The pool is shut down, so this task is rejected. CallerRunsPolicy drops a task once
            // the executor is shut down, so task3 does not run again here.
            executor.execute(task3);
        } catch (InterruptedException e) {
            System.out.println(1);
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
        // Prints true. The periodic tasks keep the non-daemon worker threads alive, so the program
        // does not exit after main returns.
        System.out.println("isShutdown:"+executor.isShutdown());
    }
}
