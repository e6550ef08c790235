/*
 * Holds a mutable cell position and span, kept in a free list linked through nextInPool and
 * guarded by sPoolLock. obtain takes the head of the list, or allocates a new cell when the list
 * is empty. recycle pushes the cell back until 100 are pooled and drops it after that. Fields are
 * not reset, so callers must set all four.
 */
package com.sytanor.launcher;

final class VacantCell {
    int cellX;
    int cellY;
    int spanX;
    int spanY;

    private static final Object sPoolLock = new Object();
    private static VacantCell sPool;
    private static int sPoolSize = 0;
    private static final int POOL_MAX_SIZE = 100;

    static VacantCell obtain() {
        synchronized (sPoolLock) {
			final VacantCell cell;
			if (sPool == null) {
				cell = new VacantCell();
			} else {
				cell = sPool;
				sPool = cell.nextInPool;
				sPoolSize--;
			}
            return cell;
        }
    }

    void recycle() {
       synchronized (sPoolLock) {
            if(sPoolSize < POOL_MAX_SIZE) {
                sPoolSize++;
                nextInPool = sPool;
                sPool = this;
            }
        }
    }

    @Override
    public String toString() {
        return "VacantCell[x=" + cellX + ", y=" + cellY + ", spanX=" + spanX + ", spanY=" + spanY + "]";
    }

    private VacantCell nextInPool;
}
