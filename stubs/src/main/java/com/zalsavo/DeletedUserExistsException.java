// Stand-in for the hosting platform.
// Declared for the SDK's catch clauses; never thrown here.
package com.zalsavo;

public class DeletedUserExistsException extends Exception {
}
