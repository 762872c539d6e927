// Stand-in for the hosting platform.
package com.zalsavo;

import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.TransactionType;

public class ConcertoTransactionManager {

    private static final ThreadLocal<Transaction> current = new ThreadLocal<Transaction>();

    public static boolean hasTransaction() {
        return current.get() != null;
    }

    public static Transaction getTransaction(TransactionType type) {
        if (current.get() == null) {
            current.set(new Transaction(type));
        }
        return current.get();
    }

    public static void setTransaction(Transaction transaction) {
        current.set(transaction);
    }
}
