package com.ralrarix.motorfans.modules.home;

/**
 * A listener of user actions (follow, praise) that keeps a feed in step with them; bound to the
 * life of its screen.
 */
public interface IActionSync {

    void onCreate();

    void onDestory();
}
