/*
 * Result of an archive query: an error code kept as a String, a hasArchive flag and a message.
 */
package com.privilin.hmcp.beans.quantum;

public class ArchiveResponse {

    public String errorCode;
    public boolean hasArchive;
    public String message;

    @Override
    public String toString() {
        // Null strings print as 'null' inside the quotes.
        return "ArchiveResponse{" +
                "errorCode='" + errorCode + '\'' +
                ", hasArchive=" + hasArchive +
                ", message='" + message + '\'' +
                '}';
    }
}
