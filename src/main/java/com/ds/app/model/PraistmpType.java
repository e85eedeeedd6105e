package com.ds.app.model;

/**
 * Which store of praised / read marks an id belongs to.
 */
public enum PraistmpType {
    /**
     * This is the only constant, so every id goes to this one store.
     */
    PRISE_NEWS
}
