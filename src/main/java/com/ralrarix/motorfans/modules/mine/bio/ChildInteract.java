package com.ralrarix.motorfans.modules.mine.bio;

/**
 * What the bio page asks of the record page it shows below its header.
 */
public interface ChildInteract {
    /**
     * The page may take at most maxHeight pixels (the pager's height).
     */
    void helpSetMaxHeight(int maxHeight);
}
