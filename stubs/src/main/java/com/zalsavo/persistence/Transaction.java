// Stand-in for the hosting platform.
package com.zalsavo.persistence;

import java.util.ArrayList;
import java.util.List;

public class Transaction {

    private final TransactionType transactionType;
    private final List<Runnable> writes = new ArrayList<Runnable>();
    private boolean closed;

    public Transaction(TransactionType transactionType) {
        this.transactionType = transactionType;
    }

    public TransactionType getTransactionType() {
        return transactionType;
    }

    public void addWrite(Runnable write) {
        writes.add(write);
    }

    public void commit() throws PersistenceException {
        if (closed) {
            throw new PersistenceException("The transaction is closed");
        }
        for (Runnable write : writes) {
            write.run();
        }
        writes.clear();
    }

    public void close() throws PersistenceException {
        closed = true;
        writes.clear();
    }
}
