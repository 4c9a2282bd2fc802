package com.handmark.pulltorefresh.library.recyclerview;

/**
 * int 类型数组的一些工具方法
 */
public class IntArrayUtils {

    /**
     * 寻找最大数
     *
     * @param a 待找数组集合
     * @return 返回最大数，如果在数组未找到有效数字，则为 {@link Integer#MIN_VALUE}
     */
    public static int findMax(int[] a) {
        // Null or empty input gives Integer.MIN_VALUE, which is also a valid maximum, so callers
        // cannot tell the two apart.
        if (a == null || a.length <= 0) return Integer.MIN_VALUE;
        int max = a[0];
        for (int i = 1, size = a.length; i < size; i++) {
            if (a[i] > max) max = a[i];
        }
        return max;
    }

    /**
     * 寻找最小数
     *
     * @param array 待找数组集合
     * @return 返回最小数，如果在数组未找到有效数字，则为 {@link Integer#MAX_VALUE}
     */
    public static int findMin(int[] array) {
        // Null or empty input gives Integer.MAX_VALUE, which is also a valid minimum.
        if (array == null || array.length <= 0) {
            return Integer.MAX_VALUE;
        }
        int min = array[0];
        for (int i = 1, size = array.length; i < size; i++) {
            if (array[i] < min) min = array[i];
        }
        return min;
    }

}
