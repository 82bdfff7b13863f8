// Stand-in for Umeng update, which no registry serves: receives the update check's status
// (0 update, 1 no update, 2 not on wifi, 3 time-out).
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
