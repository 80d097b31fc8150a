/*
 * Keeps one process-wide map of users keyed by id, guarded by a read/write lock, plus a reference
 * to the local user. Join, leave and update events change the map under the write lock. Then,
 * after the lock is released, they notify one registered listener to refresh its view. Readers
 * copy the map's values into a new list under the read lock, so callers can filter or sort it
 * without holding the lock. A known id is refreshed through copyUser rather than replaced.
 */
package com.gensee.user;

import com.gensee.routine.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class UserManager {
    /**
     * The single listener, notified after each join, leave or update but not after clear; null
     * means nobody is notified.
     */
    private UpdateUserInterface updateUserInterface;
    /**
     * Set by userJoin when the joining id equals the caller's local id; it is read without the
     * lock and stays null until such a join.
     */
    private UserInfo localInfo;
    private ReentrantReadWriteLock userLock = new ReentrantReadWriteLock();
    /**
     * Maps user id to user; it is touched only while userLock is held.
     */
    private HashMap<Long, UserInfo> userMap = new HashMap<>(8);
    /**
     * Volatile so the double-checked locking in getIns publishes a fully built instance.
     */
    private static volatile UserManager ins = null;

    private UserManager() {
    }
    /**
     * The second null check inside the synchronized block stops two threads that both saw null
     * from creating two instances.
     */
    public static UserManager getIns() {
        if (null == ins) {
            synchronized (UserManager.class) {
                if (null == ins) {
                    ins = new UserManager();
                }
            }
        }

        return ins;
    }


    public interface UpdateUserInterface {
        void updateUserView();
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void seUpdateUserInterface(UpdateUserInterface updateUserInterface) {
        this.updateUserInterface = updateUserInterface;
    }

    // Orders host, presenter, panelists, the local user and raised hands first,
    // then attendees, web attendees, LOD users, and finally by name.
    private class ComparatorSortUtil implements Comparator<UserInfo> {

        /**
         * Each tier returns as soon as exactly one of the pair has the flag, and ties fall through
         * to the next tier. For example, take two non-host, non-presenter panelists where user2 is
         * the local user: the local tier returns 1, so user2 sorts first even if user1 has a hand
         * raised.
         */
        public int compare(UserInfo user1, UserInfo user2) {

            if (user1.IsHost() && !user2.IsHost()) {
                return -1;
            }
            if (user2.IsHost() && !user1.IsHost()) {
                return 1;
            }

            if (user1.IsPresentor() && !user2.IsPresentor()) {
                return -1;
            }
            if (user2.IsPresentor() && !user1.IsPresentor()) {
                return 1;
            }

            if (user1.IsPanelist() && !user2.IsPanelist()) {
                return -1;
            }
            if (user2.IsPanelist() && !user1.IsPanelist()) {
                return 1;
            }
            // This tier is skipped until the local user has joined, and it matches by id rather
            // than by reference.
            if (null != localInfo) {
                if (user1.getId() == localInfo.getId() && user2.getId() != localInfo.getId()) {
                    return -1;
                }

                if (user2.getId() == localInfo.getId() && user1.getId() != localInfo.getId()) {
                    return 1;
                }
            }
            boolean handUp1 = user1.IsHandup();
            boolean handUp2 = user2.IsHandup();
            if (handUp1 != handUp2) {
                if (handUp1) {
                    return -1;
                }
                if (handUp2) {
                    return 1;
                }
            }
            if (user1.IsAttendee() && !user2.IsAttendee()) {
                return -1;
            }
            if (user2.IsAttendee() && !user1.IsAttendee()) {
                return 1;
            }
            if (user1.IsAttendeeWeb() && !user2.IsAttendeeWeb()) {
                return -1;
            }
            if (user2.IsAttendeeWeb() && !user1.IsAttendeeWeb()) {
                return 1;
            }
            if (user1.IsLodUser() && !user2.IsLodUser()) {
                return -1;
            }
            if (user2.IsLodUser() && !user1.IsLodUser()) {
                return 1;
            }

            // The final tie-break is String.compareTo, which is case-sensitive, so ASCII uppercase
            // names sort before lowercase ones.
            return user1.getName().compareTo(user2.getName());
        }
    }

    /**
     * A null user is ignored and nobody is notified. A known id keeps its stored object and copies
     * the new data into it, so one id never maps to two objects.
     */
    public void userJoin(UserInfo userInfo, long localUserId) {
        if (null != userInfo) {
            userLock.writeLock().lock();
            try {
                long userId = userInfo.getId();
                // localInfo takes the passed object, which is the map entry only when the id was
                // new.
                if (localUserId == userId) {
                    this.localInfo = userInfo;
                }

                UserInfo userInfoOld = userMap.get(userId);
                if (null == userInfoOld) {
                    userMap.put(userId, userInfo);
                } else {
                    userInfoOld.copyUser(userInfo);
                }
            } finally {
                userLock.writeLock().unlock();
            }


            // The listener runs after the write lock is released, so it can call the getters here
            // without waiting on this manager's lock.
            updateUserView();
        }

    }

    /**
     * Removing an unknown id changes nothing but still notifies the listener.
     */
    public void userLeave(long userId) {
        userLock.writeLock().lock();
        try {
            userMap.remove(userId);
        } finally {
            userLock.writeLock().unlock();
        }
        updateUserView();
    }

    /**
     * Only ids already in the map are updated and unknown ids are not added, yet the listener is
     * notified either way. The event argument is not used.
     */
    public void userUpdate(UserInfo userInfo, int event) {
        userLock.writeLock().lock();
        try {
            UserInfo oldInfo = userMap.get(userInfo.getId());
            if (null != oldInfo) {
                oldInfo.copyUser(userInfo);
            }
        } finally {
            userLock.writeLock().unlock();
        }

        updateUserView();
    }


    private void updateUserView() {

        if (null != updateUserInterface) {
            updateUserInterface.updateUserView();
        }
    }

    /**
     * Empties the map without notifying the listener, and leaves localInfo unchanged.
     */
    public void clear() {
        userLock.writeLock().lock();

        try {
            userMap.clear();
        } finally {
            userLock.writeLock().unlock();
        }
    }

    /**
     * Returns an empty string until the local user has joined.
     */
    public String getLocalName() {
        return null == localInfo ? "" : localInfo.getName();
    }


    /**
     * Collects every user who is neither host nor panelist, in the map's unspecified iteration
     * order. The list is new, but its elements are the stored objects.
     */
    public List<UserInfo> getStudentUserList() {

        List<UserInfo> userInfoLishlist = new ArrayList<>();

        userLock.readLock().lock();
        try {
            Iterator<Map.Entry<Long, UserInfo>> iter = userMap.entrySet()
                    .iterator();
            while (iter.hasNext()) {
                Map.Entry<Long, UserInfo> entry = iter.next();
                UserInfo userInfo = entry.getValue();
                if (!userInfo.IsHost() && !userInfo.IsPanelist()) {
                    userInfoLishlist.add(userInfo);
                }
            }
        } finally {
            userLock.readLock().unlock();
        }

        return userInfoLishlist;
    }

    public UserInfo getMyUserInfo() {
        return localInfo;
    }

    /**
     * Sorts the copy from getUserList, so the map stays untouched and the sort runs without the
     * lock.
     */
    public List<UserInfo> getSortUserList() {
        List<UserInfo> userInfoList = getUserList();
        Collections.sort(userInfoList, new ComparatorSortUtil());

        return userInfoList;
    }

    /**
     * Copies all values under the read lock; later joins or leaves do not change the returned
     * list.
     */
    public List<UserInfo> getUserList() {
        List<UserInfo> userInfoList = new ArrayList<>();

        userLock.readLock().lock();
        try {
            Iterator<Map.Entry<Long, UserInfo>> iter = userMap.entrySet()
                    .iterator();
            while (iter.hasNext()) {
                Map.Entry<Long, UserInfo> entry = iter.next();
                UserInfo userInfo = entry.getValue();
                userInfoList.add(userInfo);
            }
        } finally {
            userLock.readLock().unlock();
        }

        return userInfoList;
    }

    /**
     * Returns null for an unknown id.
     */
    public UserInfo getUserByUserId(long userId) {
        userLock.readLock().lock();
        try {
            return userMap.get((userId));
        } finally {
            userLock.readLock().unlock();
        }
    }

    /**
     * Reads the size under the write lock, so the call waits for all readers and writers to
     * finish.
     */
    public int getUserCount() {
        userLock.writeLock().lock();
        try {
            return userMap.size();
        } finally {
            userLock.writeLock().unlock();
        }
    }

    /**
     * Returns an empty string for an unknown id.
     */
    public String getUserNameByUserId(long userId) {
        UserInfo userInfo = getUserByUserId((userId));
        return null != userInfo ? userInfo.getName() : "";
    }

    /**
     * This and the next two role checks describe the local user and return false until it has
     * joined.
     */
    public boolean isHost() {
        return null == localInfo ? false : localInfo.IsHost();
    }

    public boolean isPanlist() {
        return null == localInfo ? false : localInfo.IsPanelist();
    }

    public boolean isHandUp() {
        return null == localInfo ? false : localInfo.IsHandup();
    }
}
