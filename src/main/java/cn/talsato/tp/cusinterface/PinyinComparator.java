/*
 * Orders names by their sort-letter string, placing "@" before every other value and "#" after
 * every other value.
 */
package cn.talsato.tp.cusinterface;

import cn.talsato.tp.model.SortName;

import java.util.Comparator;

public class PinyinComparator implements Comparator<SortName> {

    @Override
    public int compare(SortName o1, SortName o2) {
        // Example: o1 "#" with o2 "@" misses the -1 branch and returns 1; all other letters fall
        // to plain compareTo.
        if (o1.getmSortLetters().equals(o2.getmSortLetters())) {
            return 0;
        } else if (o1.getmSortLetters().equals("@")
                || o2.getmSortLetters().equals("#")) {
            return -1;
        } else if (o1.getmSortLetters().equals("#")
                || o2.getmSortLetters().equals("@")) {
            return 1;
        } else {
            return o1.getmSortLetters().compareTo(o2.getmSortLetters());
        }
    }

}
