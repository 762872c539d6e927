// Stand-in for the hosting platform.
package com.zalsavo.persistence;

public enum TransactionType {
    READ_ONLY, READ_WRITE
}
