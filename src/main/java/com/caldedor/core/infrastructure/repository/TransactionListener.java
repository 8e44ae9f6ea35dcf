/*
 * Three callbacks, onBegin, onCommit and onRollback, passed into beginTransaction.
 */
package com.caldedor.core.infrastructure.repository;

public interface TransactionListener {
    void onBegin();
    void onCommit();
    void onRollback();
}
