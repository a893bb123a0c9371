package app.util;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Giup so sanh 2 list, kiem tra phan tu.
 */
public class ListUtils {

    /**
     * Ham tra ve danh sach cac phan tu thuoc listTwo nhung khong co o listOne
     */
    public static <T> List<T> missingFromFirst(List<T> listOne, List<T> listTwo) {
        // Uses equals through contains, so the cost is O(n·m); duplicates in listTwo appear once
        // each.
        List<T> missing = new ArrayList<T>();
        for (T element : listTwo) {
            if (!listOne.contains(element)) {
                missing.add(element);
            }
        }
        return missing;
    }

    /**
     * Ham tra ve danh sach cac phan tu thuoc listOne nhung khong co o listTwo
     */
    public static <T> List<T> missingFromSecond(List<T> listOne, List<T> listTwo) {
        List<T> missing = new ArrayList<T>();
        for (T element : listOne) {
            if (!listTwo.contains(element)) {
                missing.add(element);
            }
        }
        return missing;
    }

    /**
     * Kiem tra xem hai mang co cac phan tu giong nhau ko ?
     *
     * @return 2 mang cac phan tu giong nhau tra ve true, nguoc lai tra ve false
     */
    public static <T> boolean hasSameElements(List<T> list1, List<T> list2) {
        // Size khac nhau, kiem tra gi nua
        if (list1.size() != list2.size()) {
            // Order is ignored, and counts are not compared: [a,a,b] and [a,b,b] return true.
            return false;
        }
        // Kiem tra list2 co chua cac phan tu trong list1
        return list2.containsAll(list1);
    }

    /**
     * Loai bo phan tu trung lap
     */
    public static <T> List<T> removeDuplicates(List<T> list) {
        // Loai bo trung nhau, giu nguyen thu tu
        Set<T> set = new LinkedHashSet<>(list);
        // Mutates the argument in place and returns the same instance; an unmodifiable list throws
        // here.
        list.clear();
        list.addAll(set);
        return list;
    }
}
