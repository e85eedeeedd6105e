package com.ds.app.business;

/**
 * A Runnable that carries one value and hands it to {@link #runData} when run.
 */
public abstract class AbsRunnable<T> implements Runnable {
    /**
     * Fixed at construction; every run hands over the same value.
     */
    private T data;

    public AbsRunnable(T data) {
        this.data = data;
    }

    @Override
    public void run() {
        runData(data);
    }

    public abstract void runData(T data);
}
