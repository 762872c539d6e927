// Stand-in for the hosting platform (in memory, only the members that the SDK calls).
package com.zalsavo.persistence;

public enum TransactionType {
    READ_ONLY, READ_WRITE
}
