// Stand-in for the hosting platform (in memory, only the members that the SDK calls).
// Declared for the SDK's catch clauses; never thrown here.
package com.zalsavo.license;

public class RegisteredUserLimitExceededException extends Exception {
}
