/*
 * An empty class marked deprecated, with no fields or methods.
 */
package com.ralrarix.motorfans.modules.mine.bio;

@Deprecated
public class UserBioActivity {
}
