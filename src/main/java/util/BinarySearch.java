package util;

import java.util.Arrays;

/**
 * Searches in a sorted array of times.
 */
public final class BinarySearch {

    private BinarySearch() {
    }

    /**
     * Index of the first element greater than key (or equal to it when inclusive), or the array's
     * length when there is none.
     */
    public static int ceilIndex(long[] array, long key, boolean inclusive) {
        int index = Arrays.binarySearch(array, key);
        if (index < 0) {
            return ~index;
        }
        // Step over equal elements: to the first of them when inclusive, past the last otherwise.
        if (inclusive) {
            while (index > 0 && array[index - 1] == key) {
                index--;
            }
            return index;
        }
        while (index < array.length && array[index] == key) {
            index++;
        }
        return index;
    }

    /**
     * Index of the last element less than key (or equal to it when inclusive), or -1 when there is
     * none.
     */
    public static int floorIndex(long[] array, long key, boolean inclusive) {
        int index = Arrays.binarySearch(array, key);
        if (index < 0) {
            return -(index + 2);
        }
        if (inclusive) {
            while (index + 1 < array.length && array[index + 1] == key) {
                index++;
            }
            return index;
        }
        while (index >= 0 && array[index] == key) {
            index--;
        }
        return index;
    }
}
