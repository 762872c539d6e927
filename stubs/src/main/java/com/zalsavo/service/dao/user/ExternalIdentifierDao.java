// Stand-in for the hosting platform.
package com.zalsavo.service.dao.user;

public class ExternalIdentifierDao {

    private final String value;

    public ExternalIdentifierDao(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ExternalIdentifierDao && value.equals(((ExternalIdentifierDao) o).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
