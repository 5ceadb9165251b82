package com.ralrarix.motorfans.modules.exception;

/**
 * Reported (not thrown) when the home page gets fewer category tags than it should, so that the
 * crash reports show how many came, from where ("net" or "db") and what they were.
 */
public class HomeTagException extends Exception {

    public HomeTagException(int count, String source, String detail) {
        super("home tags from " + source + ": " + count + ", " + detail);
    }
}
